/*
 * Draws an HTML document into a bitmap or TIFF image by turning the abstract renderer's calls into
 * operations on a backend canvas. The options' format picks the backend at construction, and
 * getBackendRenderer exposes its canvas to ImageRenderContext, which mirrors transform changes
 * onto it. Path calls accumulate shapes in a shared PathBuilder, and the fill, stroke and clip
 * calls consume that buffer and clear it so the next path starts empty. save and restore keep
 * backend graphics states on a stack in step with the base state. renderNode must run before
 * drawText because it creates the text context that endPage2 later disposes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.rendering.image;

import com.belvovio.editor.internal.c.a.pd.internal.imagerendering.BitmapRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.backends.RenderingBackend;
import com.belvovio.editor.internal.c.a.pd.internal.imagerendering.TiffRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.DrawingFont;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.html.rendering.AbstractRenderer;
import com.belvovio.editor.internal.html.rendering.GraphicContext;
import com.belvovio.editor.internal.html.rendering.LinearGradientBrushImpl;
import com.belvovio.editor.internal.html.rendering.LookupTable;
import com.belvovio.editor.internal.html.rendering.PathBuilder;
import com.belvovio.editor.internal.html.rendering.TextureBrushImpl;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.BrushConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.FontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.TextContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.dotnet.System.EnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;
import com.belvovio.editor.internal.c.a.pd.internal.paint.BrushDefinition;

public class ImageRenderer extends AbstractRenderer<ImageRenderer.ImageRenderContext, ImageRenderingOptions> {
    /**
     * Holds backend graphics states pushed by save and popped by restore in reverse order; flush4
     * empties it.
     */
    private final ObjectStack<GraphicsState> items = new ObjectStack<>();
    /**
     * Holds the path under construction. Points are copied in, so callers may reuse their point
     * objects.
     */
    private final PathBuilder pathBuffer = new PathBuilder();
    /**
     * Passed to every drawString call; initialize sets it to the default format with flag 0x800
     * added.
     */
    private StringFormat2 renderState;
    private RenderingBackend backend;
    /**
     * Created per document by renderNode, because font creation in drawText needs it.
     */
    private TextContext textContext;
    
    
    public ImageRenderer(ICreateStreamProvider streamProvider) {
        this(new ImageRenderingOptions(), streamProvider);
    }
    
    public ImageRenderer(ImageRenderingOptions options, ICreateStreamProvider streamProvider) {
        super(options, streamProvider);
        this.initialize();
    }
    
    public ImageRenderer(String file) {
        this(new ImageRenderingOptions(), file);
    }
    
    public ImageRenderer(ImageRenderingOptions options, String file) {
        super(options, file);
        this.initialize();
    }
    
    public ImageRenderer(Stream stream) {
        this(new ImageRenderingOptions(), stream);
    }
    
    public ImageRenderer(ImageRenderingOptions options, Stream stream) {
        super(options, stream);
        this.initialize();
    }
    
    public RenderingBackend getBackend() {
        return this.backend;
    }
    
    private void setBackend(RenderingBackend value) {
        this.backend = value;
    }
    
    /**
     * Sets up the text format and then the backend. createBackend reads the options, so the
     * superclass constructor must have stored them first.
     */
    private void initialize() {
        (this.renderState = new StringFormat2(StringFormat2.createDefault())).setFormatFlags(this.renderState.getFormatFlags() | 0x800);
        this.setBackend(this.createBackend());
    }
    
    /**
     * Format values 1 to 4 share BitmapRenderer and 5 uses TiffRenderer. Anything else throws
     * NotSupportedException2, so an unsupported format fails during construction.
     */
    private RenderingBackend createBackend() {
        switch (this.getOptions().getFormat()) {
            case 1:
            case 2:
            case 3:
            case 4: {
                return new BitmapRenderer(this);
            }
            case 5: {
                return new TiffRenderer(this);
            }
            default: {
                throw new NotSupportedException2();
            }
        }
    }
    
    @Override
    protected void resetState() {
        super.resetState();
        // Links the fresh graphics context back to this renderer so its transform setters can
        // reach the backend canvas.
        this.getGraphics().setRenderer(this);
    }
    
    @Override
    public void flush4() {
        // The backend finishes its output before the saved-state stack is discarded and the base
        // flush runs.
        this.getBackend().endRender();
        this.items.clear();
        super.flush4();
    }
    
    @Override
    public void renderNode(HtmlDocument document) {
        super.renderNode(document);
        this.textContext = new TextContext();
        this.pathBuffer.clear();
    }
    
    @Override
    public void endPage2() {
        if (this.isInitialized()) {
            this.textContext.dispose();
            // Nulling the context leaves it to the next renderNode to supply a fresh one.
            this.textContext = null;
        }
        super.endPage2();
    }
    
    @Override
    public void save() {
        // The backend state is pushed before the base save so the two stacks stay paired; restore
        // pops them in the mirrored order.
        this.items.push(this.getBackendRenderer().save());
        super.save();
    }
    
    @Override
    public void restore() {
        this.getBackendRenderer().restore(this.items.pop());
        super.restore();
    }
    
    @Override
    public boolean beginElement(Element node, Rectangle2 rect) {
        // The base renderer accepts every element and records nothing about it.
        return true;
    }
    
    @Override
    public void endElement(Element node) {
    }
    
    @Override
    public void resetClip() {
        this.pathBuffer.syncCurrentPoint();
    }
    
    @Override
    public void drawPoint(PointF2 point) {
        // Starts a new figure at the point; moveTo below instead adds a line segment to its point.
        this.pathBuffer.moveTo(point.copy());
    }
    
    @Override
    public void moveTo(PointF2 point) {
        this.pathBuffer.lineTo(point.copy());
    }
    
    @Override
    public void clipRect(Rectangle2 rect) {
        this.pathBuffer.addRectangle(rect.copy());
    }
    
    @Override
    public void curveTo(PointF2 point1, PointF2 point2, PointF2 point3) {
        this.pathBuffer.addCurve(point1.copy(), point2.copy(), point3.copy());
    }
    
    @Override
    public void beginPath() {
        this.getBackend().beginRender();
        super.beginPath();
    }
    
    @Override
    public void closeFigure() {
        // Strokes the buffered path with the current stroke settings, then empties the buffer.
        this.strokePath();
        this.pathBuffer.clear();
    }
    
    @Override
    public void setFillMode(int mode) {
        this.pathBuffer.getPath().setFillMode(mode);
        // The buffered path becomes the backend clip, passed with combine value 1, and is then
        // discarded rather than drawn.
        this.getBackendRenderer().setClip(new ClipRegion(this.pathBuffer.getPath()), 1);
        this.pathBuffer.clear();
    }
    
    @Override
    public void setLineWidth2(int width) {
        // The width argument reaches fillPath, where it becomes the path's fill mode.
        this.fillPath(width);
        this.pathBuffer.clear();
    }
    
    @Override
    public void setOpacity(int opacity) {
        // Fills and then strokes the same buffered path, so the outline is drawn over the fill.
        this.fillPath(opacity);
        this.strokePath();
        this.pathBuffer.clear();
    }
    
    @Override
    public void drawText(String text, PointF2 point) {
        // Sizes below 0.1 draw nothing, and no font or brush is created for such text.
        if (this.getGraphics().getFontSize() < 0.1f) {
            return;
        }
        float lineOffset = this.getGraphics().getFont().getAscent(this.getGraphics().getFontSize());
        // Moves the point up by the font ascent: y 100 with ascent 12 becomes 88. The caller's
        // point object is changed in place.
        point.setY(point.getY() - lineOffset);
        DrawingFont font = null;
        BasePaint brush = null;
        // The font and brush are created per call and released in the finally block even if
        // drawing throws.
        try {
            brush = this.toNativeBrush(this.getGraphics().getFillBrush());
            font = FontResolver.createFont((Font2)this.getGraphics().getFont(), this.getGraphics().getFontSize(), this.getGraphics().getFontStyle(), this.textContext);
            this.getBackendRenderer().drawString(text, font, brush, point.copy(), this.renderState);
        }
        finally {
            if (font != null) {
                font.dispose();
            }
            if (brush != null) {
                brush.dispose();
            }
        }
    }
    
    @Override
    public void drawString(String text, PointF2 point) {
    }
    
    @Override
    public void drawImage(byte[] bytes, int i, Rectangle2 rect) {
        // The bitmap is decoded from the bytes on each call and disposed in the finally block.
        Bitmap2 bmp = Bitmap2.fromStream(new MemoryStream2(bytes));
        try {
            ValueHolder dpiOut = new ValueHolder<>(2);
            Rectangle2 bounds = bmp.getBounds(dpiOut).copy();
            int dpi = (Integer) dpiOut.value;
            // Three corners (top-left, top-right and bottom-left) define the target area. A rect
            // (10, 20, 100, 50) gives (10, 20), (110, 20) and (10, 70).
            PointF2[] destPoints = { rect.getLocation(), new PointF2(rect.getX() + rect.getWidth(), rect.getY()), new PointF2(rect.getX(), rect.getY() + rect.getHeight()) };
            this.getBackendRenderer().drawImage(bmp, destPoints, bounds.copy(), dpi, null);
        }
        finally {
            if (bmp != null) {
                bmp.dispose();
            }
        }
    }

    public Stream getStream5() {
        return this.getStream4();
    }
    
    @Override
    protected String getFileExtension() {
        // Builds the extension from the ImageFormat constant name for the options' format,
        // lowercased and prefixed with a dot.
        return StringUtil.concat(new String[] { ".", StringUtil.toLower(EnumHelper.getName(ImageFormat.class, this.getOptions().getFormat())) });
    }
    
    @Override
    protected AbstractRenderer.RenderState newRenderState() {
        return this.getBackend().createOutputType();
    }
    
    public Canvas getBackendRenderer() {
        return this.getBackend().getGraphics();
    }

    @Override
    public void drawShape(SizeF2 size) {
        super.drawShape(size.copy());
        // After the base setup, the backend starts a page of this size and the background is
        // filled before any content is drawn.
        this.getBackend().drawPage(size.copy());
        this.fillBackground(size.copy());
    }
    
    @Override
    protected void disposeResources(boolean type) {
        // Only a call with type true releases the backend; nulling it makes a repeated call skip
        // it.
        if (this.getBackend() != null && type) {
            this.getBackend().dispose();
            this.setBackend(null);
        }
        super.disposeResources(type);
    }

    @Override
    protected Class<ImageRenderContext> getGraphicContextClass() {
        return ImageRenderContext.class;
    }
    
    private Pen2 createStrokeStyle() {
        // Pen settings are copied from the current graphics state.
        Pen2 pen = new Pen2(this.toNativeBrush(this.getGraphics().getStrokeBrush()));
        pen.setWidth(this.getGraphics().getLineWidth());
        pen.setStartCap(this.getGraphics().getLineCap());
        pen.setEndCap(this.getGraphics().getLineCap());
        pen.setLineJoin(this.getGraphics().getLineJoin());
        pen.setMiterLimit(this.getGraphics().getMiterLimit());
        // The offset is divided by the pen width, so an offset of 6 with width 2 becomes 3.
        pen.setDashOffset(this.getGraphics().getLineDashOffset() / pen.getWidth());
        pen.setDashStyle(this.getGraphics().getLineDashStyle());
        pen.setDashCap(this.getGraphics().getLineDashCap());
        // Only dash style 5 takes an explicit pattern, and each length is divided by the line
        // width, so [4, 2] at width 2 becomes [2, 1].
        if (pen.getDashStyle() == 5) {
            float[] pattern = new float[this.getGraphics().getLineDashPattern().length];
            for (int i = 0; i < pattern.length; ++i) {
                pattern[i] = this.getGraphics().getLineDashPattern()[i] / this.getGraphics().getLineWidth();
            }
            pen.setDashPattern(pattern);
        }
        return pen;
    }
    
    private void strokePath() {
        Pen2 pen = null;
        try {
            pen = this.createStrokeStyle();
            this.getBackendRenderer().drawPath(pen, this.pathBuffer.getPath());
        }
        finally {
            if (pen != null) {
                pen.dispose();
            }
        }
    }
    
    private void fillPath(int mode) {
        BasePaint brush = null;
        try {
            brush = this.toNativeBrush(this.getGraphics().getFillBrush());
            // mode becomes the path's fill mode just before filling.
            this.pathBuffer.getPath().setFillMode(mode);
            try {
                this.getBackendRenderer().fillPath(brush, this.pathBuffer.getPath());
            }
            catch (Exception ex) {}
        }
        finally {
            if (brush != null) {
                brush.dispose();
            }
        }
    }
    
    public BasePaint toNativeBrush(IBrush brush) {
        // Types 0, 1 and 2 are unwrapped to their source definitions and converted. Any other type
        // yields null, which the null checks in drawText and fillPath handle when disposing.
        switch (brush.getType()) {
            case 0: {
                return BrushConverter.convert(((LookupTable)brush).getSource());
            }
            case 1: {
                return BrushConverter.convert((BrushDefinition)((TextureBrushImpl)brush).getSource());
            }
            case 2: {
                return BrushConverter.convert((BrushDefinition)((LinearGradientBrushImpl)brush).getSource());
            }
            default: {
                return null;
            }
        }
    }
    
    /**
     * Holds the current matrix and a link back to the renderer, so matrix changes are mirrored
     * onto the backend canvas.
     */
    public static class ImageRenderContext extends GraphicContext {
        private ImageRenderer renderer;
        private Matrix2 matrix;
        
        @Override
        public Matrix2 getTransformationMatrix() {
            return this.matrix;
        }
        
        @Override
        public void setTransformationMatrix(Matrix2 value) {
            this.matrix = value;
            // The canvas is updated only when the backend has one; otherwise the matrix is only
            // stored.
            if (this.getRenderer().getBackendRenderer() != null) {
                this.getRenderer().getBackendRenderer().setTransform(value);
            }
        }
        
        @Override
        public void transform(Matrix2 value) {
            // An existing matrix is multiplied in place. With none, a copy of value is stored, so
            // later in-place multiplication does not change the caller's matrix.
            if (this.getTransformationMatrix() != null) {
                this.getTransformationMatrix().multiply(value);
                if (this.getRenderer().getBackendRenderer() != null) {
                    this.getRenderer().getBackendRenderer().setTransform(this.matrix);
                }
            }
            else {
                this.setTransformationMatrix(value.copy());
            }
        }
        
        public ImageRenderer getRenderer() {
            return this.renderer;
        }
        
        public void setRenderer(ImageRenderer value) {
            this.renderer = value;
        }
        
        @Override
        public GraphicContext deepClone() {
            ImageRenderContext context = (ImageRenderContext)super.deepClone();
            // The matrix is copied because transform mutates it in place, and sharing it would let
            // a clone's changes reach the original.
            if (this.matrix != null) {
                context.matrix = this.matrix.copy();
            }
            return context;
        }
    }
}
