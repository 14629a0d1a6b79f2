package com.galsavia.fanlink.utils;

/**
 * Click callback that only needs the position of the tapped row.
 */
public interface IntClickListener {
    void onClick(int position);
}
