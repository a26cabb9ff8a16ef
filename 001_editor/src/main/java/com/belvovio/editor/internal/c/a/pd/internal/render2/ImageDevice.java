package com.belvovio.editor.internal.c.a.pd.internal.render2;

import com.belvovio.editor.internal.c.a.pd.internal.device.ApsVectorDevice;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.licensing3.DeviceApi;
import com.belvovio.editor.internal.c.a.pd.internal.licensing3.DeviceBase;
import com.belvovio.editor.internal.c.a.pd.internal.licensing3.DeviceUtil;
import com.belvovio.editor.internal.c.a.pd.internal.licensing3.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.licensing3.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.licensing3.JpegOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.licensing3.PropertyMap;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.format.DrawingContext;
import com.belvovio.editor.internal.c.a.pd.internal.format.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.render2d.SizeCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.render3.GraphicsRenderer;
import com.belvovio.editor.internal.crypto.rsa.Slot;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.List;

/**
 * Stores rendered pages in an array of images internally (as byte arrays).
 *
 */
public class ImageDevice extends DeviceBase
  implements DeviceApi {
    /**
     * The key prefix is the class name of ApsVectorDevice, not ImageDevice; every key below starts
     * with it, followed by a dot.
     */
    private static final String CLASS_NAME = ApsVectorDevice.class.getName();
    public static final String TRANSPARENT = CLASS_NAME + "." + "Transparent";
    public static final String BACKGROUND = CLASS_NAME + "." + "Background";
    public static final String BACKGROUND_COLOR = CLASS_NAME + "." + "BackgroundColor";
    public static final String PAGE_SIZE = CLASS_NAME + "." + "PageSize";
    public static final String PAGE_MARGINS = CLASS_NAME + "." + "PageMargins";
    public static final String ORIENTATION = CLASS_NAME + "." + "Orientation";
    public static final String FIT_TO_PAGE = CLASS_NAME + "." + "FitToPage";
    public static final String EMBED_FONTS = CLASS_NAME + "." + "EmbedFonts";
    /**
     * This has the same prefix-and-dot form as the keys above, written as one literal.
     */
    public static final String EMIT_WARNINGS = CLASS_NAME + ".EMIT_WARNINGS";
    public static final String EMIT_ERRORS = CLASS_NAME + ".EMIT_ERRORS";
    public static final String VERSION_PREFIX = "Aspose.Page for .NET ";
    /**
     * Filled by the static block at the end of the class, and written into each new options device
     * through initState.
     */
    private static final PropertyMap defaults;
    private ApsVectorDevice options;
    private ImageFormat2 format = ImageFormat2.PNG;
    private ImageData imageData = new ImageData();
    /**
     * Null unless given to a constructor; while null, each page is rendered at its own width and
     * height.
     */
    private Dimension size;    

    /**
     * Initializes a new instance of the ImageDevice class.
     */
    public ImageDevice() {
        // Unlike the sized constructors, this one builds options without the slot.
        options = new ApsVectorDevice();
        initState();
    }

    /**
     * Initializes a new instance of the ImageDevice class.
     *
     * @param d_ Size of the output images
     */
    public ImageDevice(java.awt.Dimension d_) {
        // Uses the slot held by the base class; size is stored as given, null included.
        options = new ApsVectorDevice(slot);
        size = d_;
        initState();
    }

    /**
     * Initializes a new instance of the ImageDevice class.
     *
     * @param d_ Size of the output images
     * @param format {@code ImageFormat2} Image format
     */
    public ImageDevice(java.awt.Dimension d_, ImageFormat2 format) {
        options = new ApsVectorDevice(slot);
        this.format = format;
        size = d_;
        initState();
    }

    /**
     * Initializes a new instance of the ImageDevice class as a copy of another device.
     *
     * @param source {@code ImageDevice} object to copy
     * @param copy Unused flag
     */
    protected ImageDevice(ImageDevice source, boolean copy) {
        // The options are copied, but imageData is the same object, so a later endDocument on
        // either device replaces the images both return. Defaults are not reapplied here.
        options = new ApsVectorDevice(source.options, true);
        imageData = source.imageData;
        format = source.format;
        size = source.size;
    }

    private void initState() {
        // Must run after options is created, since it writes the static defaults into that options
        // device.
        DeviceUtil.applyProperties(options, defaults);
    }

    /// <summary>
    /// Get image format
    /// </summary>
    public ImageFormat2 getFormat() {
        return format;
    }

    /**
     * Resets device.
     */
    @Override
    public void reset() {
        // Resets only options; imageData, format and size are left unchanged.
        options.reset();
    }

    /**
     * Sets device settings.
     *
     * @param pageSettings {@code JpegOptions2} settings
     */
    @Override
    public void setSettings(JpegOptions2 pageSettings) {
        options.setSettings(pageSettings);
    }

    /**
     * Sets graphics state property map.
     *
     * @param pageSet {@code PropertyMap}
     */
    @Override
    public void setProperties(PropertyMap pageSet) {
        options.setProperties(pageSet);
    }

    /**
     * Gets graphics state property map.
     *
     * @return {@code PropertyMap}
     */
    @Override
    public PropertyMap getProperties() {
        return options.getProperties();
    }

    /**
     * Gets string property.
     *
     * @param key Property key
     * @return Object
     */
    @Override
    public String getProperty(String key) {
        return options.getProperty(key);
    }

    /**
     * Gets device color property.
     *
     * @param key Property key
     * @return Object
     */
    @Override
    public Color getColorProperty(String key) {
        return options.getColorProperty(key);
    }

    /**
     * Gets rectangle property.
     *
     * @param key Property key
     * @return Object
     */
    @Override
    public Rectangle getRectangleProperty(String key) {
        return options.getRectangleProperty(key);
    }

    /**
     * Gets insets property.
     *
     * @param key Property key
     * @return Object
     */
    @Override
    public Insets getInsetsProperty(String key) {
        return options.getInsetsProperty(key);
    }

    /**
     * Gets dimension property.
     *
     * @param key Property key
     * @return Object
     */
    @Override
    public Dimension getDimensionProperty(String key) {
        return options.getDimensionProperty(key);
    }

    /**
     * Gets integer property.
     *
     * @param key Property key
     * @return Object
     */
    @Override
    public int getIntProperty(String key) {
        return options.getIntProperty(key);
    }

    /**
     * Gets double property.
     *
     * @param key Property key
     * @return Object
     */
    @Override
    public double getDoubleProperty(String key) {
        return options.getDoubleProperty(key);
    }

    /**
     * Gets boolean property.
     *
     * @param key Property key
     * @return Object
     */
    @Override
    public boolean getBooleanProperty(String key) {
        return options.getBooleanProperty(key);
    }

    /**
     * Gets device class identifier.
     *
     * @return Identifier
     */
    @Override
    public String getDeviceClass() {
        return options.getDeviceClass();
    }

    /**
     * Sets device class identifier.
     */
    @Override
    public void setDeviceClass(String className) {
        // A null name is ignored and the previous device class is kept.
        if (className != null)
        {
            options.setDeviceClass(className);
        }
    }

    /**
     * Gets device dimension.
     *
     * @return Dimension
     */
    @Override
    public Dimension getDeviceSize() {
        return options.getDeviceSize();
    }

    /**
     * Sets device dimension.
     */
    @Override
    public void setDeviceSize(Dimension dimension) {
        options.setDeviceSize(dimension);
    }

    /**
     * Gets device color.
     *
     * @return Device color.
     */
    @Override
    public Color getColor() {
        return options.getColor();
    }

    /**
     * Sets device color.
     */
    @Override
    public void setColor(Color color) {
        options.setColor(color);
    }

    /**
     * Gets device alpha.
     *
     * @return Device alpha value.
     */
    @Override
    public float getAlpha() {
        return options.getAlpha();
    }

    /**
     * Sets device alpha.
     *
     * @param dAlpha Alpha value.
     */
    @Override
    public void setAlpha(float dAlpha) {
        options.setAlpha(dAlpha);
    }

    /**
     * Gets device stroke.
     *
     * @return Stroke value.
     */
    @Override
    public Stroke getStroke() {
        return options.getStroke();
    }
    /**
     * Sets device stroke.
     *
     * @param value Stroke value.
     */
    @Override
    public void setStroke(Stroke value) {
        options.setStroke(value);
    }

    /**
     * Gets device brush.
     *
     * @return Brush value.
     */
    @Override
    public Paint getPaint() {
        return options.getPaint();
    }

    /**
     * Sets device brush.
     */
    @Override
    public void setPaint(Paint value) {
        options.setPaint(value);
    }

    /**
     * Gets device font information.
     *
     * @return Font information.
     */
    @Override
    public FontInfo2 getFont() {
        return options.getFont();
    }

    /**
     * Sets device font information.
     */
    @Override
    public void setFont(FontInfo2 value) {
        options.setFont(value);
    }

    /**
     * Gets device state transformation.
     *
     * @return Affine transformation.
     */
    @Override
    public AffineTransform getStateTransform() {
        return options.getStateTransform();
    }

    /**
     * Sets device state transformation.
     */
    @Override
    public void setStateTransform(AffineTransform value) {
        options.setStateTransform(value);
    }

    /**
     * Gets device clip state.
     *
     * @return Graphics state.
     */
    @Override
    public GraphicsState getClipState() {
        return options.getClipState();
    }

    /**
     * Sets device clip state.
     */
    @Override
    public void setClipState(GraphicsState value) {
        options.setClipState(value);
    }

    /**
     * Takes device current opacity value.
     *
     * @return {@code float}
     */
    @Override
    public float getOpacity() {
        return options.getOpacity();
    }

    /**
     * Sets device opacity value.
     *
     * @param opacity Opacity value.
     */
    @Override
    public void setOpacity(float opacity) {
        options.setOpacity(opacity);
    }

    /**
     * Tell device that document started.
     */
    @Override
    public void startDocument() {
        options.startDocument();
    }
    
    /**
     * Tell device that document ends; renders the collected pages into images.
     */
    @Override
    public void endDocument() {
        options.endDocument();
        // With no pages, imageData.data keeps its earlier value, which is null on a fresh device.
        if (options.getPages() != null) {
            // The format is converted once per document, then used for every page.
            int num = formatCode(format);            
            imageData.data = renderPages(options.getPages(), num);
        }
    }
    
    /**
     * Tell device that document page started.
     */
    @Override
    public void beginPage() {
        options.beginPage();
    }

    /**
     * Returns true, if the device supports only raster images, but not graphics
     */
    @Override
    public boolean isRasterOnly()
    {
        return this.options.isRasterOnly();
    }
    /**
     * Apply background color to page
     */
    @Override
    protected void applyBackground() {
        options.applyBackground();
    }

    /**
     * Clears cache between pages.
     */
    @Override
    public void clearCache() {
        options.clearCache();
    }

    /**
     * Not used by this device.
     */
    @Override
    public void requestRenderer() {}

    /**
     * Tell device whether it can render the given format.
     *
     * @param format Format.
     * @return Flag that determines ability to render.
     */
    @Override
    public boolean canRender(String format) {
        return options.canRender(format);
    }
    
    /**
     * Tell device that new page started.
     *
     * @param width Page width.
     * @param height Page height.
     * @return {@code boolean}
     */
    @Override
    public boolean startPage(float width, float height) {
        return options.startPage(width, height);
    }

    /**
     *  Tell device that page ends.
     */
    @Override
    public final void endPage() {        
        // This is final so subclasses cannot change how a page is closed; it only forwards to
        // options.
        options.endPage();
    }

    /**
     * Gets rendering elements count.
     *
     * @return Elements count.
     */
    @Override
    public int getElementCount() {
        return options.getElementCount();
    }

    /**
     * Copies rendered page.
     *
     * @param other {@code DeviceApi}
     */
    @Override
    public void copyFrom(DeviceApi other) {
        // Only another ImageDevice is accepted; any other DeviceApi throws ClassCastException at
        // the cast.
        options.copyFrom(((ImageDevice) other).options);
    }

    /**
     * Creates a copy of this device that shares its image data.
     *
     * @return {@code DeviceBase}
     */
    @Override
    public DeviceBase createCopy() {
        // The copy is built from the current options before saveState runs, and saveState acts on
        // this device's options, not on the copy's.
        ImageDevice copy = new ImageDevice(this, true);
        options.saveState();
        return copy;
    }

    /**
     * Saves the graphics state.
     */
    @Override
    public void saveGraphicsState() {
        options.saveGraphicsState();
    }

    /**
     * Fills graphics shape.
     *
     * @param shape Shape to fill.
     */
    @Override
    public void fillShape(Shape shape) {
        options.fillShape(shape);
    }

    /**
     * Draws the outline of a shape.
     *
     * @param shape Shape to draw.
     */
    @Override
    public void strokeShape(Shape shape) {
        options.strokeShape(shape);
    }

    /**
     * Draws bitmap image.
     *
     * @param image Image.
     * @param it AffineTransform transformation.
     * @param color Mask color.
     */
    @Override
    public void drawImage(BufferedImage image, AffineTransform it, Color color) {
        options.drawImage(image, it, color);
    }

    /**
     * Draws text.
     *
     * @param text Text.
     * @param x X coordinate.
     * @param y Y coordinate.
     */
    @Override
    public void drawText(String text, float x, float y) {
        options.drawText(text, x, y);
    }

    /**
     * Gets device transformation.
     *
     * @return Affine transform.
     */
    @Override
    public AffineTransform getTransform() {
        return options.getTransform();
    }

    /**
     * Sets device transformation.
     */
    @Override
    public void setTransform(AffineTransform value) {
        options.setTransform(value);
    }

    /**
     * Applies a transformation to the device transformation.
     *
     * @param value Transformation matrix
     */
    @Override
    public void transform(AffineTransform value) {
        options.transform(value);
    }

    /**
     * Translates matrix in xy-plane.
     *
     * @param dx Translation along x.
     * @param dy Translation along y.
     */
    @Override
    public void translate(double dx, double dy) {
        options.translate(dx, dy);
    }

    /**
     * Rotates matrix in xy-plane.
     *
     * @param dA Rotation angle.
     */
    @Override
    public void rotate(double dA) {
        options.rotate(dA);
    }

    /**
     * Scales matrix in xy-plane.
     *
     * @param sX X scaling of the coordinate.
     * @param sY Y scaling of the coordinate.
     */
    @Override
    public void scale(double sX, double sY) {
        options.scale(sX, sY);
    }

    /**
     * Shears matrix in xy-plane.
     *
     * @param dX X shift multiplier.
     * @param dY Y shift multiplier.
     */
    @Override
    public void shear(double dX, double dY) {
        options.shear(dX, dY);
    }

    /**
     * Clips context.
     *
     * @param shape Clip path.
     */
    @Override
    public void clip(Shape shape) {
        options.clip(shape);
    }

    /**
     * Add user comment.
     *
     * @param comment Comment.
     */
    @Override
    public void addComment(String comment) {
        options.addComment(comment);
    }
    
    /**
     * Returns the name of current device class.
     *
     * @return {@code String}.
     */
    @Override
    public String toString() {
        return "ImageDevice";
    }

    /**
     * Passes a warning message to the options device.
     *
     * @param message Warning message.
     */
    @Override
    protected void warn(String message) {
        options.warn(message);
    }

    /**
     * Draws string.
     *
     * @param font Font text is drawn through.
     * @param text Source text.
     */
    @Override
    public void drawString(FontInfo2 font, String text) {
        options.drawString(font, text);
    }

    /**
     * Returns the stored array itself, not a copy; it stays null until endDocument has pages to
     * render.
     */
    public byte[][] getImageData() {
        return imageData.data;
    }
    
    /**
     * Sums the encoded bytes of all pages as a long, so many large pages cannot overflow an int;
     * pages of 1000 and 2500 bytes give 3500. Null or empty data gives 0.
     */
    long getImageDataLength() {
        if (imageData.data != null && imageData.data.length > 0) {
            long length = 0;
            for (int i = 0; i < imageData.data.length; i++) {
                length += imageData.data[i].length;
            }
            return length;
        }
        else {
            return 0;
        }
    }
    
    private byte[][] renderPages(List<Page2> pages, int format) {
        // One entry per page, in list order; entry i holds page i + 1.
        byte[][] images = new byte[pages.size()][];
        for (int i = 0; i < pages.size(); i++) {
            images[i] = renderPage(pages.get(i), i + 1, format);
        }
        return images;
    }

    private byte[] renderPage(Page2 page, int number, int format) {
        // getRasterSettings must return a RasterSettings, otherwise the cast throws.
        float resolution = ((RasterSettings) options.getRasterSettings()).getResolution();
        int width_ = page.getWidth();
        int height_ = page.getHeight();
        // The requested size replaces the page size only when both width and height differ from
        // getPageWidth and getPageHeight. For a 612x792 page, 800x600 is used, but 612x600 is not.
        if (size != null && size.width != page.getPageWidth() && size.height != page.getPageHeight()) {
            width_ = size.width;
            height_ = size.height;
        }
        RasterImage2 img = new RasterImage2(width_, height_, resolution, resolution);
        DrawingContext ctx = new DrawingContext(img);
        ctx.initialize();
        // At 96 dpi the scale is 1; at 192 dpi it is 0.5. A resolution of 0 gives an infinite
        // scale, since float division does not throw.
        float scale = 96.0F / resolution;
        // The float cast keeps the ratio fractional: an 800-wide target for a 612-wide page scales
        // by about 1.307, where int division would give 1.
        ctx.getGraphics().scaleTransform((float) width_ / page.getWidth() * scale, (float) height_ / page.getHeight() * scale);
        RasterSettings rasterCfg = (RasterSettings) options.getRasterSettings();
        GraphicsRenderer pRenderer = new GraphicsRenderer();
        ctx.getGraphics().setInterpolationMode(7);
        ctx.getGraphics().setTextRenderingHint(4);
        // A configured smoothing mode wins; otherwise code 2 is used.
        if (rasterCfg.getSmoothingMode() != null) {
            ctx.getGraphics().setSmoothingMode(SmoothingModeConverter.toInt(rasterCfg.getSmoothingMode()));
        } else {
            ctx.getGraphics().setSmoothingMode(2);
        }
        // These hints go on the underlying Graphics2D and must be set before renderNode to affect
        // the drawing.
        ctx.getGraphics().getGraphics2D().setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        ctx.getGraphics().getGraphics2D().setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        pRenderer.renderNode(page, ctx.getGraphics());
        MemoryStream2 ms = new MemoryStream2();
        // 4 is the JPEG code returned by formatCode
        if (format == 4)
        {
            // Only JPEG takes its quality from the raster settings; every other code, 0 included,
            // goes to save unchanged.
            img.saveJpeg(ms, rasterCfg.getJpegQuality());
        }
        else
        {
            img.save(ms, format);
        }
        return ms.toArray();
    }
    
    // Maps the image format to the code understood by the raster image encoder.
    private static int formatCode(ImageFormat2 format) {
        // equals is called on the argument, so a null format throws NullPointerException here, at
        // endDocument, not when the device is built.
        if (format.equals(ImageFormat2.JPEG)) {
            return 4;
        }
        else if (format.equals(ImageFormat2.PNG)) {
            return 5;
        } 
        else if (format.equals(ImageFormat2.BMP)) {
            return 6;
        } 
        else if (format.equals(ImageFormat2.GIF)) {
            return 7;
	} else {
            // Formats other than the four listed map to 0.
            return 0;
        }
    }
    
    ApsVectorDevice getOptions() {
        return options;
    }

    @Override
    protected void setSlot(Slot drawable) {
        DeviceUtil.setSlot(options, drawable);
    }

    @Override
    protected Slot getSlot() {
        return DeviceUtil.getSlot(options);
    }

    
    static {
        // This runs once at class load, after the key constants above are initialised; those keys
        // are not compile-time constants, because CLASS_NAME comes from a method call.
        defaults = new PropertyMap();
        defaults.setValue(TRANSPARENT, true);
        defaults.setValue(BACKGROUND, false);
        defaults.setValue(BACKGROUND_COLOR, Color.GRAY);
        // Margins default to the size SizeCalculator returns for the name "Zero".
        defaults.setValue(PAGE_MARGINS, SizeCalculator.fromName("Zero"));
        // Orientation goes in through setProperty as a string, unlike the other defaults.
        defaults.setProperty(ORIENTATION, "Portrait");
        defaults.setValue(FIT_TO_PAGE, true);
        defaults.setValue(EMBED_FONTS, true);
        defaults.setValue(EMIT_WARNINGS, true);
        defaults.setValue(EMIT_ERRORS, true);
    }
}
