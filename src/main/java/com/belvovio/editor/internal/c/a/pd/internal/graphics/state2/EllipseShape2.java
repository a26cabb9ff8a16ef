/*
 * Stores one record's fields with no checks: the int and floats by value, the rectangle and the
 * ImageInfo by reference. Each getter returns what its setter last stored, and object fields stay
 * null until set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * EMF extended text-out (wide) record (type 84, EmfPlusDrawCurveRecord): bounds, graphics mode
 * (flags), the x and y scales (tension, scale) and the text (pathData).
 */
public class EllipseShape2 extends ObjectBase {
    private Rectangle2 bounds;
    private int flags;
    /**
     * Both float scales are stored as given, so zero, negative or NaN values are not rejected.
     */
    private float tension;
    private float scale;
    private ImageInfo pathData;

    /**
     * There is no no-argument constructor, so an ObjectBase header is always required.
     */
    public EllipseShape2(ObjectBase header) {
        super(header);
    }

    public Rectangle2 getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle2 value) {
        this.bounds = value;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        this.flags = value;
    }

    public float getTension() {
        return tension;
    }

    public void setTension(float value) {
        this.tension = value;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float value) {
        this.scale = value;
    }

    public ImageInfo getPathData() {
        return pathData;
    }

    public void setPathData(ImageInfo value) {
        this.pathData = value;
    }
}
