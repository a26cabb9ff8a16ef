/*
 * Holds a shape node's data: a color index, an origin and a target point, a segment array and raw
 * bytes. Origin and target are cloned with cloneValue on every get and set, so callers never hold
 * the stored points.
 */
package com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrshapes;

import com.belvovio.editor.internal.c.a.pd.internal.document4.ComponentBase;
import com.belvovio.editor.internal.common.shaded.pd.internal.geometry.PointD2;

public class GeometryNode extends ComponentBase {
    private int colorIndex;
    private PointD2 origin = new PointD2();
    private PointD2 target = new PointD2();
    /**
     * Stored and returned by reference like payload, so changes made through the caller's array
     * are visible here.
     */
    private PointD2[] segments;
    private byte[] payload;

    public final int getColorIndex()
    {
        return this.colorIndex;
    }

    public final void setColorIndex(int value)
    {
        this.colorIndex = value;
    }

    public final PointD2 getOrigin()
    {
        return this.origin.cloneValue();
    }

    public final void setOrigin(PointD2 value)
    {
        this.origin = value.cloneValue();
    }

    public final PointD2 getTarget()
    {
        return this.target.cloneValue();
    }

    public final void setTarget(PointD2 value)
    {
        this.target = value.cloneValue();
    }

    public final PointD2[] getSegments()
    {
        return this.segments;
    }

    public final void setSegments(PointD2[] value)
    {
        this.segments = value;
    }

    public final byte[] getPayload()
    {
        return this.payload;
    }

    public final void setPayload(byte[] value)
    {
        this.payload = value;
    }
}
