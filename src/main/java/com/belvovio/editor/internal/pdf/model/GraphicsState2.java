/*
 * Mutable drawing-state holder: one style resource plus five int settings, each read and written
 * through plain getters and setters. No setter validates its input, and no field depends on
 * another.
 */
package com.belvovio.editor.internal.pdf.model;

public final class GraphicsState2 extends StateBase {

    /**
     * Null until setStyle is called; any AbstractResource subtype can be stored, including a
     * StreamObject.
     */
    private AbstractResource style;
    /**
     * This and the other int fields start at 0, and their setters accept any int, negatives
     * included, because no range is enforced here.
     */
    private int strokeWidth;
    private int fillMode;
    private int blendMode;
    private int alpha;
    private int flags;

    public AbstractResource getStyle() {
        return style;
    }

    public void setStyle(AbstractResource style) {
        this.style = style;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getFillMode() {
        return fillMode;
    }

    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }

    public int getBlendMode() {
        return blendMode;
    }

    public void setBlendMode(int blendMode) {
        this.blendMode = blendMode;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

}
