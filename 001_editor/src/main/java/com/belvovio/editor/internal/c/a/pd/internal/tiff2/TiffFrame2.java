/*
 * Represents one TIFF frame that can be built from a stream, a file path, another raster image, or
 * just options and a size, and that can encode itself as a TIFF directory followed by strip data.
 * Every constructor runs through the private options-only one, which sets the owner and builds a
 * ResourceManager from the options; those with a source then call initialize, which wraps the
 * source as the data loader and copies its size, palette and metadata. writeFrame does the
 * encoding: it works on a private copy of the options, reserves room for the directory at the
 * writer's position, streams pixels through optional filters into a DecodingFrame whose RowTracker
 * writes strips and records their offsets, then seeks back and writes the finished directory.
 * Compression code 6 is routed through JpegOldStyleFrame and BufferedFrame, so the first strip's
 * offset and byte count can be shifted by a value read back from the encoded stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecbase.TiffEncoderBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.TiffRasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.TiffCodecFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.TiffDirectory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.BitOrder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags.TagCollector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.saving.WriterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.writers.CodecRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.applying.OptionsApplier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.CodecCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames.FrameOwner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathresources.ResourceManager;
import com.belvovio.editor.internal.imaging.internal.loaders.JpegLoader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ReplaceColorFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.WindowedProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BitmapSourceAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterImageWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.AlphaBlendFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GraphicsPainter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IAdvancedBufferProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterCachedImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.pd.internal.tiffvalue.UndefinedValueTag;
import com.belvovio.editor.internal.pd.internal.tiffvalue.UnsignedLongTag;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacket;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.reader.TiffFactory;
import com.belvovio.editor.internal.c.a.pd.internal.exif.FrameMetadata;
import com.belvovio.editor.internal.c.a.pd.internal.pathdata.PathEntry;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.imaging.jpeg.JpegImage2;

import java.io.InputStream;
import java.util.List;

/**
 * Frame size is held in the width and height fields rather than read from the loader, so resize,
 * crop and rotate report new sizes back through updateDimensions.
 */
public final class TiffFrame2 extends RasterCachedImage2
{
    /**
     * Set to true only in copyFrame, when the frame got its own clone of a TiffRasterImage loader;
     * releaseManagedResources disposes the loader only in that case, so a loader shared with
     * another frame is left open.
     */
    private boolean ownsDataLoader;
    /**
     * Set to null by releaseManagedResources; the resolution accessors test this field directly
     * and fall back to the base class once it is null.
     */
    private ImageInfo options;
    /**
     * Set by the constructors and initialize, and changed later only through updateDimensions.
     */
    private int width;
    private int height;

    /**
     * Filled from the source's active frame metadata when initialize is given a TiffImage2;
     * otherwise it stays null until setResources is called, and saveData passes it to writeFrame
     * as the EXIF and GPS source.
     */
    private FrameMetadata resources;

    /**
     * Built once from the constructor's options and backs getTagSet, getTagList and their setters.
     */
    private final ResourceManager tagSet;

    /**
     * Creates a new TiffFrame2 object using the given stream.
     *
     * @param stream stream containing Tiff frame
     */
    public TiffFrame2(InputStream stream) {
        this(Stream2.fromJava(stream));
    }

    /**
     * Uses ImageInfo(0) as the default options; the same default is used by the path and loader
     * constructors.
     */
    TiffFrame2(Stream2 stream) {
        this(stream, new ImageInfo(0));
    }

    /**
     * Create a new TiffFrame2 object using the given stream.
     *
     * @param stream Stream containing Tiff frame
     * @return new Tiff frame
     */
    public static TiffFrame2 createFrame(Stream2 stream) {
        return new TiffFrame2(stream);
    }

    /**
     * Creates a new TiffFrame2 object using the given stream and options.
     *
     * @param stream  stream containing Tiff frame
     * @param options compression and other frame-specific options
     */
    public TiffFrame2(InputStream stream, ImageInfo options) {
        this(Stream2.fromJava(stream), options);
    }

    /**
     * Java requires this(options) to run first, so the private constructor gets the options before
     * the null check below can reject them.
     */
    TiffFrame2(Stream2 stream, ImageInfo options) {
        this(options);
        if (options == null) {
            throw new ArgumentNullException("options");
        }
        // The stream is wrapped so the frame decodes lazily through it; initialize then reads the
        // size and palette from the wrapped image.
        initialize(new RasterImageWrapper(stream), options);
    }

    /**
     * Creates a new TiffFrame2 object using the given image file.
     *
     * @param path path to image file
     */
    public TiffFrame2(String path) {
        this(path, new ImageInfo(0));
    }

    /**
     * Creates a new TiffFrame2 object using the given image file and options.
     *
     * @param path    path to image file
     * @param options compression and other frame-specific options
     */
    public TiffFrame2(String path, ImageInfo options) {
        this(options);
        if (options == null) {
            throw new ArgumentNullException("options");
        }
        initialize(new RasterImageWrapper(path), options);
    }

    /**
     * Creates a new TiffFrame2 object using specified loader.
     *
     * @param loader RasterImage4 loader
     */
    public TiffFrame2(RasterImage4 loader) {
        this(loader, new ImageInfo(0));
    }

    /**
     * Creates a new TiffFrame2 object using specified loader and options.
     *
     * @param loader  RasterImage4 loader
     * @param options compression and other frame-specific options
     */
    public TiffFrame2(RasterImage4 loader, ImageInfo options) {
        this(options);
        if (options == null) {
            throw new ArgumentNullException("options");
        }
        initialize(new RasterImageWrapper(loader), options);
    }

    /**
     * Creates a new TiffFrame2 object.
     *
     * @param options compression and other frame-specific options
     * @param width   width in pixels
     * @param height  height in pixels
     */
    public TiffFrame2(ImageInfo options, int width, int height) {
        // Makes a frame with no data loader and no pixel source: only the options and the stated
        // size are set.
        this(options);
        if (options == null) {
            throw new ArgumentNullException("options");
        }
        this.options = options;
        this.width = width;
        this.height = height;
    }

    /**
     * Used by createFromOptions; a null dataLoader leaves the frame without a loader, the same as
     * the public options-and-size constructor.
     */
    private TiffFrame2(ImageInfo options, int width, int height, RawDataProvider dataLoader) {
        this(options);
        if (options == null) {
            throw new ArgumentNullException("options");
        }
        this.options = options;
        this.width = width;
        this.height = height;
        if (dataLoader != null) {
            setDataLoader(dataLoader);
        }
    }

    /**
     * Turns off raw data use and makes the frame its own FrameOwner before the tag ResourceManager
     * is built; all other constructors run this first.
     */
    private TiffFrame2(ImageInfo options) {
        setUseRawData(false);
        setOwner(new FrameOwner(this));
        this.tagSet = new ResourceManager(options);
    }

    /**
     * Gets the color of background used in TIFF frame.
     *
     * @return color of image
     */
    @Override
    public Color2 getBackgroundColor() {
        // Background color lives in the options, so it is copied along with them by copyFrame and
        // writeFrame; getOptions throws once the frame is disposed.
        return getOptions().getBackgroundColor();
    }

    /**
     * Sets the color of background used in TIFF frame.
     *
     * @param value color value of image
     */
    @Override
    public void setBackgroundColor(Color2 value) {
        getOptions().setBackgroundColor(value);
    }

    /**
     * Gets a value indicating whether the TIFF frame has an alpha channel.
     *
     * @return <c>true</c> if alpha channel is available; otherwise,
     * <c>false</c>.
     */
    @Override
    public boolean hasAlpha() {
        // Alpha is reported when an extra sample is present and its value is anything but 0, so a
        // value of 1 reports both alpha and a transparent color.
        ImageInfo opts = getOptions();
        return opts.hasExtraSample() && opts.getExtraSample() != 0;
    }

    /**
     * Gets a value indicating whether the TIFF frame has a specific color treated
     * as transparent.
     *
     * @return <c>true</c> if image has transparent color; otherwise, <c>false</c>.
     */
    @Override
    public boolean hasTransparentColor() {
        // Only an extra sample equal to 1 counts; with a value of 2 hasAlpha is true while this
        // returns false.
        ImageInfo opts = getOptions();
        return opts.hasExtraSample() && opts.getExtraSample() == 1;
    }

    /**
     * Sets a value indicating whether the TIFF frame has a specific color treated
     * as transparent.
     *
     * @param value <c>true</c> if image has transparent color; otherwise,
     *              <c>false</c>.
     */
    @Override
    public void setTransparentColor(boolean value) {
    }

    /**
     * Gets the XMP packet information from Tiff Frame.
     *
     * @return XMP packet information.
     */
    @Override
    public XmpPacket getXmpData() {
        // xmpData is inherited; initialize fills it from a TiffImage2 source and copyFrame copies
        // it into the new frame.
        return xmpData;
    }

    /**
     * Sets the XMP packet information.
     *
     * @param value XMP packet information.
     */
    @Override
    public void setXmpData(XmpPacket value) {
        xmpData = value;
    }

    /**
     * Gets number of bits per pixel used in frame.
     *
     * @return number of bits per pixel used in frame.
     */
    @Override
    public int getBitsPerPixel() {
        // Bit depth comes from the options alone, not from the data loader.
        verifyNotDisposed();
        return getOptions().getBitsPerPixel();
    }

    /**
     * Gets compression and other frame-specific options.
     *
     * @return {@link ImageInfo}
     */
    public ImageInfo getOptions() {
        // Every caller of this getter goes through the disposed check, unlike the resolution
        // accessors that read the field directly.
        verifyNotDisposed();
        return this.options;
    }

    /**
     * Gets image height in pixels.
     *
     * @return image height in pixels
     */
    @Override
    public int getHeight() {
        // Returns the stored field, with no disposed check, so it still answers after the options
        // are released.
        return this.height;
    }

    /**
     * Gets image width in pixels.
     *
     * @return image width in pixels
     */
    @Override
    public int getWidth() {
        return this.width;
    }

    /**
     * Gets TIFF frame metadata.
     *
     * @return image file metadata
     */
    public FrameMetadata getResources() {
        return this.resources;
    }

    /**
     * Sets TIFF frame metadata.
     *
     * @param value image file metadata
     */
    public void setResources(FrameMetadata value) {
        this.resources = value;
    }

    /**
     * Gets horizontal resolution of frame.
     *
     * @return Returns horizontal resolution in dpi.
     */
    @Override
    public double getHorizontalResolution() {
        // Reads the field, not getOptions, so after disposal, or when the options hold no X
        // resolution, the base class value is returned instead of an exception.
        Rational2 resolution = null;
        if (options != null) {
            resolution = this.options.getXResolution();
        }
        if (resolution != null) {
            return resolution.asDouble();
        }
        return super.getHorizontalResolution();
    }

    /**
     * Sets horizontal resolution of frame.
     *
     * @param value Horizontal resolution in dpi.
     */
    @Override
    public void setHorizontalResolution(double value) {
        if (options != null) {
            // The double is turned into a rational with Rational2.approximate before it is stored;
            // with no options the base class keeps the value.
            this.options.setXResolution(Rational2.approximate(value));
        } else {
            super.setHorizontalResolution(value);
        }
    }

    /**
     * Gets vertical resolution of frame.
     *
     * @return Returns vertical resolution in dpi.
     */
    @Override
    public double getVerticalResolution() {
        // Same fallback order as getHorizontalResolution, using the Y resolution held in the
        // options.
        Rational2 resolution = null;
        if (options != null) {
            resolution = this.options.getYResolution();
        }
        if (resolution != null) {
            return resolution.asDouble();
        }
        return super.getVerticalResolution();
    }

    /**
     * Sets vertical resolution of frame.
     *
     * @param value Vertical resolution in dpi.
     */
    @Override
    public void setVerticalResolution(double value) {
        if (options != null) {
            // Stored as a rational through Rational2.approximate; the base class setter is used
            // only when the options are gone.
            this.options.setYResolution(Rational2.approximate(value));
        } else {
            super.setVerticalResolution(value);
        }
    }


    /**
     * Gets tag set. An alternative way of presenting {@link #getTagSet()}.
     *
     * @return List of {@link PathEntry}s
     */

    public final java.util.List<PathEntry> getTagList() {
        // Converts the ObjectList from getTagSet into a java.util.List for callers outside the
        // library's collection types.
        return ObjectList.toJava(getTagSet());
    }

    /**
     * Gets tag set.
     *
     * @return List of {@link PathEntry}s
     */

    public final ObjectList<PathEntry> getTagSet() {
        // The entries are held by the ResourceManager made in the private constructor, not by the
        // options.
        return tagSet.getResources();
    }

    /**
     * Sets tag set. An alternative way of presenting {@link #getTagSet()}.
     *
     * @param value List of {@link PathEntry}s
     */
    public final void setTagList(java.util.List<PathEntry> value) {
        // Converts the Java list and goes through setTagSet, so both setters end in the same
        // ResourceManager.
        setTagSet(ObjectList.fromJava(value));
    }

    /**
     * Sets tag set.
     *
     * @param value List of {@link PathEntry}s
     */
    public final void setTagSet(ObjectList<PathEntry> value) {
        // Replaces the ResourceManager's entries with the given list.
        tagSet.setResources(value);
    }

    /**
     * Gets the parent memory manager.
     *
     * @return {@link MemoryManager} object.
     */
    @Override
    public MemoryManager getMemoryManager() {
        // A frame inside a container shares the container's memory manager; a free-standing frame
        // uses its own from the base class.
        return getContainer() != null ? getContainer().getMemoryManager() : super.getMemoryManager();
    }

    /**
     * Normalizes resolution of frame.
     */
    public void normalizeResolution() {
        // Both resolution tags must exist; if either is missing the method returns without
        // changing anything.
        TiffDataType2 xResolutionTag = getOptions().getTag(282);
        TiffDataType2 yResolutionTag = getOptions().getTag(283);

        if (xResolutionTag == null || yResolutionTag == null) {
            return;
        }

        // Only the first element of each cast array is compared and later overwritten.
        Rational2[] xResolutions =
                TypeHelper.cast(xResolutionTag.getValue(), Rational2[].class);
        Rational2[] yResolutions =
                TypeHelper.cast(yResolutionTag.getValue(), Rational2[].class);

        Rational2 xResolution = xResolutions[0];
        Rational2 yResolution = yResolutions[0];
        // Numerators and denominators are compared as unsigned 32-bit values, so 300/1 against
        // 600/2 counts as different even though both equal 300; then asFloat ties, the else branch
        // runs with k of 1 and the width stays the same.
        if ((xResolution.getNumerator() & 0xFFFFFFFFL) != (yResolution.getNumerator() & 0xFFFFFFFFL)
                || (xResolution.getDenominator() & 0xFFFFFFFFL) != (yResolution.getDenominator() & 0xFFFFFFFFL)) {
            // resample along the lower-resolution axis so that both resolutions become equal
            if (xResolution.asFloat() > yResolution.asFloat()) {
                // Example: X 300/1 and Y 150/1 give k = 2, so a 100-row frame is resized to 200
                // rows and Y becomes 300/1, making both axes equal.
                double k = xResolution.asDouble() / yResolution.asDouble();
                int newHeight = TypeHelper.toInt(height * k);
                resize(width, newHeight, 6);
                // The Y entry is replaced with a new Rational2 holding the X numerator and
                // denominator, written into the array taken from the tag.
                yResolutions[0] = new Rational2(xResolution.getNumerator(), xResolution.getDenominator());
            } else {
                double k = yResolution.asDouble() / xResolution.asDouble();
                // Example: X 72/1 and Y 144/1 give k = 2, so a width of 50 becomes 100 and X
                // becomes 144/1.
                int newWidth = TypeHelper.toInt(width * k);
                resize(newWidth, height, 6);
                xResolutions[0] = new Rational2(yResolution.getNumerator(), yResolution.getDenominator());
            }
            // Marked modified only when the resolutions differed; equal rationals leave the frame
            // untouched.
            setModified(true);
        }
    }

    /**
     * Copy current frame to a new frame.
     *
     * @param tiffFrame frame to copy
     * @return new frame
     */
    public static TiffFrame2 copyFrame(TiffFrame2 tiffFrame) {
        // The copy gets its own options object, so changes to either frame's options do not reach
        // the other.
        if (tiffFrame == null) {
            throw new ArgumentNullException("tiffFrame");
        }
        ImageInfo options = new ImageInfo(tiffFrame.options);
        TiffFrame2 frame = new TiffFrame2(options, tiffFrame.width, tiffFrame.height);
        // The source loader's kind picks how pixels reach the copy: a TiffRasterImage is cloned,
        // any other loader is shared, and a frame with no loader has its pixels decoded now.
        TiffRasterImage tiffFrameLoader = TypeHelper.tryCast(tiffFrame.getDataLoader(), TiffRasterImage.class);

        // The new frame has no container yet, so the setMemoryManager override does not throw
        // here.
        frame.setMemoryManager(tiffFrame.getMemoryManager(), false);

        if (tiffFrameLoader != null) {
            // If original frame is loaded lazily - the original loader is cloned.
            TiffRasterImage clonedLoader = tiffFrameLoader.copy();
            // The clone is given the new frame before it is attached, then marked owned so
            // releaseManagedResources disposes it with this frame.
            clonedLoader.setSourceRectangle(frame);
            frame.setDataLoader(clonedLoader);
            frame.ownsDataLoader = true;
        } else if (tiffFrame.getDataLoader() != null) {
            // If raw data loader is used, that's enough
            frame.setDataLoader(tiffFrame.getDataLoader());
        } else {
            // If the frame is initialized - pixel data is copied.
            tiffFrame.loadPartialArgb32Pixels(tiffFrame.getBounds(), new BitmapSourceAdapter(frame));
        }

        // XMP data is copied only when present; otherwise the new frame keeps whatever the
        // constructor left.
        if (tiffFrame.xmpData != null) {
            frame.xmpData = tiffFrame.xmpData.copy();
        }

        return frame;
    }

    /**
     * Copy current frame to a new frame using new options.
     *
     * @param tiffFrame frame to copy
     * @param options   Our options may differ from the {@link TiffFrame2#getOptions()}.
     * @return new frame
     */
    public static TiffFrame2 copyFrameWithOptions(TiffFrame2 tiffFrame, ImageInfo options) {
        // Unlike copyFrame, this decodes every pixel to ARGB32 even when the source loads lazily,
        // because the new options may describe a different layout.
        if (tiffFrame == null) {
            throw new ArgumentNullException("tiffFrame");
        }
        if (options == null) {
            throw new ArgumentNullException("options");
        }

        // The given options are used as they are, without a new ImageInfo built from them, so the
        // caller and the new frame share the same options object.
        TiffFrame2 frame = new TiffFrame2(options, tiffFrame.width, tiffFrame.height);
        frame.setMemoryManager(tiffFrame.getMemoryManager(), false);
        tiffFrame.loadPartialArgb32Pixels(tiffFrame.getBounds(), new BitmapSourceAdapter(frame));
        return frame;
    }

    /**
     * Passes a copy of the current options to the lazy TIFF data loader, if one is used.
     */
    public void syncOptions() {
        // Only a TiffRasterImage loader receives options; a new ImageInfo built from the current
        // options is handed over, so later edits here are not passed on.
        TiffRasterImage tiffFrameLoader = TypeHelper.tryCast(getDataLoader(), TiffRasterImage.class);
        if (tiffFrameLoader != null) {
            tiffFrameLoader.setDataOptions(new ImageInfo(getOptions()));
        }
    }

    /**
     * Create new frame using  options, width, height and image loader.
     *
     * @param options    Options for new frame
     * @param width      Frame width
     * @param height     Frame height
     * @param dataLoader Image data loader
     * @return New frame
     */
    public static TiffFrame2 createFromOptions(final ImageInfo options, int width, int height,
                                               final RawDataProvider dataLoader) {
        // Exposes the private constructor that also sets a data loader; a null loader is allowed.
        return new TiffFrame2(options, width, height, dataLoader);
    }

    /**
     * Writes the TIFF frame to TIFF image.
     *
     * @param image         Source raster image
     * @param dataWriter    Data writer
     * @param writerIsLast  Flag indicating whether the frame is last to be written
     * @param options       TIFF frame options
     * @param metadata      TIFF frame metadata
     * @param xmp           TIFF frame XMP data
     * @param selectedFrame Selected frame rectangle
     */
    public static void writeFrame(final RasterImage4 image, final DataWriter dataWriter,
                                  final boolean writerIsLast, ImageInfo options,
                                  FrameMetadata metadata, XmpPacket xmp, final Rectangle2 selectedFrame) {
        // A new ImageInfo is built while holding the caller's options as the lock, so frames
        // written from several threads with one shared options object do not change each other's
        // tags; the private copy is disposed in the outer finally.
        ImageInfo synchronizedOptions = options;
        synchronized (synchronizedOptions) {
            options = new ImageInfo(synchronizedOptions);
        }

        try {
            // Apply frame options to directory
            options.resetTags();
            // An empty selection means the whole image; any other rectangle is used as given, even
            // when it reaches beyond the image bounds.
            Rectangle2 src = selectedFrame.isEmpty() ? image.getBounds() : selectedFrame;
            options.setImageWidth(src.getWidth() & 0xFFFFFFFFL);
            options.setImageLength(src.getHeight() & 0xFFFFFFFFL);
            // A rows-per-strip value of 0xFFFFFFFF is replaced by the full source height, so a
            // 480-row source becomes one 480-row strip.
            options.setRowsPerStrip((options.getRowsPerStrip() & 0xFFFFFFFFL) == 0xFFFFFFFFL ? src.getHeight() & 0xFFFFFFFFL : options.getRowsPerStrip());

            // Compression code 7 writes the whole height as one strip; YCbCr subsampling defaults
            // to 2x2 for photometric 6 and 1x1 otherwise, and planar config defaults to 1, each
            // only when tag 530 or 284 is not already set.
            if (options.getCompression() == 7) {
                options.setRowsPerStrip(src.getHeight() & 0xFFFFFFFFL);
                if (options.getPhotometric() == 6) {
                    if (!options.containsTag(530)) {
                        options.setYCbCrSubsampling(new int[]{2, 2});
                    }
                } else {
                    if (!options.containsTag(530)) {
                        options.setYCbCrSubsampling(new int[]{1, 1});
                    }
                }

                if (!options.containsTag(284)) {
                    options.setPlanarConfig(1);
                }
            }

            // Compression code 6 also writes one strip and adds tags 513 and 514 with zero
            // placeholders; their real values are filled in after the pixel data has been written.
            if (options.getCompression() == 6) {
                options.setRowsPerStrip(src.getHeight() & 0xFFFFFFFFL);
                UnsignedLongTag soi = new UnsignedLongTag(513);
                soi.setLongs(new long[]{0});
                options.addTag(soi);

                UnsignedLongTag tastLen = new UnsignedLongTag(514);
                tastLen.setLongs(new long[]{0});
                options.addTag(tastLen);
            }

            // Covers photometric 6 with compressions other than 7, again leaving an existing tag
            // 530 alone.
            if (options.getPhotometric() == 6 && !options.containsTag(530)) {
                options.setYCbCrSubsampling(new int[]{2, 2});
            }

            // One-entry zero placeholders make these arrays part of the directory size reserved
            // below; the real values from the tracker replace them later.
            options.setFreeByteCounts(new long[]{0});
            options.setStripOffsets(new long[]{0});

            // When tag 278 is still not present after the steps above, rows per strip is set to
            // 0xFFFFFFFF.
            if (!options.containsTag(278)) {
                options.setRowsPerStrip(0xFFFFFFFFL);
            }

            // The codecs and the tag collector are built from the options; applyOptions then
            // adjusts the options, and the collected tags replace the option's tag array.
            CodecCollection codecs = CodecRegistry.getCodecs(options);
            TagCollector estimator = WriterFactory.createWriter(options, image, src);
            new OptionsApplier(estimator, codecs, true).applyOptions(options);
            options.setTagArray(estimator.collectTags(false).toArray(new TiffDataType2[0]));

            // EXIF and GPS tags come from the metadata's two sub directories; with no metadata
            // both stay null.
            TiffDataType2[] exif = null;
            TiffDataType2[] gps = null;
            if (metadata != null) {
                exif = metadata.getSubIfd1();
                gps = metadata.getSubIfd2();
            }

            TiffDataType2[] xmpTags = null;
            // XMP data held in the options takes priority over the xmp argument.
            if (options.getXmpData() != null) {
                xmp = options.getXmpData();
            }
            if (xmp != null) {
                // The XMP packet is stored as tag 700, holding the UTF-8 bytes of the XML built
                // from the packet.
                UndefinedValueTag xmpTag = new UndefinedValueTag(700);
                String xmpString = xmp.buildXml();
                xmpTag.setData(TextEncoding.getUtf8().getBytes(xmpString));
                xmpTags = new TiffDataType2[]{xmpTag};
            }

            // tags list with zero values, used to reserve room for the directory
            TiffDirectory directoryToWrite = new TiffDirectory(options.getEntryCount(),
                    exif, gps, xmpTags,
                    options.getNextIfdOffset()
            );

            // The directory is written at the writer's current position and pixel data starts
            // right after the space it reserves; both values are also used to patch tags 513 and
            // 514.
            long directoryOffset = dataWriter.getPosition();
            // This size is taken while counts and offsets are still placeholders, so the later
            // values must fit the room reserved now.
            long directorySize = directoryToWrite.getSize();

            // offset for the pixel data
            DecodingFrame strategy = createStrategy(options, directoryOffset + directorySize & 0xFFFFFFFFL, dataWriter, src.getWidth(), src.getHeight(), image.getMemoryManager());

            // The strategy owns the codec, so it is disposed in the finally whether encoding
            // succeeds or throws.
            try {
                // Only the part of the selection inside the image is decoded; the processor is
                // built over the whole selection and flushes its remaining rows.
                Rectangle2 rectToLoad = Rectangle2.intersect(src, image.getBounds());
                WindowedProcessor processor = new WindowedProcessor(image, src, strategy, image.getPalette(), true);

                try {
                    // An empty overlap skips decoding, but the flush below still runs so the
                    // processor can finish the rows of the selection.
                    if (rectToLoad.getWidth() > 0 && rectToLoad.getHeight() > 0) {
                        // The raw path needs all of these: raw data available and enabled,
                        // photometric 5 in the output, and a source raw format of CMYK or CMYKA.
                        if (image.isRawDataAvailable() && image.getUseRawData() && options.getPhotometric() == 5
                                && image.getRawDataFormat() != null
                                && (PixelDataFormat.op_Equality(image.getRawDataFormat(), PixelDataFormat.getCmyka())
                                || PixelDataFormat.op_Equality(image.getRawDataFormat(), PixelDataFormat.getCmyk()))) {
                            // Direct Cmyk or Cmyka raw data save
                            RawDataSettings2 rawDataSettings = new RawDataSettings2();
                            rawDataSettings.setPixelDataFormat(PixelDataFormat.getCmyk());
                            // Settings are CMYK even for a CMYKA source; the line size is channel
                            // count times image width, e.g. 4 channels times 200 pixels gives 800.
                            rawDataSettings.setLineSize(rawDataSettings.getPixelDataFormat().getChannelsCount() * image.getWidth());
                            // The RawLoader passes each raw region to the strategy's writeRows.
                            RawLoader loader = new RawLoader(strategy, rawDataSettings);
                            image.loadRawData(image.getBounds(), rawDataSettings, loader);
                        } else {
                            // Pixels decoded to Argb32
                            ImageProcessor buffer = processor;

                            // A transparent color is first swapped for the background color,
                            // before any alpha blending wraps the chain.
                            if (image.hasTransparentColor()) {
                                buffer = new ReplaceColorFilter(image.getTransparentColor().toArgb(),
                                        image.getBackgroundColor().toArgb(), buffer);
                            }

                            // Alpha is blended onto the background only when the output has extra
                            // sample 0, which hasAlpha treats as no alpha channel.
                            if (image.hasAlpha() && options.getExtraSample() == 0) {
                                buffer = new AlphaBlendFilter(options.getBackgroundColor().toArgb(), buffer);
                            }

                            // Decoded ARGB32 rows pass through the filters into the
                            // WindowedProcessor, which feeds them to the strategy.
                            image.loadPartialArgb32Pixels(rectToLoad, buffer);
                        }
                    }

                    // Rows still held by the processor are encoded now, before close and before
                    // the strip offsets and counts are read below.
                    processor.flushRemainingRows();
                } finally {
                    processor.close();
                }

                // Update strip offsets and counts information
                options.setFreeByteCounts(strategy.getStripByteCounts());
                // The tracker's real offsets, counts and strip height replace the placeholders;
                // with JpegOldStyleFrame the first offset and count are shifted.
                options.setStripOffsets(strategy.getStripOffsets());
                options.setRowsPerStrip(strategy.getTracker().getStripRows());

                // Tags 278, 279 and 273 are listed here so replaceTags puts their final values
                // into the reserved directory.
                ObjectList<TiffDataType2> dirTags = new ObjectList<>();
                dirTags.addItem(options.getTag(278));
                dirTags.addItem(options.getTag(279));
                dirTags.addItem(options.getTag(273));

                // Update Jpeg offset and length if required
                if (options.getCompression() == 6) {
                    // Same value as the first strip offset passed to the strategy: the end of the
                    // reserved directory.
                    long dataStart = directoryOffset + directorySize & 0xFFFFFFFFL;
                    UnsignedLongTag offset = TypeHelper.tryCast(options.getTag(513), UnsignedLongTag.class);
                    if (offset != null && offset.getLongs() != null) {
                        // Tag 513 now points at the first byte of encoded data.
                        offset.getLongs()[0] = dataStart;
                    }

                    UnsignedLongTag length = TypeHelper.tryCast(options.getTag(514), UnsignedLongTag.class);
                    if (length != null && length.getLongs() != null) {
                        // Example: dataStart 1000, a read-back offset of 600 makes the first strip
                        // offset 1600 and cuts its count from 5000 to 4400, so tag 514 gets 600 +
                        // 4400 = 5000, the whole encoded stream.
                        length.getLongs()[0] = ((options.getStripOffsets()[0] & 0xFFFFFFFFL) - (dataStart & 0xFFFFFFFFL) & 0xFFFFFFFFL) + (options.getFreeByteCounts()[0] & 0xFFFFFFFFL) & 0xFFFFFFFFL;
                    }

                    dirTags.addItem(offset);
                    dirTags.addItem(length);
                }

                // Swaps in the final tag values so the directory can be written over the room it
                // reserved.
                directoryToWrite.replaceTags(dirTags.toArray(new TiffDataType2[0]));
                // The end of the pixel data, taken from the tracker, is passed to the directory
                // write along with writerIsLast.
                long dataEnd = strategy.getTracker().getCurrentOffset();
                // RowTracker writes under the same lock, so this seek back to the directory cannot
                // interleave with strip writes going through the same writer.
                synchronized (dataWriter.getSyncRoot()) {
                    dataWriter.setPosition(directoryOffset);
                    directoryToWrite.write(dataWriter, dataEnd & 0xffffffffL, writerIsLast);
                }
            } finally {
                strategy.dispose();
            }


        } finally {
            options.dispose();
        }
    }

    /**
     * Compression code 6 gets JpegOldStyleFrame; every other compression uses the plain
     * DecodingFrame.
     */
    private static DecodingFrame createStrategy(ImageInfo options, final long currentOffset,
                                                DataWriter dataWriter, int width, int height, MemoryManager memoryManager) {
        DecodingFrame strategy;
        if (options.getCompression() == 6) {
            strategy = new JpegOldStyleFrame(options, currentOffset, dataWriter, width, height, memoryManager);
        } else {
            strategy = new DecodingFrame(options, currentOffset, dataWriter, width, height, memoryManager);
        }
        return strategy;
    }

    @Override
    public void setMemoryManager(MemoryManager memoryManager, boolean forceDispose) {
        // A frame inside a container must use the container's memory manager, which
        // getMemoryManager already returns.
        if (getContainer() != null) {
            throw new NotSupportedException("Setting a memory manager for an image-related frame is not allowed.");
        }

        super.setMemoryManager(memoryManager, forceDispose);
    }

    @Override
    public ColorPalette3 getPaletteOrNull() {
        // Only the options palette can be returned, and only when the base class holds no palette;
        // every other case yields null.
        if ((super.getPaletteOrNull() == null) && (getOptions() != null)) {
            return getOptions().getPalette();
        }

        return null;
    }

    @Override
    public boolean trySetPalette(ColorPalette3 value) {
        // When the base class refuses the palette, it goes to the options, but only if the options
        // already hold a palette; otherwise false is returned.
        boolean result = super.trySetPalette(value);
        if (!result) {
            ImageInfo opts = getOptions();
            result = (opts.getPalette() != null);
            if (result) {
                opts.setPalette(value);
            }
        }

        return result;
    }

    @Override
    protected void releaseManagedResources() {
        // Options are dropped first so the resolution accessors fall back to the base class; an
        // owned TiffRasterImage loader is disposed before the base class releases the rest.
        this.options = null;
        if (ownsDataLoader) {
            TiffRasterImage tiffFrameLoader = TypeHelper.tryCast(getDataLoader(), TiffRasterImage.class);
            if (tiffFrameLoader != null) {
                tiffFrameLoader.dispose();
            }
        }

        super.releaseManagedResources();
    }

    @Override
    protected void saveData(Stream2 stream) {
        verifyNotDisposed();
        // 0x4949 is used unless the frame belongs to a TiffImage2, whose byte order is taken
        // instead.
        int byteOrder = 0x4949;
        if (TypeHelper.isInstance(getContainer(), TiffImage2.class)) {
            byteOrder = TypeHelper.tryCast(getContainer(), TiffImage2.class).getByteOrder();
        }

        // The container wraps the output stream only for this write and is disposed after it, even
        // if writeFrame throws.
        StreamContainer2 dataContainer = new StreamContainer2(stream);
        try {
            // The frame is its own source, is written as the last frame, and uses its full bounds
            // as the selection.
            writeFrame(this, TiffFactory.createWriter(dataContainer, byteOrder), true, options,
                    resources, xmpData, getBounds());
        } finally {
            dataContainer.dispose();
        }
    }

    @Override
    public void resize(int newWidth, int newHeight, int resizeType) {
        // Both setModified and setResizing run in finally blocks, so the frame is marked modified
        // and resizing even if the resize throws.
        try {
            synchronized (syncRoot) {
                try {
                    GraphicsPainter dataLoader = getRawDataProvider();
                    if (dataLoader != null) {
                        // With a raw data provider the call is handed to its drawPixel; otherwise
                        // the frame resizes without a transform.
                        dataLoader.drawPixel(newWidth, newHeight, resizeType);
                    } else {
                        this.resizeWithoutTransform(newWidth, newHeight, resizeType);
                    }
                    setModified(true);
                } finally {
                    setModified(true);
                }
            }
        } finally {
            setResizing(true);
        }
    }

    @Override
    public void rotate(float angle, boolean resize, Color2 backgroundColor) {

        // A raw data provider takes the call through setBrush; otherwise rotateImageInternal runs
        // with the last argument false.
        GraphicsPainter dataLoader = getRawDataProvider();
        if (dataLoader != null) {
            dataLoader.setBrush(angle, resize, backgroundColor);
        } else {
            this.rotateImageInternal(angle, resize, backgroundColor, false);
        }
    }

    @Override
    public void crop(Rectangle2 rectangle) {
        // Both branches pass a clone of the rectangle, so the caller's rectangle is not shared
        // with the provider or the checker.
        if (getRawDataProvider() != null) {
            getRawDataProvider().fillRegion(rectangle.Clone());
        } else {
            this.checkRectangleSize(rectangle.Clone());
        }
    }

    @Override
    protected void updateDimensions(int width, int height) {
        // Keeps the stored size in step after resize, crop or rotate and marks the frame modified.
        this.width = width;
        this.height = height;
        setModified(true);
    }

    /**
     * The loader is set before the size and palette are read from it; metadata and XMP are copied
     * only when the wrapped image is a TiffImage2.
     */
    private void initialize(RasterImageWrapper loader, ImageInfo options) {
        this.setDataLoader(loader);

        this.options = options;
        this.width = loader.getRasterImage().getWidth();
        this.height = loader.getRasterImage().getHeight();
        setPalette(loader.getRasterImage().getPalette());
        TiffImage2 image = TypeHelper.tryCast(loader.getRasterImage(), TiffImage2.class);
        if (image != null) {
            this.resources = image.getActiveFrameMetadata();
            this.xmpData = image.getXmpData();
        }
    }

    /**
     * Adapts raw-region callbacks to DecodingFrame.writeRows, used only by writeFrame's direct
     * CMYK path.
     */
    private static class RawLoader implements RegionProcessor {
        private final DecodingFrame frame;
        private final RawDataSettings2 format;

        public RawLoader(DecodingFrame frame, RawDataSettings2 format) {
            this.frame = frame;
            this.format = format;
        }

        @Override
        public void process(Rectangle2 rectangle, byte[] bytes, Point2 start, Point2 interest) {
            // The four-argument form passes null load options to the full form.
            process(rectangle, bytes, start, interest, null);
        }

        @Override
        public void process(Rectangle2 rectangle, byte[] bytes, Point2 start, Point2 interest, ImageLoadOptions loadOptions) {
            PixelDataFormat pixelDataFormat = format.getPixelDataFormat();
            // Only CMYK and CMYKA are accepted; writeFrame always builds the settings as CMYK, so
            // this check passes there.
            if (PixelDataFormat.op_Equality(pixelDataFormat, PixelDataFormat.getCmyk())
                    || PixelDataFormat.op_Equality(pixelDataFormat, PixelDataFormat.getCmyka())) {
                frame.writeRows(rectangle, bytes, format, start, interest);
            } else {
                throw new NotSupportedException(StringUtils.format("PixelDataFormat {0} not supported the raw loader",
                        new Object[]{pixelDataFormat}));
            }
        }
    }

    /**
     * Shifts the first strip's offset forward and its byte count down by an offset read back from
     * the encoded stream, so tag 273 points past that offset while tag 514 still spans everything.
     */
    private static class JpegOldStyleFrame extends DecodingFrame {
        /**
         * cachedOffset stays at this value until a lookup succeeds; offsetLoaded stays false, so
         * each call tries again.
         */
        private static final int NO_OFFSET = -1;
        private boolean offsetLoaded = false;
        private int cachedOffset = NO_OFFSET;

        public JpegOldStyleFrame(ImageInfo options, long currentOffset,
                                 DataWriter dataWriter, int width, int height, MemoryManager memoryManager) {

            super(options, currentOffset, dataWriter, width, height, memoryManager);
        }

        @Override
        public long[] getStripOffsets() {
            // A copy is changed, not the tracker's own array, so the tracker's stored offsets stay
            // as written.
            long[] offsets = new long[this.getTracker().getStripOffsets().length];
            System.arraycopy(this.getTracker().getStripOffsets(), 0, offsets, 0, offsets.length);
            // Example: a tracker offset of 1000 and a read-back offset of 600 give 1600, masked to
            // 32 bits.
            offsets[0] = (offsets[0] & 0xFFFFFFFFL) + (readOffset() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
            return offsets;
        }

        @Override
        public long[] getStripByteCounts() {
            long[] bytecounts = new long[this.getTracker().getStripByteCounts().length];
            System.arraycopy(this.getTracker().getStripByteCounts(), 0, bytecounts, 0, bytecounts.length);
            // Example: 5000 bytes written less 600 gives 4400, so the shifted strip still ends at
            // the same byte.
            bytecounts[0] = (bytecounts[0] & 0xFFFFFFFFL) - (readOffset() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
            return bytecounts;
        }

        /**
         * The offset is read once and cached: the bytes buffered by BufferedFrame are loaded as a
         * JPEG image and the first entry of the loader's cache for key (byte) -38 is taken.
         */
        private int readOffset() {
            if (!this.offsetLoaded) {
                try {
                    // RowTracker.create returns a BufferedFrame for compression code 6, the same
                    // case in which createStrategy builds this class.
                    BufferedFrame buffer = TypeHelper.tryCast(this.getTracker(), BufferedFrame.class);
                    if (buffer != null) {
                        JpegLoader2 loader = new JpegLoader2();
                        // The buffer was written to its end, so it is rewound before the loader
                        // reads it.
                        buffer.getBuffer().setPosition(0L);
                        StreamContainer2 container = null;
                        try {
                            container = new StreamContainer2(buffer.getBuffer());
                            JpegImage2 image = (JpegImage2) loader.load(container,
                                    null);
                            try {
                                IntSet offsets = JpegLoader2.getCachedEntry(
                                        (byte) -38, JpegLoader2.getCache());
                                if (offsets != null && offsets.getCount() != 0) {
                                    this.cachedOffset = offsets.getItem(0);
                                    this.offsetLoaded = true;
                                }
                            } finally {
                                // The decoded image is needed only to fill the loader's cache, so
                                // it is disposed right after the lookup.
                                image.dispose();
                            }
                        } finally {
                            StreamManager.disposeStream(container);
                        }
                    }
                } catch (RuntimeException e) {
                    // Any runtime failure while loading or reading the cache is rethrown as a
                    // format error that keeps the cause.
                    throw new ArgumentFormatException("Failed to load JPEG image with old-style compression", e);
                }
            }
            return this.cachedOffset;
        }
    }

    /**
     * Pairs the codec that encodes pixels with the RowTracker that writes its output in strips;
     * ARGB32 rows arrive through process and raw rows through writeRows.
     */
    private static class DecodingFrame extends DisposableObject2 implements ImageProcessor {
        private final RowTracker tracker;
        private TiffEncoderBase decoder;
        private RawDataSettings2 rawFormat;

        public DecodingFrame(ImageInfo options, long currentOffset,
                             DataWriter dataWriter, int width, int height, MemoryManager memoryManager) {

            // The codec is created first because the tracker needs its height and its predictor
            // setting.
            decoder = TiffCodecFactory.create(options, width, height, memoryManager);

            long stripHeight = options.getRowsPerStrip();
            // A predictor value of 2 in the codec's options makes the tracker apply
            // BitOrder.applyPredictor to each buffer it writes.
            tracker = RowTracker.create(options, dataWriter, currentOffset, decoder.getHeight() & 0xFFFFFFFFL, stripHeight, decoder.getOptions().getPredictor() == 2);
        }

        public long[] getStripOffsets() {
            return tracker.getStripOffsets();
        }

        public long[] getStripByteCounts() {
            return tracker.getStripByteCounts();
        }

        public RowTracker getTracker() {
            return tracker;
        }

        public RawDataSettings2 getRawFormat() {
            return rawFormat;
        }

        public void setRawFormat(RawDataSettings2 rawFormat) {
            this.rawFormat = rawFormat;
        }

        @Override
        public void process(Rectangle2 bounds, int[] pixels, Point2 point1, Point2 point2) {
            // An OutOfMemoryError from encoding is rethrown as a format error instead of reaching
            // the caller as an Error.
            try {
                this.decoder.encodePixels(pixels, bounds, tracker);
            } catch (OutOfMemoryError outOfMemoryError) {
                throw new ArgumentFormatException("Fatal error", outOfMemoryError);
            }
        }

        public void writeRows(Rectangle2 bounds, byte[] pixels, RawDataSettings2 format,
                              Point2 dataStartPoint, Point2 dataInterest) {

            try {
                // Raw rows go through the codec's raw encoder with the caller's format, using the
                // same tracker as the ARGB path.
                this.decoder.encodeRawData(pixels, bounds, tracker, format);
            } catch (OutOfMemoryError outOfMemoryError) {
                throw new ArgumentFormatException("Fatal error", outOfMemoryError);
            }
        }

        @Override
        protected void releaseManagedResources() {
            // The codec is disposed once and the field cleared, so a second release does nothing.
            if (decoder != null) {
                decoder.dispose();
                decoder = null;
            }

            super.releaseManagedResources();
        }
    }

    /**
     * Writes each buffer to the output like RowTracker and also keeps a copy in memory, which
     * JpegOldStyleFrame reads back.
     */
    private static class BufferedFrame extends RowTracker implements IAdvancedBufferProcessor {
        private final MemoryStream2 buffer = new MemoryStream2();

        public BufferedFrame(ImageInfo options, DataWriter output, long currentOffset,
                             long imageHeight, long stripHeight, boolean processStrategy) {
            super(options, output, currentOffset, imageHeight, stripHeight, processStrategy);
        }

        public Stream2 getBuffer() {
            return buffer;
        }

        @Override
        public void processBuffer(byte[] buffer, int bytesCount) {
            // The base call runs first, so when the predictor is on, the copy holds the bytes as
            // written, after the predictor changed them.
            super.processBuffer(buffer, bytesCount);
            this.buffer.write(buffer, 0, bytesCount);
        }
    }

    /**
     * Writes encoded bytes one after another from the data start and splits them into strips by
     * row count, recording each strip's offset and byte count.
     */
    private static class RowTracker implements IAdvancedBufferProcessor {
        private final DataWriter output;
        private final long stripRows;
        private final long[] stripOffsets;
        private final long[] stripByteCounts;
        private final long imageHeight;
        private final boolean applyPredictor;
        private long currentOffset;
        private long rowCount;
        private long stripIndex;
        private long stripBytes;

        public RowTracker(ImageInfo options, DataWriter output, long currentOffset,
                          long actualHeight, long stripHeight, boolean processStrategy) {

            this.applyPredictor = processStrategy;
            this.output = output;
            this.currentOffset = currentOffset;
            // a strip height of zero means a single strip for the whole image
            this.stripRows = (stripHeight & 0xFFFFFFFFL) == 0 ? actualHeight : stripHeight;
            long estimatedStripCount = (actualHeight & 0xFFFFFFFFL) / (this.stripRows & 0xFFFFFFFFL) & 0xFFFFFFFFL;
            if (((actualHeight & 0xFFFFFFFFL) % (this.stripRows & 0xFFFFFFFFL) & 0xFFFFFFFFL) != 0) {
                estimatedStripCount++;
            }

            // With planar config other than 1 each sample has its own strips, so 4 strips times 3
            // samples gives arrays of 12.
            long arrayLength = options.getPlanarConfig() == 1 ?
                    estimatedStripCount : (estimatedStripCount & 0xFFFFFFFFL) * (options.getSamplesPerPixel() & 0xFFFF) & 0xFFFFFFFFL;
            this.stripOffsets = new long[(int) (arrayLength & 0xFFFFFFFFL)];
            this.stripByteCounts = new long[(int) (arrayLength & 0xFFFFFFFFL)];

            // Only the first offset is known up front; later ones are filled in as each strip
            // closes.
            stripOffsets[0] = currentOffset;
            this.imageHeight = actualHeight;
        }

        public long[] getStripOffsets() {
            return stripOffsets;
        }

        public long[] getStripByteCounts() {
            return stripByteCounts;
        }

        public long getStripRows() {
            return stripRows;
        }

        public long getCurrentOffset() {
            return this.currentOffset;
        }

        public static RowTracker create(ImageInfo options, DataWriter output, long currentOffset,
                                        long imageHeight, long stripHeight, boolean processStrategy) {
            RowTracker tracker;
            // Compression code 6 buffers its output so the old-style JPEG offset can be read back
            // later.
            if (options.getCompression() == 6) {
                tracker = new BufferedFrame(options, output, currentOffset, imageHeight, stripHeight, processStrategy);
            } else {
                tracker = new RowTracker(options, output, currentOffset, imageHeight, stripHeight, processStrategy);
            }

            return tracker;
        }

        @Override
        public void processBuffer(byte[] buffer, int bytesCount) {
            // The predictor changes the caller's buffer in place before it is written.
            if (applyPredictor) {
                BitOrder.applyPredictor(buffer, 0, bytesCount);
            }

            // The position is set under the writer's lock on every call because the directory
            // write in writeFrame seeks on the same writer.
            synchronized (output.getSyncRoot()) {
                output.setPosition(currentOffset & 0xFFFFFFFFL);
                output.writeBytesRange(buffer, 0, bytesCount);
            }

            // Both running totals wrap at 32 bits, matching the offsets stored in the directory.
            currentOffset = (currentOffset & 0xFFFFFFFFL) + (bytesCount & 0xFFFFFFFFL) & 0xFFFFFFFFL;
            stripBytes = (stripBytes & 0xFFFFFFFFL) + (bytesCount & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        }

        @Override
        public void finishRow() {
            // A strip closes when the row count reaches a multiple of stripRows or of the image
            // height; with 100 rows at 30 per strip it closes at 30, 60, 90 and 100.
            rowCount++;
            if (((rowCount & 0xFFFFFFFFL) % (stripRows & 0xFFFFFFFFL) & 0xFFFFFFFFL) == 0
                    || ((rowCount & 0xFFFFFFFFL) % (imageHeight & 0xFFFFFFFFL) & 0xFFFFFFFFL) == 0) {

                stripByteCounts[(int) stripIndex++] = stripBytes;
                // After the last strip the index equals the array length, so no offset is written
                // past the end.
                if ((stripIndex & 0xFFFFFFFFL) < stripOffsets.length) {
                    stripOffsets[(int) stripIndex] = currentOffset;
                }
                stripBytes = 0;
            }
        }

        @Override
        public void finishRows(int rowsCount) {
            // Only the new total is tested, so one call closes at most one strip, and only when
            // the total lands exactly on a multiple of stripRows or of the image height.
            rowCount = (rowCount & 0xFFFFFFFFL) + (rowsCount & 0xFFFFFFFFL) & 0xFFFFFFFFL;
            if (((rowCount & 0xFFFFFFFFL) % (stripRows & 0xFFFFFFFFL) & 0xFFFFFFFFL) == 0
                    || ((rowCount & 0xFFFFFFFFL) % (imageHeight & 0xFFFFFFFFL) & 0xFFFFFFFFL) == 0) {
                stripByteCounts[(int) stripIndex++] = stripBytes;

                if ((stripIndex & 0xFFFFFFFFL) < stripOffsets.length) {
                    stripOffsets[(int) stripIndex] = currentOffset;
                }
                stripBytes = 0;
            }
        }
    }
}
