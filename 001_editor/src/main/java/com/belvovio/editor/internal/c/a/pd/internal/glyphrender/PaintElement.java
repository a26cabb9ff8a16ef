package com.belvovio.editor.internal.c.a.pd.internal.glyphrender;

import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.format.DrawingContext;
import com.belvovio.editor.internal.c.a.pd.internal.format.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.opc.OutputBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.tex.ProductHandler05;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents an object that can be painted.
 */
public abstract class PaintElement {

    private SaveOptionsBase font;
    private String text;
    private ProductHandler05 encoding;
    private final FontMetrics2[] pattern;
    private StrokeStyle strokeStyle;
    private Color fillColor;
    private float strokeWidth = 1;
    private float opacity = 1;

    private Map<String, Map<Integer, byte[]>> glyphCache = new HashMap<>();

    /**
     * Initializes a new instance of the PaintElement class
     */
    public PaintElement() {
        this.pattern = new FontMetrics2[1];
    }

    public abstract void reset();

    /**
     * Initializes a new instance of the PaintElement class from another instance (copy constructor)
     */
    protected PaintElement(PaintElement rhs) {
        this.font = rhs.font;
        this.text = rhs.text;
        this.encoding = rhs.encoding;
        this.pattern = rhs.pattern;

        if (rhs.fillColor != null)
            this.fillColor = new Color(rhs.fillColor.getRed(), rhs.fillColor.getGreen(), rhs.fillColor.getBlue(), rhs.fillColor.getAlpha());

        if (rhs.strokeStyle != null)
            this.strokeStyle = new StrokeStyle(rhs.strokeStyle.getColor(), rhs.strokeStyle.getWidth(), rhs.strokeStyle.getLineJoin(), rhs.strokeStyle.getDashPhase(), rhs.strokeStyle.getLineCap());

        this.opacity = rhs.opacity;
        this.strokeWidth = rhs.strokeWidth;

        this.glyphCache = rhs.glyphCache;
    }

    SaveOptionsBase getFont() {
        return font;
    }

    void setFont(SaveOptionsBase value) {
        this.font = value;
    }

    String getText() {
        return text;
    }

    void setText(String value) {
        this.text = value;
    }

    ProductHandler05 getEncoding() {
        return encoding;
    }

    void setEncoding(ProductHandler05 value) {
        this.encoding = value;
    }

    FontMetrics2 getPattern() {
        return pattern[0];
    }

    void setPattern(FontMetrics2 value) {
        this.pattern[0] = value;
    }

    /**
     * Gets count of glyphs of the current mark
     */
    public abstract int getGlyphCount();

    /**
     * Gets a value indicating whether current mark is character in vertical mode.
     */
    public abstract boolean isVertical();

    /**
     * Gets the kind of mark
     */
    public abstract String getKind();

    /**
     * Gets the owner of the mark. Returns null by default.
     */
    public PaintElement getOwner() {
        return null;
    }

    /**
     * Flushes mark data to device.
     */
    public void flush() {
    }

    /**
     * Begins new mark.
     */
    public abstract void begin();

    /**
     * Ends the mark.
     */
    public abstract void end();

    /**
     * Starts new path with initial point (X, Y).
     *
     * @param x The x position of the new point.
     * @param y The y position of the new point .
     *
     */
    public abstract void moveTo(float x, float y);

    /**
     * Closes current path.
     */
    public abstract void closePath();

    /**
     * Closes the current path before text is drawn.
     */
    void beginText(String text) {
        closePath();
    }

    /**
     * Draws a box.
     *
     * @param glyphBounds The drawing area.
     * @param rect The stroke style.
     * @param text The text.
     */
    public abstract void drawBox(Rectangle2D glyphBounds, StrokeStyle rect, String text);

    /**
     * Sets a transform matrix on this mark.
     *
     * @param matrix The transform matrix.
     */
    public abstract void transform(AffineTransform matrix);

    /**
     * Add a clipping area to the current mark.
     *
     * @param shape Used shape as clipping area.
     */
    public abstract void clip(Shape shape);

    /**
     * Gets the stroking graphics properties.
     */
    public StrokeStyle getStrokeStyle() {
        return this.strokeStyle;
    }

    public void setStrokeStyle(StrokeStyle value) {
        // Stroke style has not been changed, return directly.
        if (value.equals(this.strokeStyle))
            return;

        this.strokeStyle = value;
    }

    /**
     * Gets the fill graphics properties.
     */
    public Color getFillColor() {
        return this.fillColor;
    }

    public void setFillColor(Color value) {
        // Filling color has not been changed, return directly.
        if (value.equals(this.fillColor))
            return;

        this.fillColor = value;
    }

    /**
     * Get used stroke width
     */
    public float getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * Sets a new stroke width.
     */
    public void setStrokeWidth(float value) {
        strokeWidth = value;
    }


    public float getOpacity() {
        return opacity;
    }

    /**
     * Sets the opacity of the current mark.
     */
    public void setOpacity(float value) {
        opacity = value;
    }

    /**
     * Called before rendering
     */
    protected void onBeforeRender() {
    }

    /**
     * Called after rendering
     */
    protected void onAfterRender() {
    }

    /**
     * Draws glyphs to current sub path.
     */
    public abstract void drawGlyphs(String fontName, float size, float decodedSize, List<LicenseVariantV> glyphs);

    /**
     * Fills the specified shape.
     */
    public abstract void fill(Shape shape);

    /**
     * Strokes the specified shape.
     */
    public abstract void stroke(Shape shape);

    void normalizeDashArray() {
        if (this.getStrokeStyle().getDashArray() == null ||
                this.getStrokeStyle().getDashArray().length == 0) {
            return;
        }

        float[] dashArray = this.getStrokeStyle().getDashArray();
        if (dashArray.length % 2 == 0) {
            return;
        }

        dashArray = Arrays.copyOf(dashArray, dashArray.length + 1);
        dashArray[dashArray.length - 1] = 1e-4f;
        this.getStrokeStyle().setDashArray(dashArray);
    }

    public abstract void drawImage(Point2D rect, Dimension2D srcRect, byte[] img);

    void drawCachedImage(Point2D rect, Dimension2D srcRect, String key, java.util.List<Page2> pages, int index) {
        int actualIndex = index == Integer.MIN_VALUE ? 0 : index - 1;
        if (drawFromCache(rect, srcRect, key, actualIndex)) {
            return;
        }

        if (actualIndex < 0 || actualIndex >= pages.size()) {
            return;
        }

        Map<Integer, byte[]> pageCache = this.glyphCache.get(key);
        if (pageCache == null) {
            pageCache = new HashMap<>();
            this.glyphCache.put(key, pageCache);
        }

        byte[] result = renderPage(pages.get(actualIndex));
        pageCache.put(actualIndex, result);
        byte[] img = pageCache.get(actualIndex);
        drawImage(rect, srcRect, img);
    }

    private boolean drawFromCache(Point2D rect, Dimension2D srcRect, String key, int index) {
        Map<Integer, byte[]> pageCache = this.glyphCache.get(key);
        if (pageCache == null) {
            return false;
        }

        byte[] pageContent = pageCache.get(index);
        if (pageContent == null) {
            return false;
        }

        drawImage(rect, srcRect, pageContent);

        return true;
    }

    private static byte[] renderPage(Page2 page) {
        byte[] image;

        float resolution = 300f;

        int height = (int)(page.getHeight() * resolution / 96f);
        int width = (int)(page.getWidth() * resolution / 96f);

        RasterImage2 memoryImage = new RasterImage2(width, height, resolution, resolution);
        try {
            DrawingContext context = new DrawingContext(memoryImage);
            try {
                context.getContext().setAntialiasing(2);
                context.getContext().setQuality(7);

                TextEffectVisitor visitor = new TextEffectVisitor(false);
                visitor.renderNode(page, context.getContext());

                OutputBuffer stream = new OutputBuffer();
                try {
                    memoryImage.saveAs(stream, 5);
                    image = stream.toBytes();
                } finally {
                    stream.dispose();
                }
            } finally {
                context.dispose();
            }
        } finally {
            memoryImage.dispose();
        }

        return image;
    }
}
