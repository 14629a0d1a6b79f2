/*
 * Stand-in for Flexbox's FlexDirection (com.google.android:flexbox): the main axis of a
 * FlexboxLayoutManager. Only ROW, left to right, is laid out.
 */
package com.google.android.flexbox;

public final class FlexDirection {

    public static final int ROW = 0;

    private FlexDirection() {
    }
}
