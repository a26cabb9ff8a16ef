/*
 * Receives the drawing calls produced by MetafilePlayer and its subclasses. The player calls begin
 * at the start of play (except for plain WMF), end when saving state, and endPath when restoring
 * it. It calls the rectangle methods with coordinates already passed through the current
 * transform. begin, end, endPath, beginPath and the two rectangle methods have empty bodies, so a
 * subclass overrides only the ones it needs; every other method must be implemented.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

abstract class MetafileRenderer {
    void begin() {
    }

    void end() {
    }

    /**
     * Receives the rectangle already transformed by the player's transformRect.
     */
    void fillRectangle(RectangleF2 rect) {
    }

    void drawRectangle(RectangleF2 rect) {
    }

    void endPath() {
    }

    void beginPath() {
    }

    abstract void drawArc(RectangleF2 rect, PointF2 point1, PointF2 point2);

    abstract void fillPie(RectangleF2 rect, PointF2 point1, PointF2 point2);

    abstract void drawPie(RectangleF2 rect, PointF2 point1, PointF2 point2);

    abstract void drawEllipse(RectangleF2 rect);

    abstract void fillEllipse(RectangleF2 rect);

    abstract void drawString(PointF2 point, String text);

    abstract void drawPath(PathObject path, Pen2 pen, Brush2 brush);

    /**
     * MetafilePlayer.applyTransform calls this before storing the same value in its own field.
     */
    abstract void setTransform(PointF2 point);

    abstract void invertRectangle(RectangleF2 rect);

    abstract void polyline(PointF2[] points);

    abstract void polygon(PointF2[] points);

    abstract void polyBezier(PointF2[] points);

    abstract void polyPolygon(PointF2[][] points);

    abstract void polyPolyline(PointF2[][] points);

    /**
     * Called directly by MetafilePlayer.setClip, which passes the rectangle without transforming
     * it.
     */
    abstract void setClip(RectangleF2 rect);

    abstract void drawScaledRect(RectangleF2 rect, SizeF2 size);

    abstract void setColorAt(PointF2 point, Color2 color);

    abstract void drawBitmap(RectangleF2 rect1, RectangleF2 rect2, byte[] buffer);

    abstract void drawText(PointF2 point, String text);

    abstract void drawImage(RectangleF2 rect1, RectangleF2 rect2, Matrix2 matrix, Color2 color, int flags, byte[] buffer);

    abstract void strokePath();

    abstract void fillPath();

    abstract void strokeAndFillPath();

    abstract void closeFigure();

    abstract void flattenPath();

    abstract void widenPath();

    abstract void outlinePath();

    abstract void setRopMode(int mode);

    abstract void setPolyFillMode(int mode);

    /**
     * Called with false by applyTransformAndClip in MetafilePlayer.
     */
    public abstract void setAntiAlias(boolean antiAlias);
}
