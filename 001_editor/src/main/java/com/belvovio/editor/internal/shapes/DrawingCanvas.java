/*
 * Drawing surface that extends FormatSource and exposes its options, a Renderer, flushing, and
 * creation of a Bitmap2 result; flush and createResult are the only members declared to throw.
 * Drawing members come in overload families keyed by the first argument: a Canvas; a Pen2 for
 * points, lines, arcs and drawBetween; or a Brush2 mostly for fills. Text is drawn with a Border2
 * and a Brush2 at a point, at coordinates, in a rectangle or in Bounds, optionally with
 * RenderHints. The remaining members manage transform, clip, opacity, line width, GraphicsState,
 * mode and flags.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.vendor.office.cells.support.pdf.Canvas;
import com.belvovio.editor.internal.vendor.office.cells.system.lang.FormatSource;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.vendor.office.cells.system.lang.graphics.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.vendor.office.cells.system.lang.graphics.Region2;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.vendor.office.cells.system.lang.graphics.geometry.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

public interface DrawingCanvas extends FormatSource
{
    ImageOrPrintOptions getOptions();

    Renderer getGraphics();

    void flush() throws Exception;

    Bitmap2 createResult() throws Exception;

    /**
     * drawText is the only text member that takes no Border2 or Brush2, just a rectangle and the
     * text.
     */
    void drawText(RectF bounds, String text);

    void drawCanvas(Canvas canvas, RectF bounds, float x, float y);

    /**
     * drawCurve and both forms of fillCurve share the same rectangle parameters plus startAngle
     * and sweepAngle.
     */
    void drawCurve(Canvas canvas, float x, float y, float width, float height, float startAngle, float sweepAngle);

    /**
     * The three drawPoints overloads differ only in adding a tension, or an offset and count
     * together with a tension.
     */
    void drawPoints(Canvas canvas, PointF2[] points, float tension);

    void drawPoints(Canvas canvas, PointF2[] points);

    void drawPoints(Canvas canvas, PointF2[] points, int offset, int count, float tension);

    /**
     * drawRect and fillRect are each overloaded for a RectF and for float or int rectangles, with
     * Canvas and Brush2 forms alongside each other.
     */
    void drawRect(Canvas canvas, RectF rect);

    void drawRect(Canvas canvas, float x, float y, float width, float height);

    void drawPoint(Pen2 pen, int x, int y);

    void drawLine(Pen2 pen, int x1, int y1, int x2, int y2);

    void drawLine(Pen2 pen, float x1, float y1, float x2, float y2);

    /**
     * drawArc takes both a Bounds and explicit float geometry, plus an int mode.
     */
    void drawArc(Pen2 pen, Bounds bounds, float x, float y, float width, float height, int mode);

    void drawBetween(Pen2 pen, RectF target, RectF source, int mode);

    void drawSegment(Canvas canvas, PointF2 start, PointF2 end);

    void drawRect(Canvas canvas, int x, int y, int width, int height);

    void fillRect(Canvas canvas, float x, float y, float width, float height);

    void fillPolygon(Canvas canvas, PointF2[] points);

    void drawPath(Canvas canvas, GeometryPath path);

    void fillCurve(Canvas canvas, float x, float y, float width, float height, float startAngle, float sweepAngle);

    void fillPoints(Canvas canvas, PointF2[] points);

    void drawBounds(Canvas canvas, Bounds bounds);

    void fillRect(Canvas canvas, int x, int y, int width, int height);

    void clipRect(Canvas canvas, float x, float y, float width, float height);

    void clipRects(Canvas canvas, RectF[] rects);

    void drawTextAt(String text, Border2 border, Brush2 brush, PointF2 point);

    void drawTextIn(String text, Border2 border, Brush2 brush, RectF rect);

    void drawTextAt(String text, Border2 border, Brush2 brush, PointF2 point, RenderHints hints);

    void drawTextIn(String text, Border2 border, Brush2 brush, RectF rect, RenderHints hints);

    void drawTextIn(String text, Border2 border, Brush2 brush, Bounds bounds, RenderHints hints);

    void drawTextXY(String text, Border2 border, Brush2 brush, float x, float y);

    void drawTextXY(String text, Border2 border, Brush2 brush, float x, float y, RenderHints hints);

    void fillRect(Brush2 brush, RectF rect);

    void fillRect(Brush2 brush, float x, float y, float width, float height);

    void fillPath(Brush2 brush, GeometryPath path);

    void fillCurve(Brush2 brush, float x, float y, float width, float height, float startAngle, float sweepAngle);

    void fillPolygon(Brush2 brush, PointF2[] points);

    void fillBounds(Brush2 brush, Bounds bounds);

    void drawRect(Brush2 brush, RectF rect);

    void fillRect(Brush2 brush, int x, int y, int width, int height);

    void drawRect(Brush2 brush, float x, float y, float width, float height);

    void fillRegion(Brush2 brush, Region2 region);

    /**
     * Each of the four beginText overloads returns a SizeF2. They differ in the extra argument
     * passed: none, an origin point, an area or an int width, and the last three also take
     * RenderHints.
     */
    SizeF2 beginText(String text, Border2 border);

    SizeF2 beginText(String text, Border2 border, PointF2 origin, RenderHints hints);

    SizeF2 beginText(String text, Border2 border, SizeF2 area, RenderHints hints);

    SizeF2 beginText(String text, Border2 border, int width, RenderHints hints);

    /**
     * multiplyMatrix, translate and scale each have a second form with an extra int order
     * argument.
     */
    void multiplyMatrix(Matrix2 matrix);

    void multiplyMatrix(Matrix2 matrix, int order);

    /**
     * Graphics state can be read as a GraphicsState, replaced with setState, or reset.
     */
    void resetState();

    void setState(GraphicsState state);

    void setLineWidth(float width);

    void setOpacity(float value, int mode);

    GraphicsState getState();

    void translate(float dx, float dy);

    void translate(float dx, float dy, int order);

    /**
     * Clipping can be set from Bounds, a RectF or a Region2, but is read back only as a RectF.
     */
    void setClipBounds(Bounds bounds);

    void setClipRect(RectF rect);

    void scale(float sx, float sy);

    void scale(float sx, float sy, int order);

    void setClipRegion(Region2 region);

    RectF getClipRect();

    float getCurrentX();

    float getCurrentY();

    int getMode();

    void setMode(int mode);

    int getFlags();

    /**
     * Flags have two setters, setFlag and setFlagEnabled, each taking a flag and a boolean, while
     * getFlags returns them as one int.
     */
    void setFlag(int flag, boolean value);

    void setFlagEnabled(int flag, boolean enabled);

    Matrix2 getMatrix();

    void setMatrix(Matrix2 matrix);
}
