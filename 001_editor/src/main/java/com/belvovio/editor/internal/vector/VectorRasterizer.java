/*
 * Collects vector drawing into a tree of shapes and holds the current drawing attributes, which
 * the canvas reads through the overridden getters. Setters replace a null argument with a default
 * value. addPoint adds geometry under the current content root. pushEffect moves that root down
 * into a new transformed node and reparentContent moves it back up, so the two are meant to be
 * used in pairs.
 */
package com.belvovio.editor.internal.vector;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.i.internal.copy.NodeFactory;
import com.belvovio.editor.internal.drawing.GeometryConverter;
import com.belvovio.editor.internal.drawing.VectorCanvas;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.FontDescriptor;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.vectorimage.GraphicsState;

public final class VectorRasterizer extends VectorCanvas {

    /**
     * Packed color value; getTextBrush wraps it in a new solid brush on each call.
     */
    private int fillColor;

    /**
     * Returned by both getFillBrush and getOutlineBrush, and set on each point path in addPoint.
     */
    private Pen2 transform;

    private Brush2 brush;

    private FontInfo2 pen;

    public VectorRasterizer(VectorRasterizationOptions options) {
        super(new NodeFactory(), options);
        // Starts with a fresh graphics state, built with a null argument.
        this.graphicsState = new GraphicsState(null);
    }

    public void setTransform(Pen2 value) {
        // A null value falls back to a pen of the default pen color, so after any call the field
        // is non-null.
        this.transform = value != null ? value : new Pen2(Color2.DEFAULT_PEN_COLOR);
    }

    public void setBrush(Brush2 value) {
        this.brush = value != null ? value : new SolidBrush2(Color2.DEFAULT_BRUSH_COLOR);
    }

    public void setPen(FontInfo2 value) {
        // A null value falls back to a 16.0 size font with an identity geometry and a default
        // descriptor.
        this.pen = value != null ? value : new FontInfo2(16.0f, GeometryConverter.identity(0), new FontDescriptor());
    }

    public void setFillColor(int value) {
        this.fillColor = value;
    }

    @Override
    public Pen2 getFillBrush() {
        return this.transform;
    }

    @Override
    public Pen2 getOutlineBrush() {
        return this.transform;
    }

    @Override
    public Brush2 getClipBrush() {
        return this.brush;
    }

    @Override
    public FontInfo2 getFont() {
        return this.pen;
    }

    @Override
    public Brush2 getTextBrush() {
        // Built fresh from fillColor, so a later setFillColor changes only brushes fetched after
        // it.
        return new SolidBrush2(new Color2(this.fillColor));
    }

    @Override
    public void addPoint(PointF point) {
        // a point is drawn as a line one unit long
        Path2 path = Path2.fromCorners(GeometryConverter.toFloatPoint(point),
                GeometryConverter.toFloatPoint(new PointF(point.getX() + 1, point.getY())));
        path.setTransform(this.transform);
        // Applies a copy of the path's own transform to the path.
        path.applyTransform(path.getTransform2().copy());
        // Added to the current content root, so it nests inside any nodes opened by pushEffect.
        this.contentRoot.addChild((VisualElement) path);
    }

    // Nests a new content root with the given transform.
    public void pushEffect(Matrix2 transform) {
        CanvasShape localRoot = new CanvasShape();
        this.contentRoot.addChild(localRoot);
        localRoot.setTransform(transform);
        // The node is attached before it becomes current, so everything added afterwards sits
        // beneath it and takes its transform.
        this.contentRoot = localRoot;
    }

    // Returns to the parent content root, never above the page root.
    public void reparentContent() {
        CanvasShape shape = TypeHelper.as(this.contentRoot.getParent(), CanvasShape.class);
        // A parent that is not a CanvasShape leaves the root unchanged; the root can return to a
        // direct child of the page root but never to the page root itself.
        if (shape != null && shape != this.pageRoot) {
            this.contentRoot = shape;
        }
    }

}
