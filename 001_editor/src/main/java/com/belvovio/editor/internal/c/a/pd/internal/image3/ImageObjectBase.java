/*
 * Wraps an image XObject dictionary and reads its entries on demand, caching the colour space,
 * decode arrays, image-mask flag, matte and mask source in fields after the first lookup.
 * getColorSpace feeds most other getters: the decode arrays, getComponentCount and DecodeMap all
 * depend on it. DecodeMap turns raw samples into colour component values with a per-component
 * linear map built from the Decode array. renderImage and renderThumbnail render the image through
 * XObjectDrawOperator inside a rendering-context scope, retrying recoverable failures as the
 * context allows.
 */
package com.belvovio.editor.internal.c.a.pd.internal.image3;

import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.internal.colorconv.DefaultColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.colormodel.ColorSpaceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.IccRgbColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.LookupCache;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsHelper;
import com.belvovio.editor.internal.c.a.pd.internal.rawimage.RawImageFilter;
import com.belvovio.editor.internal.c.a.pd.internal.masking.ContentSource;
import com.belvovio.editor.internal.c.a.pd.internal.masking.IntArraySource;
import com.belvovio.editor.internal.c.a.pd.internal.samplers.NumberArrayReader;
import com.belvovio.editor.internal.c.a.pd.internal.masking.NumberSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfBoolean;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.commands.XObjectDrawOperator;
import com.belvovio.editor.internal.c.a.pd.internal.raster.PixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.RgbColor;
import com.belvovio.editor.internal.imaging2.ImageRenderingContext;
import com.belvovio.editor.internal.c.a.pd.internal.core.FilteredStream;
import com.belvovio.editor.internal.c.a.pd.internal.xobject.PdfXObject;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Base class of image XObjects.
 */
public abstract class ImageObjectBase extends PdfXObject implements ImageContent {
    /**
     * Cached by getColorSpace. getComponentCount reads this field directly, so getColorSpace must
     * have run before it is called, as the ImageDataReader constructor does.
     */
    private BitReader colorSpace;
    private PdfArray2 decodeArray;
    private PdfArray2 defaultDecodeArray;
    /**
     * Built once by getDecodeMapping. It may stay null, so decodeResolved marks that the lookup
     * has already run.
     */
    private NumberSource decodeTransform = null;
    private boolean decodeResolved = false;
    /**
     * Paired with imageMaskResolved so that a false result is cached as well.
     */
    private boolean imageMask = false;
    private boolean imageMaskResolved = false;
    /**
     * Cached only when non-null, so the Matte lookup repeats on every call while the entry is
     * absent.
     */
    private PdfArray2 matte = null;

    ImageObjectBase(ContentStream stream) {
        super(stream);

        // A dictionary with no Subtype is rejected just like one whose Subtype is not Image.
        if (!containsKey("Subtype") || !("Image".equals(getSubtype().getText()))) {
            throw new ArgumentException2("Invalid type of XObject");
        }
    }

    /**
     * No Subtype check here, because the ImageXObject constructors that use this path set Subtype
     * only after calling super.
     */
    ImageObjectBase(DocumentContext context) { super(context); }

    /// <summary>
    /// Gets a value indicating whether it is indexed image.
    /// </summary>
    @Override
    public boolean isIndexedImage() {
        // True only when the stream's decoder is a RawImageFilter and the colour-space type is 2.
        // The cast assumes the stream data is a FilteredStream.
        return (((FilteredStream) asStream().getData()).getDecoder() instanceof RawImageFilter)
                && getColorSpace().getType() == 2;
    }

    /**
     * Returns an image built from the decoded stream data.
     *
     * @return The image.
     */
    @Override
    public BitmapImage getImageSource() {
        // Builds a new bitmap from the decoded stream on every call; nothing is cached.
        return new BitmapImage(asStream().getData().getDecodedStream());
    }


    /// <summary>
    /// Gets the width.
    /// </summary>
    @Override
    public GlyphProperty getWidth() {
        return getValue("Width").asNumber();
    }

    /// <summary>
    /// Gets the height.
    /// </summary>
    @Override
    public GlyphProperty getHeight() {
        return getValue("Height").asNumber();
    }

    /// <summary>
    /// Gets the color space.
    /// </summary>
    @Override
    public BitReader getColorSpace() {
        if (colorSpace == null) {
            // The image-mask check comes first, so ImageMask true overrides any ColorSpace entry.
            if (isImageMask()) {
                colorSpace = PdfObjectFactory.getDeviceColorSpace(1);
            } else if (containsKey("ColorSpace")) {
                PdfObject csObj = getValue("ColorSpace");
                colorSpace = ColorSpaceFactory.create(getContext(), csObj);
            } else {
                // Used when the image is not a mask and has no ColorSpace entry.
                colorSpace = PdfObjectFactory.getDeviceColorSpace(2);
            }
        }
        return colorSpace;
    }

    /// <summary>
    /// Gets the number of bits per component.
    /// </summary>
    @Override
    public GlyphProperty getBitsPerComponent() {
        PdfObject bitsPerComponent = getValue("BitsPerComponent");
        // A missing BitsPerComponent gives 1 for image masks and null otherwise.
        return (bitsPerComponent != null) ? bitsPerComponent.asNumber() :
                (isImageMask() ? PdfObjectFactory.createNumber(1) : null);
    }

    /// <summary>
    /// Gets the rendering intent.
    /// </summary>
    @Override
    public PdfName getRenderingIntent() {
        return (containsKey("Intent")) ? getValue("Intent").asName() : null;
    }

    /// <summary>
    /// Gets the image mask object.
    /// </summary>
    @Override
    public PdfBoolean getImageMaskObject() {
        return (containsKey("ImageMask")) ? getValue("ImageMask").asBoolean() : null;
    }

    /// <summary>
    /// Gets the mask.
    /// </summary>
    @Override
    public PdfObject getMask() {
        return (containsKey("Mask")) ? getValue("Mask") : null;
    }

    /// <summary>
    /// Gets the DecodeMap for the image that maps the decoded image data values to colour-space components.
    /// </summary>
    /// <returns>New instance of <see cref="DecodeMap"/> class.</returns>
    public DecodeMap createDecodeMap() { return new DecodeMap(this); }

    /// <summary>
    /// Gets the decode array.
    /// </summary>
    @Override
    public PdfArray2 getDecodeArray() {
        if (decodeArray != null) return decodeArray;

        // An explicit Decode entry wins. Otherwise a default is built from the bit depth and
        // colour space. If neither applies, the field stays null and the lookup repeats on the
        // next call.
        if (containsKey("Decode")) {
            decodeArray = getValue("Decode").asArray();
        } else if (getColorSpace() != null) {
            decodeArray = PdfObjectFactory.createDefaultDecode(this, getBitsPerComponent(), getColorSpace());
        }

        return decodeArray;
    }

    /// <summary>
    /// Gets the default decode array.
    /// </summary>
    public PdfArray2 getDefaultDecodeArray() {
        // Unlike getDecodeArray, this ignores any Decode entry and always gives the default for
        // the bit depth and colour space.
        if (defaultDecodeArray != null) return defaultDecodeArray;

        if (getColorSpace() != null) {
            defaultDecodeArray = PdfObjectFactory.createDefaultDecode(this, getBitsPerComponent(), getColorSpace());
        }

        return defaultDecodeArray;
    }

    /// <summary>
    /// Gets the Interpolate object.
    /// </summary>
    @Override
    public PdfBoolean getInterpolate() {
        return (containsKey("Interpolate")) ? getValue("Interpolate").asBoolean() : null;
    }

    /// <summary>
    /// Gets the alternates.
    /// </summary>
    @Override
    public PdfArray2 getAlternates() {
        return (containsKey("Alternates")) ? getValue("Alternates").asArray() : null;
    }

    /// <summary>
    /// Gets the soft mask.
    /// </summary>
    @Override
    public ContentStream getSoftMask() {
        return (containsKey("SMask")) ? getValue("SMask").asStream() : null;
    }

    /// <summary>
    /// Gets the matte.
    /// </summary>
    @Override
    public PdfArray2 getMatte() {
        if (matte == null && containsKey("Matte")) {
            PdfObject matteObj = getValue("Matte");
            // Matte may be an indirect reference, so it is resolved before being read as an array.
            if (matteObj.isReference()) {
                matte = matteObj.asReference().resolve().asArray();
            } else {
                matte = matteObj.asArray();
            }
        }
        return matte;
    }

    /// <summary>
    /// Gets the SMaskInData value.
    /// </summary>
    @Override
    public GlyphProperty getSoftMaskInData() {
        return (containsKey("SMaskInData")) ? getValue("SMaskInData").asNumber() : null;
    }

    /// <summary>
    /// Gets the name of image.
    /// </summary>
    @Override
    public PdfName getName() {
        return (containsKey("Name")) ? getValue("Name").asName() : null;
    }

    /// <summary>
    /// Gets the structure parent.
    /// </summary>
    @Override
    public GlyphProperty getStructParent() {
        return (containsKey("StructParent")) ? getValue("StructParent").asNumber() : null;
    }

    /// <summary>
    /// Gets the id.
    /// </summary>
    @Override
    public PageObject getId() {
        return (containsKey("ID")) ? getValue("ID").toPdfString() : null;
    }

    /// <summary>
    /// Gets the OPI dictionary.
    /// </summary>
    @Override
    public PdfDictionary getOpi() {
        return (containsKey("OPI")) ? getValue("OPI").asDictionary() : null;
    }

    /// <summary>
    /// Gets the optional content dictionary.
    /// </summary>
    @Override
    public PdfDictionary getOptionalContent() {
        return (containsKey("OC")) ? getValue("OC").asDictionary() : null;
    }

    /// <summary>
    /// Gets a value indicating whether the image is an image mask.
    /// </summary>
    @Override
    public boolean isImageMask() {
        if (!imageMaskResolved) {
            // Reads the ImageMask entry once; a missing entry counts as false.
            imageMask = (getImageMaskObject() != null && getImageMaskObject().booleanValue());
            imageMaskResolved = true;
        }
        return imageMask;
    }

    /// <summary>
    /// Gets the number of components.
    /// </summary>
    public final int getComponentCount() {
        PdfObject filterObject = getValue("Filter");
        // Only a single-name JPXDecode filter qualifies; a Filter array never does. With
        // SMaskInData 1 or 2 the alpha channel adds a component, so a 3-component colour space
        // gives 4.
        if (filterObject != null && filterObject.isName() && "JPXDecode".equals(filterObject.asName().getName())
                && getSoftMaskInData() != null && (getSoftMaskInData().getValue() == 1
                || getSoftMaskInData().getValue() == 2)) {
            return colorSpace.getComponentCount() + 1;
        }
        return colorSpace.getComponentCount();
    }

    /// <summary>
    /// Gets the transparency source built from the SMask or Mask entry.
    /// </summary>
    @Override
    public NumberSource getDecodeMapping() {
        if (!decodeResolved) {
            ImageContent image = null;
            // SMask takes priority, so a Mask entry is ignored whenever SMask is present.
            if (getSoftMask() != null) {
                PdfObject smObj = getSoftMask();
                if (getSoftMask().isReference()) {
                    smObj = getSoftMask().asReference().resolve();
                }
                if (smObj.isStream()) {
                    image = PdfObjectFactory.createImage(smObj.asStream());
                }
                decodeTransform = new NumberArrayReader(image);
            } else if (getMask() != null) {
                PdfObject maskObj = getMask();
                if (getMask().isReference()) {
                    maskObj = getMask().asReference().resolve();
                }
                if (maskObj.isStream()) {
                    image = PdfObjectFactory.createImage(maskObj.asStream());
                    // A stream Mask is an explicit mask image, wrapped in a ContentSource.
                    decodeTransform = new ContentSource(image);
                } else if (maskObj.isArray()) {
                    // Colour key masking: ranges of colour values to mask out
                    GenericList<Integer> flatList = new GenericList<Integer>();
                    // Only numeric items are kept; any other items are dropped before the length
                    // check.
                    for (PdfObject item : maskObj.asArray()) {
                        if (item instanceof GlyphProperty) {
                            flatList.addItem(item.asNumber().intValue());
                        }
                    }

                    // Colour-key masking needs one min/max pair per component. For example, a
                    // 3-component space needs exactly 6 numbers. With any other count no source is
                    // built, and because decodeResolved is still set, later calls return null
                    // without checking again.
                    if (getColorSpace() != null && flatList.size() == getColorSpace().getComponentCount() * 2) {
                        int[] flat = new int[flatList.size()];
                        for (int i = 0; i < flatList.size(); ++i) {
                            flat[i] = flatList.get_Item(i);
                        }
                        decodeTransform = new IntArraySource(flat);
                    }
                }
            }

            // Set on every path, including those that leave decodeTransform null, so the mask
            // entries are read at most once.
            decodeResolved = true;
        }

        return decodeTransform;
    }

    /**
     * Renders the image at its own resolution and returns it as a plain image. Each attempt sets
     * retryState to 2, so a success ends the loop. A recoverable exception asks the context via
     * nextRetry: 1 rethrows, 2 stops and returns null, and any other value tries again.
     * Non-recoverable exceptions propagate at once.
     */
    @Override
    public BitmapImage renderImage(IDocument document, int length, boolean write) {
        BitmapImage result = null;

        final ImageRenderingContext renderingContext = ImageRenderingContext.forContext(getContext());
        // Every enterScope is matched by the exitScope in the finally block, even when an
        // exception is rethrown.
        renderingContext.enterScope();
        try {
            // nextRetry: 1 rethrows, 2 stops retrying
            int retryState;
            do {
                retryState = 2;
                try {
                    final DefaultColorConverter colorConverter = new DefaultColorConverter();
                    // One-element out parameter: renderImageAtResolution stores the scale it used
                    // in slot 0.
                    final double[] scaleOut = {0.0};

                    BitmapImage rendered = XObjectDrawOperator.renderImageAtResolution(
                            0,
                            getContext(),
                            colorConverter,
                            new RgbColor((byte)0, (byte)0, (byte)0),
                            1.0F,
                            this,
                            length,
                            write,
                            false,
                            false,
                            false,
                            false,
                            scaleOut);

                    double scale = scaleOut[0];
                    // The rendered bitmap is turned into a pixel buffer at that scale and then
                    // back into an image.
                    result = ((PixelBuffer)GraphicsHelper.toPixelBuffer(0, rendered, false, scale)).toImage();

                } catch (RuntimeException e) {
                    if (!ImageRenderingContext.isRecoverable(e)) {
                        throw e;
                    }

                    retryState = renderingContext.nextRetry();
                    if (retryState == 1) {
                        throw e;
                    }
                }

            } while (retryState != 2);
        } finally {
            renderingContext.exitScope();
        }

        return result;
    }

    /**
     * Follows the same scope and retry rules as renderImage, but always passes true for the write
     * flag. It converts the result to ICC RGB and draws it onto a new image filled with the
     * default brush, so transparent pixels end up over that fill.
     */
    @Override
    public BitmapImage renderThumbnail(IDocument document, int length) {
        BitmapImage result = null;

        final ImageRenderingContext renderingContext = ImageRenderingContext.forContext(getContext());
        renderingContext.enterScope();
        try {
            // nextRetry: 1 rethrows, 2 stops retrying
            int retryState;
            do {
                retryState = 2;
                try {
                    final DefaultColorConverter colorConverter = new DefaultColorConverter();
                    final double[] scaleOut = {0.0};

                    BitmapImage rendered = XObjectDrawOperator.renderImageAtResolution(
                            0,
                            getContext(),
                            colorConverter,
                            new RgbColor((byte)0, (byte)0, (byte)0),
                            1.0F,
                            this,
                            length,
                            true,
                            false,
                            false,
                            false,
                            false,
                            scaleOut);

                    double scale = scaleOut[0];
                    PixelBuffer imageRGB = (PixelBuffer) GraphicsHelper
                            .toPixelBufferWithColorSpace(
                                    0,
                                    rendered,
                                    new IccRgbColorSpace(),
                                    true);
                    // The scale from rendering is applied to the RGB buffer before its size is
                    // read.
                    imageRGB.setScale(scale);

                    // Float dimensions are needed for the fill rectangle; the integer forms for
                    // the new image come from TypeHelper below.
                    float width = imageRGB.toImage().getWidth();
                    float height = imageRGB.toImage().getHeight();

                    BitmapImage thumbnail = ImageRenderingContext.createImageWithDepth(
                            TypeHelper.toInt(Float.valueOf(width), 13),
                            TypeHelper.toInt(Float.valueOf(height), 13),
                            139273);
                    Canvas canvas = Canvas.create(thumbnail);
                    // The fill must happen before the image is drawn, or it would cover the image.
                    canvas.fillRectangle(LookupCache.getDefaultBrush(), 0.0F, 0.0F, width, height);
                    canvas.setSmoothingMode(2);
                    canvas.setInterpolationMode(3);
                    // The source is stretched to the thumbnail's own size, which was derived from
                    // the same buffer, so it normally lands one to one.
                    canvas.drawImage(imageRGB.toImage(), 0, 0, thumbnail.getWidth(), thumbnail.getHeight());
                    result = thumbnail;

                } catch (RuntimeException e) {
                    if (!ImageRenderingContext.isRecoverable(e)) {
                        throw e;
                    }

                    retryState = renderingContext.nextRetry();
                    if (retryState == 1) {
                        throw e;
                    }
                }

            } while (retryState != 2);
        } finally {
            renderingContext.exitScope();
        }

        return result;
    }

    /// <summary>
    /// Provides a representation of how the pixels in this image are to be displayed.
    /// </summary>
    public static class DecodeMap {

        /**
         * All derived arrays below are indexed by component, and decodeRanges holds a (low, high)
         * pair per component.
         */
        private ImageObjectBase owner;
        private double levels;
        private double[] decodeRanges;
        private double[] scales;
        private double[] offsets;
        private int componentCount;
        private int bitsPerComponent;

        // Guards the one-time initialization
        private volatile boolean initialized = false;
        private final Object lock = new Object();

        /**
         * The range of raw sample values: 0 to 2^bitsPerComponent - 1, for example 0 to 255 at 8
         * bits.
         */
        double lowerBound;
        double upperBound;

        /// <summary>
        /// Initializes a new instance of the <see cref="DecodeMap"/> class.
        /// </summary>
        /// <param name="owner">The owner.</param>
        public DecodeMap(ImageObjectBase owner) {
            this.owner = owner;
            // Because initialize runs here, every map is fully built once construction returns.
            initialize();
        }

        /// <summary>
        /// Maps an image sample to a colour component value of the owner image.
        /// </summary>
        public double mapSample(double value, int component) {
            // Linear map from a sample to the component's decode range. With 8 bits and Decode [1
            // 0]: offset 1 and scale (0 - 1) / 255, so sample 0 gives 1.0 and sample 255 gives
            // 0.0, which inverts the image.
            return offsets[component] + value * scales[component];
        }

        /**
         * Double-checked locking on the volatile flag means only one thread builds the arrays, and
         * readers see them fully written.
         */
        private void initialize() {
            if (!initialized) {
                synchronized (lock) {
                    if (!initialized) {

                        // Uses the colour space's component count, not getComponentCount, so a JPX
                        // alpha component gets no decode pair.
                        componentCount = owner.getColorSpace().getComponentCount();
                        bitsPerComponent = owner.getBitsPerComponent().intValue();
                        // levels is 2^bitsPerComponent, for example 16 at 4 bits, giving an
                        // upperBound of 15.
                        levels = Math.pow(2, bitsPerComponent);
                        lowerBound = 0.0;
                        upperBound = levels - 1;

                        if (owner.getDecodeArray() != null) {
                            decodeRanges = new double[2 * componentCount];
                            scales = new double[componentCount];
                            offsets = new double[componentCount];
                            for (int i = 0; i < componentCount; i++) {
                                // The decode array must hold at least 2 * componentCount numbers;
                                // pair i belongs to component i.
                                decodeRanges[2 * i] = owner.getDecodeArray().getItem(2 * i).asNumber().toDouble();
                                decodeRanges[2 * i + 1] = owner.getDecodeArray().getItem(2 * i + 1).asNumber().toDouble();
                                double lower = decodeRanges[2 * i];
                                double upper = decodeRanges[2 * i + 1];
                                offsets[i] = lower;
                                // Scale spreads the sample range over the decode range. At 4 bits
                                // with Decode [0 1]: (1 - 0) / 15, so sample 15 maps to 1.0.
                                scales[i] = (upper - lower) / (upperBound - lowerBound);
                            }
                        }
                        // Set last, inside the lock, so other threads never see a partly built
                        // map.
                        initialized = true;
                    }
                }
            }
        }
    }
}
