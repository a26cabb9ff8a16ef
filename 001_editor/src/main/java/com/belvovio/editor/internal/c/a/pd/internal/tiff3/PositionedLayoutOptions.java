/*
 * Page options with horizontal and vertical scale factors that both start at 1, and positioning
 * set to DEFINED_BY_OPTIONS.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

public class PositionedLayoutOptions extends PageOptions {
    private float scaleX = 1f;
    private float scaleY = 1;

    public PositionedLayoutOptions() {
        // PageOptions() has already set this positioning, so this call restates the default for
        // this class.
        setPositioning(PositioningType.DEFINED_BY_OPTIONS);
    }

    protected PositionedLayoutOptions(PositionedLayoutOptions tmp) {
        super(tmp);
        scaleX = tmp.scaleX;
        scaleY = tmp.scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float value) {
        scaleX = value;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float value) {
        scaleY = value;
    }

    @Override
    protected Object memberwiseClone() {
        return new PositionedLayoutOptions(this);
    }
}
