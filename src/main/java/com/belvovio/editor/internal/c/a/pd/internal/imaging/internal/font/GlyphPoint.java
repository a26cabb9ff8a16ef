/*
 * Holds one outline point: its step from the previous position, its absolute position, and curve
 * and closing flags, all fixed at construction; only the selection flag changes afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

public class GlyphPoint {
    private final int deltaX;
    private final int deltaY;
    private final int x;
    private final int y;
    private final boolean curve;
    private final boolean closing;
    /**
     * Starts false; GlyphPath never sets it.
     */
    private boolean selected;
    /**
     * When built by GlyphPath, x and y equal the previous running position plus deltaX and deltaY.
     */
    public GlyphPoint(int deltaX, int deltaY, int x, int y, boolean curve, boolean closing)
    {
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.x = x;
        this.y = y;
        this.curve = curve;
        this.closing = closing;
    }
    public final int getDeltaX() {return deltaX;}
    public final int getDeltaY() {return deltaY;}
    public final int getX() {return x;}
    public final int getY() {return y;}
    public final boolean isCurve() {return curve;}
    public final boolean isClosing() {return closing;}
    public final boolean isSelected() {return selected;}
    public final void setSelected(boolean value) {selected = value;}
}
