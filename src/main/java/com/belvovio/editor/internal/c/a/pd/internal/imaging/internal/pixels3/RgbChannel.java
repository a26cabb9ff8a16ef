/*
 * Names the colour channels and their byte positions within a pixel: blue at 0, green at 1, red at
 * 2 and alpha at 3, which is blue-green-red-alpha byte order. Each shared instance pairs one index
 * with a label, and toString returns that label.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels3;

public final class RgbChannel {
    public static final int ALPHA_INDEX = 3;
    public static final int RED_INDEX = 2;
    public static final int GREEN_INDEX = 1;
    public static final int BLUE_INDEX = 0;
    public static final String RED_NAME = "Red";
    public static final String GREEN_NAME = "Green";
    public static final String BLUE_NAME = "Blue";
    public static final String ALPHA_NAME = "Alpha";
    public static final RgbChannel RED = new RgbChannel(RED_INDEX, RED_NAME);
    public static final RgbChannel GREEN = new RgbChannel(GREEN_INDEX, GREEN_NAME);
    public static final RgbChannel BLUE = new RgbChannel(BLUE_INDEX, BLUE_NAME);
    public static final RgbChannel ALPHA = new RgbChannel(ALPHA_INDEX, ALPHA_NAME);

    /**
     * Any index and label are accepted; nothing ties a new instance to the shared constants.
     */
    public RgbChannel(int index, String value) {
        this.label = value;
        this.index = index;
    }

    @Override
    public String toString() {
        return label;
    }

    private int index;
    private String label;

    public int getIndex() {
        return index;
    }
}
