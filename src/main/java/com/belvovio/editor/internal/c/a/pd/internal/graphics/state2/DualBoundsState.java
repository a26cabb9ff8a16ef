/*
 * Holds the fields of one stretch-blt record as plain mutable state: each getter returns exactly
 * what its setter last stored, and nothing is checked, copied or derived. The object fields
 * (extent, target, fill) are kept by reference, so changes the caller makes to a passed object
 * afterwards also show up here. They are null until set, while every int field starts at 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.dib.StreamPayload;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * EMF stretch-blt record (type 77, VersionedRecordHandler): bounds (extent), destination
 * rectangle (boundsX/Y/Width/Height), raster operation (flags), source origin (altX/Y), source
 * transform (target), background colour (opacity), colour usage (depth), source size
 * (altWidth/Height) and the source bitmap (fill).
 */
public class DualBoundsState extends ObjectBase {
    /**
     * Stored as given, so it is the caller's Rectangle2 instance, not a copy.
     */
    private Rectangle2 extent;
    private int boundsX;
    private int boundsY;
    private int boundsWidth;
    private int boundsHeight;
    /**
     * Kept as one raw int; this class reads none of its bits.
     */
    private int flags;
    private int altX;
    private int altY;
    /**
     * Null until setTarget is called; getTarget then returns that same Matrix2.
     */
    private Matrix2 target;
    private int opacity;
    private int depth;
    /**
     * altWidth and altHeight are independent of boundsWidth and boundsHeight, and nothing here
     * ties the source size to the destination size.
     */
    private int altWidth;
    private int altHeight;
    /**
     * Null if it was never set or was set to null, so readers must check it before use.
     */
    private StreamPayload fill;

    /**
     * The only constructor: every record starts from an existing ObjectBase header, and all its
     * own fields start at 0 or null.
     */
    public DualBoundsState(ObjectBase header) {
        super(header);
    }

    public Rectangle2 getExtent() {
        return extent;
    }

    public void setExtent(Rectangle2 value) {
        this.extent = value;
    }

    public int getBoundsX() {
        return boundsX;
    }

    public void setBoundsX(int value) {
        this.boundsX = value;
    }

    public int getBoundsY() {
        return boundsY;
    }

    public void setBoundsY(int value) {
        this.boundsY = value;
    }

    public int getBoundsWidth() {
        return boundsWidth;
    }

    public void setBoundsWidth(int value) {
        this.boundsWidth = value;
    }

    public int getBoundsHeight() {
        return boundsHeight;
    }

    public void setBoundsHeight(int value) {
        this.boundsHeight = value;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        this.flags = value;
    }

    public int getAltX() {
        return altX;
    }

    public void setAltX(int value) {
        this.altX = value;
    }

    public int getAltY() {
        return altY;
    }

    public void setAltY(int value) {
        this.altY = value;
    }

    public Matrix2 getTarget() {
        return target;
    }

    public void setTarget(Matrix2 value) {
        this.target = value;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int value) {
        this.opacity = value;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int value) {
        this.depth = value;
    }

    public int getAltWidth() {
        return altWidth;
    }

    public void setAltWidth(int value) {
        this.altWidth = value;
    }

    public int getAltHeight() {
        return altHeight;
    }

    public void setAltHeight(int value) {
        this.altHeight = value;
    }

    public StreamPayload getFill() {
        return fill;
    }

    public void setFill(StreamPayload value) {
        this.fill = value;
    }
}
