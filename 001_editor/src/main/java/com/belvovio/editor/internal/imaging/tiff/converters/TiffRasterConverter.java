/*
 * Holds the decoding state for one TIFF frame and chooses the object that turns raw strip or tile
 * bytes into color pixels. The constructor reads fixed values from the TiffOptions once: the
 * background color split into channels, the strip or tile offsets and byte counts, and two
 * resolution values. createConverter dispatches on the photometric value of a TiffOptionsSnapshot
 * to a private factory per color model. Each factory picks a reader class by channel count, bit
 * depths, alpha storage and predictor, and the grayscale and palette path also takes a table from
 * buildLookupTable. The frame must be set before createConverter runs on that path, since it reads
 * the frame's options; compositeOntoBackground and its 16-bit form flatten partly transparent
 * pixels onto the stored background.
 */
package com.belvovio.editor.internal.imaging.tiff.converters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.TiffImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffFrame;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.DecodeState;
import com.belvovio.editor.internal.common.api.imaging.internal.pixels.InvertTable;
import com.belvovio.editor.internal.c.a.i.internal.bitpacking.ChannelBitPacker;
import com.belvovio.editor.internal.c.a.i.internal.bitpacking.ByteChannelBitPacker;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.Rgba64Reader;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.ByteDeltaRgbaReader;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.Rgba64DeltaReader;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.UnpremultipliedRgbaReader;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.UnassociatedAlphaRgbaReader;
import com.belvovio.editor.internal.common.api.imaging.internal.pixelreaders.Rgba64PremultipliedReader;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.Rgba64UnpremultiplyReader;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.Rgba32DeltaUnpremultiplyReader;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.DeltaRgba64Decoder;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.DeltaRgba64ToArgbDecoder;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.Rgba64ToArgbDecoder;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.DeltaRgba16ToArgbDecoder;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.ColorTableDecoder;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.Rgb24Decoder;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.DeltaRgb24Decoder;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.YCbCrConverterBase;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.BitmapRowConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.LabColorMapConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.LabRowConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.DeltaLabRowConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.Rgba32Reader;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.DeltaRgba32Reader;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.DecodedPixelReader;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.Argb32Reader;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.DeltaArgb32Reader;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.CmykaReader;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.DeltaCmykaReader;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.PaletteReader;
import com.belvovio.editor.internal.common.api.imaging.internal.pixelreaders.ScaledGrayscaleReader;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.GrayscaleReader;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.IndexedTileReader;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.PaletteDecoder;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.BitDepthDecoder;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.RgbCodecDecoder;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.RgbPackedDecoder;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.Rgb48Decoder;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.Rgb48LongDecoder;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.RgbDifferenceDecoder;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.Rgb48DifferenceDecoder;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.Rgb48DifferenceLongDecoder;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.ArgbDecoder;
import com.belvovio.editor.internal.c.a.i.internal.pixelreaders.Argb32RowDecoder;
import com.belvovio.editor.internal.c.a.i.internal.ht.PixelReader;
import com.belvovio.editor.internal.c.a.i.internal.ht.BlockDecoder;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.sources.StreamSource;

/**
 * Abstract base that implements DecodeState by storing the image, streams and initialized flag in
 * plain fields. It adds the shared factory and compositing logic that concrete converters use.
 */
public abstract class TiffRasterConverter implements DecodeState {
    // ==================== Shared data ====================
    private final int width;
    /**
     * Width and height come from the constructor arguments, not from the options, and are the
     * fallback dimensions whenever no resolution pair was read.
     */
    private final int height;
    private final int compression;
    /**
     * The background channels are taken from backgroundArgb once in the constructor, so setOptions
     * later does not change the color used for compositing.
     */
    private final int backgroundRed;
    private final int backgroundGreen;
    private final int backgroundBlue;
    private final int backgroundArgb;
    /**
     * Replaceable through setOptions; compression, the strip arrays and the resolution fields keep
     * the values read from the options given to the constructor.
     */
    private TiffOptions options;
    private StreamSource sourceStream;
    private StreamSource outputStream;
    private boolean initialized;
    private TiffFrame frame;
    /**
     * True only when both resolution values read from the tags are positive; it chooses between
     * the resolution pair and width/height in every factory.
     */
    private final boolean hasResolution;
    private int xResolution;
    private int yResolution;
    /**
     * Start with the strip tags and are replaced by the tile tags when those tags are present, so
     * they hold whichever layout the file uses.
     */
    private long[] stripOffsets;
    private long[] stripByteCounts;

    // ==================== Constructor ====================

    protected TiffRasterConverter(TiffOptions options, int width, int height) {
        // Null options are rejected before any field is touched, so a half-built converter is
        // never returned.
        if (options == null) {
            throw new ArgumentNullException("options");
        }
        // A zero bits-per-pixel value would make the later table and converter sizing meaningless,
        // so it is refused up front.
        if (options.getBitsPerPixel() == 0) {
            throw new TiffImageException("The bits per sample are not defined.");
        }

        // Channels are split from the packed ARGB value, e.g. 0xFF336699 gives red 0x33, green
        // 0x66 and blue 0x99; compositing reads these precomputed parts instead of shifting on
        // each pixel.
        backgroundArgb = options.getBackgroundColor().toArgb();
        backgroundRed = (backgroundArgb >> 16) & 0xFF;
        backgroundGreen = (backgroundArgb >> 8) & 0xFF;
        backgroundBlue = (backgroundArgb) & 0xFF;

        compression = options.getCompression();

        this.options = options;
        // Strip offsets (273) and strip byte counts (279)
        stripOffsets = options.getLongValues(273);
        stripByteCounts = options.getLongValues(279);

        // A single pass over all tags; if a tag id appears more than once, the last occurrence
        // wins for that field.
        for (TiffDataType tag : this.options.getTags()) {
            // Tile offsets (324) and tile byte counts (325) replace the strip values
            if (tag.getTagId() == 324) {
                stripOffsets = this.options.getLongValues(324);
            } else if (tag.getTagId() == 325) {
                stripByteCounts = this.options.getLongValues(325);
            } else if (tag.getTagId() == 322) {
                // Only the first element of the rational array is used, converted to int; a value
                // that does not cast to Array2 or an empty array leaves the resolution at zero.
                Array2 rational = TypeHelper.<Array2>cast(tag.getValue(), Array2.class);
                if ((rational != null) && (rational.size() > 0)) {
                    xResolution = HexParser.toInt(rational.get(0));
                }
            } else if (tag.getTagId() == 323) {
                Array2 rational = TypeHelper.<Array2>cast(tag.getValue(), Array2.class);
                if ((rational != null) && (rational.size() > 0)) {
                    yResolution = HexParser.toInt(rational.get(0));
                }
            }
        }

        // Computed after the loop because it needs both values; a single positive value still
        // leaves hasResolution false.
        hasResolution = (xResolution > 0) && (yResolution > 0);

        this.width = width;
        this.height = height;
    }

    // ==================== DecodeState shared properties ====================

    @Override
    public final RasterImage getImage() {
        // Shares the frame field with getFrame and setFrame, so the DecodeState view and the typed
        // accessors always see the same frame.
        return frame;
    }

    @Override
    public final void setImage(RasterImage value) {
        // Stores the image through a cast to TiffFrame, which is what getFrame and the converter
        // factories read later.
        frame = TypeHelper.<TiffFrame>cast(value, TiffFrame.class);
    }

    @Override
    public final StreamSource getSourceStream() {
        return sourceStream;
    }

    @Override
    public final void setSourceStream(StreamSource value) {
        sourceStream = value;
    }

    @Override
    public final StreamSource getOutputStream() {
        return outputStream;
    }

    @Override
    public final void setOutputStream(StreamSource value) {
        outputStream = value;
    }

    @Override
    public final boolean isInitialized() {
        return initialized;
    }

    @Override
    public final void setInitialized(boolean value) {
        initialized = value;
    }

    // ==================== Accessors ====================

    public final TiffFrame getFrame() {
        return frame;
    }

    public final void setFrame(TiffFrame value) {
        frame = value;
    }

    public final boolean isAlphaPremultiplied() {
        // All three conditions must hold: premultiplication requested, extra samples present and
        // alpha storage equal to 1, which is the same alpha storage value the RGB and separated
        // factories treat as their own branch.
        return options.getPremultiplyComponents()
                && options.isExtraSamplesPresent()
                && (options.getAlphaStorage() == 1);
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final TiffOptions getOptions() {
        return options;
    }

    public final void setOptions(TiffOptions value) {
        options = value;
    }

    public final int getCompression() {
        // Captured at construction, so it does not follow later calls to setOptions.
        return compression;
    }

    public final boolean hasResolution() {
        return hasResolution;
    }

    public final int getXResolution() {
        return xResolution;
    }

    public final int getYResolution() {
        return yResolution;
    }

    public final long[] getStripOffsets() {
        // Returns the internal array itself, so a caller that writes into it changes the values
        // seen by this converter.
        return stripOffsets;
    }

    public final long[] getStripByteCounts() {
        return stripByteCounts;
    }

    // ==================== Shared logic ====================

    /**
     * Retrieve rows per strip value
     */
    public static int computeRowsPerStrip(TiffOptions options) {
        if (options.isTiled()) {
            return (int) options.getTileLength();
        }

        int height = (int) options.getImageLength();
        int rps = (int) options.getRowsPerStrip();
        if ((rps > 0) && (rps <= height)) {
            return rps;
        }

        return height;
    }

    /**
     * Create lookup table for palettized or grayscale image.
     */
    public static int[][] buildLookupTable(TiffOptionsSnapshot options) {
        // Sample format 3 is floating point data
        if (options.sampleFormat[0] == 3) {
            return (int[][]) null;
        }

        switch (options.photometric) {
            case 0:
            case 1:
                return buildGrayscaleTable(options);
            case 3:
                return buildPaletteTable(options);
            default:
                return (int[][]) null;
        }
    }

    public final int getRowsPerStrip() {
        // Reads the current options, so unlike the strip arrays it follows setOptions.
        return computeRowsPerStrip(options);
    }

    /**
     * Create raw data to color data converter.
     *
     * @param options The TIFF frame options.
     * @param lut LUT
     * @param rect Rectangle
     * @return Color converter.
     */
    public final PixelReader createConverter(
            TiffOptionsSnapshot options,
            int[][] lut,
            Rectangle rect,
            boolean fastDecode) {
        PixelReader cv = null;
        switch (options.photometric) {
            // grayscale and palette
            case 0:
            case 1:
            case 3:
                if (options.sampleFormat[0] == 3) {
                    // Floating-point grayscale or palette data skips the lookup table entirely;
                    // the packed reader receives only whether photometric is 1.
                    cv = createPackedConverter(rect, options.photometric);
                } else {
                    cv = createPaletteConverter(options, lut, rect, fastDecode);
                    // Reads the frame's options, so the frame must already be set through setFrame
                    // or setImage; the reader receives the samples-per-pixel value masked to 16
                    // bits and then the rows-per-strip value.
                    cv.seekTo(frame.getFrameOptions().getSamplesPerPixel() & 0xffff);
                    cv.seekToLong(options.rowsPerStrip);
                }

                break;
            // RGB
            case 2:
                // fastDecode sends RGB data to the 16-bit-only factory, which throws for any
                // layout other than three or four 16-bit channels instead of falling back to the
                // general RGB factory.
                if (fastDecode) {
                    cv = createSixteenBitConverter(options, rect);
                } else {
                    cv = createRgbConverter(options, rect);
                }

                break;
            // separated
            case 5:
                // With ink names present no converter is built, so that case reaches the
                // unsupported-options exception below.
                if (options.inkNames == null) {
                    cv = createAlphaConverter(options, rect);
                }

                break;
            // YCbCr
            case 6:
                cv = createInterleavedConverter(options, rect);
                break;
            // CIE L*a*b*
            case 8:
                cv = createThreeChannelConverter(options, rect);
                break;
        }

        if (cv == null) {
            throw new TiffImageException("The specified Tiff file format options are not supported. Cannot create raw data to color data converter.");
        }

        // The reader's current byte position is passed back to seekTo, with 0 replaced by 1, so
        // seekTo always gets a value of at least 1.
        cv.seekTo(cv.getBytePosition() == 0 ? 1 : cv.getBytePosition());

        return cv;
    }

    /**
     * Blends each pixel in [offset, offset + count) over the background in place. Alpha 0 becomes
     * the background and alpha 255 is left untouched. For example, alpha 128, red 200 and
     * background red 255 give 200*128/255 = 100 plus 255*127/255 = 127, which is 227, and the
     * result is made fully opaque.
     */
    public void compositeOntoBackground(int[] pixels, int offset, int count) {
        int end = offset + count;
        for (int i = offset; i < end; i++) {
            int a = (pixels[i] >> 24) & 0xFF;
            if (a == 0) {
                pixels[i] = backgroundArgb;
            } else if (a != 255) {
                int r = (pixels[i] >> 16) & 0xFF;
                int g = (pixels[i] >> 8) & 0xFF;
                int b = (pixels[i]) & 0xFF;
                // Integer division truncates each term, so results can fall a little below the
                // exact blend; the mask keeps the channel in one byte.
                r = (r * a / 255 + (backgroundRed * (255 - a) / 255)) & 0xFF;
                g = (g * a / 255 + (backgroundGreen * (255 - a) / 255)) & 0xFF;
                b = (b * a / 255 + (backgroundBlue * (255 - a) / 255)) & 0xFF;
                pixels[i] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
    }

    /**
     * Works like compositeOntoBackground on pixels packed as four 16-bit channels with alpha in
     * the top 16 bits, blending each pixel in [offset, offset + count) in place.
     */
    public void compositeOntoBackground16(long[] pixels, int offset, int count) {
        int end = offset + count;
        // Widens each 8-bit background channel to 16 bits by repeating the byte, e.g. 0xAB becomes
        // 0xABAB and 0xFF becomes 0xFFFF, so full background stays full scale.
        long bgR16 = ((long) backgroundRed << 8) | backgroundRed;
        long bgG16 = ((long) backgroundGreen << 8) | backgroundGreen;
        long bgB16 = ((long) backgroundBlue << 8) | backgroundBlue;
        long bgArgb16 = 0xFFFF000000000000L | (bgR16 << 32) | (bgG16 << 16) | bgB16;
        for (int i = offset; i < end; i++) {
            // The signed right shift is masked to 16 bits, so a pixel with the top bit set still
            // yields a positive alpha.
            long a = (pixels[i] >> 48) & 0xFFFF;
            if (a == 0) {
                pixels[i] = bgArgb16;
            } else if (a != 65535) {
                long r = (pixels[i] >> 32) & 0xFFFF;
                long g = (pixels[i] >> 16) & 0xFFFF;
                long b = (pixels[i]) & 0xFFFF;
                // Each term is at most 65535, so the sum stays within 0..65535; the clamps below
                // keep every channel inside 16 bits before it is shifted back into place.
                r = (r * a / 65535L + (bgR16 * (65535L - a) / 65535L));
                g = (g * a / 65535L + (bgG16 * (65535L - a) / 65535L));
                b = (b * a / 65535L + (bgB16 * (65535L - a) / 65535L));
                if (r < 0) {
                    r = 0;
                } else if (r > 65535L) {
                    r = 65535L;
                }

                if (g < 0) {
                    g = 0;
                } else if (g > 65535L) {
                    g = 65535L;
                }

                if (b < 0) {
                    b = 0;
                } else if (b > 65535L) {
                    b = 65535L;
                }

                // The blended pixel is written fully opaque with alpha 0xFFFF, matching the opaque
                // background used for alpha 0.
                pixels[i] = 0xFFFF000000000000L | (r << 32) | (g << 16) | b;
            }
        }
    }

    /**
     * Replaces count bytes starting at pos in place, mapping each unsigned byte value through the
     * shared InvertTable table; a count of zero or less leaves the data untouched.
     */
    public static void invertBytes(byte[] data, int pos, int count) {
        byte[] invertTable;
        invertTable = InvertTable.getTable();
        while (count-- > 0) {
            data[pos] = invertTable[data[pos] & 0xFF];
            pos++;
        }
    }

    /**
     * Build LUT table for the image.
     */

    public static int[][] buildPaletteTable(TiffOptionsSnapshot options) {
        // The bits-per-sample value used for indexing is bitsPerPixel when rowsPerStrip is zero,
        // otherwise bitsPerPixel minus bitsPerSample[0] times rowsPerStrip; the same formula is
        // repeated in buildGrayscaleTable and createPaletteConverter, so all three must change
        // together.
        int _bitsPerSample = (options.rowsPerStrip & 0xffffffffL) == 0 ? options.bitsPerPixel :
                options.bitsPerPixel - (options.bitsPerSample[0] & 0xFFFF) * (int) options.rowsPerStrip;
        int[][] lut;
        // For depths below 16, one byte holds 8 / bits indices, e.g. 4 bits gives 2 indices per
        // byte; 16 bits uses one index per 16-bit value and a 65536-row table.
        int samples = 8 / _bitsPerSample;
        int size = 256;
        int size2 = 8;
        if (_bitsPerSample == 16) {
            samples = 1;
            size = 65536;
            size2 = 16;
        }
        int length = 1 << _bitsPerSample;
        IColorPalette pal = options.palette;
        if (pal == null) {
            throw new TiffImageException("The color map is not defined in the palettized image.");
        }

        // The palette must hold exactly 2^bits entries, e.g. 16 entries for 4-bit data, so every
        // index the table can produce is in range.
        if (pal.getEntriesCount() != length) {
            throw new TiffImageException("Color map entries must contain 2**(bits per sample) values.");
        }

        int[] colorPalette

                = pal.getArgb32Entries();
        boolean b;
        b = _bitsPerSample == 1 || _bitsPerSample == 2 || _bitsPerSample == 4 ||
                _bitsPerSample == 8 || _bitsPerSample == 16;

        // If predictor is set, LUT is 1-dimensional.
        if (options.predictor != 2 && b) {
            lut = new int[size][];
            int mask = (1 << _bitsPerSample) - 1;
            for (int i = 0; i < size; i++) {
                lut[i] = new int[samples];
                for (int k = 0; k < samples; k++) {
                    // "Higher" bits of byte are at the left of byte buffer.
                    int offset = (size2 - _bitsPerSample * (k + 1));
                    lut[i][k] = colorPalette[(i >> offset) & mask];
                }
            }
        } else {
            lut = new int[1][];
            lut[0] = new int[length];
            System.arraycopy(colorPalette, 0, lut[0], 0, length);
        }

        return lut;
    }

    /**
     * Builds a gray ramp of 2^bits opaque entries and lays it out in the same two shapes as
     * buildPaletteTable, chosen by the same depth and predictor test.
     */
    private static int[][] buildGrayscaleTable(TiffOptionsSnapshot options) {
        int _bitsPerSample = (options.rowsPerStrip & 0xffffffffL) == 0 ? options.bitsPerPixel :
                options.bitsPerPixel - (options.bitsPerSample[0] & 0xFFFF) * (int) options.rowsPerStrip;
        int length = TypeHelper.toInt(MathUtils.pow(2.0, _bitsPerSample));
        int[][] palette;
        int samples = 8 / _bitsPerSample;
        double inc = 1;
        int size = 256;
        int size2 = 8;
        int g = 255;
        // For 16 bits, values run on a 0..65535 scale and are divided by 257 to get 8-bit gray;
        // the start value 65536 rounds to 255 after that division.
        if (_bitsPerSample == 16) {
            inc = 257;
            samples = 1;
            size = 65536;
            size2 = 16;
            g = 65536;
        }

        int[] colorPalette = new int[length];
        // Photometric 0 ramps downward from the top value and photometric 1 flips the step to ramp
        // up from zero. For 2 bits with photometric 1 the step is 85, giving grays 0, 85, 170 and
        // 255; photometric 0 gives 255, 170, 85 and 0.
        double increment = -(255 * inc) / (length - 1);

        double value = g;

        if (options.photometric == 1) {
            value = 0;
            increment = -increment;
        }

        for (int i = 0; i < length; i++) {
            // Adding 0.5 before the int conversion rounds each gray level to the nearest whole
            // value instead of truncating.
            int v = TypeHelper.toInt((value / inc) + 0.5);
            // Packs the same gray into red, green and blue with alpha 0xFF, so 85 becomes
            // 0xFF555555.
            colorPalette[i] = (v << 8) | (v << 16) | v | 0xff << 24;
            value += increment;
        }

        boolean b;
        b = _bitsPerSample == 1 || _bitsPerSample == 2 || _bitsPerSample == 4 ||
                _bitsPerSample == 8 || _bitsPerSample == 16;

        // If predictor is set, LUT is 1-dimensional.
        if (options.predictor != 2 && b) {
            palette = new int[size][];
            int mask = (1 << _bitsPerSample) - 1;
            for (int i = 0; i < size; i++) {
                palette[i] = new int[samples];
                for (int k = 0; k < samples; k++) {
                    // "Higher" bits of byte are at the left of byte buffer.
                    int offset = size2 - _bitsPerSample * (k + 1);
                    palette[i][k] = colorPalette[(i >> offset) & mask];
                }
            }
        } else {
            palette = new int[1][];
            // Unlike the palette path this row is the ramp array itself, not a copy.
            palette[0] = colorPalette;
        }

        return palette;
    }

    /**
     * Picks a grayscale or palette reader by the effective bits per sample and the predictor. The
     * branches use lut[0] exactly where the table builders produce a single row, and the full
     * two-dimensional table otherwise.
     */
    private PixelReader createPaletteConverter(TiffOptionsSnapshot options, int[][] lut, Rectangle rect
    , 		boolean fastDecode
    ) {
        // A null table comes from buildLookupTable for floating-point samples or unlisted
        // photometric values, and no reader here can work without one.
        if (lut == null) {
            throw new ArgumentNullException("lut");
        }

        BitmapRowConverter result;
        // yResolution1 holds xResolution, or width when no resolution pair was read, and is passed
        // in the first dimension slot; xResolution1 likewise holds yResolution or height. The same
        // pairing appears in createRgbConverter and createSixteenBitConverter.
        int yResolution1 = hasResolution ? xResolution : width;
        int xResolution1 = hasResolution ? yResolution : height;
        int _bitsPerPixel = options.bitsPerPixel;
        int _bitsPerSample = (options.rowsPerStrip & 0xffffffffL) == 0 ? _bitsPerPixel :
                _bitsPerPixel - (options.bitsPerSample[0] & 0xFFFF) * (int) options.rowsPerStrip;
        if (_bitsPerSample == 16) {
            if (options.predictor == 2) {
                result = new BitDepthDecoder(_bitsPerPixel, options.rowsPerStrip, yResolution1, xResolution1, lut[0], rect);
            } else {
                result = new PaletteDecoder(_bitsPerPixel, yResolution1, xResolution1, lut, rect, options.byteOrder, fastDecode);
            }
        } else if ((_bitsPerSample == 1) || (_bitsPerSample == 2) || (_bitsPerSample == 4)
                || (_bitsPerSample == 8)) {
            if (options.predictor == 2) {
                result = new PaletteReader(_bitsPerPixel, yResolution1, xResolution1, lut[0], rect);
            } else {
                result = new IndexedTileReader(_bitsPerPixel, yResolution1, xResolution1, lut, rect);
            }
        } else {
            // Depths other than 1, 2, 4, 8 and 16 go through a scaled single-channel reader with a
            // scale factor of 1; more than one channel is rejected with the count in the message.
            int[] bpsample = options.bitsPerSample;
            // Grayscale
            if (bpsample.length != 1) {
                throw new TiffImageException(StringHelper.concat(new String[]{"The grayscale color converter supports only single channel. Found ", GroupCodes.format(bpsample.length), " channels instead."}));
            } else {
                result = new ScaledGrayscaleReader(_bitsPerPixel, yResolution1, xResolution1, lut[0], rect
                        , createScaledChannelConverter(options, bpsample, new double[]{1}));
            }
        }

        return result;
    }

    /**
     * Create RGB converter.
     */
    private PixelReader createRgbConverter(TiffOptionsSnapshot options, Rectangle rect) {
        BitmapRowConverter cv1;
        cv1 = null;
        int[] bpsample = options.bitsPerSample;
        int _bitsPerPixel = options.bitsPerPixel;
        int yResolution1 = hasResolution ? xResolution : width;
        int xResolution1 = hasResolution ? yResolution : height;
        if (bpsample.length >= 4) {
            // RGBA
            if (options.alphaStorage == 1) {
                // The byte-per-channel readers need at least 32 bits per pixel, a whole number of
                // bytes and exactly 8 bits in the first four channels; extra channels beyond four
                // are allowed by this test.
                if ((_bitsPerPixel >= 32) && ((_bitsPerPixel % 8) == 0) &&
                        ((bpsample[0] & 0xffff) == 8) && ((bpsample[1] & 0xffff) == 8) &&
                        ((bpsample[2] & 0xffff) == 8) && ((bpsample[3] & 0xffff) == 8)) {
                    if (options.predictor == 2) {
                        cv1 = new Rgba32DeltaUnpremultiplyReader(_bitsPerPixel, yResolution1, xResolution1, rect);
                    } else {
                        cv1 = new UnpremultipliedRgbaReader(_bitsPerPixel, yResolution1, xResolution1, rect);
                    }
                } else if ((_bitsPerPixel == 64) && ((bpsample[0] & 0xffff) == 16) &&
                        ((bpsample[1] & 0xffff) == 16) && ((bpsample[2] & 0xffff) == 16) &&
                        ((bpsample[3] & 0xffff) == 16)) {
                    if (options.predictor == 2) {
                        cv1 = new DeltaRgba64ToArgbDecoder(_bitsPerPixel, yResolution1, xResolution1, rect
                                , options.byteOrder);
                    } else {
                        cv1 = new Rgba64UnpremultiplyReader(_bitsPerPixel, yResolution1, xResolution1, rect
                                , options.byteOrder);
                    }
                } else {
                    // Any other depth mix falls back to a generic reader fed by a bit packer that
                    // scales each channel to 0..255.
                    cv1 = new UnassociatedAlphaRgbaReader(_bitsPerPixel, yResolution1, xResolution1, rect
                            , createScaledChannelConverter(options, bpsample, computeScaleFactors(bpsample)));
                }
            } else if ((options.alphaStorage == 2) ||
                    (options.alphaStorage == 0)) {
                if ((_bitsPerPixel >= 32) && ((_bitsPerPixel % 8) == 0) &&
                        ((bpsample[0] & 0xffff) == 8) && ((bpsample[1] & 0xffff) == 8) &&
                        ((bpsample[2] & 0xffff) == 8) && ((bpsample[3] & 0xffff) == 8)) {
                    if (options.predictor == 2) {
                        cv1 = new ByteDeltaRgbaReader(_bitsPerPixel, yResolution1, xResolution1, rect);
                    } else {
                        cv1 = new Argb32RowDecoder(_bitsPerPixel, yResolution1, xResolution1, rect);
                    }
                } else if ((_bitsPerPixel == 64) && ((bpsample[0] & 0xffff) == 16) &&
                        ((bpsample[1] & 0xffff) == 16) && ((bpsample[2] & 0xffff) == 16) &&
                        ((bpsample[3] & 0xffff) == 16)) {
                    if (options.predictor == 2) {
                        cv1 = new DeltaRgba16ToArgbDecoder(_bitsPerPixel, yResolution1, xResolution1, rect
                                , options.byteOrder);
                    } else {
                        cv1 = new Rgba64ToArgbDecoder(_bitsPerPixel, yResolution1, xResolution1, rect
                                , options.byteOrder);
                    }
                } else {
                    cv1 = new ArgbDecoder(_bitsPerPixel, yResolution1, xResolution1, rect
                            , createScaledChannelConverter(options, bpsample, computeScaleFactors(bpsample)));
                }
            }
        } else if (bpsample.length == 3) {
            // Three channels of 8 bits with at least 24 bits per pixel use the byte readers;
            // exactly 48 bits with three 16-bit channels use the 16-bit readers, and anything else
            // uses the scaled generic decoder.
            if ((_bitsPerPixel >= 24) && ((_bitsPerPixel % 8) == 0) &&
                    ((bpsample[0] & 0xffff) == 8) && ((bpsample[1] & 0xffff) == 8) &&
                    ((bpsample[2] & 0xffff) == 8)) {
                if (options.predictor == 2) {
                    cv1 = new RgbDifferenceDecoder(_bitsPerPixel, yResolution1, xResolution1, rect);
                } else {
                    cv1 = new RgbPackedDecoder(_bitsPerPixel, yResolution1, xResolution1, rect);
                }
            } else if ((_bitsPerPixel == 48) && ((bpsample[0] & 0xffff) == 16) &&
                    ((bpsample[1] & 0xffff) == 16) && ((bpsample[2] & 0xffff) == 16)) {
                if (options.predictor == 2) {
                    cv1 = new Rgb48DifferenceDecoder(_bitsPerPixel, yResolution1, xResolution1, rect
                            , options.byteOrder);
                } else {
                    cv1 = new Rgb48Decoder(_bitsPerPixel, yResolution1, xResolution1, rect, options.byteOrder);
                }
            } else {
                cv1 = new RgbCodecDecoder(_bitsPerPixel, yResolution1, xResolution1, rect
                        , createScaledChannelConverter(options, bpsample, computeScaleFactors(bpsample)));
            }
        }

        return cv1;
    }

    /**
     * Create 16bit converter.
     */
    private PixelReader createSixteenBitConverter(TiffOptionsSnapshot options, Rectangle rect) {
        BitmapRowConverter cv1;
        cv1 = null;
        int[] bpsample = options.bitsPerSample;
        int _bitsPerPixel = options.bitsPerPixel;
        int yResolution1 = hasResolution ? xResolution : width;
        int xResolution1 = hasResolution ? yResolution : height;
        if (bpsample.length == 4 && ((bpsample[0] & 0xffff) == 16) &&
                ((bpsample[1] & 0xffff) == 16) && ((bpsample[2] & 0xffff) == 16) &&
                ((bpsample[3] & 0xffff) == 16)) {
            if (options.alphaStorage == 1) {
                if (options.predictor == 2) {
                    cv1 = new DeltaRgba64Decoder(_bitsPerPixel, yResolution1, xResolution1, rect
                            , options.byteOrder);
                } else {
                    cv1 = new Rgba64PremultipliedReader(_bitsPerPixel, yResolution1, xResolution1, rect
                            , options.byteOrder);
                }
            } else if (options.predictor == 2) {
                cv1 = new Rgba64DeltaReader(_bitsPerPixel, yResolution1, xResolution1, rect, options.byteOrder);
            } else {
                cv1 = new Rgba64Reader(_bitsPerPixel, yResolution1, xResolution1, rect, options.byteOrder);
            }
        } else if (bpsample.length == 3 && ((bpsample[0] & 0xffff) == 16) &&
                ((bpsample[1] & 0xffff) == 16) && ((bpsample[2] & 0xffff) == 16)) {
            if (options.predictor == 2) {
                cv1 = new Rgb48DifferenceLongDecoder(_bitsPerPixel, yResolution1, xResolution1, rect
                        , options.byteOrder);
            } else {
                cv1 = new Rgb48LongDecoder(_bitsPerPixel, yResolution1, xResolution1, rect, options.byteOrder);
            }
        }

        // Any other layout throws with the channel depths listed, e.g. three 8-bit channels give
        // the message "Unsupported bits per sample (8, 8, 8).".
        if (cv1 == null) {
            String msg = "Unsupported bits per sample (";
            for (int i = 0; i < bpsample.length; i++) {
                msg = StringHelper.appendInt(msg, bpsample[i]);
                if (i < bpsample.length - 1) {
                    msg = StringHelper.concat(msg, ", ");
                }
            }

            msg = StringHelper.concat(msg, ").");
            throw new TiffImageException(msg);
        }

        return cv1;
    }

    /**
     * Create converter for separated color data.
     */
    private PixelReader createAlphaConverter(TiffOptionsSnapshot options, Rectangle rect) {
        BitmapRowConverter cv1;
        int[] bpsample = options.bitsPerSample;
        int xResolution1 = hasResolution ? xResolution : width;
        int yResolution1 = hasResolution ? yResolution : height;
        cv1 = null;
        // With alpha storage 1 only four or more 8-bit channels in whole bytes are handled; any
        // other depth leaves cv1 null, which makes createConverter throw.
        if (options.alphaStorage == 1 && bpsample.length >= 4) {
            int bits = options.bitsPerPixel;
            if ((bits >= 32) && ((bits % 8) == 0) && ((bpsample[0] & 0xffff) == 8)
                    && ((bpsample[1] & 0xffff) == 8) && ((bpsample[2] & 0xffff) == 8)
                    && ((bpsample[3] & 0xffff) == 8)) {
                if (options.predictor == 2) {
                    cv1 = new DeltaRgba32Reader(options.memoryStream, options.bitsPerPixel, xResolution1
                            , yResolution1, rect);
                } else {
                    cv1 = new Rgba32Reader(options.memoryStream, options.bitsPerPixel, xResolution1
                            , yResolution1, rect);
                }
            }
        } else if (options.alphaStorage == 0
                && bpsample.length >= 4) {
            int bits = options.bitsPerPixel;
            if ((bits >= 32) && ((bits % 8) == 0) && ((bpsample[0] & 0xffff) == 8)
                    && ((bpsample[1] & 0xffff) == 8) && ((bpsample[2] & 0xffff) == 8)
                    && ((bpsample[3] & 0xffff) == 8)) {
                if (options.predictor == 2) {
                    cv1 = new DeltaArgb32Reader(options.memoryStream, options.bitsPerPixel, xResolution1
                            , yResolution1, rect);
                } else {
                    cv1 = new Argb32Reader(options.memoryStream, options.bitsPerPixel, xResolution1
                            , yResolution1, rect);
                }
            } else {
                // The generic fallback receives the frame width and height, not the resolution
                // pair used by the other readers here.
                cv1 = new DecodedPixelReader(options.memoryStream, options.bitsPerPixel
                        , width, height, rect, createScaledChannelConverter
                        (options, bpsample, computeScaleFactors(bpsample)));
            }
        } else if (options.alphaStorage == 2 && bpsample.length > 4
                && ((bpsample[0] & 0xffff) == 8) && ((bpsample[1] & 0xffff) == 8)
                && ((bpsample[2] & 0xffff) == 8) && ((bpsample[3] & 0xffff) == 8)
                && ((bpsample[4] & 0xffff) == 8)) {
            if (options.predictor == 2) {
                cv1 = new DeltaCmykaReader(options.memoryStream, options.bitsPerPixel, xResolution1
                        , yResolution1, rect);
            } else {
                cv1 = new CmykaReader(options.memoryStream, options.bitsPerPixel, xResolution1
                        , yResolution1, rect);
            }
        }

        return cv1;
    }

    /**
     * Create three channel converter.
     */
    private PixelReader createThreeChannelConverter(TiffOptionsSnapshot options, Rectangle rect) {
        BitmapRowConverter cv1;
        int[] bpsample = options.bitsPerSample;
        int xResolution1 = hasResolution ? xResolution : width;
        int yResolution1 = hasResolution ? yResolution : height;
        cv1 = null;
        if (bpsample.length >= 3 && options.alphaStorage == 0) {
            int bits = options.bitsPerPixel;
            if ((bits >= 24) && ((bits % 8) == 0) && ((bpsample[0] & 0xffff) == 8)
                    && ((bpsample[1] & 0xffff) == 8) && ((bpsample[2] & 0xffff) == 8)) {
                if (options.predictor == 2) {
                    cv1 = new DeltaLabRowConverter(options.bitsPerPixel, xResolution1, yResolution1, rect);
                } else {
                    cv1 = new LabRowConverter(options.bitsPerPixel, xResolution1, yResolution1, rect);
                }
            } else {
                cv1 = new LabColorMapConverter(options.bitsPerPixel, width, height, rect
                        , createScaledChannelConverter(options, bpsample, computeScaleFactors(bpsample)));
            }
        }

        return cv1;
    }

    /**
     * Builds the YCbCr reader with the same layout tests as the L*a*b* factory and passes the
     * whole snapshot to the decoder. Alpha storage other than 0, or fewer than three channels,
     * returns null.
     */
    private PixelReader createInterleavedConverter(TiffOptionsSnapshot options, Rectangle rect) {
        YCbCrConverterBase cv;
        int[] bpsample = options.bitsPerSample;
        int xResolution1 = hasResolution ? xResolution : width;
        int yResolution1 = hasResolution ? yResolution : height;
        cv = null;
        if (bpsample.length >= 3 && options.alphaStorage == 0) {
            int bits = options.bitsPerPixel;
            if ((bits >= 24) && ((bits % 8) == 0) && ((bpsample[0] & 0xffff) == 8)
                    && ((bpsample[1] & 0xffff) == 8) && ((bpsample[2] & 0xffff) == 8)) {
                if (options.predictor == 2) {
                    cv = new DeltaRgb24Decoder(options.bitsPerPixel, xResolution1, yResolution1, rect
                            , options);
                } else {
                    cv = new Rgb24Decoder(options.bitsPerPixel, xResolution1, yResolution1, rect, options);
                }
            } else {
                cv = new ColorTableDecoder(options.bitsPerPixel, width, height, rect, options
                        , createScaledChannelConverter(options, bpsample, computeScaleFactors(bpsample)));
            }
        }

        return cv;
    }

    /**
     * Create converter for packed data.
     */
    private PixelReader createPackedConverter(Rectangle rect, int photometric) {
        int xResolution1 = hasResolution ? xResolution : width;
        int yResolution1 = hasResolution ? yResolution : height;
        return new GrayscaleReader(frame.getFrameOptions().getBitsPerPixel(), xResolution1, yResolution1, rect
                , options.getByteOrder(), photometric == 1);
    }

    /**
     * Gives each channel the factor that maps its largest value to 255, e.g. 4 bits gives 255 / 15
     * = 17, 8 bits gives 1 and 16 bits gives 255 / 65535.
     */
    protected static double[] computeScaleFactors(int[] bpsample) {
        double[] result = new double[bpsample.length];
        for (int i = 0; i < result.length; i++) {
            // Scale factor that maps channel values to the 0...255 range
            result[i] = 255.0 / ((1 << bpsample[i]) - 1);
        }

        return result;
    }

    /**
     * Returns a bit packer that splits packed channel bits and applies the given factors.
     * Predictor 2 selects the ByteChannelBitPacker form, matching the delta handling the other
     * factories choose for that predictor.
     */
    private static BlockDecoder createScaledChannelConverter(TiffOptionsSnapshot options, int[] bpsample,
                                                             double[] normsFactors
    ) {
        ChannelBitPacker bitPacker;
        if (options.predictor == 2) {
            bitPacker = new ByteChannelBitPacker(bpsample, normsFactors);
        } else {
            bitPacker = new ChannelBitPacker(bpsample, normsFactors);
        }

        return bitPacker;
    }
}
