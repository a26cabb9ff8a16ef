package com.belvovio.editor.internal.c.a.pd.internal.jpeg2000;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate.CodecBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate.CodecDocument;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate.CodecFrame;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.DecoderState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.FileMetadata;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.LongValueSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.Tile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decoding.CodecFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decoding.ImageSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2box.XmpBox;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codestream.DefaultCodecs;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2.AlternateCodecs;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sources.RasterSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.LicensedDrawing;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterImageWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterCachedImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.FormatOptions;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.CancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.ThreadCancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.specific.CodecException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacket;

import java.io.InputStream;

/**
 * Raster image that stores data in JPEG 2000 format.
 */
public final class Jpeg2000Image2 extends RasterCachedImage2 {
    /**
     * Default value of bits per pixel
     */
    private static final int DEFAULT_BITS_PER_PIXEL = 24;

    private int width;
    private int height;
    private final ImageSettings settings = new ImageSettings();
    private final DateTimeValue xmpHeader = new DateTimeValue();

    public Jpeg2000Image2(String path) {
        this(path, DEFAULT_BITS_PER_PIXEL);
    }

    /**
     * Width and height come from the wrapped raster image; bitsPerPixel is stored without the
     * 24-only check.
     */
    public Jpeg2000Image2(String path, int bitsPerPixel) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }

        // Null path is rejected above before the wrapper is built.
        RasterImageWrapper rasterImageWrapper = new RasterImageWrapper(path);
        initialize(rasterImageWrapper, rasterImageWrapper.getRasterImage().getWidth(), rasterImageWrapper.getRasterImage().getHeight(), bitsPerPixel);
    }

    public Jpeg2000Image2(InputStream stream) {
        // Adapts the Java stream to Stream2 and uses the default 24 bits per pixel.
        this(Stream2.fromJava(stream));
    }


    Jpeg2000Image2(Stream2 stream) {
        this(stream, DEFAULT_BITS_PER_PIXEL);
    }

    public Jpeg2000Image2(InputStream stream, int bitsPerPixel) {
        this(Stream2.fromJava(stream), bitsPerPixel);
    }

    Jpeg2000Image2(Stream2 stream, int bitsPerPixel) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        // Null stream is rejected above before the wrapper is built.
        RasterImageWrapper rasterImageWrapper = new RasterImageWrapper(stream);
        initialize(rasterImageWrapper, rasterImageWrapper.getRasterImage().getWidth(), rasterImageWrapper.getRasterImage().getHeight(), bitsPerPixel);
    }

    /**
     * Initializes a new instance of the <b>Jpeg2000Image2</b> class.
     *
     * @param width  The width of the image.
     * @param height The height of the image.
     */
    public Jpeg2000Image2(int width, int height) {
        this(width, height, DEFAULT_BITS_PER_PIXEL);
    }

    /**
     * Initializes a new instance of the <b>Jpeg2000Image2</b> class.
     *
     * @param width   The width of the image.
     * @param height  The height of the image.
     * @param options The format specific options.
     */
    public Jpeg2000Image2(int width, int height, FormatOptions options) {
        // Bits per pixel is always the default 24 here; the options only fill in settings.
        this(width, height, DEFAULT_BITS_PER_PIXEL);
        this.settings.setKeywords(options.getLabels());
        this.settings.setCompressionLevel(options.getFrameCount());
        this.settings.setResolutionSettings(options.getResolutionSettings());
        this.settings.setXmpData(options.getXmpData());
        this.settings.setInterlaced(options.isInterlaced());
    }

    /**
     * Initializes a new instance of the <b>Jpeg2000Image2</b> class.
     *
     * @param width        The width of the image.
     * @param height       The height of the image.
     * @param bitsPerPixel The bits per pixel
     */
    public Jpeg2000Image2(int width, int height, int bitsPerPixel) {
        // This constructor accepts only 24 and throws CodecException for any other depth.
        if (bitsPerPixel != 24) {
            throw new CodecException("Only 24 bits per pixel is supported at the moment.");
        }

        this.width = width;
        this.height = height;
        this.settings.setBitsPerPixel(bitsPerPixel);
    }

    /**
     * Initializes a new instance of the <b>Jpeg2000Image2</b> class.
     *
     * @param rasterImage RasterImage object from whose data new image should be created
     */
    public Jpeg2000Image2(RasterImage4 rasterImage) {
        this(rasterImage, DEFAULT_BITS_PER_PIXEL);
    }

    /**
     * Initializes a new instance of the <b>Jpeg2000Image2</b> class.
     *
     * @param rasterImage  RasterImage object from whose data new image should be created
     * @param bitsPerPixel The bits per pixel
     */
    public Jpeg2000Image2(RasterImage4 rasterImage, int bitsPerPixel) {
        // Width, height and pixel data all come from the given raster image.
        if (rasterImage == null) {
            throw new ArgumentNullException("rasterImage");
        }

        initialize(rasterImage, rasterImage.getWidth(), rasterImage.getHeight(), bitsPerPixel);
    }

    /**
     * Initializes a new instance of the <b>Jpeg2000Image2</b> class.
     *
     * @param width        The width.
     * @param height       The height.
     * @param dataLoader   The data loader.
     * @param bitsPerPixel The bits per pixel.
     * @param keywords     The keywords.
     * @param xmpData      The XMP data header.
     */
    private Jpeg2000Image2(int width, int height, RawDataProvider dataLoader, int bitsPerPixel, String[] keywords, XmpPacket xmpData) {
        // Keywords and XMP are set after initialize, which does not touch them.
        initialize(dataLoader, width, height, bitsPerPixel);

        this.settings.setKeywords(keywords);
        this.settings.setXmpData(xmpData);
    }

    private Jpeg2000Image2(CodecDocument document, String[] labels, int frameCount, XmpPacket xmpData, CodecBase codec, RawDataProvider dataLoader) {
        CodecFrame frame = document.getFrames()[0];

        // Both factors are read as unsigned 32-bit values before multiplying, e.g. 8 bits per
        // sample times 3 samples gives 24.
        int bitsPerPixel = (int) ((frame.getBitsPerSample() & 0xFFFFFFFFL) * (document.getSamplesPerPixel() & 0xFFFFFFFFL));
        int width = (int) frame.getWidth();
        int height = (int) frame.getHeight();

        this.settings.setKeywords(labels);
        this.settings.setCompressionLevel(frameCount);
        this.settings.setXmpData(codec.getDocumentInfo().getXmp());
        // This second call replaces the XMP taken from the codec, so the xmpData argument wins.
        this.settings.setXmpData(xmpData);

        // Size and depth come from the first frame of the document.
        initialize(dataLoader, width, height, bitsPerPixel);
    }

    /**
     * Gets XMP packet.
     *
     * @return The XMP data header.
     */
    @Override
    public XmpPacket getXmpData() {
        return this.settings.getXmpData();
    }

    @Override
    public void setXmpData(XmpPacket value) {
        this.settings.setXmpData(value);
    }

    @Override
    public long getFileFormat() {
        return 512L;
    }

    @Override
    public PixelDataFormat getRawDataFormat() {
        // Only 16, 24 and 32 have their own formats; any other depth falls back to 24-bit RGB.
        PixelDataFormat format = PixelDataFormat.getRgb24Bpp();
        switch (this.settings.getBitsPerPixel()) {
            case 16:
                format = PixelDataFormat.getRgb16Bpp555();
                break;
            case 24:
                format = PixelDataFormat.getRgb24Bpp();
                break;
            case 32:
                format = PixelDataFormat.getRgb32Bpp();
                break;
        }

        return format;
    }

    @Override
    public int getRawLineSize() {
        // Integer division by 8, e.g. 100 pixels at 24 bits gives 300 bytes per line.
        return this.width * (this.settings.getBitsPerPixel() / 8);
    }

    /**
     * Gets width of the image in pixels.
     *
     * @return Image's width in pixels.
     */
    @Override
    public int getWidth() {
        return this.width;
    }

    /**
     * Gets height of the image in pixels.
     *
     * @return Image's height in pixels.
     */
    @Override
    public int getHeight() {
        return this.height;
    }

    /**
     * Gets the number of bits per pixel used for pixel data loading and saving.
     *
     * @return The number of bits per pixel.
     */
    @Override
    public int getBitsPerPixel() {
        return this.settings.getBitsPerPixel();
    }

    @Override
    public double getHorizontalResolution() {
        return this.settings.getHorizontalResolution();
    }

    @Override
    public void setHorizontalResolution(double value) {
        // Marks the resolution as fixed before the new value is stored; the vertical setter does
        // the same.
        this.settings.setResolutionFixed(true);
        this.settings.setHorizontalResolution(value);
    }

    @Override
    public double getVerticalResolution() {
        return this.settings.getVerticalResolution();
    }

    @Override
    public void setVerticalResolution(double value) {
        this.settings.setResolutionFixed(true);
        this.settings.setVerticalResolution(value);
    }

    /**
     * Gets or sets the keywords.
     *
     * @return The keywords.
     */
    public String[] getKeywords() {
        return this.settings.getKeywords();
    }

    /**
     * Gets or sets the keywords.
     *
     * @param value The keywords.
     */
    public void setKeywords(String[] value) {
        this.settings.setKeywords(value);
    }

    /**
     * Gets the compression level.
     *
     * @return The compression level.
     */
    public int getCompressionLevel() {
        return this.settings.getCompressionLevel();
    }

    /**
     * Gets the XMP packet header.
     *
     * @return The XMP data header.
     */
    public DateTimeValue getXmpHeader() {
        return this.xmpHeader;
    }

    /**
     * Calls copyTo on the given header with the stored XMP packet header.
     *
     * @param destination The other XMP packet header.
     */
    public void copyXmpTo(DateTimeValue destination) {
        // The stored header is passed as the argument to copyTo on the destination.
        destination.copyTo(this.xmpHeader);
    }

    /**
     * Creates a new instance of the <see cref="Jpeg2000Image2"/> class.
     *
     * @param width        The width.
     * @param height       The height.
     * @param bitsPerPixel The bits per pixel.
     * @param dataLoader   The data loader.
     * @param labels       The labels.
     * @param xmpData      The XMP data header.
     * @return The created instance.
     */
    public static Jpeg2000Image2 createFromSettings(int width, int height, RawDataProvider dataLoader, int bitsPerPixel, String[] labels, XmpPacket xmpData) {
        return new Jpeg2000Image2(width, height, dataLoader, bitsPerPixel, labels, xmpData);
    }

    public static Jpeg2000Image2 createFromDocument(CodecDocument document, String[] labels, XmpPacket xmpData, int frameCount, CodecBase codec, RawDataProvider dataLoader) {
        return new Jpeg2000Image2(document, labels, frameCount, xmpData, codec, dataLoader);
    }

    /**
     * Encodes the image.
     *
     * @param rasterImage    The raster image.
     * @param outputStream   The output stream.
     * @param imageSettings  The image settings.
     * @param boundingBox    The bounding box.
     */
    public static void encodeImage(RasterImage4 rasterImage, Stream2 outputStream, ImageSettings imageSettings, Rectangle2 boundingBox) {
        // Stop early if the current operation has been cancelled.
        if (ThreadCancelFlag.isCurrentCancelled()) {
            // Checked before any work, so a cancelled thread allocates nothing.
            throw new OperationInterruptedException("The operation has been interrupted.");
        }

        DecoderState decoderContext = DecoderState.createDefault();

        Tile codestreamTile = buildCodestream(rasterImage, boundingBox);
        // Set to 1 when the tile has three or more components and to 0 otherwise; the count is
        // read as unsigned.
        decoderContext.setSymbolSize((byte) ((codestreamTile.getCount() & 0xFFFFFFFFL) >= 3L ? 1 : 0));

        decoderContext.setKeywords(imageSettings.getKeywords());
        decoderContext.setTileHeight(imageSettings.getTileHeight());
        decoderContext.setBitPosition(imageSettings.getPrecision());
        decoderContext.setTileWidth(imageSettings.getTileWidth());

        int[] progressionOffsets = imageSettings.getOffsets();
        if (progressionOffsets != null) {
            // The state is reset to 0 and ends up equal to the number of offsets, each offset
            // being stored as a float weight.
            decoderContext.setState(0);

            float[] weights = decoderContext.getWeights();

            for (int i = 0; i < progressionOffsets.length; i++) {
                weights[i] = (float) progressionOffsets[i];
            }
            decoderContext.setState(decoderContext.getState() + progressionOffsets.length);
        }

        // The child scope is closed in finally even if encoding throws; write below uses the
        // image's own manager instead.
        MemoryManager memoryManager = rasterImage.getMemoryManager().createChildScope();
        try {
            // Only levels 0 and 1 encode anything; any other level writes no codestream.
            switch (imageSettings.getCompressionLevel()) {
                case 1:
                    AlternateCodecs codec = CodecFactory.createCodec(2).getAlternateCodecs();

                    AlternateCodecs.prepare(codec, decoderContext, codestreamTile);
                    AlternateCodecs.decode(codec, codestreamTile, outputStream, memoryManager);

                    // The alternate codec writes through its embedded default codecs before
                    // finishing.
                    DefaultCodecs.write(codec.getDefaultCodecs(), outputStream, rasterImage.getMemoryManager());
                    AlternateCodecs.finish(codec, outputStream);

                    break;
                case 0:
                    DefaultCodecs defaultCodec = CodecFactory.createCodec(0).getDefaultCodecs();

                    DefaultCodecs.prepare(defaultCodec, decoderContext, codestreamTile);
                    DefaultCodecs.decode(defaultCodec, codestreamTile, outputStream, memoryManager);
                    DefaultCodecs.write(defaultCodec, outputStream, rasterImage.getMemoryManager());
                    DefaultCodecs.finish(defaultCodec, outputStream);
                    break;
            }
        } finally {
            memoryManager.close();
        }

        // Frees the component buffers built by buildCodestream after the codec has read them.
        for (FileMetadata codestreamPart : codestreamTile.getParts()) {
            codestreamPart.getOwner().close();
        }
        // Write the XMP box after the codestream when XMP data is set
        if (imageSettings.getXmpData() != null && imageSettings.getCompressionLevel() == 0) {
            new XmpBox(imageSettings.getXmpData()).write(outputStream, true);
        }
    }

    @Override
    protected void updateDimensions(int newWidth, int newHeight) {
        this.width = newWidth;
        this.height = newHeight;
    }

    @Override
    protected boolean doUseRecursion(int leftDirection) {
        // Directions 2 and 1 always use recursion; the rest follow the base class.
        if ((leftDirection == 2) || (leftDirection == 1)) {
            return true;
        }

        return super.doUseRecursion(leftDirection);
    }

    @Override
    protected void saveData(Stream2 newStream) {
        // Metadata is refreshed first so that the settings written out are current.
        updateMetadata();
        StreamContainer2 output = new StreamContainer2(newStream);
        try {
            encodeImage(this, output.getStream(), this.settings, getBounds());
        } finally {
            // The container is closed even if encoding fails.
            output.close();
        }
    }

    /**
     * Builds the codestream.
     *
     * @param rasterImage    The raster image.
     * @param boundingBox    The bounding box.
     * @return A codestream tile.
     */
    private static Tile buildCodestream(RasterImage4 rasterImage, Rectangle2 boundingBox) {
        // Three components, one each for red, green and blue, all sized to the bounding box.
        LongValueSet[] valueSet = new LongValueSet[3];

        for (int i = 0; i < 3; i++) {
            valueSet[i] = new LongValueSet();
            valueSet[i].setSeventhValue(8);
            valueSet[i].setEighthValue(8);
            valueSet[i].setNinthValue(0);
            valueSet[i].setFirstValue(1);
            valueSet[i].setSecondValue(1);
            // Width and height are widened as unsigned 32-bit values.
            valueSet[i].setThirdValue(boundingBox.getWidth() & 0xFFFFFFFFL);
            valueSet[i].setFourthValue(boundingBox.getHeight() & 0xFFFFFFFFL);
        }

        CancelFlag cancelFlag = ThreadCancelFlag.getCurrent();
        // Checked again before the component buffers are allocated.
        if (cancelFlag.isCancelled()) {
            throw new OperationInterruptedException("The operation has been interrupted.");
        }

        Tile codestreamTile = Tile.createTiles(3, valueSet, 1, rasterImage.getMemoryManager());

        // The tile always starts at the origin and covers the whole bounding box, whatever part of
        // the image overlaps it.
        codestreamTile.setLeft(0);
        codestreamTile.setTop(0);
        codestreamTile.setWidth(boundingBox.getWidth() & 0xFFFFFFFFL);
        codestreamTile.setHeight(boundingBox.getHeight() & 0xFFFFFFFFL);

        Rectangle2 imageBounds = rasterImage.getBounds();

        Rectangle2 encodeBounds = Rectangle2.intersect(boundingBox, imageBounds);
        int imageHeight = encodeBounds.getHeight();
        int imageWidth = encodeBounds.getWidth();
        // With no overlap the tile is returned with its samples left unwritten.
        if ((imageWidth <= 0) || (imageHeight <= 0)) {
            return codestreamTile;
        }

        // Maps image coordinates into bounding box coordinates, e.g. a box at x 10 over an image
        // at x 0 gives -10, so image column 10 lands on box column 0.
        Point2 pixelsOffset =
                new Point2(imageBounds.getX() - boundingBox.getX(), imageBounds.getY() - boundingBox.getY());
        int[] pixelData = Jpeg2000Image2.loadPixels2(rasterImage, encodeBounds);
        int targetX = encodeBounds.getX() + pixelsOffset.getX();
        encodeBounds.setX(targetX);
        encodeBounds.setY(encodeBounds.getY() + pixelsOffset.getY());
        // Rows in the component buffers are as wide as the bounding box, not the overlap.
        int stride = boundingBox.getWidth();
        int sourceIndex = 0;
        // Index of the first target row; the column is added per row through targetX.
        int targetIndex = encodeBounds.getY() * stride;

        FileMetadata[] codestreamParts = codestreamTile.getParts();
        CodecInfo redComponent = codestreamParts[0].getOwner().switchToFileBuffer();
        CodecInfo greenComponent = codestreamParts[1].getOwner().switchToFileBuffer();
        CodecInfo blueComponent = codestreamParts[2].getOwner().switchToFileBuffer();

        for (int y = 0; y < imageHeight; y++) {
            // Cancellation is polled once every 100 rows to keep the check cheap.
            if ((y % 100 == 0) && cancelFlag.isCancelled()) {
                throw new OperationInterruptedException("The operation has been interrupted.");
            }

            int offset = targetIndex + targetX;
            for (int x = 0; x < imageWidth; x++, sourceIndex++, offset++) {
                // Pixels arrive as ARGB; alpha is dropped and each channel keeps its low 8 bits.
                int argb = pixelData[sourceIndex];
                int red = (argb >> 16) & 0xFF;
                int green = (argb >> 8) & 0xFF;
                int blue = argb & 0xFF;

                redComponent.setIntAt(offset, red);
                greenComponent.setIntAt(offset, green);
                blueComponent.setIntAt(offset, blue);
            }

            // Advance one full bounding box row; sourceIndex already advanced by the overlap
            // width.
            targetIndex += boundingBox.getWidth();
        }

        return codestreamTile;
    }

    /**
     * Loads pixels interested rectangle in argb32 form.
     *
     * @param rasterImage         The image.
     * @param interestingRectangle Interesting rectangle.
     * @return The loaded pixels.
     */
    private static int[] loadPixels2(RasterImage4 rasterImage, Rectangle2 interestingRectangle) {
        // Pixels are loaded row by row for the given rectangle, which has the overlap width.
        int[] ret = rasterImage.loadArgb32Pixels(interestingRectangle);
        RasterSource rasterSource = new RasterSource(ret);
        LicensedDrawing.drawCopy(rasterImage, rasterSource, new Rectangle2(0, 0, interestingRectangle.getWidth(), interestingRectangle.getHeight()));
        return ret;
    }

    private void initialize(RawDataProvider dataLoader, int valueWidth, int valueHeight, int bitsPerPixel) {
        // Shared by all loading constructors; bitsPerPixel is not checked here.
        setDataLoader(dataLoader);
        this.width = valueWidth;
        this.height = valueHeight;
        this.settings.setBitsPerPixel(bitsPerPixel);
    }
}
