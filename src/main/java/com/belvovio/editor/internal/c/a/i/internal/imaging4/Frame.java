package com.belvovio.editor.internal.c.a.i.internal.imaging4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * One entry of a color remap table: pixels of the source color are drawn in the target color
 * (the image attributes keep these tables, ImageRenderer applies them).
 */
public final class Frame {
    private Color2 source = Color2.getEmpty();
    private Color2 target = Color2.getEmpty();

    public Color2 getSource() {
        return this.source;
    }

    public void setSource(Color2 value) {
        this.source = value;
    }

    public Color2 getTarget() {
        return this.target;
    }

    public void setTarget(Color2 value) {
        this.target = value;
    }
}
