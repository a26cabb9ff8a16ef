package com.belvovio.editor.internal.c.a.i.internal.vectorimage;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.binary.TempFileStream;
import com.belvovio.editor.internal.binarynode.NodeSerializer;
import com.belvovio.editor.internal.drawing.PolyPoints;
import com.belvovio.editor.internal.drawing.RasterImageEncoder;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.i.internal.vector.VectorRenderer;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Simple API helper for {@link VectorRenderer}.
 */
public class VectorRasterizer extends DisposableObject {

    /**
     * Owned by this object and disposed in releaseManagedResources.
     */
    private final VectorRenderer renderer;

    private final int width;
    private final int height;

    /**
     * Initializes drawing engine with root canvas shape of specified width and height.
     *
     * @param width  Integer width.
     * @param height Integer height.
     */
    public VectorRasterizer(int width, int height, VectorRasterizationOptions options) {
        // Only the size is stored; no canvas is set on the renderer, so drawing starts from the
        // renderer's own root.
        this.width = width;
        this.height = height;
        renderer = new VectorRenderer(options);
    }

    /**
     * Initializes drawing engine with specified canvas and rendering options.
     *
     * @param canvas Prepared instance of root canvas shape to render onto.
     */
    public VectorRasterizer(Page2 canvas, VectorRasterizationOptions options) {
        renderer = new VectorRenderer(options);

        // The page children are added to a new CanvasShape, and that shape, not the page object,
        // becomes the renderer's root.
        CanvasShape drawing = new CanvasShape();
        for (int i = 0, count = canvas.getChildCount(); i < count; i++) {
            drawing.addChild(canvas.getChild(i));
        }

        // The float page size is converted to int. Width and height are fixed once the constructor
        // finishes.
        this.width = TypeHelper.toInt32(canvas.getWidth());
        this.height = TypeHelper.toInt32(canvas.getHeight());
        renderer.setCanvas(drawing);
    }

    /**
     * Gets root canvas shape width.
     */
    final int getWidth() {
        return width;
    }

    /**
     * Gets root canvas shape height.
     */
    final int getHeight() {
        return height;
    }

    /**
     * Begins a new path figure.
     * Use {@link VectorRasterizer#drawLine(com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF, com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF)}
     * method to continue path figure.
     */
    public void moveTo(PointF point) {
        this.renderer.moveTo(point);
    }

    /**
     * Adds line segment to current path figure.
     */
    public void drawLine(PointF s, PointF e) {
        this.renderer.drawLine(s, e);
    }

    /**
     * Adds rectangle to rendered geometry path.
     */
    public void addRectangle(RectangleF rectangle) {
        this.renderer.addRectangle(rectangle);
    }

    /**
     * Draws rectangle.
     */
    public void drawRectangle(RectangleF rectangle) {
        this.renderer.drawRectangle(rectangle);
    }

    /**
     * Adds sized view of the rectangle to current painting area.
     */
    public void addSizedRectangle(RectangleF rectangle, SizeF size) {
        this.renderer.addSizedRectangle(rectangle, size);

    }

    /**
     * Adds arc ellipsoid inscribed in specified rectangle to rendered geometry path.
     */
    public void addArc(Rectangle rectangle, Point start, Point end) {
        this.renderer.addArc(rectangle, start, end);
    }

    /**
     * Adds round rectangle to current path.
     */
    public void addRoundRectangle(RectangleF boundsBox, float rx, float ry) {
        this.renderer.addRoundRectangle(boundsBox, rx, ry);
    }

    /**
     * Fills rectangle using current brush.
     */
    public void fillRectangle(RectangleF rect) {
        this.renderer.fillRectangle(rect);
    }

    /**
     * Draws arc ellipsoid inscribed in specified rectangle using current pen.
     */
    public void drawArc(Rectangle rectangle, Point start, Point end) {
        this.renderer.drawArc(rectangle, start, end);
    }

    /**
     * Fills arc ellipsoid inscribed in specified rectangle using current brush.
     */
    public void fillArc(Rectangle rectangle, Point start, Point end) {
        this.renderer.fillArc(rectangle, start, end);
    }

    /**
     * Draws round rectangle using current pen.
     */
    public void drawRoundRectangle(RectangleF boundsBox, float rx, float ry) {
        this.renderer.drawRoundRectangle(boundsBox, rx, ry);
    }

    /**
     * Adds polygon to prepared geometry.
     */
    public void addPolygon(PointF[] points) {
        this.renderer.addPolygon(points);
    }

    /**
     * Draws polygon using current pen.
     */
    public void drawPolygon(PointF[] points) {
        this.renderer.drawPolygon(points);
    }

    /**
     * Fills polygon using current brush.
     */
    public void fillPolygon(PointF[] points) {
        this.renderer.fillPolygon(points);
    }

    /**
     * Adds line or bezier points to geometry path.
     */
    public final void addPath(PolyPoints polyPath) {
        this.renderer.addPath(polyPath);
    }

    /**
     * Draws line or bezier path using current pen.
     */
    public final void drawPath(PolyPoints polyBezierPath) {
        this.renderer.drawPath(polyBezierPath);
    }

    /**
     * Draws image to current painting area.
     */
    public final void drawImage(Image image, PointF location, SizeF area) {
        // The image is encoded as BMP into memory, and the renderer gets that stream instead of
        // the Image. The target rectangle is built from location and area.
        MemoryStream imageStream = RasterImageEncoder.encodeImage(image, ImageFormat2.getBmp());
        this.renderer.drawImage(new RectangleF(location, area), imageStream);
    }

    /**
     * Draws text string at the specified location.
     *
     * @param text     String text.
     * @param location PointF location.
     */
    public final void drawString(String text, PointF location) {
        this.renderer.drawString(text, location, null);
    }

    /**
     * Sets current pen.
     */
    public void setPaint(Pen2 pen) {
        this.renderer.setTransform(pen);
    }

    /**
     * Sets current drawing brush.
     */
    public void setPen(Brush2 brush) {
        this.renderer.setBrush(brush);
    }

    /**
     * Sets current font.
     */
    public void setFont(FontInfo2 font) {
        this.renderer.setPen(font);
    }

    /**
     * Sets anti-aliasing mode.
     */
    public final void setAntialiasing(int antialiasingMode) {
        this.renderer.setFillColor(antialiasingMode);
    }

    /**
     * Applies the specified matrix.
     */
    public void setTransform(Matrix2 matrix) {
        this.renderer.pushEffect(matrix);
    }

    /**
     * Starts group drawing scene.
     */
    public void beginScene() {
        this.renderer.beginScene();
    }

    /**
     * Finishes group drawing scene.
     */
    public void endScene() {
        this.renderer.endScene();
    }

    /**
     * Begins a new path figure.
     * Use {@link VectorRasterizer#drawLine(com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF, com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF)}
     * method to continue path figure.
     */
    public void beginFigure() {
        this.renderer.beginFigure();
    }

    /**
     * Closes the current figure.
     */
    public void closeFigure() {
        this.renderer.closeFigure();
    }

    /**
     * Draws prepared path using current pen.
     */
    public void strokePath() {
        this.renderer.strokePath();
    }

    /**
     * Fills prepared graphics path using current brush.
     */
    public void fillPath() {
        this.renderer.fillPath();
    }

    /**
     * Flushes all rendered data.
     */
    public void flushDrawing() {
        this.renderer.flushDrawing();
    }

    /**
     * Clears drawn content.
     */
    public void clear() {
        this.renderer.reparentContent();
    }

    /**
     * Returns drawing root canvas shape with all rendered data.
     */
    public CanvasShape getDrawingData() {
        // Each call serializes the whole drawing tree, so the cost grows with the drawing. The
        // cast throws ClassCastException if the result is not a CanvasShape.
        return (CanvasShape) serializeRoundTrip(this.renderer.getRoot());
    }

    /**
     * Performs round trip serialization to use references.
     */
    private static VisualElement serializeRoundTrip(VisualElement visualElement) {
        // The temporary stream is disposed in finally, even when write or read throws.
        TempFileStream tempFileStream = new TempFileStream();
        try {
            NodeSerializer nodeSerializer = new NodeSerializer();
            nodeSerializer.write(tempFileStream, visualElement);
            // Moves back to the start so the read sees the data just written. Without this step
            // the read would start at the end of the stream.
            tempFileStream.setPosition(0);
            return nodeSerializer.read(tempFileStream);
        } finally {
            tempFileStream.dispose();
        }
    }

    /**
     * Release all managed resources.
     */
    @Override
    protected void releaseManagedResources() {
        // The renderer is disposed first, and then the base class releases its own resources.
        if (this.renderer != null)
            this.renderer.dispose();

        super.releaseManagedResources();
    }

}
