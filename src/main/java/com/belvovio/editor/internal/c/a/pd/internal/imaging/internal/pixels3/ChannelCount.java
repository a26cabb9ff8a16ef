/*
 * Wraps a channel count, with shared instances for one, two and three channels; the constructor is
 * public, so any int, including zero or a negative, can be wrapped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels3;

public final class ChannelCount {
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;

    /**
     * Built from the int constants declared just above.
     */
    public final static ChannelCount SINGLE = new ChannelCount(ONE);
    public final static ChannelCount DOUBLE = new ChannelCount(TWO);
    public final static ChannelCount TRIPLE = new ChannelCount(THREE);

    private int value;

    public int getValue() {
        return value;
    }

    public ChannelCount(int value) {
        this.value = value;
    }

}
