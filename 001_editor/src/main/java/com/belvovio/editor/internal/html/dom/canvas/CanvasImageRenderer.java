/*
 * Rasterizes canvas-style drawing commands into one in-memory bitmap per page and writes that
 * bitmap to the output stream as PNG. drawShape creates the page bitmap and its Canvas. Path calls
 * collect geometry in currentPath, and fill and stroke requests reach drawPath. drawPath paints
 * straight onto the Canvas, or, when global alpha, the composite operation or a shadow requires
 * it, renders into an offscreen bitmap and blends it pixel by pixel through compositeImage. Text
 * is drawn as glyph outlines by drawGlyphs and images by drawImage. save and restore keep a stack
 * of Canvas states alongside the base class state, and beginPath saves the bitmap and releases it.
 */
package com.belvovio.editor.internal.html.dom.canvas;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.html.rendering.AbstractRenderer;
import com.belvovio.editor.internal.html.rendering.PathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.image.ImageFormat;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.image.ImageRenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsGroup;
import com.belvovio.editor.internal.c.a.pd.internal.truetype.CharMapper;
import com.belvovio.editor.internal.c.a.pd.internal.truetype.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.truetype.Glyph;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.DrawingFont;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.PositionedTextOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.TexturedBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.FontHandle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.FontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.blending.Compositor;
import com.belvovio.editor.internal.c.a.pd.internal.blending.SourceOverBlend;
import com.belvovio.editor.internal.c.a.pd.internal.textrendering.RenderingVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.interop.MarshalUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System.EnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Renderer bound to CanvasGraphicContext and ImageRenderingOptions; the graphics context supplies
 * brushes, transform, line and shadow settings, and this class owns the pixel buffer they are
 * drawn into.
 */
public class CanvasImageRenderer extends AbstractRenderer<CanvasGraphicContext, ImageRenderingOptions> {
    private static final float UNITS_PER_EM = 20480.0F;
    /**
     * Canvas states saved by save and popped by restore, kept in step with the base class's own
     * state stack.
     */
    private final ObjectStack<GraphicsState> clipStack = new ObjectStack<>();
    /**
     * Path under construction; fillRect, strokeRect and drawGlyphs swap in a fresh builder for
     * their own geometry and put this one back afterwards.
     */
    private PathBuilder currentPath = new PathBuilder();
    /**
     * Page bitmap created by drawShape and saved then disposed by beginPath; null outside that
     * span.
     */
    private BitmapImage pixelBuffer;
    /**
     * Canvas that draws into pixelBuffer, created and disposed together with it.
     */
    private Canvas rasterizer;
    private StringFormat2 painter;
    /**
     * Font handle for one page: created in resetState, used by measureString, disposed and cleared
     * in endPage2.
     */
    private FontHandle fontHandle;

    /**
     * Each pair of constructors takes an output stream provider, a file path or a stream; the
     * single-argument form passes default ImageRenderingOptions, and each ends in initPainter.
     */
    public CanvasImageRenderer(ICreateStreamProvider streamProvider) {
        this(new ImageRenderingOptions(), streamProvider);
    }

    public CanvasImageRenderer(ImageRenderingOptions options, ICreateStreamProvider streamProvider) {
        super(options, streamProvider);
        initPainter();
    }

    public CanvasImageRenderer(String outputPath) {
        this(new ImageRenderingOptions(), outputPath);
    }

    public CanvasImageRenderer(ImageRenderingOptions options, String outputPath) {
        super(options, outputPath);
        initPainter();
    }

    public CanvasImageRenderer(Stream outputStream) {
        this(new ImageRenderingOptions(), outputStream);
    }

    public CanvasImageRenderer(ImageRenderingOptions options, Stream outputStream) {
        super(options, outputStream);
        initPainter();
    }

    public Canvas getRasterizer() {
        return this.rasterizer;
    }

    /**
     * Builds the string format from the defaults and ORs in one more format flag bit, keeping the
     * flags already set.
     */
    private void initPainter() {
        this.painter = new StringFormat2(StringFormat2.createDefault());
        this.painter.setFormatFlags(this.painter.getFormatFlags() | 2048);
    }

    @Override
    protected void resetState() {
        // The base reset runs first, and then this renderer is handed to the graphics context
        // through setBrush.
        super.resetState();
        this.getGraphics().setBrush(this);
        // A new handle per reset, so measureString has one to pass to FontResolver until endPage2
        // disposes it.
        this.fontHandle = new FontHandle();
    }

    @Override
    public void endPage2() {
        // The handle is disposed before the base class ends the page; until resetState runs again
        // the field is null.
        this.fontHandle.dispose();
        this.fontHandle = null;
        super.endPage2();
    }

    /**
     * Tests against a deep clone so that setting the fill rule does not change the fill mode of
     * the path still being built.
     */
    public boolean isPointInPath(double x, double y, int fillRule) {
        return this.isPointInPath((GeometryPath)this.currentPath.getPath().deepClone(), x, y, fillRule);
    }

    public boolean isPointInPath(GeometryPath path, double x, double y, int fillRule) {
        path.setFillMode(fillRule);
        return path.containsPoint(new PointF2((float)x, (float)y));
    }

    public boolean isPointInPath(double x, double y) {
        return this.isPointInPath((GeometryPath)this.currentPath.getPath().deepClone(), x, y);
    }

    /**
     * Hit-tests the stroke outline, using a pen built from the current line width, caps, join,
     * miter limit and dashes.
     */
    public boolean isPointInPath(GeometryPath path, double x, double y) {
        return path.containsPoint(new PointF2((float)x, (float)y), this.createStrokePen());
    }

    public void clearPath() {
        this.currentPath.clear();
    }

    public PointF2 getCurrentPoint() {
        return this.currentPath.getCurrentPoint();
    }

    public void setClipRect(double x, double y, double width, double height) {
        this.clipStack.push(this.rasterizer.save());
        this.rasterizer.setClip(new Rectangle2((float)x, (float)y, (float)width, (float)height));
        this.rasterizer.setBackground(Color2.empty().copy());
        this.rasterizer.restore(this.clipStack.pop());
    }

    /**
     * Coordinates are converted to int through TypeHelper, and the resulting rectangle is paired
     * with the page bitmap, so the data reflects the current pixels in that area.
     */
    public CanvasImageData getImageData(double x, double y, double width, double height) {
        return new CanvasImageData(this.pixelBuffer,
                new Rectangle3(TypeHelper.toInt(Double.valueOf(x), 14),
                TypeHelper.toInt(Double.valueOf(y), 14),
                TypeHelper.toInt(Double.valueOf(width), 14),
                TypeHelper.toInt(Double.valueOf(height), 14)));
    }

    public SizeF2 measureString(String text) {
        // Builds a temporary DrawingFont from the context's font, size and style plus the page
        // font handle; the finally block disposes it even if measuring throws.
        DrawingFont font = FontResolver.createFont((Font2)this.getGraphics().getFont(), this.getGraphics().getFontSize(), this.getGraphics().getFontStyle(), this.fontHandle);

        try {
            return this.getRasterizer().measureString(text, font);
        }
        finally {
            if (font != null) {
                font.dispose();
            }

        }
    }

    @Override
    public void lineTo(PointF2 point) {
        // Path construction calls append to currentPath only; nothing is painted until a fill or
        // stroke request arrives.
        this.currentPath.lineTo(point.copy());
    }

    @Override
    public void moveTo(PointF2 point) {
        this.currentPath.moveTo(point.copy());
    }

    @Override
    public void clipRect(Rectangle2 rect) {
        // Adds the rectangle to the current path as a closed figure; no clip is applied here, that
        // happens only when setFillMode turns the path into the clip.
        this.currentPath.addRectangle(rect.copy());
    }

    @Override
    public void curveTo(PointF2 p1, PointF2 p2, PointF2 p3) {
        this.currentPath.addCurve(p1.copy(), p2.copy(), p3.copy());
    }

    @Override
    public void setFillMode(int fillMode) {
        // Sets the fill rule on the current path and installs the path as the Canvas clip,
        // combined with mode 1.
        this.currentPath.getPath().setFillMode(fillMode);
        this.rasterizer.setClip(new ClipRegion(this.currentPath.getPath()), 1);
    }

    @Override
    public void setLineWidth2(int fillMode) {
        // Passes stroke false and fill true to drawPath, so the current path is filled with the
        // fill brush under the given fill rule.
        this.currentPath.getPath().setFillMode(fillMode);
        this.drawPath(this.currentPath.getPath(), false, true);
    }

    @Override
    public void setOpacity(int fillMode) {
        // Passes stroke true and fill true, so the current path is filled first and then stroked
        // within one drawPath call.
        this.currentPath.getPath().setFillMode(fillMode);
        this.drawPath(this.currentPath.getPath(), true, true);
    }

    @Override
    public void drawText(String text, PointF2 location) {
        // drawText passes stroke false to drawGlyphs, which then uses the fill brush; drawString
        // passes true and uses the stroke brush.
        this.drawGlyphs(text, location.copy(), false);
    }

    @Override
    public void drawString(String text, PointF2 location) {
        this.drawGlyphs(text, location.copy(), true);
    }

    @Override
    public void save() {
        // The Canvas state is pushed before the base save; restore pops it in the matching order,
        // so calls must be balanced.
        this.clipStack.push(this.rasterizer.save());
        super.save();
    }

    @Override
    public void restore() {
        this.rasterizer.restore(this.clipStack.pop());
        super.restore();
    }

    @Override
    public boolean beginElement(Element element, Rectangle2 bounds) {
        // Accepts every element and keeps no per-element state; endElement likewise does nothing.
        return true;
    }

    @Override
    public void endElement(Element element) {
    }

    @Override
    public void resetClip() {
        // Only resynchronizes the path's current point; the Canvas clip is not changed here.
        this.currentPath.syncCurrentPoint();
    }

    /**
     * The arc helpers convert their arguments to float where needed and delegate to PathBuilder,
     * which appends the arc to the current path.
     */
    public void addArcTo(float x, float y, float radius, float segmentSize, float segmentCount) {
        this.currentPath.addArcTo(x, y, radius, segmentSize, segmentCount);
    }

    public void addArc(double x, double y, double width, double height, double radius, boolean flag) {
        this.currentPath.addArc((float)x, (float)y, (float)width, (float)height, (float)radius, flag);
    }

    public void addRotatedArc(float x, float y, float radiusX, float radiusY, float rotation, float startAngle, float endAngle, boolean anticlockwise) {
        this.currentPath.addRotatedArc(x, y, radiusX, radiusY, rotation, startAngle, endAngle, anticlockwise);
    }

    // Builds a shadow image from the alpha channel of the given image, shifted by the shadow offset.
    private IImageData applyShadow(IImageData image, Point2 offset) {
        // A shadow is built only if the shadow colour has nonzero alpha and at least one of offset
        // X, offset Y or blur is nonzero; otherwise null is returned and no shadow is drawn.
        if ((this.getGraphics().getShadowColor().getAlpha() & 255) != 0 && (this.getGraphics().getShadowOffsetX() != 0.0F || this.getGraphics().getShadowOffsetY() != 0.0F || this.getGraphics().getShadowBlur() != 0.0F)) {
            // The shadow buffer covers the whole page in 4 bytes per pixel and starts all zero, so
            // every pixel the copy loop does not reach stays fully transparent.
            IImageData imageData = new CanvasImageData(TypeHelper.toInt(Integer.valueOf(this.pixelBuffer.getWidth()), 9), TypeHelper.toInt(Integer.valueOf(this.pixelBuffer.getHeight()), 9), new byte[this.pixelBuffer.getWidth() * 4 * this.pixelBuffer.getHeight()]);
            if (!(this.getGraphics().getShadowOffsetX() > imageData.getWidth()) && !(this.getGraphics().getShadowOffsetY() > imageData.getHeight())) {
                // Destination column starts at the rounded shadow offset plus the image's page
                // offset; image x 0 at offset x 20 with shadow offset 5 lands at column 25.
                int xNewImage = TypeHelper.floatToInt(this.getGraphics().getShadowOffsetX(), 13) + offset.getX();

                for(int xImage = 0; xImage < (int)image.getWidth(); ++xImage) {
                    int yNewImage = TypeHelper.floatToInt(this.getGraphics().getShadowOffsetY(), 13) + offset.getY();

                    for(int yImage = 0; yImage < (int)image.getHeight(); ++yImage) {
                        // Pixels shifted outside the page are skipped rather than wrapped, so a
                        // negative or large offset simply clips the shadow.
                        if (xNewImage >= 0 && yNewImage >= 0 && xNewImage < this.pixelBuffer.getWidth() && yNewImage < this.pixelBuffer.getHeight()) {
                            // Only byte 3, the alpha, is copied; colour bytes are filled in later
                            // from the shadow colour.
                            imageData.getData()[yNewImage * (int)imageData.getWidth() * 4 + xNewImage * 4 + 3] = image.getData()[yImage * (int)image.getWidth() * 4 + xImage * 4 + 3];
                        }

                        ++yNewImage;
                    }

                    ++xNewImage;
                }

                // Blur radius is the shadow blur converted to int and divided by 4 in integer
                // arithmetic: blur 8 gives radius 2, while blur 3 gives 0.
                if (this.getGraphics().getShadowBlur() > 0.0F) {
                    imageData = (new BoxBlurFilter(imageData)).blur(TypeHelper.floatToInt(this.getGraphics().getShadowBlur(), 13) / 4);
                }

                // Every pixel, including the transparent ones, gets the shadow colour in blue,
                // green, red byte order at offsets 0, 1 and 2.
                for(int i = 0; i < imageData.getData().length; i += 4) {
                    imageData.getData()[i + 2] = this.getGraphics().getShadowColor().getRed();
                    imageData.getData()[i + 1] = this.getGraphics().getShadowColor().getGreen();
                    imageData.getData()[i] = this.getGraphics().getShadowColor().getBlue();
                    // The copied alpha is scaled by the shadow colour's alpha: source alpha 200
                    // with shadow alpha 128 gives 200 * 128 / 255, about 100.
                    imageData.getData()[i + 3] = TypeHelper.toByte(Float.valueOf((imageData.getData()[i + 3] & 255) * (this.getGraphics().getShadowColor().getAlpha() & 255) / 255.0F), 13);
                }

                return imageData;
            } else {
                // An offset wider or taller than the shadow buffer would move the whole shadow off
                // the page, so no shadow image is produced.
                return null;
            }
        } else {
            return null;
        }
    }

    public BasePaint toBasePaint(IBrush brush) {
        // The brush must be a CanvasPaint; any other brush type raises ClassCastException here.
        CanvasPaint paint = (CanvasPaint)brush;
        return paint.getPaint();
    }

    /**
     * Builds a pen from the stroke brush and the context's line width, cap (used for both ends),
     * join, miter limit and dash settings.
     */
    private Pen2 createStrokePen() {
        Pen2 pen = new Pen2(this.toBasePaint(this.getGraphics().getStrokeBrush()));
        pen.setWidth(this.getGraphics().getLineWidth());
        pen.setStartCap(this.getGraphics().getLineCap());
        pen.setEndCap(this.getGraphics().getLineCap());
        pen.setLineJoin(this.getGraphics().getLineJoin());
        pen.setMiterLimit(this.getGraphics().getMiterLimit());
        // Dash offset and dash lengths are divided by the line width, so the pen gets them in
        // multiples of its width: width 2 with pattern [6, 2] and offset 4 gives [3, 1] and 2.
        pen.setDashOffset(this.getGraphics().getLineDashOffset() / pen.getWidth());
        pen.setDashStyle(this.getGraphics().getLineDashStyle());
        if (this.getGraphics().getLineDashPattern() != null) {
            float[] dashPattern = new float[this.getGraphics().getLineDashPattern().length];

            for(int i = 0; i < dashPattern.length; ++i) {
                dashPattern[i] = this.getGraphics().getLineDashPattern()[i] / this.getGraphics().getLineWidth();
            }

            pen.setDashPattern(dashPattern);
        }

        return pen;
    }

    @Override
    public void closeFigure() {
        // Strokes the current path without filling it.
        this.drawPath(this.currentPath.getPath(), true, false);
    }

    public void strokePath(GeometryPath path) {
        this.drawPath(path, true, false);
    }

    public void fillRect(float x, float y, float width, float height) {
        // The caller's path is set aside so the rectangle is not merged into it; the finally block
        // puts it back even if drawing throws.
        PathBuilder outerPath = this.currentPath;

        try {
            this.currentPath = new PathBuilder();
            // Negative width or height is flipped first, then clipRect adds the rectangle to the
            // temporary path.
            this.clipRect(this.normalizeRect(x, y, width, height).copy());
            // Fills the temporary path with fill mode 1 through setLineWidth2.
            this.setLineWidth2(1);
        }
        finally {
            this.currentPath = outerPath;
        }

    }

    public void strokeRect(float x, float y, float width, float height) {
        PathBuilder outerPath = this.currentPath;

        try {
            this.currentPath = new PathBuilder();
            this.clipRect(this.normalizeRect(x, y, width, height).copy());
            // Strokes the temporary rectangle path through closeFigure.
            this.closeFigure();
        }
        finally {
            this.currentPath = outerPath;
        }

    }

    public void fillPath(GeometryPath path, int fillMode) {
        // Fills the given path with the fill brush and does not stroke it.
        this.drawPath(path, false, true);
    }

    public void setClipPath(GeometryPath path, int fillMode) {
        // The fill rule is set on the given path object itself before it becomes the Canvas clip
        // with mode 1.
        path.setFillMode(fillMode);
        this.rasterizer.setClip(new ClipRegion(path), 1);
    }

    // Renders the text glyph by glyph through the path renderer; glyph outlines are scaled from font units to the font size.
    private void drawGlyphs(String text, PointF2 location, boolean stroke) {
        // The caller's path is stashed and restored at the end, because each glyph is rebuilt in
        // currentPath by the rendering visitor.
        PathBuilder previousPath = this.currentPath;
        this.currentPath = new PathBuilder();
        float dx = 0.0F;
        // Scale from font units to the font size: with 20480 units per em, a 12-point font gives k
        // = 12 / 20480 = 0.0005859375.
        float k = this.getGraphics().getFontSize() / 20480.0F;
        Font2 font = TypeHelper.castTo(this.getGraphics().getFont(), Font2.class);
        CharMapper map = new CharMapper(font, false);
        // The Canvas text rendering hint is switched to 4 for the glyphs and set back to the saved
        // value after the loop.
        int hint = this.rasterizer.getTextRenderingHint();
        this.rasterizer.setTextRenderingHint(4);

        for(int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            // Spaces draw nothing but still advance dx below.
            if (!CharHelper.isEqual(c, ' ')) {
                // Each glyph runs inside its own save and restore, so the translation, the scale
                // and the adjusted line width are undone before the next character.
                this.save();
                // Translates to the glyph origin: the text location plus the advance accumulated
                // so far.
                this.getGraphics().transform(new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, location.getX() + dx, location.getY()));
                int index = map.getGlyphIndex(c);
                IGenericDictionary glyphs = map.getGlyphs();
                RenderingVisitor dprenderingvisitor = new RenderingVisitor(this, stroke);
                // The line width is divided by k because the scale applied next multiplies it
                // back, so strokes keep the width set in the context; width 1 at k = 0.0005859375
                // becomes about 1706.7 font units.
                this.getGraphics().setLineWidth(this.getGraphics().getLineWidth() / k);
                ApsGroup group = ((Glyph)glyphs.get_Item(index)).getGroup();
                this.clearPath();
                // Scales glyph outlines from font units to the font size.
                this.getGraphics().transform(new Matrix2(k, 0.0F, 0.0F, k, 0.0F, 0.0F));
                CanvasPaint paint = stroke ? (CanvasPaint)this.getGraphics().getStrokeBrush() : (CanvasPaint)this.getGraphics().getFillBrush();
                Matrix2 transformPaint = paint.getTransform();
                // The paint temporarily gets the inverse of the current glyph transform,
                // cancelling the translation and scale for the brush while the glyph is drawn; its
                // own transform is restored right after the visit.
                Matrix2 invertTransform = this.getGraphics().getTransformationMatrix().copy();
                invertTransform.invert();
                paint.setTransform(invertTransform);
                // The visitor walks the glyph outline and issues path and draw calls back into
                // this renderer, filling or stroking according to the stroke flag.
                group.accept(dprenderingvisitor);
                paint.setTransform(transformPaint);
                this.restore();
            }

            // Advance is the character width at the font size plus the context's character
            // spacing, added for every character including spaces.
            dx = dx + font.measureCharWidth(CharHelper.toCode(c), this.getGraphics().getFontSize()) + this.getGraphics().getCharacterSpacing();
        }

        this.rasterizer.setTextRenderingHint(hint);
        this.currentPath = previousPath;
    }

    /**
     * Copies pixel (0, 0) into output[0] and returns false at the first pixel that differs from
     * it; true means every pixel has that colour.
     */
    private boolean isUniformColor(BitmapImage image, Color2[] output) {
        new Rectangle3(0, 0, image.getWidth(), image.getHeight());
        image.getPixel(0, 0).copyTo(output[0]);

        for(int x = 0; x < image.getWidth(); ++x) {
            for(int y = 0; y < image.getHeight(); ++y) {
                if (!output[0].equals(image.getPixel(x, y).copy())) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public void drawImage(byte[] bytes, int index, Rectangle2 rectangle) {
        MemoryStream2 memoryStream2 = new MemoryStream2(bytes);

        try {
            Bitmap2 image = Bitmap2.load(memoryStream2);

            try {
                ValueHolder storage = new ValueHolder<>(2);
                // readHeader returns the source bounds and puts an integer padding value into
                // storage, which is passed on to each drawImage call.
                Rectangle2 imageBounds = image.readHeader(storage).copy();
                int imagePadding = (Integer)storage.value;
                Color2 uniformColor = new Color2();
                // Under compositing the image is drawn into an overlay the size of the target
                // rectangle with its corner at the origin, then blended into the page at the
                // rectangle's position.
                if (this.needsCompositing()) {
                    BitmapImage overlay = new BitmapImage(TypeHelper.toInt(Float.valueOf(rectangle.getWidth()), 13), TypeHelper.toInt(Float.valueOf(rectangle.getHeight()), 13));
                    Canvas canvas = Canvas.create(overlay);
                    canvas.setSmoothingMode(2);
                    canvas.setPageScale(1.0F);
                    // With smoothing off the interpolation mode is forced to 5; otherwise the page
                    // Canvas's current mode is used.
                    canvas.setInterpolationMode(this.getGraphics().isSmoothing() ? this.rasterizer.getInterpolationMode() : 5);
                    // Three destination points give the top-left, top-right and bottom-left
                    // corners, which fix the position, size and orientation of the drawn image.
                    PointF2[] destPoints = new PointF2[]{new PointF2(0.0F, 0.0F), new PointF2(rectangle.getWidth(), 0.0F), new PointF2(0.0F, rectangle.getHeight())};
                    Color2[] output = new Color2[]{uniformColor};
                    // A strongly upscaled single-colour image is drawn as a plain filled rectangle.
                    boolean useFillRectangle = (rectangle.getWidth() / image.getWidth() > 10.0F || rectangle.getHeight() / image.getHeight() > 10.0F) && this.isUniformColor((BitmapImage)image, output);
                    output[0].copyTo(uniformColor);
                    if (useFillRectangle) {
                        canvas.fillRectangle(new PositionedTextOptions(uniformColor.copy()), rectangle.copy());
                    } else {
                        canvas.drawImage(image, destPoints, imageBounds.copy(), imagePadding, null);
                    }

                    // The rectangle's X and Y are converted to int for the overlay's page offset.
                    this.compositeBuffer(overlay, new Point2(TypeHelper.toInt(Float.valueOf(rectangle.getX()), 13), TypeHelper.toInt(Float.valueOf(rectangle.getY()), 13)));
                } else {
                    PointF2[] destPoints = new PointF2[]{rectangle.getLocation(), new PointF2(rectangle.getX() + rectangle.getWidth(), rectangle.getY()), new PointF2(rectangle.getX(), rectangle.getY() + rectangle.getHeight())};
                    Color2[] output = new Color2[]{uniformColor};
                    // The same test as in the compositing branch, written negated: more than
                    // tenfold upscale on either axis and a single colour fill the rectangle; a 2
                    // by 2 image drawn at 40 by 20 qualifies because 40 / 2 is 20.
                    boolean useFillRectangle = (!(rectangle.getWidth() / image.getWidth() > 10.0F) && !(rectangle.getHeight() / image.getHeight() > 10.0F) || !this.isUniformColor((BitmapImage)image, output)) ? false : true;
                    output[0].copyTo(uniformColor);
                    if (useFillRectangle) {
                        this.rasterizer.fillRectangle(new PositionedTextOptions(uniformColor.copy()), rectangle.copy());
                    } else {
                        // Interpolation mode is set only for this draw and put back afterwards, so
                        // later drawing keeps the Canvas setting.
                        int prevInterpolation = this.rasterizer.getInterpolationMode();
                        this.rasterizer.setInterpolationMode(this.getGraphics().isSmoothing() ? prevInterpolation : 5);
                        this.rasterizer.drawImage(image, destPoints, imageBounds.copy(), imagePadding, null);
                        this.rasterizer.setInterpolationMode(prevInterpolation);
                    }
                }
            } finally {
                // The bitmap and the memory stream are disposed in nested finally blocks, so both
                // are released even if decoding or drawing throws.
                if (image != null) {
                    image.dispose();
                }

            }
        } finally {
            if (memoryStream2 != null) {
                memoryStream2.dispose();
            }

        }

    }

    public Stream getStream() {
        return this.getStream4();
    }

    @Override
    protected String getFileExtension() {
        // Extension is a dot plus the lower-cased name of the configured format constant, so a
        // constant named Png gives ".png".
        return StringUtil.concat(new String[]{".", StringUtil.toLowerCase(EnumHelper.formatEnumName(ImageFormat.class, this.getOptions().getFormat()))});
    }

    @Override
    public void drawShape(SizeF2 bounds) {
        // After the base call, a new page bitmap and Canvas are created with width and height
        // rounded up: bounds 100.2 by 50 give a 101 by 50 bitmap.
        super.drawShape(bounds.copy());
        BitmapImage[] outputBuffer = new BitmapImage[]{this.pixelBuffer};
        Canvas[] outputCanvas = new Canvas[]{this.rasterizer};
        this.createBuffers(new Rectangle3(0, 0, TypeHelper.toInt(Double.valueOf(MathUtil.ceil((double)bounds.getWidth())), 14), TypeHelper.toInt(Double.valueOf(MathUtil.ceil((double)bounds.getHeight())), 14)), outputBuffer, outputCanvas);
        this.pixelBuffer = outputBuffer[0];
        this.rasterizer = outputCanvas[0];
    }

    @Override
    public void beginPath() {
        super.beginPath();
        // Saves the page bitmap to the output stream as PNG, then disposes the Canvas and the
        // bitmap and nulls both fields; drawing needs another drawShape before it can continue.
        this.pixelBuffer.save(this.getStream(), ImageFormat2.getPng());
        this.rasterizer.dispose();
        this.rasterizer = null;
        this.pixelBuffer.dispose();
        this.pixelBuffer = null;
    }

    @Override
    protected void disposeResources(boolean disposing) {
        // Null checks are needed because beginPath may already have disposed and cleared both
        // objects.
        if (this.rasterizer != null) {
            this.rasterizer.dispose();
        }

        if (this.pixelBuffer != null) {
            this.pixelBuffer.dispose();
        }

        super.disposeResources(disposing);
    }

    private Rectangle2 expandForStroke(Rectangle2 rect) {
        // Grows the rectangle only when there is a stroke brush and a nonzero line width;
        // otherwise the input rectangle itself is returned.
        if (this.getGraphics().getStrokeBrush() != null && !Single.isEqual(this.getGraphics().getLineWidth(), 0.0F)) {
            Rectangle2 result = rect.copy();
            // Half the line width sticks out on each side of the path.
            float expansion = this.getGraphics().getLineWidth() / 2.0F;
            // For join code 0 the half width is multiplied by sqrt(2) when the miter limit is
            // below sqrt(2) and the cap code is 1, and by the miter limit otherwise: width 4 with
            // limit 10 gives 2 * 10 = 20 on every side.
            if (this.getGraphics().getLineJoin() == 0) {
                float miterLimit = this.getGraphics().getMiterLimit();
                if (miterLimit < MathUtil.sqrt(2.0D) && this.getGraphics().getLineCap() == 1) {
                    expansion *= (float)MathUtil.sqrt(2.0D);
                } else {
                    expansion *= miterLimit;
                }
            }

            result.inflate(expansion, expansion);
            return result;
        } else {
            return rect;
        }
    }

    private Rectangle2 transformBounds(Rectangle2 bounds) {
        // With no transform the bounds pass through unchanged.
        if (this.getGraphics().getTransformationMatrix() == null) {
            return bounds;
        } else {
            Matrix2 transMatrix = this.getGraphics().getTransformationMatrix();
            PointF2[] corners = new PointF2[4];
            corners[0] = new PointF2(bounds.getLeft(), bounds.getTop());
            corners[1] = new PointF2(bounds.getRight(), bounds.getTop());
            corners[2] = new PointF2(bounds.getRight(), bounds.getBottom());
            corners[3] = new PointF2(bounds.getLeft(), bounds.getBottom());
            // The four corners are transformed in place and their extremes form the axis-aligned
            // box; a 90 degree rotation mapping (x, y) to (-y, x) turns 0, 0, 10, 5 into minX -5,
            // minY 0, width 5, height 10.
            transMatrix.transformPoints(corners);
            float minX = MathUtil.min(MathUtil.min(corners[0].getX(), corners[1].getX()), MathUtil.min(corners[2].getX(), corners[3].getX()));
            float minY = MathUtil.min(MathUtil.min(corners[0].getY(), corners[1].getY()), MathUtil.min(corners[2].getY(), corners[3].getY()));
            float width = MathUtil.max(MathUtil.max(corners[0].getX(), corners[1].getX()), MathUtil.max(corners[2].getX(), corners[3].getX())) - minX;
            float height = MathUtil.max(MathUtil.max(corners[0].getY(), corners[1].getY()), MathUtil.max(corners[2].getY(), corners[3].getY())) - minY;
            return new Rectangle2(minX, minY, width, height);
        }
    }

    // Global alpha, a non-default composite operation or a visible shadow need per-pixel blending.
    private boolean needsCompositing() {
        return this.getGraphics().getGlobalAlpha() != 1.0F || this.getGraphics().getCompositeOperation() != 3 || (this.getGraphics().getShadowColor().getAlpha() & 255) != 0 && (this.getGraphics().getShadowOffsetX() != 0.0F || this.getGraphics().getShadowOffsetY() != 0.0F || this.getGraphics().getShadowBlur() != 0.0F);
    }

    /**
     * Either paints directly onto the page Canvas or, when needsCompositing holds, renders into an
     * offscreen buffer and blends that into the page.
     */
    private void drawPath(GeometryPath path, boolean stroke, boolean fill) {
        if (this.needsCompositing()) {
            // The offscreen buffer is placed at the render bounds of the current path, and that
            // same location is passed on as its page offset.
            Rectangle3 bounds = this.getRenderBounds().copy();
            bounds.setSize(1, 1);
            this.compositeBuffer(this.renderPathToBuffer(path, stroke, fill, bounds.copy()), bounds.getLocation().copy());
        } else {
            BasePaint paint;
            if (fill) {
                // Fill comes before stroke, so a stroke is drawn over the fill; the paint is
                // disposed in finally, and a textured paint's image is disposed after filling.
                paint = this.toBasePaint(this.getGraphics().getFillBrush());

                try {
                    this.rasterizer.fillPath(paint, path);
                    TexturedBrush texture = TypeHelper.castTo(paint, TexturedBrush.class);
                    if (texture != null) {
                        texture.getImage().dispose();
                    }
                } finally {
                    if (paint != null) {
                        paint.dispose();
                    }

                }
            }

            if (stroke) {
                // A new pen is built for each stroke from the current context; a textured brush's
                // image and the brush are disposed, then the pen, all in finally blocks.
                Pen2 strokePen = this.createStrokePen();

                try {
                    this.rasterizer.drawPath(strokePen, path);
                    if (strokePen.getBrush() != null) {
                        strokePen.getBrush();
                        TexturedBrush texture = null;

                        try {
                            texture = TypeHelper.castTo(strokePen.getBrush(), TexturedBrush.class);
                            if (texture != null) {
                                texture.getImage().dispose();
                            }
                        } finally {
                            if (texture != null) {
                                texture.dispose();
                            }

                        }
                    }
                } finally {
                    if (strokePen != null) {
                        strokePen.dispose();
                    }

                }
            }
        }

    }

    // Blends the image into the locked pixel data inside the clip, optionally drawing its shadow underneath first.
    public void compositeImage(IImageData image, Point2 offset, Compositor compositor, float alpha, boolean shadow) {
        // The shadow is built first, only when requested, because it is blended under the image at
        // each pixel.
        IImageData applyShadow = shadow ? this.applyShadow(image, offset.copy()) : null;
        int bytesPerPixel = 4;
        int imageWidth = (int)image.getWidth();
        int imageHeight = (int)image.getHeight();
        ClipRegion clip = this.rasterizer.getClip();
        clip.intersect(this.rasterizer.getVisibleClipBounds());
        boolean clipIsInfinite = clip.isInfinite(this.rasterizer);
        // The working area is the clip bounds intersected with the visible bounds, or the whole
        // page when the clip is infinite.
        Rectangle3 renderArea = (clipIsInfinite ? new Rectangle3(0, 0, this.pixelBuffer.getWidth(), this.pixelBuffer.getHeight()) : Rectangle3.fromRectangle(clip.getBounds(this.rasterizer).copy())).copy();
        Rectangle3 sourceRect = new Rectangle3(offset.getX(), offset.getY(), imageWidth, imageHeight);
        // Nothing is done when that area is empty or the clip bounds do not meet the image
        // rectangle at its offset.
        if (!renderArea.isEmpty() && clip.getBounds(this.rasterizer).intersects(Rectangle2.fromRectangle(sourceRect).copy())) {
            BitmapBuffer bmBuffer = this.pixelBuffer.lockPixels(renderArea.copy(), 3, this.pixelBuffer.getPixelFormat());
            // Locked pixels are copied into a managed array, edited there and written back before
            // unlocking; the array holds stride bytes per row for the area's height.
            byte[] bmData = new byte[bmBuffer.getStride() * renderArea.getHeight()];
            MarshalUtil.readArray(bmBuffer.getBuffer(), bmData, 0, bmData.length);
            float r = 0.0F;
            float g = 0.0F;
            float b = 0.0F;
            float a = 0.0F;
            new SourceOverBlend();
            int x = renderArea.getLeft();

            // x and y walk page coordinates while xb and yb walk the same pixel inside the locked
            // area, which starts at the area's top-left.
            for(int xb = 0; x < renderArea.getRight(); ++xb) {
                int y = renderArea.getTop();

                for(int yb = 0; y < renderArea.getBottom(); ++yb) {
                    if (clipIsInfinite || clip.contains(x, y)) {
                        float rs;
                        float gs;
                        float bs;
                        float as;
                        // Pixels outside the image rectangle use a fully transparent source;
                        // inside, the image offset is subtracted: image at offset (10, 5) with
                        // width 4, page pixel (12, 7) gives offset (2 * 4 + 2) * 4 = 40.
                        if (x >= sourceRect.getLeft() && x < sourceRect.getRight() && y >= sourceRect.getTop() && y < sourceRect.getBottom()) {
                            int offsetS = (y - sourceRect.getTop()) * (int)image.getWidth() * 4 + (x - sourceRect.getLeft()) * 4;
                            as = (float)(image.getData()[offsetS + 3] & 255) / 255.0F * alpha;
                            rs = (float)(image.getData()[offsetS + 2] & 255) / 255.0F;
                            gs = (float)(image.getData()[offsetS + 1] & 255) / 255.0F;
                            bs = (float)(image.getData()[offsetS] & 255) / 255.0F;
                        } else {
                            as = 0.0F;
                            rs = 0.0F;
                            gs = 0.0F;
                            bs = 0.0F;
                        }

                        // Row offset uses the locked stride: in an area whose left is 10 and top
                        // is 5, pixel (12, 7) is at 2 * stride + 8.
                        int offsetBm = yb * bmBuffer.getStride() + xb * 4;
                        float ab = (float)(bmData[offsetBm + 3] & 255) / 255.0F;
                        float rb = (float)(bmData[offsetBm + 2] & 255) / 255.0F;
                        float gb = (float)(bmData[offsetBm + 1] & 255) / 255.0F;
                        float bb = (float)(bmData[offsetBm] & 255) / 255.0F;
                        if (applyShadow != null) {
                            // The shadow buffer covers the whole page, so it is indexed by page x
                            // and y rather than area coordinates.
                            int offsetSh = y * (int)applyShadow.getWidth() * 4 + x * 4;
                            float[] rf = new float[]{r};
                            float[] gf = new float[]{g};
                            float[] bf = new float[]{b};
                            float[] af = new float[]{a};
                            compositor.compose((float)(applyShadow.getData()[offsetSh + 2] & 255) / 255.0F, (float)(applyShadow.getData()[offsetSh + 1] & 255) / 255.0F,
                                    (float)(applyShadow.getData()[offsetSh] & 255) / 255.0F,
                                    (float)(applyShadow.getData()[offsetSh + 3] & 255) / 255.0F * alpha, rb, gb, bb, ab, rf, gf, bf, af);
                            // The shadow blend result becomes the backdrop for the image blend
                            // that follows, so the image lands on top of its shadow.
                            r = rf[0];
                            g = gf[0];
                            b = bf[0];
                            a = af[0];
                            ab = a;
                            rb = r;
                            gb = g;
                            bb = b;
                        }

                        float[] rf = new float[]{r};
                        float[] gf = new float[]{g};
                        float[] bf = new float[]{b};
                        float[] af = new float[]{a};
                        // The compositor writes its results into the one-element arrays, which are
                        // copied back into r, g, b and a.
                        compositor.compose(bs, gs, rs, as, rb, gb, bb, ab, rf, gf, bf, af);
                        r = rf[0];
                        g = gf[0];
                        b = bf[0];
                        a = af[0];
                        // The colour channels are divided by the resulting alpha before being
                        // stored.
                        r /= a;
                        b /= a;
                        g /= a;
                        // Each channel is clamped to 0..1 and scaled to a byte: alpha 1.2 stores
                        // 255, alpha 0.5 stores about 127.
                        bmData[offsetBm + 3] = TypeHelper.toByte(Float.valueOf(a < 0.0F ? 0.0F : (a > 1.0F ? 255.0F : a * 255.0F)), 13);
                        bmData[offsetBm + 2] = TypeHelper.toByte(Float.valueOf(r < 0.0F ? 0.0F : (r > 1.0F ? 255.0F : r * 255.0F)), 13);
                        bmData[offsetBm + 1] = TypeHelper.toByte(Float.valueOf(g < 0.0F ? 0.0F : (g > 1.0F ? 255.0F : g * 255.0F)), 13);
                        bmData[offsetBm] = TypeHelper.toByte(Float.valueOf(b < 0.0F ? 0.0F : (b > 1.0F ? 255.0F : b * 255.0F)), 13);
                    }

                    ++y;
                    ++yb;
                }

                ++x;
            }

            // Writes the edited bytes back into the locked buffer and then unlocks it, which
            // updates the page bitmap.
            MarshalUtil.writeArray(bmData, 0, bmBuffer.getBuffer(), bmData.length);
            this.pixelBuffer.unlockPixels(bmBuffer);
        }
    }

    private void compositeBuffer(BitmapImage buffer, Point2 location) {
        // Blends with the context's compositor and global alpha and always asks for the shadow,
        // which applyShadow leaves out when no shadow is visible.
        this.compositeImage(new CanvasImageData(buffer, null), location.copy(), this.getGraphics().getCompositor(), this.getGraphics().getGlobalAlpha(), true);
    }

    public Rectangle3 getRenderBounds() {
        // Bounds of the current path grown for the stroke and mapped through the transform; X and
        // Y round down and width and height round up, so x 1.5 with width 2.2 becomes x 1 with
        // width 3.
        Rectangle2 dprect = this.expandForStroke(this.currentPath.getPath().getBounds().copy()).copy();
        this.transformBounds(dprect.copy()).copyTo(dprect);
        return new Rectangle3(TypeHelper.toInt(Double.valueOf(MathUtil.floor((double)dprect.getX())), 14), TypeHelper.toInt(Double.valueOf(MathUtil.floor((double)dprect.getY())), 14), TypeHelper.toInt(Double.valueOf(MathUtil.ceil((double)dprect.getWidth())), 14), TypeHelper.toInt(Double.valueOf(MathUtil.ceil((double)dprect.getHeight())), 14));
    }

    /**
     * Flips negative extents so the rectangle keeps the same area: x 10 with width -4 becomes x 6
     * with width 4.
     */
    private Rectangle2 normalizeRect(float x, float y, float w, float h) {
        if (w < 0.0F) {
            x += w;
            w = MathUtil.abs(w);
        }

        if (h < 0.0F) {
            y += h;
            h = MathUtil.abs(h);
        }

        return new Rectangle2(x, y, w, h);
    }

    /**
     * Returns the bitmap and Canvas through one-element arrays; the Canvas gets fixed smoothing,
     * pixel offset, compositing and text hint modes and a page scale of 1.
     */
    private void createBuffers(Rectangle3 bounds, BitmapImage[] outputBuffer, Canvas[] outputCanvas) {
        outputBuffer[0] = new BitmapImage(bounds.getWidth(), bounds.getHeight());
        outputCanvas[0] = Canvas.create(outputBuffer[0]);
        outputCanvas[0].setSmoothingMode(2);
        outputCanvas[0].setPageScale(1.0F);
        outputCanvas[0].setTextRenderingHint(4);
        outputCanvas[0].setPixelOffsetMode(2);
        outputCanvas[0].setCompositingMode(2);
    }

    /**
     * Draws the path into a new bitmap the size of the bounds, with fill before stroke as in
     * drawPath, and returns it undisposed for the caller to blend.
     */
    private BitmapImage renderPathToBuffer(GeometryPath path, boolean stroke, boolean fill, Rectangle3 bounds) {
        BitmapImage buf = null;
        Canvas can = null;
        BitmapImage[] outputBuffer = new BitmapImage[]{buf};
        Canvas[] outputCanvas = new Canvas[]{can};
        this.createBuffers(bounds.copy(), outputBuffer, outputCanvas);
        BitmapImage buffer = outputBuffer[0];
        Canvas canvas = outputCanvas[0];
        // A copy of the current transform, or identity when there is none, is combined with a
        // translation by the negated bounds origin, so the drawing shifts into the buffer's
        // coordinates.
        Matrix2 requestedTransform = this.getGraphics().getTransformationMatrix() == null ? new Matrix2() : this.getGraphics().getTransformationMatrix().copy();
        requestedTransform.multiply(new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, -bounds.getX(), -bounds.getY()), 1);
        canvas.setTransform(requestedTransform);
        if (fill) {
            BasePaint paint = this.toBasePaint(this.getGraphics().getFillBrush());

            try {
                canvas.fillPath(paint, path);
                TexturedBrush texture = TypeHelper.castTo(paint, TexturedBrush.class);
                if (texture != null) {
                    texture.getImage().dispose();
                }
            } finally {
                if (paint != null) {
                    paint.dispose();
                }

            }
        }

        if (stroke) {
            Pen2 pen = this.createStrokePen();

            try {
                canvas.drawPath(pen, path);
                if (pen.getBrush() != null) {
                    pen.getBrush();
                    TexturedBrush texturedBrush = null;

                    try {
                        texturedBrush = TypeHelper.castTo(pen.getBrush(), TexturedBrush.class);
                        if (texturedBrush != null) {
                            texturedBrush.getImage().dispose();
                        }
                    } finally {
                        if (texturedBrush != null) {
                            texturedBrush.dispose();
                        }

                    }
                }
            } finally {
                if (pen != null) {
                    pen.dispose();
                }

            }
        }

        return buffer;
    }

    @Override
    protected Class<CanvasGraphicContext> getGraphicContextClass() {
        // Gives the base class the context type it works with; getGraphics returns a
        // CanvasGraphicContext.
        return CanvasGraphicContext.class;
    }
}
