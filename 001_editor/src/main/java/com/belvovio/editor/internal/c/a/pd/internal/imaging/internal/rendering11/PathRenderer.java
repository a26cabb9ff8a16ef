/*
 * Builds page content as a tree of CanvasElement nodes over a RasterBuffer page, and supplies the
 * base builder with its paint objects. Each setter replaces null with a default: a black Pen2, a
 * white SolidBrush2, or a FontMetrics2 built from 16f. Until a setter runs, its getter returns
 * null. addPathNode opens a transformed child element and makes it current, and nestContents steps
 * back up one level. addPoint draws into whichever element is current.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering11;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PageContentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.FontFile2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.vectorimage.RasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializing.Serializer;

public final class PathRenderer extends PageContentBuilder {

    private Brush2 pixelSource;
    /**
     * This one Pen2 is returned by both getFillPaint and getStrokePaint.
     */
    private Pen2 surface;
    /**
     * getState wraps this value in a new DrawingColor on each call. It is 0 until setStride runs.
     */
    private int stride;
    private FontMetrics2 pen;

    public PathRenderer() {
        super(new Serializer());

        // page is inherited state. It starts as a RasterBuffer built from null.
        this.page = new RasterBuffer(null);
    }
    
    public void setSurface(Pen2 value)
    {
        if (value == null) {
            value = new Pen2(DrawingColor.Black);
        }

        this.surface = value;
    }

    public void setPixelSource(Brush2 value)
    {
        if (value == null) {
            value = new SolidBrush2(DrawingColor.White);
        }

        pixelSource = value;
    }

    public void setPen(FontMetrics2 value)
    {
        if (value == null) {
            value = new FontMetrics2(16f, PathConverter.toInt(0), new FontFile2());
        }

        pen = value;
    }

    public final void setStride(int value) {
        this.stride = value;
    }

    /**
     * The element is appended to the current contents and then made current. Later shapes and
     * nodes therefore land inside it, so two calls in a row nest the second node in the first.
     */
    public void addPathNode(Matrix2 value) {
        CanvasElement element = new CanvasElement();
        super.contents.appendContents(element);
        element.setTransform(value);
        super.contents = element;
    }

    /**
     * Climbs one level. It stays put when the parent is pendingContents or when the cast yields
     * null, so it never leaves the pending root.
     */
    public void nestContents() {
        CanvasElement result = TypeHelper.cast(super.contents.getParent(), CanvasElement.class);
        if (result != null &&
                result != super.pendingContents) {
            super.contents = result;
        }
    }

    @Override
    public Pen2 getFillPaint() {
        return this.surface;
    }

    @Override
    public Pen2 getStrokePaint() {
        return this.surface;
    }

    @Override
    public Brush2 getFont() {
        return this.pixelSource;
    }

    @Override
    public FontMetrics2 getResourceDict() {
        return this.pen;
    }

    @Override
    public DrawingColor getState() {
        return new DrawingColor(stride);
    }

    /**
     * A point at (3, 5) becomes the line from (3, 5) to (4, 5).
     */
    @Override
    public void addPoint(PointF2 point) {
        // a point is drawn as a line one unit long
        PathShape path = PathShape.fromLine(
                PathConverter.toPointF(point),
                PathConverter.toPointF(new PointF2(point.getX() + 1.0f, point.getY())));

        path.setPen(this.surface);
        // The brush is taken from the pen, so the fill matches the stroke.
        path.setBrush(path.getPen().getBrush());

        // The shape is added to the innermost element last opened by addPathNode.
        super.contents.addChild((Shape2) path);
    }
}
