/*
 * Holds the drawing state that shape visitors share during one rendering pass: a VectorRenderer
 * built from the rasterization options, plus the graphic style, clip state, visibility, dirty
 * flag, points, bounds, stroke width and size. render hands each top-level record to its mapped
 * visitor and passes this same context along, so every visitor reads and writes one set of state.
 * Disposing the context disposes its renderer.
 */
package com.belvovio.editor.internal.vectorrender;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.objects.OdGraphicStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.i.internal.records.RecordContainer;
import com.belvovio.editor.internal.c.a.i.internal.shapes.GraphicShapeMapper;

public class RenderContext2 extends DisposableObject {
    /**
     * One renderer per context, created in the constructor and released in
     * releaseManagedResources.
     */
    private final VectorRenderer renderer;
    private OdGraphicStyle graphicStyle = new OdGraphicStyle();
    private ScanLine clipState = new ScanLine();
    private boolean visible = true;
    private boolean dirty;
    private PointF[] points;
    private final RectangleF bounds = new RectangleF();
    private int strokeWidth;
    private boolean clipped;
    private SizeF size = new SizeF();

    public RenderContext2(VectorRasterizationOptions options) {
        renderer = new VectorRenderer(options);
    }


    public VectorRenderer getRenderer() {
        return renderer;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public PointF[] getPoints() {
        return this.points;
    }

    public void setPoints(PointF[] points) {
        this.points = points;
    }

    public RectangleF getBounds() {
        return this.bounds;
    }

    public void setBounds(RectangleF bounds) {
        // The field is final, so the argument itself is never kept; CloneTo targets the existing
        // instance, which is the same object getBounds hands out.
        bounds.CloneTo(this.bounds);
    }

    public int getStrokeWidth() {
        return this.strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public boolean isClipped() {
        return this.clipped;
    }

    public void setClipped(boolean clipped) {
        this.clipped = clipped;
    }

    public ScanLine getClipState() {
        return this.clipState;
    }

    public void setClipState(ScanLine clipState) {
        this.clipState = clipState;
    }

    public SizeF getSize() {
        return this.size.Clone();
    }

    public void setSize(SizeF size) {
        this.size = size.Clone();
    }

    public OdGraphicStyle getGraphicStyle() {
        return graphicStyle;
    }

    public void setGraphicStyle(OdGraphicStyle graphicStyle) {
        this.graphicStyle = graphicStyle;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Records with no mapped visitor are skipped. Each mapped visitor gets this context, so style,
     * clip, visibility or dirty settings left by one shape are still in place for the next shape
     * unless a visitor resets them.
     */
    public void render(RecordContainer shapes) {
        for (OdObject shapeObj : shapes.getRecords()) {
            ObjectVisitor shapeMapper = GraphicShapeMapper.createShape(shapeObj);
            if (shapeMapper != null) {
                shapeMapper.visit(this, shapeObj);
            }
        }
    }

    @Override
    protected void releaseManagedResources() {
        // The renderer is disposed before the base class releases its own resources.
        renderer.dispose();
        super.releaseManagedResources();
    }
}
