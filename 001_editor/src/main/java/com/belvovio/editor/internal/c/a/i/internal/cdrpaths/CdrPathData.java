package com.belvovio.editor.internal.c.a.i.internal.cdrpaths;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrGraphicObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.PointD;

/**
 * Contains path data.
 */
public class CdrPathData extends CdrGraphicObject {
    public CdrPathData() {
        startPoint = new PointD();
        endPoint = new PointD();
    }
    
    private int type;
    /**
     * Gets the type.
     *
     * @return The type.
     */
    
    public final int getType() {
        return this.type;
    }
    
    /**
     * Sets the type.
     *
     * @param value value.
     */
    public final void setType(int value) {
        this.type = value;
    }
    
    private PointD startPoint;
    /**
     * Gets the start point.
     *
     * @return The start point.
     */
    
    public final PointD getStartPoint() {
        return this.startPoint.Clone();
    }
    
    /**
     * Sets the start point.
     *
     * @param value value.
     */
    public final void setStartPoint(PointD value) {
        this.startPoint = value.Clone();
    }
    
    private PointD endPoint;
    /**
     * Gets the end point.
     *
     * @return The end point.
     */
    
    public final PointD getEndPoint() {
        return this.endPoint.Clone();
    }
    
    /**
     * Sets the end point.
     *
     * @param value value.
     */
    public final void setEndPoint(PointD value) {
        this.endPoint = value.Clone();
    }
    
    private PointD[] points;
    /**
     * Gets the points.
     *
     * @return The points.
     */
    
    public final PointD[] getPoints() {
        return this.points;
    }
    
    /**
     * Sets the points.
     *
     * @param value value.
     */
    public final void setPoints(PointD[] value) {
        this.points = value;
    }
    
    private byte[] data;
    /**
     * Gets the data.
     *
     * @return The data.
     */
    
    public final byte[] getData() {
        return this.data;
    }
    
    /**
     * Sets the data.
     *
     * @param value value.
     */
    public final void setData(byte[] value) {
        this.data = value;
    }
}
