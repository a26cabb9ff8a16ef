package com.belvovio.editor.internal.drawing3;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;

import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * Linear gradient brush of the drawing6 brushes (pen brush type 4). As a GDI+ line brush built
 * from two points, it keeps the bounding rectangle of the points and paints the gradient across
 * that rectangle from left (first color) to right (second color); the brush transform rotates and
 * scales that horizontal gradient onto the line between the two points.
 */
public class HatchBrush2 extends Brush2 {
    /** GDI+ WrapMode.Tile, the wrap mode a line brush starts with. */
    private static final int WRAP_MODE_TILE = 0;

    private final float x;
    private final float y;
    private final float width;
    private final float height;
    private final Color2 startColor;
    private final Color2 endColor;

    /**
     * Creates the brush for the gradient line from point1 (color1) to point2 (color2).
     */
    public HatchBrush2(PointF2 point1, PointF2 point2, Color2 color1, Color2 color2) {
        float dx = point2.getX() - point1.getX();
        float dy = point2.getY() - point1.getY();
        if (dx == 0 && dy == 0) {
            throw new ArgumentException("The gradient points must differ");
        }

        float rx = Math.min(point1.getX(), point2.getX());
        float ry = Math.min(point1.getY(), point2.getY());
        float rw = Math.abs(dx);
        float rh = Math.abs(dy);
        // A horizontal or vertical line gets a square rectangle centred on it.
        if (rw == 0) {
            rx -= rh / 2f;
            rw = rh;
        } else if (rh == 0) {
            ry -= rw / 2f;
            rh = rw;
        }
        this.x = rx;
        this.y = ry;
        this.width = rw;
        this.height = rh;
        this.startColor = color1;
        this.endColor = color2;

        // Centre the rectangle on the origin, stretch it so the gradient spans the line's
        // projection, rotate the horizontal gradient onto the line, then move it back.
        float centerX = rx + rw / 2f;
        float centerY = ry + rh / 2f;
        double length = Math.sqrt(dx * (double) dx + dy * (double) dy);
        double cos = dx / length;
        double sin = dy / length;
        double widthRatio = (Math.abs(cos) * rw + Math.abs(sin) * rh) / rw;
        double heightRatio = (Math.abs(sin) * rw + Math.abs(cos) * rh) / rh;
        AffineTransform transform = AffineTransform.getTranslateInstance(-centerX, -centerY);
        transform.preConcatenate(AffineTransform.getScaleInstance(widthRatio, heightRatio));
        transform.preConcatenate(new AffineTransform(cos, sin, -sin, cos, 0, 0));
        transform.preConcatenate(AffineTransform.getTranslateInstance(centerX, centerY));
        applyMatrix(new Matrix((float) transform.getScaleX(), (float) transform.getShearY(),
                (float) transform.getShearX(), (float) transform.getScaleY(),
                (float) transform.getTranslateX(), (float) transform.getTranslateY()));
    }

    /**
     * The wrap mode of the gradient (GDI+ WrapMode: 0 tile ... 4 clamp).
     */
    public int getHatchStyle() {
        return WRAP_MODE_TILE;
    }

    /**
     * The rectangle the gradient spans, in brush space.
     */
    public RectangleF2 getOffset() {
        return new RectangleF2(x, y, width, height);
    }

    /**
     * A copy of the brush transform.
     */
    public Matrix getTransform() {
        return getMatrix();
    }

    @Override
    protected Paint getPaint() {
        float middle = y + height / 2f;
        return new LinearGradientPaint(new Point2D.Float(x, middle), new Point2D.Float(x + width, middle),
                new float[]{0f, 1f}, new java.awt.Color[]{startColor.toAwtColor(), endColor.toAwtColor()},
                MultipleGradientPaint.CycleMethod.REPEAT);
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
