package com.belvovio.editor.internal.c.a.pd.internal.brushes2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

/**
 * Provides object for a simple path gradient brush
 */
@Attribute2
public final class PathGradientBrush2 extends Brush2 {
    /**
     * Both colors are final and never replaced; the setters write into them through CloneTo, so a
     * getter always hands back the instance the brush holds.
     */
    private final Color2 centerColor = new Color2();
    private final Color2 surroundColor = new Color2();
    private int wrapMode;

    /**
     * Gets the center color
     */
    public Color2 getCenterColor() {
        return this.centerColor;
    }

    /**
     * Sets the center color
     */
    public void setCenterColor(Color2 value) {
        value.CloneTo(this.centerColor);
    }

    /**
     * Gets the color to be used when drawing behind the area covered by the path gradient brush
     */
    public Color2 getSurroundColor() {
        return this.surroundColor;
    }

    /**
     * Sets the color to be used when drawing behind the area covered by the path gradient brush
     */
    public void setSurroundColor(Color2 value) {
        value.CloneTo(this.surroundColor);
    }

    public int getWrapMode() {
        return wrapMode;
    }

    /**
     * The wrap mode is stored as given, with no range check.
     */
    public void setWrapMode(int wrapMode) {
        this.wrapMode = wrapMode;
    }
}
