package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.readers;

import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ArrayHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.BufferHelper;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PartialProcessor;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ValueResult;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffCodec;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffCodecDataReader;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.IRawDataToColorConverter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.ccitt.StripReader;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialProcessor;

/**
 * Defines the simple codec to read images.
 */
abstract class TiffSimpleCompressReader extends TiffCodecDataReader {
    private static int maxAllowedAllocation;
    private final LoadOptions loadOptions;
    private int bitsPerSample;
    private boolean packBits;
    private int predictor;
    private int rowSize;
    private int samplesPerPixel;

    /**
     * Initializes a new instance of the {@link TiffSimpleCompressReader} class.
     *
     * @param options     The tiff options parsed from header.
     * @param width       The original image width.
     * @param height      The original image height.
     * @param loadOptions The load options.
     */
    public TiffSimpleCompressReader(TiffOptions2 options, int width, int height, LoadOptions loadOptions) {
        super(options, width, height);
        this.loadOptions = loadOptions;
    }

    public static int getMaxAllowedAllocation() {
        return maxAllowedAllocation;
    }

    public static void setMaxAllowedAllocation(int maxAllowedAllocation) {
        TiffSimpleCompressReader.maxAllowedAllocation = maxAllowedAllocation;
    }

    /**
     * Gets the bits per sample.
     */
    public int getBitsPerSample() {
        return bitsPerSample;
    }

    /**
     * Sets the bits per sample.
     */
    public void setBitsPerSample(int value) {
        bitsPerSample = value;
    }

    /**
     * Gets the pack bits type.
     */
    public boolean getPackBits() {
        return packBits;
    }

    /**
     * Sets the pack bits type.
     */
    public void setPackBits(boolean value) {
        packBits = value;
    }

    /**
     * Gets the predictor type.
     */
    public int getPredictor() {
        return predictor;
    }

    /**
     * Sets the predictor type.
     */
    public void setPredictor(int value) {
        predictor = value;
    }

    /**
     * Gets the length of rows.
     */
    public int getRowSize() {
        return rowSize;
    }

    /**
     * Sets the length of rows.
     */
    public void setRowSize(int value) {
        rowSize = value;
    }

    /**
     * Gets the samples per pixel.
     */
    public int getSamplesPerPixel() {
        return samplesPerPixel;
    }

    /**
     * Sets the samples per pixel.
     */
    public void setSamplesPerPixel(int value) {
        samplesPerPixel = value;
    }

    /**
     * Decodes the specified rectangle of the image and caches this data for faster access.
     *
     * @param stream The TIFF stream.
     * @param rect   The rectangle for data decoding.
     * @param loader The data loader.
     */
    @Override
    public void decode(TiffStream stream, Rectangle rect, IPartialArgb32PixelLoader loader) {
        IPartialProcessor partialLoader = new PartialLoader(this, stream, loader, rect.Clone());
        PartialProcessor.process(rect.Clone(), partialLoader);
    }

    /**
     * Initializes the decoder for specified strip.
     *
     * @param stripReader The strip reader.
     */
    protected abstract void initializeDecoderForStrip(StripReader stripReader);

    /**
     * Decodes the work data.
     *
     * @param work          The work data.
     * @param originalCount The count of bytes to decode.
     * @return The count of bytes were decoded.
     */
    protected abstract ValueResult decodeStripData(byte[] work, int originalCount);

    /**
     * Defines the loader of pixels from the source stream.
     */
    private static class PartialLoader implements IPartialProcessor {
        private final TiffSimpleCompressReader codec;
        private final IPartialArgb32PixelLoader partialLoader;
        private final StripReader stripReader;
        private final int rowsPerStrip;
        private final Rectangle sourceArea = new Rectangle();
        private final int bytesPerRow;
        private final int[][] lut;
        private final LoadOptions loadOptions;
        private int skipStripIndex;
        private IRawDataToColorConverter converter;
        private int maxBytesPerStrip;
        private boolean skipStrip;

        /**
         * Initializes a new instance of the {@link PartialLoader} class.
         *
         * @param codec         The current codec.
         * @param stream        The source stream.
         * @param partialLoader The partial loader to update.
         */
        public PartialLoader(TiffSimpleCompressReader codec, TiffStream stream, IPartialArgb32PixelLoader partialLoader, Rectangle rectangle) {
            // This keeps the whole decode area, which is passed to every converter created for a
            // new strip.
            rectangle.CloneTo(sourceArea);
            this.partialLoader = partialLoader;
            this.codec = codec;
            long[] stripOffsets = codec.getOptions().getStripOffsets();
            rowsPerStrip = codec.getRowsPerStrip();
            int bitsPerPixel = this.codec.getOptions().getBitsPerPixel();
            // Rows are rounded up to whole bytes. Width 10 at 1 bit per pixel gives 2 bytes.
            bytesPerRow = (this.codec.getWidth() * bitsPerPixel + 7) / 8;
            stripReader = new StripReader(stream.getInnerStream(), codec.getOptions(), codec.getHeight(), stripOffsets.length, rowsPerStrip);
            lut = TiffCodec.buildLutTable(codec.getOptions());
            loadOptions = codec.loadOptions;
        }

        /**
         * Processes image data.
         */
        @Override
        public void process(Rectangle rect) {
            int pixelCount = rect.getWidth() * rect.getHeight();
            // fast anti-fatal escape
            if (maxAllowedAllocation > 0 && pixelCount > maxAllowedAllocation) {
                throw new OutOfMemoryException();
            }

            int oldProcessedPos = 0;
            int[] destOffset = {oldProcessedPos};
            int[] pixels = ArrayHelper.getColors(pixelCount);
            // The buffer holds one full strip. Each decode call fills at most this much.
            byte[] buffer = BufferHelper.allocate(bytesPerRow * rowsPerStrip);
            try {
                while (destOffset[0] < pixelCount) {
                    int currentProcessed = 0;
                    // This is the image row of the next pixel to fill. With top 20, width 100 and
                    // 250 pixels filled, it is row 22.
                    int stripIndex = rect.getTop() + (destOffset[0] / rect.getWidth());
                    // Rows before skipStripIndex belong to a strip that failed to decode, so they
                    // are filled with the background color.
                    if (stripIndex < skipStripIndex) {
                        // skip all pixels till the next strip
                        if (converter != null) {
                            // The converter may still hold pixels decoded before the failure, so
                            // they are flushed first. If they complete the rectangle, the loop
                            // ends.
                            converter.fillLeftValues(pixels, destOffset);
                            if (destOffset[0] == pixelCount) {
                                continue;
                            }
                        }

                        int dataBackgroundColor = loadOptions.getDataBackgroundColor().toArgb();
                        int nextStripIndex = stripReader.getNextStripLineIndex(stripIndex);
                        int rows = nextStripIndex - rect.getTop();
                        // The fill runs to the next strip's first row but never past the
                        // rectangle. With top 0, width 100, the next strip at row 16 and 250
                        // pixels filled, 1350 pixels are filled.
                        int length = msMath.min(rows * rect.getWidth() - destOffset[0], pixelCount - destOffset[0]);
                        for (int i = 0; i < length; i++) {
                            pixels[destOffset[0]++] = dataBackgroundColor;
                        }

                        // skip all pixels till the end of the strip
                        skipStrip = true;
                        continue;
                    }
                    boolean needFill = false;
                    if (converter != null) {
                        currentProcessed = converter.getProcessedBytes();
                        needFill = converter.hasIncompleteData();
                    }

                    // process the strip data
                    if (skipStrip || currentProcessed == maxBytesPerStrip && !needFill) {
                        int imageLineIndex = stripReader.seekToLineStrip(stripIndex);
                        codec.initializeDecoderForStrip(stripReader);
                        converter = codec.createConverter(codec.getOptions(), lut, sourceArea.Clone());
                        // This counts rows left from the strip's first row, so the last strip is
                        // clipped. For example, with height 100, 16 rows per strip and a strip
                        // starting at row 96, the strip has 4 * bytesPerRow bytes.
                        int remainingBytes = codec.getHeight() - imageLineIndex;
                        int len = msMath.min(remainingBytes, rowsPerStrip) * bytesPerRow;
                        maxBytesPerStrip = len;
                        converter.setInitialRowIndex(imageLineIndex);
                        skipStrip = false;
                    }
                    // Pixels left over from the previous decode call are emitted before any more
                    // data is decoded.
                    converter.fillLeftValues(pixels, destOffset);
                    if (destOffset[0] < pixelCount) {
                        // decode several rows data
                        int len = msMath.min(converter.getProcessedBytes() + buffer.length, maxBytesPerStrip) - converter.getProcessedBytes();
                        ValueResult res = codec.decodeStripData(buffer, len).Clone();
                        int stripBytes = res.Value;
                        // The partial result is converted even on failure, so rows decoded before
                        // the error are kept.
                        converter.convert(buffer, stripBytes, pixels, destOffset);
                        if (!res.Success) {
                            // Without load options, or with recovery mode 0, a corrupt strip
                            // aborts the decode. Otherwise the rest of the strip becomes
                            // background.
                            if (loadOptions == null || loadOptions.getDataRecoveryMode() == 0) {
                                throw new InvalidOperationException(StringExtensions.concat(new String[]{"TiffImageException: The strip ", Int32Extensions.toString(stripReader.getStripIndex()), " has corrupt data and cannot be decoded. Error: ", res.ErrorMessage}));
                            }

                            skipStripIndex = stripReader.getNextStripLineIndex(stripIndex);
                            skipStrip = true;
                        }
                    }
                }
                partialLoader.process(rect.Clone(), pixels, rect.getLocation().Clone(), new Point(rect.getRight(), rect.getBottom()));
            } catch (OutOfMemoryError e) {
                // The Java error is rethrown as the library's OutOfMemoryException.
                throw new OutOfMemoryException("FrameworkException: Fatal error", e);
            }
        }
    }
}
