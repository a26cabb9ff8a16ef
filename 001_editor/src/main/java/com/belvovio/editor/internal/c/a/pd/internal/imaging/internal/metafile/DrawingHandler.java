package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

/**
 * The output of a metafile {@link Device}: the device plays the records and hands each drawing
 * operation, path operation and state change to its handler, which records or measures it.
 */
abstract class DrawingHandler {
    /** Called once when the device starts playing, before the first record. */
    void initialize() {
    }

    void saveState() {
    }

    void restoreState() {
    }

    /** Called before the clip region changes. */
    void prepareState() {
    }

    void intersectClipRect(RectangleF2 rect) {
    }

    void replaceClipRect(RectangleF2 rect) {
    }

    abstract void drawText(PointF2 position, String text);

    abstract void drawCharacters(PointF2 position, String text);

    /** Sets one pixel to the color. */
    abstract void fillWithBrush(PointF2 point, DrawingColor color);

    /** A line from the current position to point. */
    abstract void addPathPoint(PointF2 point);

    /** A rectangle drawn with the pen and filled with the brush. */
    abstract void drawRectangle(RectangleF2 rect);

    /** A rectangle filled with the brush. */
    abstract void strokeRectangle(RectangleF2 rect);

    /** The opaque background rectangle of a text run. */
    abstract void clipRectangle(RectangleF2 rect);

    /** A region drawn with the given pen and filled with the given brush. */
    abstract void drawGroup(RasterImageHolder group, Pen2 pen, Brush2 brush);

    abstract void addPolyline(PointF2[] points);

    abstract void polyBezier(PointF2[] points);

    abstract void addPolylines(PointF2[][] groups);

    abstract void fillPolygon(PointF2[] points);

    abstract void fillPolylines(PointF2[][] groups);

    abstract void drawArc(RectangleF2 rect, PointF2 start, PointF2 end);

    abstract void drawEllipse(RectangleF2 rect);

    abstract void fillPie(RectangleF2 rect, PointF2 start, PointF2 end);

    abstract void drawPie(RectangleF2 rect, PointF2 start, PointF2 end);

    /** A rectangle with rounded corners of the given size. */
    abstract void drawScaledRectangle(RectangleF2 rect, SizeF2 corner);

    abstract void drawImage(RectangleF2 sourceRect, RectangleF2 destRect, byte[] data);

    abstract void drawImageWithMatrix(RectangleF2 sourceRect, RectangleF2 destRect, Matrix2 transform,
            DrawingColor colorKey, int operation, byte[] data);

    /** Fixes the transform of the open path. */
    abstract void commitPath();

    abstract void closeFigure();

    abstract void beginPath();

    abstract void endPath();

    /** Ends the open figure of the path, closed or not. */
    abstract void finishFigure(boolean closed);

    abstract void applyBrushToPath();

    abstract void applyPenToPath();

    abstract void applyPenAndBrushToPath();

    /** Applies the fill mode to the open path. */
    abstract void applyPathState(int mode);

    /** Ends the path and makes it the clip path, combined by mode. */
    abstract void finishPath(int mode);
}
