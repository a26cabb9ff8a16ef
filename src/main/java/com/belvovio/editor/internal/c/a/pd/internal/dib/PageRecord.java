/*
 * ImageRecord describing a page: index, count, rotation, width, height, two Point2 values and an
 * optional StreamPayload. Point properties go through Point2.Clone() on each read and write; the
 * other fields are stored unchecked, so nothing keeps pageIndex below pageCount or rotation in any
 * range.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

public class PageRecord extends ImageRecord {
    private int pageIndex;
    private int pageCount;
    private int rotation;
    /**
     * Margin and bounds start as new Point2 objects; passing null to their setters throws
     * NullPointerException from the Clone() call.
     */
    private Point2 margin = new Point2();
    private int width;
    private int height;
    private Point2 bounds = new Point2();
    /**
     * Unlike the point fields, payload starts null and is returned by reference.
     */
    private StreamPayload payload;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int value) {
        pageIndex = value;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int value) {
        pageCount = value;
    }

    public int  getRotation() {
        return rotation;
    }

    public void setRotation(int  value) {
        rotation = value;
    }

    public Point2 getMargin() {
        return margin.Clone();
    }

    public void setMargin(Point2 value) {
        margin = value.Clone();
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    public Point2 getBounds() {
        return bounds.Clone();
    }

    public void setBounds(Point2 value) {
        bounds = value.Clone();
    }

    public StreamPayload getPayload() {
        return payload;
    }

    public void setPayload(StreamPayload value) {
        payload = value;
    }

}
