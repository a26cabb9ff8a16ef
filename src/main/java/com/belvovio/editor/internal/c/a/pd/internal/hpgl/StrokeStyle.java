/*
 * Holds a mutable line cap, join and width for stroking, each starting at its default constant,
 * and reset puts all three back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.hpgl;

public class StrokeStyle {

    /**
     * Both the field initializers and reset read these constants, so changing one changes both the
     * starting value and the reset value.
     */
    public static final LineCap2 DEFAULT_CAP = LineCap2.BUTT;
    /**
     * default value for JoinStyle : MITERED
     */
    public static final LineJoin2 DEFAULT_JOIN = LineJoin2.MITERED;
    /**
     * default value for Width : 5
     */
    public static final float DEFAULT_WIDTH = 5;

    LineCap2 cap = DEFAULT_CAP;
    LineJoin2 join = DEFAULT_JOIN;

    float width = DEFAULT_WIDTH;

    public LineCap2 getCap() {
        return cap;
    }

    public void setCap(LineCap2 cap) {
        this.cap = cap;
    }

    public LineJoin2 getJoin() {
        return join;
    }

    public void setJoin(LineJoin2 join) {
        this.join = join;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void reset() {
        cap = DEFAULT_CAP;
        join = DEFAULT_JOIN;
        width = DEFAULT_WIDTH;
    }
}
