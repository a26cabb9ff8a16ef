package com.belvovio.editor.internal.c.a.pd.internal.html.drawing;

/**
 * A width and a height, each a Length.
 */
public final class Size {
    private Length width;
    private Length height;

    public Size(Length width, Length height) {
        this.width = width;
        this.height = height;
    }

    /**
     * A size in pixels.
     */
    public Size(int width, int height) {
        this(new Length(width, UnitType.PX), new Length(height, UnitType.PX));
    }

    public Length getWidth() {
        return this.width;
    }

    public Length getHeight() {
        return this.height;
    }

    public void setWidth(Length value) {
        this.width = value;
    }

    public void setHeight(Length value) {
        this.height = value;
    }

    /**
     * A copy that can be resized without changing this size (lengths are immutable and shared).
     */
    public Size deepClone() {
        return new Size(this.width, this.height);
    }
}
