/*
 * Stand-in for Flexbox's FlexWrap: whether a FlexboxLayoutManager starts a new row when an item
 * no longer fits in the current one.
 */
package com.google.android.flexbox;

public final class FlexWrap {

    public static final int NOWRAP = 0;
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
