package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Arrow-shaped custom line cap (the EMF+ adjustable arrow cap): a triangle of the given width and
 * height, in units of the pen width, with its tip at the line end and its base toward the line
 * (the cap's -y axis). The middle inset moves the middle of the base toward the tip. A filled
 * arrow is filled, an open one is stroked as its two sides.
 */
public class ArrowCap extends Canvas {
    private final float arrowWidth;
    private final float arrowHeight;
    private final boolean filled;
    private float middleInset;

    public ArrowCap(float width, float height, boolean filled) {
        super(null, null);
        this.arrowWidth = width;
        this.arrowHeight = height;
        this.filled = filled;
        // The line ends under the arrow's base, drawn with a triangle cap.
        setBaseCap(3);
        setBaseInset(height / width);
        setWidthScale(1f);
        buildPath();
    }

    public void setMiddleInset(float value) {
        middleInset = value;
        buildPath();
    }

    private void buildPath() {
        GraphicsPath2 path = new GraphicsPath2();
        PointF2 left = new PointF2(-arrowWidth / 2f, -arrowHeight);
        PointF2 tip = new PointF2(0f, 0f);
        PointF2 right = new PointF2(arrowWidth / 2f, -arrowHeight);
        if (filled) {
            path.addPolygon(new PointF2[] { left, tip, right, new PointF2(0f, -arrowHeight + middleInset) });
            fillPath = path;
            strokePath = null;
        } else {
            path.addLines(new PointF2[] { left, tip, right });
            fillPath = null;
            strokePath = path;
        }
    }

    @Override
    public Object deepClone() {
        ArrowCap copy = new ArrowCap(arrowWidth, arrowHeight, filled);
        copyState(this, copy);
        copy.middleInset = middleInset;
        return copy;
    }
}
