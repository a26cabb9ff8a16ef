/*
 * ImageRecord for a shape: an id, signed 16-bit left, top, stroke width, opacity and rotation, two
 * Point2 values and an ImageHeader fill. The point properties pass through Point2.Clone() on every
 * read and write, while fill is held by reference and starts null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

public class ShapeRecord extends ImageRecord {

    private int shapeId;
    private short left;
    private short top;
    /**
     * Margin and bounds begin as new Point2 objects; their setters call Clone() on the argument,
     * so null throws NullPointerException.
     */
    private Point2 margin = new Point2();
    private short strokeWidth;
    /**
     * Opacity and rotation are plain shorts with no range check; any value from -32768 to 32767 is
     * stored.
     */
    private short opacity;
    private Point2 bounds = new Point2();
    private short rotation;
    private ImageHeader fill;

    public int getShapeId() {
        return shapeId;
    }

    public void setShapeId(int value) {
        shapeId = value;
    }

    public short getLeft() {
        return left;
    }

    public void setLeft(short value) {
        left = value;
    }

    public short getTop() {
        return top;
    }

    public void setTop(short value) {
        top = value;
    }

    public Point2 getMargin() {
        return margin.Clone();
    }

    public void setMargin(Point2 value) {
        margin = value.Clone();
    }

    public short getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(short value) {
        strokeWidth = value;
    }

    public short getOpacity() {
        return opacity;
    }

    public void setOpacity(short value) {
        opacity = value;
    }

    public Point2 getBounds() {
        return bounds.Clone();
    }

    public void setBounds(Point2 value) {
        bounds = value.Clone();
    }

    public short getRotation() {
        return rotation;
    }

    public void setRotation(short value) {
        rotation = value;
    }

    public ImageHeader getFill() {
        return fill;
    }

    public void setFill(ImageHeader value) {
        fill = value;
    }
}
