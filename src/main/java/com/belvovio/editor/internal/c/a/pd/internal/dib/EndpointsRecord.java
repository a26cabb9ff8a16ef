package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Base of the arc-shaped records (arc, chord): the bounding rectangle of the ellipse; the
 * subclasses hold the two radial end points.
 */
public abstract class EndpointsRecord extends ImageRecord {
    private Rectangle2 blue = new Rectangle2();

    public Rectangle2 getBlue() {
        return blue.Clone();
    }

    public void setBlue(Rectangle2 value) {
        blue = value.Clone();
    }
}
