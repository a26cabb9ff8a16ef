/*
 * Turns raw TIFF strip or tile bytes into pixel arrays. BufferFiller reads the layout and
 * background colour from TiffOptions2, builds gray or palette tables, and picks a RasterFiller
 * subclass from the photometric value, sample bits, extra samples and predictor; callers pass the
 * buildLookupTable result and a crop rectangle to createConverter. Each RasterFiller tracks an
 * absolute bit position in decodeBlock, skips data outside its rectangle, converts whole pixels
 * through its fillPixels override, and parks leftovers as pending bytes for the next decodeBlock
 * or encodeBlock call. Predictor-2 fillers keep running per-channel sums that resetState clears at
 * row starts and skipData advances over skipped pixels; BlockBitCoder unpacks uneven sample
 * widths.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging4;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.chunks.BitCoder;
import com.belvovio.editor.internal.c.a.s.internal.chunks.BlockTransform;
import com.belvovio.editor.internal.c.a.s.internal.colorconversion2.YCbCrLegacyConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.exceptions.IndexException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.processing.Palette;
import com.belvovio.editor.internal.pixels3.BitMasks;
import com.belvovio.editor.internal.pixels3.RangeProvider;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.s.internal.scope.ValueHolder;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpException2;
import com.belvovio.editor.internal.dotnet.System2.BufferCopy;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Abstract base holding the options, image size, strip or tile layout and background colour that
 * the converter factories and the blending methods below read.
 */
public abstract class BufferFiller implements RangeProvider
{
    private TiffOptions2 options;

    /**
     * Compression value captured once from the options during construction.
     */
    private final int compression;

    private int width;

    private int height;

    /**
     * True only after a TileLength tag with at least one value was read; most factories then size
     * their fillers to tileWidth by tileHeight instead of the image width and height.
     */
    protected boolean hasTiles;

    /**
     * Low 16 bits of the first TileWidth value; stays 0 when that tag is absent.
     */
    protected int tileWidth;

    protected int tileHeight;

    /**
     * Byte offsets of the strips, or of the tiles when tag 324 is present, because the constructor
     * replaces the strip array with the tile array.
     */
    protected long[] stripOffsets;

    /**
     * Byte counts matching stripOffsets, replaced the same way by the tile byte counts of tag 325.
     */
    protected long[] stripByteCounts;

    /**
     * Red, green and blue bytes of backgroundColor, split once so blendAlpha and blendAlpha16 do
     * not shift them again for every pixel.
     */
    private int bgRed;

    private int bgGreen;

    private int bgBlue;

    /**
     * Background colour as packed ARGB; blendAlpha writes it unchanged over fully transparent
     * pixels.
     */
    private int backgroundColor;

    private ValueHolder leftNode;

    private ValueHolder rightNode;

    private boolean closed;

    private TiffFrame2 frame;

    /**
     * Validates the options, splits the background colour, then scans the tags so that tile arrays
     * and tile sizes override the strip defaults; width and height are the image size used
     * whenever no tile length tag is found.
     */
    protected BufferFiller(TiffOptions2 options, int width, int height)
    {
        if (options == null)
        {
            throw new ArgumentNullException("options");
        }

        // A bits-per-pixel of zero leaves no pixel size to work with, so construction stops with
        // IndexException before any field is set.
        if (options.getBitsPerPixel() == 0)
        {
            throw new IndexException("The bits per sample are not defined.");
        }

        this.backgroundColor = options.getDataContext().toArgb();
        // Example: background 0xFF336699 gives bgRed 0x33, bgGreen 0x66 and bgBlue 0x99; the alpha
        // byte is kept only in backgroundColor.
        this.bgRed = (this.backgroundColor >> 16) & 0xFF;
        this.bgGreen = (this.backgroundColor >> 8) & 0xFF;
        this.bgBlue = this.backgroundColor & 0xFF;

        this.compression = options.getCompression();
        this.options = options;

        // 273: StripOffsets, 279: StripByteCounts
        this.stripOffsets = options.getCachedLongArray(273);
        this.stripByteCounts = options.getCachedLongArray(279);
        // Each tag is tested against all four tile numbers, so a tile offset or byte count tag
        // replaces the strip array read above wherever it sits in the tag list.
        for (TiffDataType2 tag : this.getOptions().getTags())
        {
            // 324: TileOffsets
            if (tag.getTagNumber() == 324)
            {
                this.stripOffsets = this.getOptions().getCachedLongArray(324);
            }

            // 325: TileByteCounts
            if (tag.getTagNumber() == 325)
            {
                this.stripByteCounts = this.getOptions().getCachedLongArray(325);
            }

            // 322: TileWidth
            if (tag.getTagNumber() == 322)
            {
                int[] values = TypeHelper.asType(tag.getValue(), int[].class);
                // The null and length checks pass over tags whose value does not come back as a
                // non-empty int array, leaving the field at its earlier value.
                if (values != null && values.length > 0)
                {
                    // Masking reads the value as unsigned 16-bit: -1 becomes 65535 and 0x10040
                    // becomes 0x40.
                    this.tileWidth = values[0] & 0xffff;
                }
            }

            // 323: TileLength
            if (tag.getTagNumber() == 323)
            {
                int[] values = TypeHelper.asType(tag.getValue(), int[].class);
                if (values != null && values.length > 0)
                {
                    this.tileHeight = values[0] & 0xffff;
                    // Only the length tag sets hasTiles, so a TileWidth tag alone leaves the
                    // filler in strip mode and the factories ignore tileWidth.
                    this.hasTiles = true;
                }
            }
        }

        this.width = width;
        this.height = height;
    }

    @Override
    public final ValueHolder getOrigin()
    {
        return this.leftNode;
    }

    @Override
    public final ValueHolder getTarget()
    {
        return this.rightNode;
    }

    @Override
    public final boolean isClosed()
    {
        return this.closed;
    }

    public final TiffFrame2 getFrame()
    {
        return this.frame;
    }

    public final void setFrame(TiffFrame2 value)
    {
        this.frame = value;
    }

    /**
     * True only when the options report extra samples, report alpha, and the extra-sample count is
     * exactly 1.
     */
    public final boolean hasSingleAlpha()
    {
        return this.options.hasExtraSamples() && this.options.hasAlpha() && this.options.getExtraSamples()
            == 1;
    }

    public final int getWidth()
    {
        return this.width;
    }

    public final int getHeight()
    {
        return this.height;
    }

    public final TiffOptions2 getOptions()
    {
        return this.options;
    }

    public final int getCompression()
    {
        return this.compression;
    }

    public final int getRowsPerStrip()
    {
        return clampRowsPerStrip(this.options);
    }

    /**
     * Rows per strip bounded by the image length: an unsigned value beyond Integer.MAX_VALUE
     * saturates first, then zero or any value above the image length falls back to the image
     * length.
     */
    public static int clampRowsPerStrip(TiffOptions2 w)
    {
        int rows = (int)w.getImageLength();
        long vt1 = w.getRowsPerStrip();
        int result;
        // The mask reads the stored long as unsigned 32-bit, so 0xFFFFFFFF saturates to
        // Integer.MAX_VALUE instead of being cast to -1.
        if ((vt1 & 0xffffffffL) > 0x7fffffff)
        {
            result = Integer.MAX_VALUE;
        }
        else
        {
            result = (int)vt1;
        }

        // Example with 100 image rows: a stored 0 gives 100, 500 gives 100, 16 stays 16, and
        // 0xFFFFFFFF first saturates and then also gives 100.
        if (result == 0 || result > rows)
        {
            result = rows;
        }

        return result;
    }

    /**
     * Builds the colour table for the lookup-based converters: photometric 0 and 1 get gray ramps,
     * 3 gets the colour map, and any other value returns null. Pass the result to createConverter
     * with the same options, since both sides take the table shape from the same bit depth and
     * predictor tests.
     */
    public static int[][] buildLookupTable(TiffOptions2 w)
    {
        int[][] is = null;
        switch (w.getPhotometricInterpretation())
        {
            case 0:
            case 1:
                is = buildGrayLookup(w);
                break;
            case 3:
                is = buildPaletteLookup(w);
                break;
            default:
                break;
        }

        return is;
    }

    /**
     * Chooses and builds the filler for the photometric value of w, handing each factory its own
     * copy of the rectangle h. lut is read only for values 0, 1 and 3; z selects
     * 16-bit-per-channel long output for value 2 and widened long output in the 16-bit lookup
     * filler. Throws IndexException when no filler matches.
     */
    public final BitCoder createConverter(TiffOptions2 w, int[][] lut, Rectangle2 h, boolean z)
    {
        BitCoder converter = null;
        switch (w.getPhotometricInterpretation())
        {
            case -1:
                // Value -1 copies raw bytes into pixels and is sized to the whole image, not to a
                // tile.
                converter = new PackedBitsFiller(w.getBitsPerPixel(), this.width, this.height, h.copy());
                break;

            case 0:
            case 1:
            case 3:
                // Gray and palette data share the table path; a null lut here ends in
                // ArgumentNullException inside createLutConverter.
                converter = this.createLutConverter(w, lut, h.copy(), z);
                break;

            case 2:
                // With z set only 16-bit channels are accepted and pixels come out as long values;
                // otherwise the output is int ARGB with 8 bits per channel.
                converter = z ? this.createHighBitConverter(w, h.copy()) : this.createColorConverter(w, h.copy());
                break;

            case 5:
                // A non-null ink set leaves converter null, so the check below throws.
                if (w.getInkSet() == null)
                {
                    converter = this.createCmykConverter(w, h.copy());
                }
                break;

            case 6:
                converter = this.createYCbCrConverter(w, h.copy());
                break;

            case 8:
                converter = this.createRgbConverter(w, h.copy());
                break;

            default:
                break;
        }

        // Reached for photometric values without a case and for factories that returned null
        // because the bit layout matched none of their branches.
        if (converter == null)
        {
            throw new IndexException("The specified Tiff file format options are not supported. Cannot create raw data to color data converter.");
        }

        return converter;
    }

    /**
     * Composites count pixels starting at idx over the 8-bit background, in place: alpha 255
     * pixels stay as they are, alpha 0 pixels are replaced by backgroundColor, and pixels with
     * partial alpha are blended and made opaque.
     */
    protected void blendAlpha(int[] pixels, int idx, int count)
    {
        int end = idx + count;
        for (int pos = idx; pos < end; pos++)
        {
            int alpha = (pixels[pos] >> 24) & 0xFF;
            if (alpha == 0)
            {
                // A fully transparent pixel takes the background colour as is, including the
                // background's own alpha byte.
                pixels[pos] = this.backgroundColor;
            }
            else if (alpha != 0xFF)
            {
                int red = (pixels[pos] >> 16) & 0xFF;
                int green = (pixels[pos] >> 8) & 0xFF;
                int blue = pixels[pos] & 0xFF;
                // Integer weighted sum of pixel and background, e.g. red 200 over background red
                // 255 at alpha 128: 200*128/255 = 100 plus 255*127/255 = 127 gives 227. Each term
                // is at most its share of 255, so the sum fits in a byte.
                int newRed = (byte)(((red * alpha) / 255) + ((this.bgRed * (255 - alpha)) / 255)) & 0xff;
                int newGreen = (byte)(((green * alpha) / 255) + ((this.bgGreen * (255 - alpha)) / 255)) & 0xff;
                int newBlue = (byte)(((blue * alpha) / 255) + ((this.bgBlue * (255 - alpha)) / 255)) & 0xff;

                int minValue = 0;
                int maxValue = 255;
                if (newRed < minValue)
                {
                    newRed = minValue;
                }
                else if (newRed > maxValue)
                {
                    newRed = maxValue;
                }

                if (newGreen < minValue)
                {
                    newGreen = minValue;
                }
                else if (newGreen > maxValue)
                {
                    newGreen = maxValue;
                }

                if (newBlue < minValue)
                {
                    newBlue = minValue;
                }
                else if (newBlue > maxValue)
                {
                    newBlue = maxValue;
                }

                // Blended pixels get alpha 0xFF, so the result carries no translucency any more.
                pixels[pos] = 0xff000000 | (newRed << 16) | (newGreen << 8) | newBlue;
            }
        }
    }

    /**
     * 16-bit counterpart of blendAlpha for long pixels holding 16-bit alpha, red, green and blue
     * from the top; the same three cases apply with 65535 as full alpha.
     */
    protected void blendAlpha16(long[] pixels, int idx, int count)
    {
        int minValue = 0;
        int maxValue = 65535;
        int end = idx + count;
        // Widens each background byte by repeating it, so 0x33 becomes 0x3333 and 0xFF becomes
        // 0xFFFF, matching the 16-bit channel scale exactly.
        long bgR16 = ((bgRed << 8) | bgRed);
        long bgG16 = ((bgGreen << 8) | bgGreen);
        long bgB16 = ((bgBlue << 8) | bgBlue);
        // Fully opaque widened background written over pixels whose alpha is 0.
        long bgColor16 = (0xFFFF000000000000L | (bgR16 << 32) | (bgG16 << 16) | bgB16);
        for (int pos = idx; pos < end; pos++)
        {
            // The mask removes the sign bits that the arithmetic shift copies down when the top
            // bit of alpha is set.
            long alpha = (pixels[pos] >> 48) & 0xFFFFL;
            if (alpha == 0L)
            {
                pixels[pos] = bgColor16;
            }
            else if (alpha != 65535L)
            {
                long red = (pixels[pos] >> 32) & 0xFFFFL;
                long green = (pixels[pos] >> 16) & 0xFFFFL;
                long blue = pixels[pos] & 0xFFFFL;
                // Example: red 65535 over a background red of 0 at alpha 32768 gives
                // 65535*32768/65535 = 32768 plus 0, so 32768.
                long newRed = ((red * alpha) / 65535L) + ((bgR16 * (65535L - alpha)) / 65535L);
                long newGreen = ((green * alpha) / 65535L) + ((bgG16 * (65535L - alpha)) / 65535L);
                long newBlue = ((blue * alpha) / 65535L) + ((bgB16 * (65535L - alpha)) / 65535L);

                if (newRed < minValue)
                {
                    newRed = minValue;
                }
                else if (newRed > maxValue)
                {
                    newRed = maxValue;
                }

                if (newGreen < minValue)
                {
                    newGreen = minValue;
                }
                else if (newGreen > maxValue)
                {
                    newGreen = maxValue;
                }

                if (newBlue < minValue)
                {
                    newBlue = minValue;
                }
                else if (newBlue > maxValue)
                {
                    newBlue = maxValue;
                }

                pixels[pos] = (0xFFFF000000000000L | (newRed << 32) | (newGreen << 16) | newBlue);
            }
        }
    }

    /**
     * Replaces len bytes starting at j in place with their entries in BitMasks.reversedBits,
     * indexing by the unsigned byte value; a len of zero or less changes nothing.
     */
    public static void reverseBits(byte[] b, int j, int len)
    {
        while (len-- > 0)
        {
            b[j] = BitMasks.reversedBits[b[j] & 0xFF];
            j++;
        }
    }

    /**
     * Expands the palette into a table the lookup fillers index directly. For depths 1, 2, 4, 8
     * and 16 without predictor 2 it holds one row per possible byte, or per 16-bit sample, listing
     * the colour of every pixel packed in it; otherwise it is one flat row of the map entries,
     * which the predictor and generic fillers read as lut[0].
     */
    public static int[][] buildPaletteLookup(TiffOptions2 w)
    {
        int bits = w.getBitsPerPixel();
        // Pixels per byte, e.g. 8/4 = 2 for 4-bit data; 16-bit data resets this to one pixel per
        // 16-bit index with 65536 rows.
        int referenceShiftBits = 8 / bits;
        int maxIndex = 256;
        int shiftBits = 8;
        if (bits == 16)
        {
            referenceShiftBits = 1;
            maxIndex = 65536;
            shiftBits = 16;
        }

        // Required map length, 2 to the power of bits, e.g. 16 for 4-bit and 256 for 8-bit
        // indexes.
        int maxPositions = TypeHelper.toInt(Double.valueOf(MathHelper.pow(2.0, bits)), 14);

        Palette palette = w.getColorModelOptions();
        if (palette == null)
        {
            throw new IndexException("The color map is not defined in the palettized image.");
        }

        // A map of any other length is refused, so every index the tables can produce has an
        // entry.
        if (palette.getLength() != maxPositions)
        {
            throw new IndexException("Color map entries must contain 2**(bits per sample) values.");
        }

        int[] map = palette.getEntries();
        int[][] lut;

        // Only depths that split a byte evenly, plus 16, can use the per-byte rows; depths such as
        // 3 or 12 take the flat table.
        boolean useMultithreading = ((bits == 1) || (bits == 2) || (bits == 4) || (bits == 8) || (bits == 16));
        // Predictor 2 fillers index by a running sum rather than by the raw byte, so they need the
        // flat table as well.
        if ((w.getPredictor() != 2) && useMultithreading)
        {
            lut = new int[maxIndex][];
            int mask = (1 << bits) - 1;

            for (int i = 0; i < maxIndex; i++)
            {
                lut[i] = new int[referenceShiftBits];
                for (int k = 0; k < referenceShiftBits; k++)
                {
                    // Pixel k of row i sits below shift shiftBits-(k+1)*bits, leftmost pixel in
                    // the high bits. Example 4-bit, i = 0x3A: k=0 shifts by 4 giving map[3], k=1
                    // shifts by 0 giving map[10]. For 16 bits the shift is 0, so row i holds
                    // map[i].
                    lut[i][k] = map[(i >> (shiftBits - (k + 1) * bits)) & mask];
                }
            }
        }
        else
        {
            lut = new int[1][];
            lut[0] = new int[maxPositions];
            // Copies every map entry, so the flat row has exactly maxPositions colours.
            for (int i = 0; i < maxPositions; i++)
            {
                lut[0][i] = map[i];
            }
        }

        return lut;
    }

    /**
     * Builds a gray ramp with one opaque entry per possible sample value, then lays it out as
     * buildPaletteLookup does: per-byte rows for depths 1, 2, 4, 8 and 16 without predictor 2,
     * else a single flat row.
     */
    private static int[][] buildGrayLookup(TiffOptions2 w)
    {
        int bits = w.getBitsPerPixel();
        int maxPositions = TypeHelper.toInt(Double.valueOf(MathHelper.pow(2.0, bits)), 14);
        int referenceShiftBits = 8 / bits;

        double divider = 1.0;
        int maxIndex = 256;
        int shiftBits = 8;
        int start = 255;
        // 16-bit samples run on a scale 257 times the 8-bit one, so divider 257 brings them back
        // to 0..255, and the per-value table grows to 65536 rows.
        if (bits == 16)
        {
            divider = 257.0;
            referenceShiftBits = 1;
            maxIndex = 65536;
            shiftBits = 16;
            start = 65536;
        }

        int[] grays = new int[maxPositions];
        // Signed step between neighbouring entries, negative so the ramp runs down from white: for
        // 8 bits -(255*1)/255 = -1, for 1 bit -255, for 16 bits -(255*257)/65535 = -1 on the
        // widened scale.
        double shift = -(255.0 * divider) / (maxPositions - 1);

        // photometric 1 (black is zero) goes up from black, otherwise down from white
        if (w.getPhotometricInterpretation() == 1)
        {
            start = 0;
            shift *= -1.0;
        }

        double gray = start;
        for (int i = 0; i < maxPositions; i++)
        {
            // Each entry adds 0.5 before the integer conversion; for 8-bit black-is-zero data the
            // levels run 0, 1 ... 255, and for 1-bit white-is-zero data entry 0 is 255 and entry 1
            // is 0.
            int cc = TypeHelper.toInt(Double.valueOf(gray / divider + 0.5), 14);
            // Copies the level into red, green and blue with full alpha, e.g. level 0x80 gives
            // 0xFF808080.
            grays[i] = (cc << 8) | (cc << 16) | cc | 0xff000000;
            gray += shift;
        }

        int[][] lut;
        boolean useMultithreading = ((bits == 1) || (bits == 2) || (bits == 4) || (bits == 8) || (bits == 16));
        if ((w.getPredictor() != 2) && useMultithreading)
        {
            lut = new int[maxIndex][];
            int mask = (1 << bits) - 1;

            for (int i = 0; i < maxIndex; i++)
            {
                lut[i] = new int[referenceShiftBits];
                for (int k = 0; k < referenceShiftBits; k++)
                {
                    // Same packing as the palette table; for 1-bit data row 0xA0 lists grays[1],
                    // grays[0], grays[1] and then five times grays[0], reading bits from the high
                    // end.
                    lut[i][k] = grays[(i >> (shiftBits - (k + 1) * bits)) & mask];
                }
            }
        }
        else
        {
            lut = new int[1][];
            // The flat row is the ramp array itself, not a copy.
            lut[0] = grays;
        }

        return lut;
    }

    /**
     * Builds the filler for gray and palette data, choosing by depth and predictor. The table
     * shape must match what buildLookupTable produced for the same options: the 16-bit lookup
     * filler and the per-byte filler read row-per-value tables, while the predictor and generic
     * fillers read only lut[0].
     */
    private BitCoder createLutConverter(TiffOptions2 w, int[][] lut, Rectangle2 h, boolean z)
    {
        if (lut == null)
        {
            throw new ArgumentNullException("lut");
        }

        Object unused = null;
        // Tile dimensions replace the image size once a tile length tag was read; the same rule
        // recurs in the factories below.
        int converterWidth = this.hasTiles ? this.tileWidth : this.width;
        int converterHeight = this.hasTiles ? this.tileHeight : this.getHeight();
        RasterFiller converter;
        if (w.getBitsPerPixel() == 16)
        {
            if (w.getPredictor() == 2)
            {
                // 16-bit data with predictor 2 sums 16-bit differences and looks each sum up in
                // the flat 65536-entry table.
                converter = new PredictorLutFiller(w.getBitsPerPixel(), converterWidth, converterHeight, lut[0], h.copy());
            }
            else
            {
                // Without a predictor each 16-bit sample indexes a one-entry row directly; z asks
                // for long output with 16 bits per channel.
                converter = new Lut16Filler(w.getBitsPerPixel(), converterWidth, converterHeight, lut, h.copy(),
                    w.getByteOrder(), z);
            }
        }
        else if (w.getBitsPerPixel() != 1 && w.getBitsPerPixel() != 2 && w.getBitsPerPixel() != 4
            && w.getBitsPerPixel() != 8)
        {
            int[] channelBits = w.getBitsPerSample();
            if (channelBits.length != 1)
            {
                throw new IndexException(StringHelper.concat(new String[]
                    {
                        "The grayscale color converter supports only single channel. Found ",
                        Int32.toStringValue(channelBits.length), " channels instead."
                    }));
            }

            // A scale of 1.0 keeps the unpacked sample as a table index instead of stretching it
            // to 0..255.
            converter = new PaletteFiller(w.getBitsPerPixel(), converterWidth, converterHeight, lut[0], h.copy(),
                this.createBlockTransform(w, channelBits, new double[]
                    {
                        1.0
                    }));
        }
        else if (w.getPredictor() == 2)
        {
            // Predictor 2 at 1, 2, 4 or 8 bits sums packed differences and indexes the flat table.
            converter = new Packed4BitFiller(w.getBitsPerPixel(), converterWidth, converterHeight, lut[0], h.copy());
        }
        else
        {
            // Plain packed data maps each source byte through its per-byte row, giving all pixels
            // held in that byte at once.
            converter = new IndexedFiller(w.getBitsPerPixel(), converterWidth, converterHeight, lut, h.copy());
        }

        return converter;
    }

    /**
     * Builds the filler for RGB data with 8-bit int ARGB output. With four or more samples the
     * extra-sample count sets the alpha handling: 1 makes the fillers divide colour by alpha, 0 or
     * 2 copy alpha as stored. Three samples give opaque pixels. Returns null for fewer than three
     * samples or any other extra-sample count.
     */
    private BitCoder createColorConverter(TiffOptions2 w, Rectangle2 h)
    {
        RasterFiller converter = null;
        int[] channelBits = w.getBitsPerSample();
        int bits = w.getBitsPerPixel();
        int converterWidth = this.hasTiles ? this.tileWidth : this.width;
        int converterHeight = this.hasTiles ? this.tileHeight : this.getHeight();
        if (channelBits.length >= 4)
        {
            if (w.getExtraSamples() == 1)
            {
                // The fast 8-bit path needs the first four samples at 8 bits and whole bytes per
                // pixel; any bytes beyond four are stepped over through bytesPerPixel.
                if (bits >= 32 && bits % 8 == 0 && (channelBits[0] & 0xffff) == 8 && (channelBits[1] & 0xffff) == 8
                    && (channelBits[2] & 0xffff) == 8 && (channelBits[3] & 0xffff) == 8)
                {
                    if (w.getPredictor() == 2)
                    {
                        converter = new Rgba8AssociatedPredictorFiller(bits, converterWidth, converterHeight, h.copy());
                    }
                    else
                    {
                        converter = new Rgba8ScaledFiller(bits, converterWidth, converterHeight, h.copy());
                    }
                }
                else if (bits == 64 && (channelBits[0] & 0xffff) == 16 && (channelBits[1] & 0xffff) == 16
                    && (channelBits[2] & 0xffff) == 16 && (channelBits[2] & 0xffff) == 16)
                {
                    if (w.getPredictor() == 2)
                    {
                        converter = new Rgba16AssociatedPredictorFiller(bits, converterWidth, converterHeight, h.copy(),
                            this.options.getByteOrder());
                    }
                    else
                    {
                        converter = new Rgba16AssociatedScaledFiller(bits, converterWidth, converterHeight, h.copy(),
                            this.options.getByteOrder());
                    }
                }
                else
                {
                    // Any other layout goes through BlockBitCoder, which scales each channel to
                    // 0..255 with createChannelScales before the division by alpha.
                    converter = new LutColorFiller(bits, converterWidth, converterHeight, h.copy(),
                        this.createBlockTransform(w, channelBits, this.createChannelScales(channelBits)));
                }
            }
            else if (w.getExtraSamples() == 2 || w.getExtraSamples() == 0)
            {
                if (bits >= 32 && bits % 8 == 0 && (channelBits[0] & 0xffff) == 8 && (channelBits[1] & 0xffff) == 8
                    && (channelBits[2] & 0xffff) == 8 && (channelBits[3] & 0xffff) == 8)
                {
                    if (w.getPredictor() == 2)
                    {
                        converter = new Bgra8PredictorFiller(bits, converterWidth, converterHeight, h.copy());
                    }
                    else
                    {
                        // Without a predictor the bytes are copied into ARGB order and alpha is
                        // left as stored.
                        converter = new Rgba64Filler(bits, converterWidth, converterHeight, h.copy());
                    }
                }
                else if (bits == 64 && (channelBits[0] & 0xffff) == 16 && (channelBits[1] & 0xffff) == 16
                    && (channelBits[2] & 0xffff) == 16 && (channelBits[3] & 0xffff) == 16)
                {
                    if (w.getPredictor() == 2)
                    {
                        converter = new Rgba64LutFiller(bits, converterWidth, converterHeight, h.copy(),
                            this.options.getByteOrder());
                    }
                    else
                    {
                        converter = new Rgba16ScaledFiller(bits, converterWidth, converterHeight, h.copy(),
                            this.options.getByteOrder());
                    }
                }
                else
                {
                    // Generic layout for unassociated alpha: the block coder scales each channel
                    // to 0..255 and alpha is taken as decoded.
                    converter = new RgbaChannelFiller(bits, converterWidth, converterHeight, h.copy(),
                        this.createBlockTransform(w, channelBits, this.createChannelScales(channelBits)));
                }
            }
        }
        else if (channelBits.length >= 3)
        {
            // Three 8-bit samples give opaque output, with running sums when predictor 2 is set.
            if (bits >= 24 && bits % 8 == 0 && (channelBits[0] & 0xffff) == 8 && (channelBits[1] & 0xffff) == 8
                && (channelBits[2] & 0xffff) == 8)
            {
                if (w.getPredictor() == 2)
                {
                    converter = new Rgb8PredictorFiller(bits, converterWidth, converterHeight, h.copy());
                }
                else
                {
                    converter = new Rgb8Filler(bits, converterWidth, converterHeight, h.copy());
                }
            }
            else if (bits == 48 && (channelBits[0] & 0xffff) == 16 && (channelBits[1] & 0xffff) == 16
                && (channelBits[2] & 0xffff) == 16)
            {
                if (w.getPredictor() == 2)
                {
                    converter = new Rgb16PredictorScaledFiller(bits, converterWidth, converterHeight, h.copy(),
                        this.options.getByteOrder());
                }
                else
                {
                    converter = new Rgb16ScaledFiller(bits, converterWidth, converterHeight, h.copy(),
                        this.options.getByteOrder());
                }
            }
            else
            {
                // Other three-channel layouts go through BlockBitCoder, and only the first three
                // decoded bytes are used.
                converter = new Rgb48ChannelFiller(bits, converterWidth, converterHeight, h.copy(),
                    this.createBlockTransform(w, channelBits, this.createChannelScales(channelBits)));
            }
        }

        // May return null for fewer than three samples or an unmatched extra-sample count;
        // createConverter then throws.
        return converter;
    }

    /**
     * Builds a filler keeping 16 bits per channel, writing long pixels with alpha, red, green and
     * blue in 16-bit fields from the top. Only exactly four or exactly three 16-bit samples are
     * accepted; four samples with extra-sample count 1 have colour divided by alpha. Any other
     * layout throws IndexException listing the sample sizes.
     */
    private BitCoder createHighBitConverter(TiffOptions2 w, Rectangle2 h)
    {
        RasterFiller converter = null;
        int[] channelBits = w.getBitsPerSample();
        int bits = w.getBitsPerPixel();
        int converterWidth = this.hasTiles ? this.tileWidth : this.width;
        int converterHeight = this.hasTiles ? this.tileHeight : this.height;
        if (channelBits.length == 4 && (channelBits[0] & 0xffff) == 16 && (channelBits[1] & 0xffff) == 16
            && (channelBits[2] & 0xffff) == 16 && (channelBits[3] & 0xffff) == 16)
        {
            if (w.getExtraSamples() == 1)
            {
                if (w.getPredictor() == 2)
                {
                    converter = new Rgba64AssociatedPredictorFiller(bits, converterWidth, converterHeight, h.copy(),
                        this.options.getByteOrder());
                }
                else
                {
                    converter = new Rgba64AssociatedFiller(bits, converterWidth, converterHeight, h.copy(),
                        this.options.getByteOrder());
                }
            }
            else if (w.getPredictor() == 2)
            {
                converter = new Rgba64DeltaUnsignedFiller(bits, converterWidth, converterHeight, h.copy(),
                    this.options.getByteOrder());
            }
            else
            {
                converter = new Rgba64LutFiller2(bits, converterWidth, converterHeight, h.copy(),
                    this.options.getByteOrder());
            }
        }
        else if (channelBits.length == 3 && (channelBits[0] & 0xffff) == 16 && (channelBits[1] & 0xffff) == 16
            && (channelBits[2] & 0xffff) == 16)
        {
            if (w.getPredictor() == 2)
            {
                converter = new Rgb48PredictorFiller(bits, converterWidth, converterHeight, h.copy(),
                    this.options.getByteOrder());
            }
            else
            {
                converter = new Rgb64Filler(bits, converterWidth, converterHeight, h.copy(),
                    this.options.getByteOrder());
            }
        }

        if (converter == null)
        {
            // Builds a message such as "Unsupported bits per sample (8, 8, 8)." with a comma
            // between values and none after the last.
            String message = "Unsupported bits per sample (";
            for (int i = 0; i < channelBits.length; i++)
            {
                message = StringHelper.append(message, channelBits[i]);
                if (i < channelBits.length - 1)
                {
                    message = StringHelper.concat(message, ", ");
                }
            }

            String fullMessage = StringHelper.concat(message, ").");
            throw new IndexException(fullMessage);
        }

        return converter;
    }

    /**
     * Builds the CMYK filler from extra-sample count and sample sizes: 1 with four or more samples
     * uses the fifth byte as alpha and divides by it, 0 makes opaque output, 2 with five 8-bit
     * samples copies the fifth byte as alpha. A non-null ICC stream switches several fillers to
     * packing raw inks. Returns null for any other combination.
     */
    private BitCoder createCmykConverter(TiffOptions2 w, Rectangle2 h)
    {
        RasterFiller converter = null;
        int[] channelBits = w.getBitsPerSample();
        int converterWidth = this.hasTiles ? this.tileWidth : this.width;
        int converterHeight = this.hasTiles ? this.tileHeight : this.getHeight();
        if (w.getExtraSamples() == 1 && channelBits.length >= 4)
        {
            int bits = w.getBitsPerPixel();
            if (bits >= 32 && bits % 8 == 0 && (channelBits[0] & 0xffff) == 8 && (channelBits[1] & 0xffff) == 8
                && (channelBits[2] & 0xffff) == 8 && (channelBits[3] & 0xffff) == 8)
            {
                if (w.getPredictor() == 2)
                {
                    converter = new CmykAlphaPredictorFiller(w.createIccProfile(), w.getBitsPerPixel(), converterWidth,
                        converterHeight, h.copy());
                }
                else
                {
                    converter = new CmykFiller(w.createIccProfile(), w.getBitsPerPixel(), converterWidth, converterHeight,
                        h.copy());
                }
            }
        }
        else if (w.getExtraSamples() == 0 && channelBits.length >= 4)
        {
            int bits = w.getBitsPerPixel();
            if (bits >= 32 && bits % 8 == 0 && (channelBits[0] & 0xffff) == 8 && (channelBits[1] & 0xffff) == 8
                && (channelBits[2] & 0xffff) == 8 && (channelBits[3] & 0xffff) == 8)
            {
                if (w.getPredictor() == 2)
                {
                    converter = new CmykaRgbaFiller(w.createIccProfile(), w.getBitsPerPixel(), converterWidth,
                        converterHeight, h.copy());
                }
                else
                {
                    converter = new Cmyk8Filler(w.createIccProfile(), w.getBitsPerPixel(), converterWidth,
                        converterHeight, h.copy());
                }
            }
            else
            {
                // This generic path is sized to the image even when tile tags were found.
                converter = new CmykaLutFiller(w.createIccProfile(), w.getBitsPerPixel(), this.width, this.height,
                    h.copy(), this.createBlockTransform(w, channelBits, this.createChannelScales(channelBits)));
            }
        }
        else if (w.getExtraSamples() == 2 && channelBits.length > 4 && (channelBits[0] & 0xffff) == 8
            && (channelBits[1] & 0xffff) == 8 && (channelBits[2] & 0xffff) == 8 && (channelBits[3] & 0xffff) == 8
            && (channelBits[4] & 0xffff) == 8)
        {
            if (w.getPredictor() == 2)
            {
                converter = new CmykaFiller(w.createIccProfile(), w.getBitsPerPixel(), converterWidth, converterHeight,
                    h.copy());
            }
            else
            {
                converter = new CmykaIccFiller(w.createIccProfile(), w.getBitsPerPixel(), converterWidth,
                    converterHeight, h.copy());
            }
        }

        // Null when no branch matched, e.g. extra-sample count 1 with 16-bit samples, which
        // createConverter turns into an exception.
        return converter;
    }

    /**
     * Builds the Lab fillers: three or more samples with no extra samples, 8-bit samples through
     * the fast path and other depths through BlockBitCoder; anything else returns null.
     */
    private BitCoder createRgbConverter(TiffOptions2 w, Rectangle2 h)
    {
        RasterFiller converter = null;
        int[] channelBits = w.getBitsPerSample();
        int converterWidth = this.hasTiles ? this.tileWidth : this.width;
        int converterHeight = this.hasTiles ? this.tileHeight : this.getHeight();
        if (channelBits.length >= 3 && w.getExtraSamples() == 0)
        {
            int bits = w.getBitsPerPixel();
            if (bits >= 24 && bits % 8 == 0 && (channelBits[0] & 0xffff) == 8 && (channelBits[1] & 0xffff) == 8
                && (channelBits[2] & 0xffff) == 8)
            {
                if (w.getPredictor() == 2)
                {
                    converter = new LabTifFiller(w.getBitsPerPixel(), converterWidth, converterHeight, h.copy());
                }
                else
                {
                    converter = new LabFiller(w.getBitsPerPixel(), converterWidth, converterHeight, h.copy());
                }
            }
            else
            {
                // The generic Lab path is sized to the image even when tile tags were found.
                converter = new LabColorFiller(w.getBitsPerPixel(), this.width, this.height, h.copy(),
                    this.createBlockTransform(w, channelBits, this.createChannelScales(channelBits)));
            }
        }

        return converter;
    }

    /**
     * Builds the YCbCr filler for three or more samples without extra samples, converting through
     * the lookupTable provided by YCbCrLegacyConverter; other layouts return null.
     */
    private BitCoder createYCbCrConverter(TiffOptions2 w, Rectangle2 h)
    {
        YCbCrLegacyConverter converter = null;
        int[] channelBits = w.getBitsPerSample();
        int converterWidth = this.hasTiles ? this.tileWidth : this.width;
        int converterHeight = this.hasTiles ? this.tileHeight : this.getHeight();
        if (channelBits.length >= 3 && w.getExtraSamples() == 0)
        {
            int bits = w.getBitsPerPixel();
            if (bits >= 24 && bits % 8 == 0 && (channelBits[0] & 0xffff) == 8 && (channelBits[1] & 0xffff) == 8
                && (channelBits[2] & 0xffff) == 8)
            {
                if (w.getPredictor() == 2)
                {
                    // Predictor 2 goes to the filler that sums per-pixel differences before the
                    // table lookup.
                    converter = new YCbCrPlanarFiller(w.getBitsPerPixel(), converterWidth, converterHeight, h.copy(), w);
                }
                else
                {
                    converter = new YCbCrInterleavedFiller(w.getBitsPerPixel(), converterWidth, converterHeight,
                        h.copy(), w);
                }
            }
            else
            {
                converter = new YCbCrLegacyFiller(w.getBitsPerPixel(), this.width, this.height, h.copy(), w,
                    this.createBlockTransform(w, channelBits, this.createChannelScales(channelBits)));
            }
        }

        return converter;
    }

    /**
     * Per-channel multiplier mapping a sample's full range onto 0..255, 255/(2^bits - 1): 4 bits
     * gives 17, 12 bits gives 255/4095 ≈ 0.0623 and 16 bits gives 255/65535 ≈ 0.00389.
     */
    private double[] createChannelScales(int[] channelBits)
    {
        double[] scales = new double[channelBits.length];
        double maxValue = 255.0;
        for (int i = 0; i < scales.length; i++)
        {
            scales[i] = 255.0 / (MathHelper.pow(2.0, channelBits[i] & 0xffff) - 1.0);
        }

        return scales;
    }

    /**
     * Returns the unpacker for uneven sample widths; predictor 2 gets LutBlockCoder, which adds
     * each decoded channel value to the previous one in the row.
     */
    private BlockTransform createBlockTransform(TiffOptions2 w, int[] channelBits, double[] channelFunctions)
    {
        BlockBitCoder coder;
        if (w.getPredictor() == 2)
        {
            coder = new LutBlockCoder(channelBits, channelFunctions);
        }
        else
        {
            coder = new BlockBitCoder(channelBits, channelFunctions);
        }

        return coder;
    }

    /**
     * Builds each pixel from bytesPerPixel raw bytes, first byte in the top byte of the int, with
     * no colour conversion.
     */
    private static class PackedBitsFiller extends RasterFiller
    {
        protected final int bytesPerPixel;

        protected PackedBitsFiller(int bits, int width, int height, Rectangle2 rectangle)
        {
            super(bits, width, height, rectangle);
            // Whole bytes per pixel; bits beyond a multiple of 8 are not read.
            this.bytesPerPixel = bits / 8;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = (int[]) dst;
            for (int i = 0; i < count; i++)
            {
                for (int k = 0; k < this.bytesPerPixel; k++)
                {
                    // Bytes are ORed in, so the target ints are expected to start at zero; with 4
                    // bytes per pixel b0..b3 becomes b0<<24 | b1<<16 | b2<<8 | b3.
                    colors[pos[0]] |= (src[srcIdx++] & 0xff) << (24 - 8 * k);
                }

                pos[0]++;
            }
        }
    }

    /**
     * 16-bit gray or palette data with horizontal differencing: each sample is added to the
     * running value and the sum indexes the flat 65536-entry table.
     */
    private static class PredictorLutFiller extends RasterFiller
    {
        private final int[] lut;

        /**
         * Running 16-bit sum carried across calls within a row; resetState clears it at each row
         * start.
         */
        private int value;

        public PredictorLutFiller(int bits, int width, int height, int[] lut, Rectangle2 rectangle)
        {
            super(bits, width, height, rectangle.copy());

            this.lut = lut;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);
            int[] table = this.lut;
            int value = this.value;
            for (int i = 0; i < count; i++)
            {
                // Samples are read low byte first here whatever the file byte order, and the sum
                // wraps at 16 bits, e.g. 0xFFF0 plus 0x0020 gives 0x0010.
                value = ((value & 0xffff) + ((src[srcIdx] & 0xFF) | ((src[srcIdx + 1] & 0xFF) << 8))) & 0xffff;
                colors[pos[0]++] = table[value & 0xffff];
                srcIdx += 2;
            }

            // Saved so a row split across chunks continues from the same sum.
            this.value = value;
        }

        @Override
        protected void resetState()
        {
            this.value = 0;
        }

        /**
         * Advances the running sum over skipped pixels without writing output, so the first
         * converted pixel after a skip starts from the right value.
         */
        @Override
        protected void skipData(byte[] des, int srcIdx, int srcBitIdx, int count)
        {
            int value = this.value;
            for (int i = 0; i < count; i++)
            {
                value = ((value & 0xffff) + ((des[srcIdx] & 0xFF) | ((des[srcIdx + 1] & 0xFF) << 8))) & 0xffff;
                srcIdx += 2;
            }

            this.value = value;
        }
    }

    /**
     * Plain 16-bit gray or palette samples, each indexing a one-entry row of the table, with int
     * or widened long output.
     */
    private static class Lut16Filler extends RasterFiller
    {
        private final int[][] lut;

        private final boolean littleEndian;

        private final boolean wideOutput;

        public Lut16Filler(int bits, int width, int height, int[][] lut, Rectangle2 rectangle, int byteOrder,
                           boolean wideOutput)
        {
            super(bits, width, height, rectangle.copy());
            this.lut = lut;
            // 0x4949 ("II") marks little-endian data
            this.littleEndian = byteOrder == 18761;
            this.wideOutput = wideOutput;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[][] table = this.lut;
            boolean littleEndian1 = this.littleEndian;
            // wideOutput fixes the destination type: long[] when set, int[] otherwise.
            if (this.wideOutput)
            {
                long[] colors = TypeHelper.coerce(dst, long[].class);
                for (int i = 0; i < count; i++)
                {
                    int index;
                    // The flag set from the byte order picks which of the two bytes is the low
                    // one.
                    if (littleEndian1)
                    {
                        index = ((src[srcIdx] & 0xff) | ((src[srcIdx + 1] & 0xff) << 8)) & 0xffff;
                    }
                    else
                    {
                        index = (((src[srcIdx] & 0xff) << 8) | (src[srcIdx + 1] & 0xff)) & 0xffff;
                    }

                    int[] entry = table[index & 0xffff];
                    int a = (entry[0] >> 24) & 0xff;
                    int r = (entry[0] >> 16) & 0xff;
                    int g = (entry[0] >> 8) & 0xff;
                    int b = entry[0] & 0xff;
                    // Widens each 8-bit channel by repeating its byte, so 0xAB becomes 0xABAB,
                    // giving long pixels with 16-bit alpha, red, green and blue.
                    colors[pos[0]++] = ((long)((a << 8) | a) << 48) | ((long)((r << 8) | r) << 32)
                        | ((long)((g << 8) | g) << 16) | ((b << 8) | b);
                    srcIdx += 2;
                }
            }
            else
            {
                int[] colors = TypeHelper.coerce(dst, int[].class);
                for (int i = 0; i < count; i++)
                {
                    int index;
                    if (littleEndian1)
                    {
                        index = ((src[srcIdx] & 0xff) | ((src[srcIdx + 1] & 0xff) << 8)) & 0xffff;
                    }
                    else
                    {
                        index = (((src[srcIdx] & 0xff) << 8) | (src[srcIdx + 1] & 0xff)) & 0xffff;
                    }

                    int[] entry = table[index & 0xffff];
                    // Only the first entry of the row is used, since the 16-bit tables hold one
                    // colour per row.
                    colors[pos[0]++] = entry[0];
                    srcIdx += 2;
                }
            }
        }
    }

    /**
     * Packed 1-, 2-, 4- or 8-bit samples with horizontal differencing: each sample is added to the
     * running value, masked to the sample width, and the sum indexes the flat table.
     */
    private static class Packed4BitFiller extends RasterFiller
    {
        private byte value;

        private final byte bitMask;

        private final int[] lut;

        public Packed4BitFiller(int bits, int width, int height, int[] lut, Rectangle2 rectangle)
        {
            super(bits, width, height, rectangle.copy());
            // Mask of the sample width, e.g. 0x0F for 4 bits and 0xFF for 8 bits.
            this.bitMask = (byte)(((1 << bits) - 1) & 0xff);
            this.lut = lut;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);
            int bits = this.getBitsPerPixel();
            byte bitMask = this.bitMask;
            int[] lut = this.lut;
            byte value = this.value;
            int toConvert;
            for (; count > 0; count -= toConvert)
            {
                // Pixels left in the current byte, e.g. 4-bit samples from bit 4 leave (8-4)/4 =
                // 1; srcBitIdx is expected to sit on a sample boundary.
                toConvert = MathHelper.min(count, (8 - srcBitIdx) / bits);
                byte data = src[srcIdx];
                for (int val = 1; val <= toConvert; val++)
                {
                    // Sample val sits below shift 8 - srcBitIdx - val*bits, high bits first.
                    // Example: 4-bit byte 0x3A from bit 0 with running value 0: the first sample 3
                    // gives value 3, then 0xA gives (3+10)&15 = 13.
                    byte localValue = (byte)(((data & 0xff)
                        >> (8 - srcBitIdx - (val * bits))) & (bitMask & 0xFF));
                    value = (byte)(((byte)((value & 0xff) + (localValue & 0xff))) & 0xff & (bitMask & 0xFF));
                    colors[pos[0]++] = lut[value & 0xff];
                }

                srcBitIdx += (toConvert * bits);
                // Once a byte is used up the next byte is read from bit 0.
                if (srcBitIdx == 8)
                {
                    srcBitIdx = 0;
                    srcIdx++;
                }
            }

            // Saved so a row split across chunks continues from the same value.
            this.value = value;
        }

        @Override
        protected void resetState()
        {
            this.value = 0;
        }

        /**
         * Runs the same summing as fillPixels without output, keeping the running value in step
         * across skipped pixels.
         */
        @Override
        protected void skipData(byte[] des, int startIdx, int bitIdx, int count)
        {
            int bits = this.getBitsPerPixel();
            byte bitMask = this.bitMask;
            byte value = this.value;
            int toConvert;
            for (; count > 0; count -= toConvert)
            {
                toConvert = MathHelper.min(count, (8 - bitIdx) / bits);
                byte data = des[startIdx];
                for (int val = 1; val <= toConvert; val++)
                {
                    byte localValue = (byte)(((data & 0xff)
                        >> (8 - bitIdx - (val * bits))) & (bitMask & 0xFF));
                    value = (byte)(((byte)((value & 0xff) + (localValue & 0xff))) & 0xff & (bitMask & 0xFF));
                }

                bitIdx += (toConvert * bits);
                if (bitIdx == 8)
                {
                    bitIdx = 0;
                    startIdx++;
                }
            }

            this.value = value;
        }
    }

    /**
     * Gray or palette samples of uneven width unpacked by the block coder; the first decoded
     * channel byte indexes the flat table.
     */
    private static class PaletteFiller extends RasterFiller
    {
        private final int[] lut;

        private final BlockTransform transform;

        public PaletteFiller(int bits, int width, int height, int[] lut, Rectangle2 rectangle,
                             BlockTransform transform)
        {
            super(bits, width, height, rectangle.copy());

            this.lut = lut;
            this.transform = transform;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);
            for (int i = 0; i < count; i++)
            {
                int[] position = new int[]
                    {
                        srcIdx
                    };
                // transformBlock reads one pixel and moves position past the whole bytes it
                // consumed; the coder's own bit offset carries a partly read byte to the next
                // call.
                byte[] indices = this.transform.transformBlock(src, position);
                srcIdx = position[0];
                // The decoded value is a byte, read unsigned, so the index lies in 0..255.
                colors[pos[0]++] = this.lut[indices[0] & 0xff];
            }
        }

        /**
         * Clears the coder's bit buffer and offset, and for predictor 2 also its running values.
         */
        @Override
        protected void resetState()
        {
            this.transform.reset();
        }

        /**
         * Lets the coder move its bit offset, or for predictor 2 its running values, over skipped
         * pixels.
         */
        @Override
        protected void skipData(byte[] des, int srcIdx, int srcBitIdx, int count)
        {
            this.transform.writeBlock(des, srcIdx, srcBitIdx, count);
        }
    }

    /**
     * Packed 1-, 2-, 4- or 8-bit samples without a predictor: each source byte selects a row
     * listing the colours of the pixels it holds.
     */
    private static class IndexedFiller extends RasterFiller
    {
        private final int[][] lut;

        public IndexedFiller(int bits, int width, int height, int[][] lut, Rectangle2 rectangle)
        {
            super(bits, width, height, rectangle.copy());
            this.lut = lut;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);
            int i = 0;
            while (i < count)
            {
                // Slot of the first wanted pixel within the byte, e.g. 2-bit data from bit 4
                // starts at slot 2.
                int index = srcBitIdx / this.getBitsPerPixel();
                // Pixels still in this byte, capped by the remaining count; in the same example
                // (8-4)/2 = 2 pixels, slots 2 and 3.
                int localCount = MathHelper.min(count - i, (8 - srcBitIdx) / this.getBitsPerPixel());
                int[] table = this.lut[src[srcIdx] & 0xff];
                int tableIdx = index;

                for (int k = 0; k < localCount; k++)
                {
                    // Copies consecutive slots of the byte's row, one colour per packed pixel.
                    colors[pos[0]++] = table[tableIdx++];
                }

                i += localCount;
                srcBitIdx += (localCount * this.getBitsPerPixel());
                // The bit index returns to 0 and the byte index moves on only when the byte is
                // used up exactly.
                if (srcBitIdx == 8)
                {
                    srcBitIdx = 0;
                    srcIdx++;
                }
            }
        }
    }

    /**
     * YCbCr samples of uneven width unpacked by the block coder and then turned into RGB through
     * the converter table.
     */
    private static class YCbCrLegacyFiller extends YCbCrLegacyConverter
    {
        private final BlockTransform transform;

        public YCbCrLegacyFiller(int bits, int width, int height, Rectangle2 rectangle,
                                 TiffOptions2 options, BlockTransform transform)
        {
            super(bits, width, height, rectangle.copy(), options);

            this.transform = transform;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);
            int minValue = 0;
            int maxValue = 0xFF;

            int[] table = this.lookupTable;

            for (int i = 0; i < count; i++)
            {
                int[] position = new int[]
                    {
                        srcIdx
                    };
                byte[] ycc = this.transform.transformBlock(src, position);
                srcIdx = position[0];
                byte y1 = ycc[0];
                byte cb = ycc[1];
                byte cr = ycc[2];
                // The table is read in 256-entry blocks: offsets 0, 256 and 512 hold the Y terms
                // of red, green and blue, 768 the Cr term of red, 1024 and 1280 the Cb and Cr
                // terms of green, and 1536 the Cb term of blue; each sum is shifted right by 16 to
                // give the channel.
                int r = (table[(y1 & 0xff) + 0] + table[(cr & 0xff) + 768]) >> 16;
                int g = (table[(y1 & 0xff) + 256] + table[(cb & 0xff) + 1024] + table[(cr & 0xff) + 1280]) >> 16;
                int b = (table[(y1 & 0xff) + 512] + table[(cb & 0xff) + 1536]) >> 16;
                // Each channel is clamped to 0..255 before being packed into an opaque pixel.
                if (r < 0)
                {
                    r = 0;
                }
                else if (r > 255)
                {
                    r = 255;
                }

                if (g < 0)
                {
                    g = 0;
                }
                else if (g > 255)
                {
                    g = 255;
                }

                if (b < 0)
                {
                    b = 0;
                }
                else if (b > 255)
                {
                    b = 255;
                }

                colors[pos[0]++] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }

        @Override
        protected void resetState()
        {
            this.transform.reset();
        }

        @Override
        protected void skipData(byte[] des, int srcIdx, int srcBitIdx, int count)
        {
            this.transform.writeBlock(des, srcIdx, srcBitIdx, count);
        }
    }

    /**
     * 8-bit interleaved Y, Cb and Cr with horizontal differencing: each byte is added to the
     * previous pixel's value for that channel, wrapping at 256, before the table lookup.
     */
    private static class YCbCrPlanarFiller extends YCbCrLegacyConverter
    {
        private final int bytesPerPixel;

        private byte y;

        private byte cb;

        private byte cr;

        public YCbCrPlanarFiller(int bits, int width, int height, Rectangle2 rectangle,
                                 TiffOptions2 options)
        {
            super(bits, width, height, rectangle.copy(), options);

            // Whole bytes per pixel; the stride may exceed the three bytes read.
            this.bytesPerPixel = bits / 8;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);
            int minValue = 0;
            int maxValue = 0xFF;
            int y1 = this.y & 0xff;
            int cb = this.cb & 0xff;
            int cr = this.cr & 0xff;

            int[] table = this.lookupTable;

            for (int i = 0; i < count; i++)
            {
                // Example: previous Y 250 and stored difference 10 give 260 & 0xff = 4.
                y1 = (byte)((src[srcIdx] & 0xff) + y1) & 0xff;
                cb = (byte)((src[srcIdx + 1] & 0xff) + cb) & 0xff;
                cr = (byte)((src[srcIdx + 2] & 0xff) + cr) & 0xff;
                int r = (table[y1 + 0] + table[cr + 768]) >> 16;
                int g = (table[y1 + 256] + table[cb + 1024] + table[cr + 1280]) >> 16;
                int b = (table[y1 + 512] + table[cb + 1536]) >> 16;
                if (r < 0)
                {
                    r = 0;
                }
                else if (r > 255)
                {
                    r = 255;
                }

                if (g < 0)
                {
                    g = 0;
                }
                else if (g > 255)
                {
                    g = 255;
                }

                if (b < 0)
                {
                    b = 0;
                }
                else if (b > 255)
                {
                    b = 255;
                }

                colors[pos[0]++] = 0xff000000 | (r << 16) | (g << 8) | b;
                srcIdx += this.bytesPerPixel;
            }

            // The sums are saved so the next call for the same row continues from them.
            this.y = (byte)(y1);
            this.cb = (byte)(cb);
            this.cr = (byte)(cr);
        }

        @Override
        protected void skipData(byte[] des, int srcIdx, int srcBitIdx, int count)
        {
            int y1 = this.y & 0xff;
            int cb = this.cb & 0xff;
            int cr = this.cr & 0xff;
            for (int i = 0; i < count; i++)
            {
                y1 = (byte)((des[srcIdx] & 0xff) + y1) & 0xff;
                cb = (byte)((des[srcIdx + 1] & 0xff) + cb) & 0xff;
                cr = (byte)((des[srcIdx + 2] & 0xff) + cr) & 0xff;
                srcIdx += this.bytesPerPixel;
            }

            this.y = (byte)(y1);
            this.cb = (byte)(cb);
            this.cr = (byte)(cr);
        }

        @Override
        protected void resetState()
        {
            this.y = 0;
            this.cb = 0;
            this.cr = 0;
        }
    }

    /**
     * Plain 8-bit Y, Cb, Cr triples converted through the same table blocks as YCbCrLegacyFiller;
     * bytes beyond the first three of a pixel are stepped over.
     */
    private static class YCbCrInterleavedFiller extends YCbCrLegacyConverter
    {
        private final int bytesPerPixel;

        public YCbCrInterleavedFiller(int bits, int width, int height, Rectangle2 rectangle,
                                      TiffOptions2 options)
        {
            super(bits, width, height, rectangle.copy(), options);
            this.bytesPerPixel = bits / 8;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);
            int minValue = 0;
            int maxValue = 0xFF;

            for (int i = 0; i < count; i++)
            {
                byte y = src[srcIdx];
                byte cb = src[srcIdx + 1];
                byte cr = src[srcIdx + 2];

                int r = (this.lookupTable[(y & 0xff) + 0] + this.lookupTable[(cr & 0xff) + 768]) >> 16;
                int g = (this.lookupTable[(y & 0xff) + 256] + this.lookupTable[(cb & 0xff) + 1024]
                    + this.lookupTable[(cr & 0xff) + 1280]) >> 16;
                int b = (this.lookupTable[(y & 0xff) + 512] + this.lookupTable[(cb & 0xff) + 1536]) >> 16;
                if (r < 0)
                {
                    r = 0;
                }
                else if (r > 255)
                {
                    r = 255;
                }

                if (g < 0)
                {
                    g = 0;
                }
                else if (g > 255)
                {
                    g = 255;
                }

                if (b < 0)
                {
                    b = 0;
                }
                else if (b > 255)
                {
                    b = 255;
                }

                colors[pos[0]++] = 0xff000000 | (r << 16) | (g << 8) | b;
                srcIdx += this.bytesPerPixel;
            }
        }
    }

    /**
     * 8-bit Lab with horizontal differencing: L sums as an unsigned byte, a and b sum as bytes
     * kept signed, then LabFiller's conversion produces the pixel.
     */
    private static class LabTifFiller extends LabFiller
    {
        private byte lValue;

        private byte aValue;

        private byte bValue;

        public LabTifFiller(int bits, int width, int height, Rectangle2 rectangle)
        {
            super(bits, width, height, rectangle.copy());
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);
            int lValue = this.lValue & 0xff;
            byte aValue = this.aValue;
            byte bValue = this.bValue;

            for (int i = 0; i < count; i++)
            {
                lValue = (byte)((src[srcIdx] & 0xff) + lValue) & 0xff;
                // L is stretched from 0..255 to 0..100 with 0.5 added before the byte conversion,
                // e.g. 255 gives 100.5 and 128 gives 50.7 before conversion.
                byte newLValue = TypeHelper.toByte(Double.valueOf(0.5 + 100.0 * lValue / 255.0), 14);
                // a and b stay signed bytes, so they enter the conversion as -128..127.
                aValue = (byte)((src[srcIdx + 1] & 0xff) + (aValue & 0xff));
                bValue = (byte)((src[srcIdx + 2] & 0xff) + (bValue & 0xff));
                byte[] lab = new byte[3];
                BufferCopy.copyBytes(new byte[]
                    {
                        newLValue, aValue, bValue
                    }, 0, lab, 0, 3);
                // Byte arguments widen to doubles, keeping the sign of a and b.
                int c1 = super.labToRgb(lab[0], lab[1], lab[2]);
                colors[pos[0]++] = c1;
                srcIdx += this.bytesPerPixel;
            }

            this.lValue = (byte)(lValue);
            this.aValue = aValue;
            this.bValue = bValue;
        }

        @Override
        protected void resetState()
        {
            this.lValue = 0;
            this.aValue = 0;
            this.bValue = 0;
        }

        /**
         * Advances all three sums as unsigned bytes, which wrap to the same low 8 bits as the
         * signed sums in fillPixels.
         */
        @Override
        protected void skipData(byte[] des, int srcIdx, int srcBitIdx, int count)
        {
            int lValue = this.lValue & 0xff;
            int aValue = this.aValue & 0xff;
            int bValue = this.bValue & 0xff;

            for (int i = 0; i < count; i++)
            {
                lValue = (byte)((des[srcIdx] & 0xff) + lValue) & 0xff;
                aValue = (byte)((des[srcIdx + 1] & 0xff) + aValue) & 0xff;
                bValue = (byte)((des[srcIdx + 2] & 0xff) + bValue) & 0xff;
                srcIdx += this.bytesPerPixel;
            }

            this.lValue = (byte)(lValue);
            this.aValue = (byte)(aValue);
            this.bValue = (byte)(bValue);
        }
    }

    /**
     * 8-bit Lab samples converted to opaque sRGB through CIE XYZ; also the base of LabTifFiller,
     * which reuses labToRgb.
     */
    private static class LabFiller extends RasterFiller
    {
        protected final int bytesPerPixel;

        private double[] xyz;

        public LabFiller(int bits, int width, int height, Rectangle2 rectangle)
        {
            super(bits, width, height, rectangle.copy());
            this.bytesPerPixel = bits / 8;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);

            for (int i = 0; i < count; i++)
            {
                // L is rescaled from 0..255 to 0..100 in the source buffer itself, so converting
                // the same bytes a second time would rescale L again.
                src[srcIdx] = TypeHelper.toByte(Double.valueOf(0.5 + 100.0 * (src[srcIdx] & 0xff) / 255.0), 14);
                byte[] lab = new byte[3];
                BufferCopy.copyBytes(new byte[]
                    {
                        src[srcIdx], src[srcIdx + 1], src[srcIdx + 2]
                    }, 0, lab, 0, 3);
                // a and b are passed as signed bytes, giving -128..127.
                int c1 = this.labToRgb(lab[0], lab[1], lab[2]);
                colors[pos[0]++] = c1;
                srcIdx += this.bytesPerPixel;
            }
        }

        /**
         * Stores the XYZ result in the xyz field between the two steps, so one instance converts
         * one colour at a time.
         */
        protected int labToRgb(double l, double a, double b)
        {
            this.xyzFromLab(l, a, b);
            return this.xyzToRgb(this.xyz[0], this.xyz[1], this.xyz[2]);
        }

        /**
         * Inverse CIE Lab: f values from L, a and b, cubed above the 0.008856 threshold or mapped
         * linearly below it. Example L=100, a=b=0: fy=fx=fz=1, so x=y=z=1 and xyz becomes the
         * white point.
         */
        private void xyzFromLab(double l, double a, double b)
        {
            double fy = (l + 16.0) / 116.0;
            double fx = a / 500.0 + fy;
            double fz = fy - b / 200.0;
            double y;
            double x;
            double z;

            if (MathHelper.pow(fy, 3.0) > 0.008856)
            {
                y = MathHelper.pow(fy, 3.0);
            }
            else
            {
                // Example L=0: fy=16/116, whose cube 0.0026 is under the threshold, so
                // y=(fy-16/116)/7.787 = 0.
                y = (fy - 16.0 / 116.0) / 7.787;
            }

            if (MathHelper.pow(fx, 3.0) > 0.008856)
            {
                x = MathHelper.pow(fx, 3.0);
            }
            else
            {
                x = (fx - 16.0 / 116.0) / 7.787;
            }

            if (MathHelper.pow(fz, 3.0) > 0.008856)
            {
                z = MathHelper.pow(fz, 3.0);
            }
            else
            {
                z = (fz - 16.0 / 116.0) / 7.787;
            }

            // D65 reference white
            this.xyz = new double[]
                {
                    95.047 * x, 100.0 * y, 108.883 * z
                };
        }

        /**
         * Scales XYZ to 0..1, applies the linear RGB matrix, then the sRGB curve. Continuing the
         * white example, red is 3.2406*0.95047 - 1.5372 - 0.4986*1.08883 ≈ 1.0, which the curve
         * keeps at 1.0 and the scaling turns into 255.
         */
        private int xyzToRgb(double x, double y, double z)
        {
            double r, g, b;
            x = x / 100.0;
            y = y / 100.0;
            z = z / 100.0;

            r = (3.2406 * x) + (-1.5372 * y) + (-0.4986 * z);
            g = (-0.9689 * x) + (1.8758 * y) + (0.0415 * z);
            b = (0.0557 * x) + (-0.204 * y) + (1.057 * z);

            // Above 0.0031308 the power curve 1.055*c^(1/2.4)-0.055 applies, below it the linear
            // 12.92*c segment.
            r = (r > 0.0031308) ? (1.055 * MathHelper.pow(r, 1d / 2.4)) - 0.055 : 12.92 * r;
            g = (g > 0.0031308) ? (1.055 * MathHelper.pow(g, 1d / 2.4)) - 0.055 : 12.92 * g;
            b = (b > 0.0031308) ? (1.055 * MathHelper.pow(b, 1d / 2.4)) - 0.055 : 12.92 * b;

            r = r * 255.0;
            g = g * 255.0;
            b = b * 255.0;

            // Channels are clamped to 0..255 before packing, since the matrix can produce values
            // outside that range.
            if (r >= 255.0)
            {
                r = 255.0;
            }

            if (g >= 255.0)
            {
                g = 255.0;
            }

            if (b >= 255.0)
            {
                b = 255.0;
            }

            if (r < 0.0)
            {
                r = 0.0;
            }

            if (g < 0.0)
            {
                g = 0.0;
            }

            if (b < 0.0)
            {
                b = 0.0;
            }

            // The clamped doubles are converted to ints and packed with full alpha.
            return 0xff000000 | (TypeHelper.toInt(Double.valueOf(r), 14) << 16)
                | (TypeHelper.toInt(Double.valueOf(g), 14) << 8)
                | TypeHelper.toInt(Double.valueOf(b), 14);
        }
    }

    /**
     * Lab samples of uneven width unpacked by the block coder, with its own copy of the
     * Lab-to-sRGB conversion.
     */
    private static class LabColorFiller extends RasterFiller
    {
        private final BlockTransform transform;

        private double[] xyz;

        public LabColorFiller(int bits, int width, int height, Rectangle2 rectangle,
                              BlockTransform transform)
        {
            super(bits, width, height, rectangle.copy());

            this.transform = transform;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);

            for (int i = 0; i < count; i++)
            {
                int[] position = new int[]
                    {
                        srcIdx
                    };
                byte[] lab = this.transform.transformBlock(src, position);
                srcIdx = position[0];
                // The block coder has already stretched L to 0..255, so it is brought to 0..100 as
                // in LabFiller; a and b are then used as signed bytes.
                lab[0] = TypeHelper.toByte(Double.valueOf(0.5 + 100.0 * (lab[0] & 0xff) / 255.0), 14);
                byte[] newLab = new byte[lab.length];
                BufferCopy.copyBytes(lab, 0, newLab, 0, lab.length);
                int c1 = this.labToRgb(newLab[0], newLab[1], newLab[2]);
                colors[pos[0]++] = c1;
            }
        }

        @Override
        protected void resetState()
        {
            this.transform.reset();
        }

        @Override
        protected void skipData(byte[] des, int srcIdx, int srcBitIdx, int count)
        {
            this.transform.writeBlock(des, srcIdx, srcBitIdx, count);
        }

        private int labToRgb(double l, double a, double b)
        {
            this.xyzFromLab(l, a, b);
            return this.xyzToRgb(this.xyz[0], this.xyz[1], this.xyz[2]);
        }

        private void xyzFromLab(double l, double a, double b)
        {
            double fy = (l + 16.0) / 116.0;
            double fx = a / 500.0 + fy;
            double fz = fy - b / 200.0;
            double y;
            double x;
            double z;

            if (MathHelper.pow(fy, 3.0) > 0.008856)
            {
                y = MathHelper.pow(fy, 3.0);
            }
            else
            {
                y = (fy - 16.0 / 116.0) / 7.787;
            }

            if (MathHelper.pow(fx, 3.0) > 0.008856)
            {
                x = MathHelper.pow(fx, 3.0);
            }
            else
            {
                x = (fx - 16.0 / 116.0) / 7.787;
            }

            if (MathHelper.pow(fz, 3.0) > 0.008856)
            {
                z = MathHelper.pow(fz, 3.0);
            }
            else
            {
                z = (fz - 16.0 / 116.0) / 7.787;
            }

            // D65 reference white
            this.xyz = new double[]
                {
                    95.047 * x, 100.0 * y, 108.883 * z
                };
        }

        private int xyzToRgb(double x, double y, double z)
        {
            double r, g, b;
            x = x / 100.0;
            y = y / 100.0;
            z = z / 100.0;

            r = (3.2406 * x) + (-1.5372 * y) + (-0.4986 * z);
            g = (-0.9689 * x) + (1.8758 * y) + (0.0415 * z);
            b = (0.0557 * x) + (-0.204 * y) + (1.057 * z);

            r = (r > 0.0031308) ? (1.055 * MathHelper.pow(r, 1d / 2.4)) - 0.055 : 12.92 * r;
            g = (g > 0.0031308) ? (1.055 * MathHelper.pow(g, 1d / 2.4)) - 0.055 : 12.92 * g;
            b = (b > 0.0031308) ? (1.055 * MathHelper.pow(b, 1d / 2.4)) - 0.055 : 12.92 * b;

            r = r * 255.0;
            g = g * 255.0;
            b = b * 255.0;

            if (r >= 255.0)
            {
                r = 255.0;
            }

            if (g >= 255.0)
            {
                g = 255.0;
            }

            if (b >= 255.0)
            {
                b = 255.0;
            }

            if (r < 0.0)
            {
                r = 0.0;
            }

            if (g < 0.0)
            {
                g = 0.0;
            }

            if (b < 0.0)
            {
                b = 0.0;
            }

            return 0xff000000 | (TypeHelper.toInt(Double.valueOf(r), 14) << 16)
                | (TypeHelper.toInt(Double.valueOf(g), 14) << 8)
                | TypeHelper.toInt(Double.valueOf(b), 14);
        }
    }

    /**
     * CMYK with a fifth byte as alpha. With an ICC stream the four ink bytes are packed unchanged
     * as C, M, Y, K from the top byte; without one, colour is derived from the inks and divided by
     * alpha.
     */
    private static class CmykFiller extends RasterFiller
    {
        protected final int bytesPerPixel;

        /**
         * When non-null the filler packs raw inks instead of converting to RGB.
         */
        private MemoryStream2 iccStream = null;

        public CmykFiller(MemoryStream2 iccStream, int bits, int width, int height, Rectangle2 rectangle)
        {
            super(bits, width, height, rectangle.copy());

            this.bytesPerPixel = bits / 8;

            this.iccStream = iccStream;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);

            if (this.iccStream != null)
            {
                for (int i = 0; i < count; i++)
                {
                    int alphaValue = src[srcIdx + 4] & 0xff;
                    // With an ICC stream a pixel whose alpha is 0 is written as 0xFF instead of
                    // its packed inks.
                    if (alphaValue == 0)
                    {
                        colors[pos[0]++] = 0xff;
                    }
                    else
                    {
                        double deltaC = 255.0 / alphaValue;
                        int c1 = ((src[srcIdx] & 0xFF) << 24) | ((src[srcIdx + 1] & 0xFF) << 16)
                            | ((src[srcIdx + 2] & 0xFF) << 8) | (src[srcIdx + 3] & 0xFF);
                        colors[pos[0]++] = c1;
                    }

                    srcIdx += this.bytesPerPixel;
                }
            }
            else
            {
                for (int i = 0; i < count; i++)
                {
                    int alpha = src[srcIdx + 4] & 0xFF;
                    if (alpha == 0)
                    {
                        colors[pos[0]++] = 0;
                    }
                    else
                    {
                        int c1 = (src[srcIdx] & 0xFF);
                        int m1 = (src[srcIdx + 1] & 0xFF);
                        int y1 = (src[srcIdx + 2] & 0xFF);
                        int k1 = (src[srcIdx + 3] & 0xFF);

                        // Example c=0, k=0 at alpha 255 gives 255*255/255 = 255; at alpha 128 it
                        // gives 508, clamped below to 255.
                        int r = ((255 - c1) * (255 - k1)) / alpha;
                        int g = ((255 - m1) * (255 - k1)) / alpha;
                        int b = ((255 - y1) * (255 - k1)) / alpha;

                        if (r > 255)
                        {
                            r = 255;
                        }

                        if (g > 255)
                        {
                            g = 255;
                        }

                        if (b > 255)
                        {
                            b = 255;
                        }

                        // Alpha goes into the top byte as read.
                        colors[pos[0]++] = (alpha << 24) | (r << 16) | (g << 8) | b;
                    }

                    srcIdx += this.bytesPerPixel;
                }
            }
        }
    }

    /**
     * CMYK plus alpha with horizontal differencing: the four ink bytes, and without an ICC stream
     * also the alpha byte, are summed modulo 256 before the same conversion as CmykFiller.
     */
    private static class CmykAlphaPredictorFiller extends CmykFiller
    {
        private byte value1;

        private byte value2;

        private byte value3;

        private byte value4;

        private byte value5;

        /**
         * Own reference to the ICC stream, used to pick the branch in fillPixels.
         */
        private MemoryStream2 iccStream = null;

        public CmykAlphaPredictorFiller(MemoryStream2 iccStream, int bits, int width, int height,
                                        Rectangle2 rectangle)
        {
            super(iccStream, bits, width, height, rectangle.copy());

            this.iccStream = iccStream;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);
            int value1 = this.value1 & 0xff;
            int value2 = this.value2 & 0xff;
            int value3 = this.value3 & 0xff;
            int value4 = this.value4 & 0xff;

            if (this.iccStream != null)
            {
                for (int i = 0; i < count; i++)
                {
                    value1 = (byte)((src[srcIdx] & 0xff) + value1) & 0xff;
                    value2 = (byte)((src[srcIdx + 1] & 0xff) + value2) & 0xff;
                    value3 = (byte)((src[srcIdx + 2] & 0xff) + value3) & 0xff;
                    value4 = (byte)((src[srcIdx + 3] & 0xff) + value4) & 0xff;
                    colors[pos[0]++] = (value1 << 24) | (value2 << 16) | (value3 << 8) | value4;
                    srcIdx += this.bytesPerPixel;
                }
            }
            else
            {
                int value5 = this.value5 & 0xff;
                for (int i = 0; i < count; i++)
                {
                    value1 = (byte)((src[srcIdx] & 0xff) + value1) & 0xff;
                    value2 = (byte)((src[srcIdx + 1] & 0xff) + value2) & 0xff;
                    value3 = (byte)((src[srcIdx + 2] & 0xff) + value3) & 0xff;
                    value4 = (byte)((src[srcIdx + 3] & 0xff) + value4) & 0xff;
                    value5 = (byte)((src[srcIdx + 4] & 0xff) + value5) & 0xff;
                    if (value5 == 0)
                    {
                        colors[pos[0]++] = 0;
                    }
                    else
                    {
                        // Colour from the summed inks divided by the summed alpha, e.g. c=0, k=0
                        // at alpha 255 gives 255.
                        int r = ((255 - value1) * (255 - value4)) / value5;
                        int g = ((255 - value2) * (255 - value4)) / value5;
                        int b = ((255 - value3) * (255 - value4)) / value5;
                        if (r > 255)
                        {
                            r = 255;
                        }

                        if (g > 255)
                        {
                            g = 255;
                        }

                        if (b > 255)
                        {
                            b = 255;
                        }

                        colors[pos[0]++] = (value5 << 24) | (r << 16) | (g << 8) | b;
                    }

                    srcIdx += this.bytesPerPixel;
                }

                // value5 is summed and saved only on this branch.
                this.value5 = (byte)(value5);
            }

            this.value1 = (byte)(value1);
            this.value2 = (byte)(value2);
            this.value3 = (byte)(value3);
            this.value4 = (byte)(value4);
        }

        /**
         * Advances all five sums over skipped pixels so the next converted pixel starts from the
         * right values.
         */
        @Override
        protected void skipData(byte[] des, int srcIdx, int srcBitIdx, int count)
        {
            int value1 = this.value1 & 0xff;
            int value2 = this.value2 & 0xff;
            int value3 = this.value3 & 0xff;
            int value4 = this.value4 & 0xff;
            int value5 = this.value5 & 0xff;
            for (int i = 0; i < count; i++)
            {
                value1 = (byte)((des[srcIdx] & 0xff) + value1) & 0xff;
                value2 = (byte)((des[srcIdx + 1] & 0xff) + value2) & 0xff;
                value3 = (byte)((des[srcIdx + 2] & 0xff) + value3) & 0xff;
                value4 = (byte)((des[srcIdx + 3] & 0xff) + value4) & 0xff;
                value5 = (byte)((des[srcIdx + 4] & 0xff) + value5) & 0xff;
                srcIdx += this.bytesPerPixel;
            }

            this.value1 = (byte)(value1);
            this.value2 = (byte)(value2);
            this.value3 = (byte)(value3);
            this.value4 = (byte)(value4);
            this.value5 = (byte)(value5);
        }

        @Override
        protected void resetState()
        {
            this.value4 = 0;
            this.value1 = 0;
            this.value2 = 0;
            this.value3 = 0;
            this.value5 = 0;
        }
    }

    /**
     * CMYK plus alpha with horizontal differencing and straight alpha: the summed fifth byte
     * becomes alpha and colour comes from the inks without division by alpha. An ICC stream is
     * refused with NotSupportedException.
     */
    private static class CmykaFiller extends RasterFiller
    {
        private final int bytesPerPixel;

        private byte value1;

        private byte value2;

        private byte value3;

        private byte value4;

        private byte value5;

        private MemoryStream2 iccStream = null;

        public CmykaFiller(MemoryStream2 iccStream, int bits, int width, int height, Rectangle2 rectangle)
        {
            super(bits, width, height, rectangle.copy());

            this.iccStream = iccStream;
            this.bytesPerPixel = bits / 8;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);
            int value1 = this.value1 & 0xff;
            int value2 = this.value2 & 0xff;
            int value3 = this.value3 & 0xff;
            int value4 = this.value4 & 0xff;
            int value5 = this.value5 & 0xff;

            if (this.iccStream != null)
            {
                // Checked before any pixel is read, so with an ICC stream every call fails.
                throw new NotSupportedException("Conversion CMYKA to RGBA using ICC color profile is not supported at the moment.");
            }

            for (int i = 0; i < count; i++)
            {
                value1 = (byte)((src[srcIdx] & 0xff) + value1) & 0xff;
                value2 = (byte)((src[srcIdx + 1] & 0xff) + value2) & 0xff;
                value3 = (byte)((src[srcIdx + 2] & 0xff) + value3) & 0xff;
                value4 = (byte)((src[srcIdx + 3] & 0xff) + value4) & 0xff;
                value5 = (byte)((src[srcIdx + 4] & 0xff) + value5) & 0xff;
                // Shifts bind more loosely than division, so each term is (255-ink)*(255-k)/255
                // and then shifted; e.g. c=0, k=128 gives 255*127/255 = 127 for red, and c=255
                // gives 0.
                int c1 = (value5 << 24)
                    | ((255 - value1) * (255 - value4)) / 255 << 16
                    | ((255 - value2) * (255 - value4)) / 255 << 8
                    | ((255 - value3) * (255 - value4)) / 255;
                colors[pos[0]++] = c1;
                srcIdx += this.bytesPerPixel;
            }

            this.value1 = (byte)(value1);
            this.value2 = (byte)(value2);
            this.value3 = (byte)(value3);
            this.value4 = (byte)(value4);
            this.value5 = (byte)(value5);
        }

        @Override
        protected void resetState()
        {
            this.value1 = 0;
            this.value2 = 0;
            this.value3 = 0;
            this.value4 = 0;
            this.value5 = 0;
        }

        @Override
        protected void skipData(byte[] des, int srcIdx, int srcBitIdx, int count)
        {
            int value1 = this.value1 & 0xff;
            int value2 = this.value2 & 0xff;
            int value3 = this.value3 & 0xff;
            int value4 = this.value4 & 0xff;
            int value5 = this.value5 & 0xff;
            for (int i = 0; i < count; i++)
            {
                value1 = (byte)((des[srcIdx] & 0xff) + value1) & 0xff;
                value2 = (byte)((des[srcIdx + 1] & 0xff) + value2) & 0xff;
                value3 = (byte)((des[srcIdx + 2] & 0xff) + value3) & 0xff;
                value4 = (byte)((des[srcIdx + 3] & 0xff) + value4) & 0xff;
                value5 = (byte)((des[srcIdx + 4] & 0xff) + value5) & 0xff;
                srcIdx += this.bytesPerPixel;
            }

            this.value1 = (byte)(value1);
            this.value2 = (byte)(value2);
            this.value3 = (byte)(value3);
            this.value4 = (byte)(value4);
            this.value5 = (byte)(value5);
        }
    }

    /**
     * Plain CMYK plus alpha: the fifth byte is copied as alpha and colour comes from the inks as
     * in CmykaFiller; an ICC stream is refused.
     */
    private static class CmykaIccFiller extends RasterFiller
    {
        private final int bytesPerPixel;

        private MemoryStream2 iccStream = null;

        public CmykaIccFiller(MemoryStream2 iccStream, int bits, int width, int height,
                              Rectangle2 rectangle)
        {
            super(bits, width, height, rectangle.copy());

            this.bytesPerPixel = bits / 8;
            this.iccStream = iccStream;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);

            if (this.iccStream != null)
            {
                throw new NotSupportedException("Conversion CMYKA to RGBA using ICC color profile is not supported at the moment.");
            }

            for (int i = 0; i < count; i++)
            {
                int c = src[srcIdx] & 0xff;
                int m = src[srcIdx + 1] & 0xff;
                int y = src[srcIdx + 2] & 0xff;
                int k = src[srcIdx + 3] & 0xff;

                int c1 = (src[srcIdx + 4] & 0xFF) << 24 | ((255 - c) * (255 - k)) / 255 << 16
                    | ((255 - m) * (255 - k)) / 255 << 8 | ((255 - y) * (255 - k)) / 255;
                colors[pos[0]++] = c1;
                srcIdx += this.bytesPerPixel;
            }
        }
    }

    /**
     * Four-ink CMYK with horizontal differencing and no alpha: with an ICC stream the summed inks
     * are packed as they are, otherwise they are converted to opaque RGB.
     */
    private static class CmykaRgbaFiller extends Cmyk8Filler
    {
        private byte value1;

        private byte value2;

        private byte value3;

        private byte value4;

        private MemoryStream2 rgbaStream = null;

        public CmykaRgbaFiller(MemoryStream2 rgbaStream, int bits, int width, int height,
                               Rectangle2 rectangle)
        {
            super(rgbaStream, bits, width, height, rectangle.copy());

            this.rgbaStream = rgbaStream;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);
            int value1 = this.value1 & 0xff;
            int value2 = this.value2 & 0xff;
            int value3 = this.value3 & 0xff;
            int value4 = this.value4 & 0xff;

            if (this.rgbaStream != null)
            {
                for (int i = 0; i < count; i++)
                {
                    value1 = (byte)((src[srcIdx] & 0xff) + value1) & 0xff;
                    value2 = (byte)((src[srcIdx + 1] & 0xff) + value2) & 0xff;
                    value3 = (byte)((src[srcIdx + 2] & 0xff) + value3) & 0xff;
                    value4 = (byte)((src[srcIdx + 3] & 0xff) + value4) & 0xff;
                    // ICC branch: summed inks packed from the top byte as C, M, Y, K, with no
                    // alpha byte set.
                    colors[pos[0]++] = (value1 << 24) | (value2 << 16) | (value3 << 8) | value4;
                    srcIdx += this.bytesPerPixel;
                }
            }
            else
            {
                for (int i = 0; i < count; i++)
                {
                    value1 = (byte)((src[srcIdx] & 0xff) + value1) & 0xff;
                    value2 = (byte)((src[srcIdx + 1] & 0xff) + value2) & 0xff;
                    value3 = (byte)((src[srcIdx + 2] & 0xff) + value3) & 0xff;
                    value4 = (byte)((src[srcIdx + 3] & 0xff) + value4) & 0xff;
                    // Without a stream, white paper c=m=y=k=0 gives 0xFFFFFFFF and k=255 gives
                    // opaque black.
                    int c1 = 0xFF000000
                        | ((255 - value1) * (255 - value4)) / 255 << 16
                        | ((255 - value2) * (255 - value4)) / 255 << 8
                        | ((255 - value3) * (255 - value4)) / 255;
                    colors[pos[0]++] = c1;
                    srcIdx += this.bytesPerPixel;
                }
            }

            this.value1 = (byte)(value1);
            this.value2 = (byte)(value2);
            this.value3 = (byte)(value3);
            this.value4 = (byte)(value4);
        }

        @Override
        protected void resetState()
        {
            this.value1 = 0;
            this.value2 = 0;
            this.value3 = 0;
            this.value4 = 0;
        }

        @Override
        protected void skipData(byte[] des, int srcIdx, int srcBitIdx, int count)
        {
            int value1 = this.value1 & 0xff;
            int value2 = this.value2 & 0xff;
            int value3 = this.value3 & 0xff;
            int value4 = this.value4 & 0xff;
            for (int i = 0; i < count; i++)
            {
                value1 = (byte)((des[srcIdx] & 0xff) + value1) & 0xff;
                value2 = (byte)((des[srcIdx + 1] & 0xff) + value2) & 0xff;
                value3 = (byte)((des[srcIdx + 2] & 0xff) + value3) & 0xff;
                value4 = (byte)((des[srcIdx + 3] & 0xff) + value4) & 0xff;
                srcIdx += this.bytesPerPixel;
            }

            this.value1 = (byte)(value1);
            this.value2 = (byte)(value2);
            this.value3 = (byte)(value3);
            this.value4 = (byte)(value4);
        }
    }

    /**
     * Plain 8-bit CMYK: the ICC branch packs the four ink bytes unchanged, the other computes
     * opaque RGB as (255-ink)*(255-k)/255.
     */
    private static class Cmyk8Filler extends RasterFiller
    {
        protected final int bytesPerPixel;

        private MemoryStream2 iccStream = null;

        public Cmyk8Filler(MemoryStream2 iccStream, int bits, int width, int height,
                           Rectangle2 rectangle)
        {
            super(bits, width, height, rectangle.copy());

            this.bytesPerPixel = bits / 8;
            this.iccStream = iccStream;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);

            if (this.iccStream != null)
            {
                for (int i = 0; i < count; i++)
                {
                    // Inks are packed unchanged from the top byte as C, M, Y, K; no alpha is
                    // added.
                    int c1 = (((src[srcIdx] & 0xFF) << 24) | ((src[srcIdx + 1] & 0xFF) << 16)
                        | ((src[srcIdx + 2] & 0xFF) << 8) | (src[srcIdx + 3] & 0xFF));
                    colors[pos[0]++] = c1;
                    srcIdx += this.bytesPerPixel;
                }
            }
            else
            {
                for (int i = 0; i < count; i++)
                {
                    int c = src[srcIdx] & 0xff;
                    int m = src[srcIdx + 1] & 0xff;
                    int y = src[srcIdx + 2] & 0xff;
                    int k = src[srcIdx + 3] & 0xff;
                    // Example: all inks 0 give 0xFFFFFFFF, k=255 gives 0xFF000000, and c=255 with
                    // k=0 drops red to 0.
                    int c1 = 0xFF000000
                        | ((255 - c) * (255 - k)) / 255 << 16
                        | ((255 - m) * (255 - k)) / 255 << 8
                        | ((255 - y) * (255 - k)) / 255;
                    colors[pos[0]++] = c1;
                    srcIdx += this.bytesPerPixel;
                }
            }
        }
    }

    /**
     * CMYK of uneven sample width unpacked by the block coder, which has scaled each ink to
     * 0..255; both branches then work as in Cmyk8Filler.
     */
    private static class CmykaLutFiller extends RasterFiller
    {
        private final BlockTransform transform;

        private MemoryStream2 iccStream = null;

        public CmykaLutFiller(MemoryStream2 iccStream, int bits, int width, int height,
                              Rectangle2 rectangle, BlockTransform transform)
        {
            super(bits, width, height, rectangle.copy());

            this.transform = transform;

            this.iccStream = iccStream;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);

            if (this.iccStream != null)
            {
                for (int i = 0; i < count; i++)
                {
                    int[] position = new int[]
                        {
                            srcIdx
                        };
                    byte[] cmyca = this.transform.transformBlock(src, position);
                    srcIdx = position[0];
                    // Decoded inks are packed from the top byte as C, M, Y, K, as in Cmyk8Filler's
                    // ICC branch.
                    int c1 = (((cmyca[0] & 0xFF) << 24) | ((cmyca[1] & 0xFF) << 16)
                        | ((cmyca[2] & 0xFF) << 8) | (cmyca[3] & 0xFF));
                    colors[pos[0]++] = c1;
                }
            }
            else
            {
                for (int i = 0; i < count; i++)
                {
                    int[] position = new int[]
                        {
                            srcIdx
                        };
                    byte[] cmyca = this.transform.transformBlock(src, position);
                    srcIdx = position[0];
                    byte c = cmyca[0];
                    byte m = cmyca[1];
                    byte y = cmyca[2];
                    byte k = cmyca[3];

                    int c1 = 0xFF000000 | ((255 - (c & 0xFF)) * (255 - (k & 0xFF))) / 255 << 16
                        | ((255 - (m & 0xFF)) * (255 - (k & 0xFF))) / 255 << 8
                        | ((255 - (y & 0xFF)) * (255 - (k & 0xFF))) / 255;
                    colors[pos[0]++] = c1;
                }
            }
        }

        @Override
        protected void resetState()
        {
            this.transform.reset();
        }

        @Override
        protected void skipData(byte[] des, int srcIdx, int srcBitIdx, int count)
        {
            this.transform.writeBlock(des, srcIdx, srcBitIdx, count);
        }
    }

    /**
     * RGBA of uneven sample width from the block coder, with alpha taken as decoded.
     */
    private static class RgbaChannelFiller extends RasterFiller
    {
        private final BlockTransform transform;

        public RgbaChannelFiller(int bits, int width, int height, Rectangle2 rectangle,
                                 BlockTransform transform)
        {
            super(bits, width, height, rectangle.copy());
            this.transform = transform;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);

            for (int i = 0; i < count; i++)
            {
                int[] position = new int[]
                    {
                        srcIdx
                    };
                byte[] rgba = this.transform.transformBlock(src, position);
                srcIdx = position[0];
                // Decoded order R, G, B, A is rearranged so alpha lands in the top byte.
                int c1 = ((rgba[3] & 0xFF) << 24) | ((rgba[0] & 0xFF) << 16) | ((rgba[1] & 0xFF) << 8)
                    | (rgba[2] & 0xFF);
                colors[pos[0]++] = c1;
            }
        }

        @Override
        protected void resetState()
        {
            this.transform.reset();
        }

        @Override
        protected void skipData(byte[] des, int srcIdx, int srcBitIdx, int count)
        {
            this.transform.writeBlock(des, srcIdx, srcBitIdx, count);
        }
    }

    /**
     * 16-bit RGBA with horizontal differencing and long output: each 16-bit sample is added to the
     * running channel value modulo 65536.
     */
    private static class Rgba64DeltaUnsignedFiller extends RasterFiller
    {
        private final int bytesPerPixel;

        private final boolean littleEndian;

        private int red;

        private int green;

        private int blue;

        private int alpha;

        /**
         * The last argument is compared with 18761, the little-endian marker, so it carries the
         * byte order.
         */
        public Rgba64DeltaUnsignedFiller(int bits, int width, int height, Rectangle2 rectangle,
                                         int predictor)
        {
            super(bits, width, height, rectangle.copy());
            this.bytesPerPixel = bits / 8;
            this.littleEndian = predictor == 18761;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            long[] colors = TypeHelper.coerce(dst, long[].class);
            int r = this.red;
            int g = this.green;
            int b = this.blue;
            int a = this.alpha;
            boolean littleEndian1 = this.littleEndian;

            for (int i = 0; i < count; i++)
            {
                int r1;
                int g1;
                int b1;
                int a1;

                if (littleEndian1)
                {
                    r1 = (((int)(src[srcIdx + 1]) & 0xFF) << 8) | ((int)(src[srcIdx + 0]) & 0xFF);
                    g1 = (((int)(src[srcIdx + 3]) & 0xFF) << 8) | ((int)(src[srcIdx + 2]) & 0xFF);
                    b1 = (((int)(src[srcIdx + 5]) & 0xFF) << 8) | ((int)(src[srcIdx + 4]) & 0xFF);
                    a1 = (((int)(src[srcIdx + 7]) & 0xFF) << 8) | ((int)(src[srcIdx + 6]) & 0xFF);
                }
                else
                {
                    r1 = (((int)(src[srcIdx]) & 0xFF) << 8) | ((int)(src[srcIdx + 1]) & 0xFF);
                    g1 = (((int)(src[srcIdx + 2]) & 0xFF) << 8) | ((int)(src[srcIdx + 3]) & 0xFF);
                    b1 = (((int)(src[srcIdx + 4]) & 0xFF) << 8) | ((int)(src[srcIdx + 5]) & 0xFF);
                    a1 = (((int)(src[srcIdx + 6]) & 0xFF) << 8) | ((int)(src[srcIdx + 7]) & 0xFF);
                }

                // Example: running red 0xFFFF plus difference 2 wraps to 0x0001.
                r += r1;
                r = r & 0xffff;
                g += g1;
                g = g & 0xffff;
                b += b1;
                b = b & 0xffff;
                a += a1;
                a = a & 0xffff;

                // Alpha, red, green and blue fill the 16-bit fields from the top of the long.
                colors[pos[0]++] = (((long)(a) << 48) | ((long)(r) << 32) | ((long)(g) << 16) | b);
                srcIdx += this.bytesPerPixel;
            }

            this.red = r;
            this.green = g;
            this.blue = b;
            this.alpha = a;
        }

        @Override
        protected void resetState()
        {
            this.red = 0;
            this.green = 0;
            this.blue = 0;
            this.alpha = 0;
        }

        /**
         * Advances the four sums over skipped pixels, reading bytes in the same order as
         * fillPixels.
         */
        @Override
        protected void skipData(byte[] des, int srcIdx, int srcBitIdx, int count)
        {
            int r = this.red;
            int g = this.green;
            int b = this.blue;
            int a = this.alpha;
            boolean littleEndian1 = this.littleEndian;

            for (int i = 0; i < count; i++)
            {
                int r1;
                int g1;
                int b1;
                int a1;

                if (littleEndian1)
                {
                    r1 = (((int)(des[srcIdx + 1]) & 0xFF) << 8) | ((int)(des[srcIdx + 0]) & 0xFF);
                    g1 = (((int)(des[srcIdx + 3]) & 0xFF) << 8) | ((int)(des[srcIdx + 2]) & 0xFF);
                    b1 = (((int)(des[srcIdx + 5]) & 0xFF) << 8) | ((int)(des[srcIdx + 4]) & 0xFF);
                    a1 = (((int)(des[srcIdx + 7]) & 0xFF) << 8) | ((int)(des[srcIdx + 6]) & 0xFF);
                }
                else
                {
                    r1 = (((int)(des[srcIdx]) & 0xFF) << 8) | ((int)(des[srcIdx + 1]) & 0xFF);
                    g1 = (((int)(des[srcIdx + 2]) & 0xFF) << 8) | ((int)(des[srcIdx + 3]) & 0xFF);
                    b1 = (((int)(des[srcIdx + 4]) & 0xFF) << 8) | ((int)(des[srcIdx + 5]) & 0xFF);
                    a1 = (((int)(des[srcIdx + 6]) & 0xFF) << 8) | ((int)(des[srcIdx + 7]) & 0xFF);
                }

                r += r1;
                r = r & 0xffff;
                g += g1;
                g = g & 0xffff;
                b += b1;
                b = b & 0xffff;
                a += a1;
                a = a & 0xffff;

                srcIdx += this.bytesPerPixel;
            }

            this.red = r;
            this.green = g;
            this.blue = b;
            this.alpha = a;
        }
    }

    /**
     * 8-bit RGBA with horizontal differencing, summing all four bytes modulo 256 and packing them
     * as ARGB; the stride comes from Rgba64Filler's bytesPerPixel.
     */
    private static class Bgra8PredictorFiller extends Rgba64Filler
    {
        private byte red;

        private byte green;

        private byte blue;

        private byte alpha;

        public Bgra8PredictorFiller(int bits, int width, int height, Rectangle2 rectangle)
        {
            super(bits, width, height, rectangle.copy());
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);
            int r = this.red & 0xff;
            int g = this.green & 0xff;
            int b = this.blue & 0xff;
            int a = this.alpha & 0xff;

            for (int i = 0; i < count; i++)
            {
                r = (byte)((src[srcIdx] & 0xff) + r) & 0xff;
                g = (byte)((src[srcIdx + 1] & 0xff) + g) & 0xff;
                b = (byte)((src[srcIdx + 2] & 0xff) + b) & 0xff;
                a = (byte)((src[srcIdx + 3] & 0xff) + a) & 0xff;
                // Summed bytes packed with alpha on top; alpha is not applied to colour.
                colors[pos[0]++] = (a << 24) | (r << 16) | (g << 8) | b;
                srcIdx += this.bytesPerPixel;
            }

            this.red = (byte)(r);
            this.green = (byte)(g);
            this.blue = (byte)(b);
            this.alpha = (byte)(a);
        }

        @Override
        protected void resetState()
        {
            this.red = 0;
            this.green = 0;
            this.blue = 0;
            this.alpha = 0;
        }

        @Override
        protected void skipData(byte[] des, int srcIdx, int srcBitIdx, int count)
        {
            int r = this.red & 0xff;
            int g = this.green & 0xff;
            int b = this.blue & 0xff;
            int a = this.alpha & 0xff;
            for (int i = 0; i < count; i++)
            {
                r = (byte)((des[srcIdx] & 0xff) + r) & 0xff;
                g = (byte)((des[srcIdx + 1] & 0xff) + g) & 0xff;
                b = (byte)((des[srcIdx + 2] & 0xff) + b) & 0xff;
                a = (byte)((des[srcIdx + 3] & 0xff) + a) & 0xff;
                srcIdx += this.bytesPerPixel;
            }

            this.red = (byte)(r);
            this.green = (byte)(g);
            this.blue = (byte)(b);
            this.alpha = (byte)(a);
        }
    }

    /**
     * Plain 16-bit RGBA copied into long pixels with 16-bit alpha, red, green and blue fields, in
     * the file's byte order.
     */
    private static class Rgba64LutFiller2 extends RasterFiller
    {
        private final int bytesPerPixel;

        private final boolean littleEndian;

        public Rgba64LutFiller2(int bits, int width, int height, Rectangle2 rectangle, int predictor)
        {
            super(bits, width, height, rectangle.copy());
            this.bytesPerPixel = bits / 8;
            this.littleEndian = predictor == 18761;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            long[] colors = TypeHelper.coerce(dst, long[].class);
            boolean littleEndian1 = this.littleEndian;

            for (int i = 0; i < count; i++)
            {
                int r;
                int g;
                int b;
                int a;

                if (littleEndian1)
                {
                    r = (((int)(src[srcIdx + 1]) & 0xFF) << 8) | ((int)(src[srcIdx + 0]) & 0xFF);
                    g = (((int)(src[srcIdx + 3]) & 0xFF) << 8) | ((int)(src[srcIdx + 2]) & 0xFF);
                    b = (((int)(src[srcIdx + 5]) & 0xFF) << 8) | ((int)(src[srcIdx + 4]) & 0xFF);
                    a = (((int)(src[srcIdx + 7]) & 0xFF) << 8) | ((int)(src[srcIdx + 6]) & 0xFF);
                }
                else
                {
                    r = (((int)(src[srcIdx + 0]) & 0xFF) << 8) | ((int)(src[srcIdx + 1]) & 0xFF);
                    g = (((int)(src[srcIdx + 2]) & 0xFF) << 8) | ((int)(src[srcIdx + 3]) & 0xFF);
                    b = (((int)(src[srcIdx + 4]) & 0xFF) << 8) | ((int)(src[srcIdx + 5]) & 0xFF);
                    a = (((int)(src[srcIdx + 6]) & 0xFF) << 8) | ((int)(src[srcIdx + 7]) & 0xFF);
                }

                // Alpha, red, green and blue from the top 16-bit field down.
                colors[pos[0]++] = (((long)(a) << 48) | ((long)(r) << 32) | ((long)(g) << 16) | b);
                srcIdx += this.bytesPerPixel;
            }
        }
    }

    /**
     * Plain 8-bit RGBA reordered into ARGB with alpha copied; bytes beyond four per pixel are
     * skipped through bytesPerPixel.
     */
    private static class Rgba64Filler extends RasterFiller
    {
        protected final int bytesPerPixel;

        public Rgba64Filler(int bits, int width, int height, Rectangle2 rectangle)
        {
            super(bits, width, height, rectangle.copy());
            this.bytesPerPixel = bits / 8;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);

            for (int i = 0; i < count; i++)
            {
                // Byte 3 is alpha and bytes 0 to 2 are red, green and blue.
                int c1 = ((((int)(src[srcIdx + 3]) & 0xFF) << 24) | (((int)(src[srcIdx]) & 0xFF) << 16)
                    | (((int)(src[srcIdx + 1]) & 0xFF) << 8) | ((int)(src[srcIdx + 2]) & 0xFF));
                colors[pos[0]++] = c1;
                srcIdx += this.bytesPerPixel;
            }
        }
    }

    /**
     * Plain 16-bit RGBA scaled to 8 bits per channel with alpha kept unassociated.
     */
    private static class Rgba16ScaledFiller extends RasterFiller
    {
        private final int bytesPerPixel;

        private final boolean littleEndian;

        public Rgba16ScaledFiller(int bits, int width, int height, Rectangle2 rectangle, int predictor)
        {
            super(bits, width, height, rectangle.copy());
            this.littleEndian = predictor == 18761;
            this.bytesPerPixel = bits / 8;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);
            boolean littleEndian1 = this.littleEndian;
            // 1 / 257 scales 16-bit channel values to 8 bits
            float scale = 0.0038910506F;

            for (int i = 0; i < count; i++)
            {
                int r1;
                int g1;
                int b1;
                int a1;

                if (littleEndian1)
                {
                    r1 = ((src[srcIdx + 1] & 0xFF) << 8) | (src[srcIdx] & 0xFF);
                    g1 = ((src[srcIdx + 3] & 0xFF) << 8) | (src[srcIdx + 2] & 0xFF);
                    b1 = ((src[srcIdx + 5] & 0xFF) << 8) | (src[srcIdx + 4] & 0xFF);
                    a1 = ((src[srcIdx + 7] & 0xFF) << 8) | (src[srcIdx + 6] & 0xFF);
                }
                else
                {
                    r1 = ((src[srcIdx] & 0xFF) << 8) | (src[srcIdx + 1] & 0xFF);
                    g1 = ((src[srcIdx + 2] & 0xFF) << 8) | (src[srcIdx + 3] & 0xFF);
                    b1 = ((src[srcIdx + 4] & 0xFF) << 8) | (src[srcIdx + 5] & 0xFF);
                    a1 = ((src[srcIdx + 6] & 0xFF) << 8) | (src[srcIdx + 7] & 0xFF);
                }

                // Example: 32896 times the scale plus 0.5 is 128.5 before the integer conversion;
                // any result above 255 is held at 255 by the checks below.
                int r = TypeHelper.toInt(Float.valueOf(r1 * scale + 0.5F), 13);
                int g = TypeHelper.toInt(Float.valueOf(g1 * scale + 0.5F), 13);
                int b = TypeHelper.toInt(Float.valueOf(b1 * scale + 0.5F), 13);
                int a = TypeHelper.toInt(Float.valueOf(a1 * scale + 0.5F), 13);
                if (a > 255)
                {
                    a = 255;
                }

                if (r > 255)
                {
                    r = 255;
                }

                if (g > 255)
                {
                    g = 255;
                }

                if (b > 255)
                {
                    b = 255;
                }

                colors[pos[0]++] = (a << 24) | (r << 16) | (g << 8) | b;
                srcIdx += this.bytesPerPixel;
            }
        }
    }

    /**
     * Plain 16-bit RGBA with colour divided by alpha before scaling to 8 bits; alpha 0 leaves
     * colour as stored.
     */
    private static class Rgba16AssociatedScaledFiller extends RasterFiller
    {
        private final int bytesPerPixel;

        private final boolean littleEndian;

        public Rgba16AssociatedScaledFiller(int bits, int width, int height, Rectangle2 rectangle, int predictor)
        {
            super(bits, width, height, rectangle.copy());
            this.littleEndian = predictor == 18761;
            this.bytesPerPixel = bits / 8;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);
            boolean littleEndian1 = this.littleEndian;
            // 1 / 257 scales 16-bit channel values to 8 bits
            float scale = 0.0038910506F;

            for (int i = 0; i < count; i++)
            {
                int r1;
                int g1;
                int b1;
                int a1;

                if (littleEndian1)
                {
                    r1 = ((src[srcIdx + 1] & 0xFF) << 8) | (src[srcIdx] & 0xFF);
                    g1 = ((src[srcIdx + 3] & 0xFF) << 8) | (src[srcIdx + 2] & 0xFF);
                    b1 = ((src[srcIdx + 5] & 0xFF) << 8) | (src[srcIdx + 4] & 0xFF);
                    a1 = ((src[srcIdx + 7] & 0xFF) << 8) | (src[srcIdx + 6] & 0xFF);
                }
                else
                {
                    r1 = ((src[srcIdx] & 0xFF) << 8) | (src[srcIdx + 1] & 0xFF);
                    g1 = ((src[srcIdx + 2] & 0xFF) << 8) | (src[srcIdx + 3] & 0xFF);
                    b1 = ((src[srcIdx + 4] & 0xFF) << 8) | (src[srcIdx + 5] & 0xFF);
                    a1 = ((src[srcIdx + 6] & 0xFF) << 8) | (src[srcIdx + 7] & 0xFF);
                }

                int r2;
                int g2;
                int b2;
                // Alpha 0 leaves colour undivided instead of dividing by zero.
                if (a1 != 0)
                {
                    // 65535/alpha undoes the premultiplication, e.g. red 16384 at alpha 32768
                    // becomes about 32768, then about 128 after scaling.
                    float unpremultiply = 65535.0F / a1;
                    r2 = TypeHelper.toInt(Double.valueOf(r1 * unpremultiply + 0.5), 14);
                    g2 = TypeHelper.toInt(Double.valueOf(g1 * unpremultiply + 0.5), 14);
                    b2 = TypeHelper.toInt(Double.valueOf(b1 * unpremultiply + 0.5), 14);
                }
                else
                {
                    r2 = r1;
                    g2 = g1;
                    b2 = b1;
                }

                int r = TypeHelper.toInt(Float.valueOf(r2 * scale + 0.5F), 13);
                int g = TypeHelper.toInt(Float.valueOf(g2 * scale + 0.5F), 13);
                int b = TypeHelper.toInt(Float.valueOf(b2 * scale + 0.5F), 13);
                int a = TypeHelper.toInt(Float.valueOf(a1 * scale + 0.5F), 13);
                if (a > 255)
                {
                    a = 255;
                }

                if (r > 255)
                {
                    r = 255;
                }

                if (g > 255)
                {
                    g = 255;
                }

                if (b > 255)
                {
                    b = 255;
                }

                colors[pos[0]++] = (a << 24) | (r << 16) | (g << 8) | b;
                srcIdx += this.bytesPerPixel;
            }
        }
    }

    /**
     * Plain 16-bit RGB scaled to 8 bits per channel with opaque alpha.
     */
    private static class Rgb16ScaledFiller extends RasterFiller
    {
        private final int bytesPerPixel;

        private final boolean littleEndian;

        public Rgb16ScaledFiller(int bits, int width, int height, Rectangle2 rectangle, int predictor)
        {
            super(bits, width, height, rectangle.copy());
            this.littleEndian = predictor == 18761;
            this.bytesPerPixel = bits / 8;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);
            boolean littleEndian1 = this.littleEndian;
            // 1 / 257 scales 16-bit channel values to 8 bits
            float scale = 0.0038910506F;

            for (int i = 0; i < count; i++)
            {
                int r1;
                int g1;
                int b1;

                if (littleEndian1)
                {
                    r1 = ((src[srcIdx + 1] & 0xFF) << 8) | (src[srcIdx] & 0xFF);
                    g1 = ((src[srcIdx + 3] & 0xFF) << 8) | (src[srcIdx + 2] & 0xFF);
                    b1 = ((src[srcIdx + 5] & 0xFF) << 8) | (src[srcIdx + 4] & 0xFF);
                }
                else
                {
                    r1 = ((src[srcIdx] & 0xFF) << 8) | (src[srcIdx + 1] & 0xFF);
                    g1 = ((src[srcIdx + 2] & 0xFF) << 8) | (src[srcIdx + 3] & 0xFF);
                    b1 = ((src[srcIdx + 4] & 0xFF) << 8) | (src[srcIdx + 5] & 0xFF);
                }

                int r = TypeHelper.toInt(Float.valueOf(r1 * scale + 0.5F), 13);
                int g = TypeHelper.toInt(Float.valueOf(g1 * scale + 0.5F), 13);
                int b = TypeHelper.toInt(Float.valueOf(b1 * scale + 0.5F), 13);
                if (r > 255)
                {
                    r = 255;
                }

                if (g > 255)
                {
                    g = 255;
                }

                if (b > 255)
                {
                    b = 255;
                }

                // Full alpha, since there is no alpha sample.
                colors[pos[0]++] = 0xff000000 | (r << 16) | (g << 8) | b;
                srcIdx += this.bytesPerPixel;
            }
        }
    }

    /**
     * RGB of uneven sample width from the block coder, already scaled to 0..255 per channel.
     */
    private static class Rgb48ChannelFiller extends RasterFiller
    {
        private final BlockTransform transform;

        public Rgb48ChannelFiller(int bits, int width, int height, Rectangle2 rectangle,
                                  BlockTransform transform)
        {
            super(bits, width, height, rectangle.copy());

            this.transform = transform;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);
            for (int i = 0; i < count; i++)
            {
                int[] position = new int[]
                    {
                        srcIdx
                    };
                byte[] rgb = this.transform.transformBlock(src, position);
                srcIdx = position[0];

                // Only the first three decoded bytes are used, with full alpha.
                int c1 = 0xFF000000 | ((rgb[0] & 0xFF) << 16) | ((rgb[1] & 0xFF) << 8) | (rgb[2] & 0xFF);
                colors[pos[0]++] = c1;
            }
        }

        @Override
        protected void resetState()
        {
            this.transform.reset();
        }

        @Override
        protected void skipData(byte[] des, int srcIdx, int srcBitIdx, int count)
        {
            this.transform.writeBlock(des, srcIdx, srcBitIdx, count);
        }
    }

    /**
     * 16-bit RGB with horizontal differencing into long pixels whose alpha field is 0xFFFF.
     */
    private static class Rgb48PredictorFiller extends RasterFiller
    {
        private final int bytesPerPixel;

        private final boolean littleEndian;

        private int red;

        private int green;

        private int blue;

        public Rgb48PredictorFiller(int bits, int width, int height, Rectangle2 rectangle, int predictor)
        {
            super(bits, width, height, rectangle.copy());
            this.bytesPerPixel = bits / 8;
            this.littleEndian = predictor == 18761;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            long[] colors = TypeHelper.coerce(dst, long[].class);
            int r = this.red;
            int g = this.green;
            int b = this.blue;
            int increment = this.bytesPerPixel;
            boolean littleEndian1 = this.littleEndian;
            for (int i = 0; i < count; i++)
            {
                int r1;
                int g1;
                int b1;

                if (littleEndian1)
                {
                    r1 = (((int)(src[srcIdx + 1]) & 0xFF) << 8) | ((int)(src[srcIdx + 0]) & 0xFF);
                    g1 = (((int)(src[srcIdx + 3]) & 0xFF) << 8) | ((int)(src[srcIdx + 2]) & 0xFF);
                    b1 = (((int)(src[srcIdx + 5]) & 0xFF) << 8) | ((int)(src[srcIdx + 4]) & 0xFF);
                }
                else
                {
                    r1 = (((int)(src[srcIdx + 0]) & 0xFF) << 8) | ((int)(src[srcIdx + 1]) & 0xFF);
                    g1 = (((int)(src[srcIdx + 2]) & 0xFF) << 8) | ((int)(src[srcIdx + 3]) & 0xFF);
                    b1 = (((int)(src[srcIdx + 4]) & 0xFF) << 8) | ((int)(src[srcIdx + 5]) & 0xFF);
                }

                // Example: running red 0xFFF0 plus difference 0x0020 wraps to 0x0010.
                r += r1;
                r = r & 0xffff;
                g += g1;
                g = g & 0xffff;
                b += b1;
                b = b & 0xffff;

                // The top 16 bits are set to 0xFFFF as full alpha.
                colors[pos[0]++] = (0xffff000000000000L | ((long)(r) << 32) | ((long)(g) << 16) | b);
                srcIdx += increment;
            }

            this.red = r;
            this.green = g;
            this.blue = b;
        }

        @Override
        protected void skipData(byte[] des, int srcIdx, int srcBitIdx, int count)
        {
            boolean littleEndian1 = this.littleEndian;
            int r = this.red;
            int g = this.green;
            int b = this.blue;
            int increment = this.bytesPerPixel;
            for (int i = 0; i < count; i++)
            {
                int r1;
                int g1;
                int b1;

                if (littleEndian1)
                {
                    r1 = (((int)(des[srcIdx + 1]) & 0xFF) << 8) | ((int)(des[srcIdx + 0]) & 0xFF);
                    g1 = (((int)(des[srcIdx + 3]) & 0xFF) << 8) | ((int)(des[srcIdx + 2]) & 0xFF);
                    b1 = (((int)(des[srcIdx + 5]) & 0xFF) << 8) | ((int)(des[srcIdx + 4]) & 0xFF);
                }
                else
                {
                    r1 = (((int)(des[srcIdx + 0]) & 0xFF) << 8) | ((int)(des[srcIdx + 1]) & 0xFF);
                    g1 = (((int)(des[srcIdx + 2]) & 0xFF) << 8) | ((int)(des[srcIdx + 3]) & 0xFF);
                    b1 = (((int)(des[srcIdx + 4]) & 0xFF) << 8) | ((int)(des[srcIdx + 5]) & 0xFF);
                }

                r += r1;
                r = r & 0xffff;
                g += g1;
                g = g & 0xffff;
                b += b1;
                b = b & 0xffff;
                srcIdx += increment;
            }

            this.red = r;
            this.green = g;
            this.blue = b;
        }

        @Override
        protected void resetState()
        {
            this.red = 0;
            this.green = 0;
            this.blue = 0;
        }
    }

    /**
     * 16-bit RGB with horizontal differencing, scaled to 8 bits after summing; the saved sums keep
     * full 16-bit values, so scaling never feeds back into the next pixel.
     */
    private static class Rgb16PredictorScaledFiller extends RasterFiller
    {
        private final int bytesPerPixel;

        private final boolean littleEndian;

        private int red;

        private int green;

        private int blue;

        public Rgb16PredictorScaledFiller(int bits, int width, int height, Rectangle2 rectangle, int predictor)
        {
            super(bits, width, height, rectangle.copy());
            this.bytesPerPixel = bits / 8;
            this.littleEndian = predictor == 18761;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);
            int r = this.red;
            int g = this.green;
            int b = this.blue;
            int increment = this.bytesPerPixel;
            boolean littleEndian1 = this.littleEndian;
            // 1 / 257 scales 16-bit channel values to 8 bits
            float scale = 0.0038910506F;
            for (int i = 0; i < count; i++)
            {
                int r1;
                int g1;
                int b1;

                if (littleEndian1)
                {
                    r1 = ((src[srcIdx + 1] & 0xFF) << 8) | (src[srcIdx] & 0xFF);
                    g1 = ((src[srcIdx + 3] & 0xFF) << 8) | (src[srcIdx + 2] & 0xFF);
                    b1 = ((src[srcIdx + 5] & 0xFF) << 8) | (src[srcIdx + 4] & 0xFF);
                }
                else
                {
                    r1 = ((src[srcIdx] & 0xFF) << 8) | (src[srcIdx + 1] & 0xFF);
                    g1 = ((src[srcIdx + 2] & 0xFF) << 8) | (src[srcIdx + 3] & 0xFF);
                    b1 = ((src[srcIdx + 4] & 0xFF) << 8) | (src[srcIdx + 5] & 0xFF);
                }

                r = (r + r1) & 0xffff;
                g = (g + g1) & 0xffff;
                b = (b + b1) & 0xffff;
                // The sum is scaled, not the stored difference, so the state stays exact.
                int r2 = TypeHelper.toInt(Float.valueOf(r * scale + 0.5F), 13);
                int g2 = TypeHelper.toInt(Float.valueOf(g * scale + 0.5F), 13);
                int b2 = TypeHelper.toInt(Float.valueOf(b * scale + 0.5F), 13);
                if (r2 > 255)
                {
                    r2 = 255;
                }

                if (g2 > 255)
                {
                    g2 = 255;
                }

                if (b2 > 255)
                {
                    b2 = 255;
                }

                colors[pos[0]++] = 0xff000000 | (r2 << 16) | (g2 << 8) | b2;
                srcIdx += increment;
            }

            this.red = r;
            this.green = g;
            this.blue = b;
        }

        @Override
        protected void skipData(byte[] des, int srcIdx, int srcBitIdx, int count)
        {
            boolean littleEndian1 = this.littleEndian;
            int r = this.red;
            int g = this.green;
            int b = this.blue;
            for (int i = 0; i < count; i++)
            {
                int r1;
                int g1;
                int b1;

                if (littleEndian1)
                {
                    r1 = ((des[srcIdx + 1] & 0xFF) << 8) | (des[srcIdx] & 0xFF);
                    g1 = ((des[srcIdx + 3] & 0xFF) << 8) | (des[srcIdx + 2] & 0xFF);
                    b1 = ((des[srcIdx + 5] & 0xFF) << 8) | (des[srcIdx + 4] & 0xFF);
                }
                else
                {
                    r1 = ((des[srcIdx] & 0xFF) << 8) | (des[srcIdx + 1] & 0xFF);
                    g1 = ((des[srcIdx + 2] & 0xFF) << 8) | (des[srcIdx + 3] & 0xFF);
                    b1 = ((des[srcIdx + 4] & 0xFF) << 8) | (des[srcIdx + 5] & 0xFF);
                }

                r = (r + r1) & 0xffff;
                g = (g + g1) & 0xffff;
                b = (b + b1) & 0xffff;
                srcIdx += this.bytesPerPixel;
            }

            this.red = r;
            this.green = g;
            this.blue = b;
        }

        @Override
        protected void resetState()
        {
            this.red = 0;
            this.green = 0;
            this.blue = 0;
        }
    }

    /**
     * 8-bit RGB with horizontal differencing: each byte is added to the previous pixel's channel
     * modulo 256, e.g. differences 10 then 250 give 10 then 4.
     */
    private static class Rgb8PredictorFiller extends RasterFiller
    {
        private final int bytesPerPixel;

        private byte red;

        private byte green;

        private byte blue;

        public Rgb8PredictorFiller(int bits, int width, int height, Rectangle2 rectangle)
        {
            super(bits, width, height, rectangle.copy());
            this.bytesPerPixel = bits / 8;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);
            int r = this.red & 0xff;
            int g = this.green & 0xff;
            int b = this.blue & 0xff;
            int increment = this.bytesPerPixel;

            for (int i = 0; i < count; i++)
            {
                r += src[srcIdx] & 0xff;
                // The byte cast and mask wrap the sum at 256.
                r = (byte)(r) & 0xff;
                g += src[srcIdx + 1] & 0xff;
                g = (byte)(g) & 0xff;
                b += src[srcIdx + 2] & 0xff;
                b = (byte)(b) & 0xff;
                int c1 = 0xff000000 | (r << 16) | (g << 8) | b;
                colors[pos[0]++] = c1;
                srcIdx += increment;
            }

            this.red = (byte)(r);
            this.green = (byte)(g);
            this.blue = (byte)(b);
        }

        @Override
        protected void skipData(byte[] des, int srcIdx, int srcBitIdx, int count)
        {
            int r = this.red & 0xff;
            int g = this.green & 0xff;
            int b = this.blue & 0xff;
            for (int i = 0; i < count; i++)
            {
                r += des[srcIdx] & 0xff;
                r = (byte)(r) & 0xff;
                g += des[srcIdx + 1] & 0xff;
                g = (byte)(g) & 0xff;
                b += des[srcIdx + 2] & 0xff;
                b = (byte)(b) & 0xff;
                srcIdx += this.bytesPerPixel;
            }

            this.red = (byte)(r);
            this.green = (byte)(g);
            this.blue = (byte)(b);
        }

        @Override
        protected void resetState()
        {
            this.red = 0;
            this.green = 0;
            this.blue = 0;
        }
    }

    /**
     * Plain 16-bit RGB into long pixels whose alpha field is 0xFFFF.
     */
    private static class Rgb64Filler extends RasterFiller
    {
        private final boolean littleEndian;

        private final int bytesPerPixel;

        public Rgb64Filler(int bits, int width, int height, Rectangle2 rectangle, int predictor)
        {
            super(bits, width, height, rectangle.copy());
            this.bytesPerPixel = bits / 8;
            this.littleEndian = predictor == 18761;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            long[] colors = TypeHelper.coerce(dst, long[].class);
            boolean littleEndian = this.littleEndian;
            for (int i = 0; i < count; i++)
            {
                int r;
                int g;
                int b;

                if (littleEndian)
                {
                    r = (((int)(src[srcIdx + 1]) & 0xFF) << 8) | ((int)(src[srcIdx + 0]) & 0xFF);
                    g = (((int)(src[srcIdx + 3]) & 0xFF) << 8) | ((int)(src[srcIdx + 2]) & 0xFF);
                    b = (((int)(src[srcIdx + 5]) & 0xFF) << 8) | ((int)(src[srcIdx + 4]) & 0xFF);
                }
                else
                {
                    r = (((int)(src[srcIdx + 0]) & 0xFF) << 8) | ((int)(src[srcIdx + 1]) & 0xFF);
                    g = (((int)(src[srcIdx + 2]) & 0xFF) << 8) | ((int)(src[srcIdx + 3]) & 0xFF);
                    b = (((int)(src[srcIdx + 4]) & 0xFF) << 8) | ((int)(src[srcIdx + 5]) & 0xFF);
                }

                // Full 16-bit alpha on top, then red, green and blue fields.
                colors[pos[0]++] = 0xffff000000000000L | ((long)(r) << 32) | ((long)(g) << 16) | b;
                srcIdx += this.bytesPerPixel;
            }
        }
    }

    /**
     * Plain 8-bit RGB into opaque ARGB; bytes beyond three per pixel are skipped through
     * bytesPerPixel.
     */
    private static class Rgb8Filler extends RasterFiller
    {
        private final int bytesPerPixel;

        public Rgb8Filler(int bits, int width, int height, Rectangle2 rectangle)
        {
            super(bits, width, height, rectangle.copy());
            this.bytesPerPixel = bits / 8;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);
            for (int i = 0; i < count; i++)
            {
                int c1 = 0xff000000 | ((src[srcIdx] & 0xff) << 16) | ((src[srcIdx + 1] & 0xff) << 8)
                    | (src[srcIdx + 2] & 0xff);
                colors[pos[0]++] = c1;
                srcIdx += this.bytesPerPixel;
            }
        }
    }

    /**
     * RGBA of uneven sample width with associated alpha: the block coder scales channels to
     * 0..255, then colour is divided by alpha; alpha 0 gives a fully transparent black pixel.
     */
    private static class LutColorFiller extends RasterFiller
    {
        private final double scale;

        private final BlockTransform transform;

        public LutColorFiller(int bits, int width, int height, Rectangle2 rectangle,
                              BlockTransform transform)
        {
            super(bits, width, height, rectangle.copy());

            this.transform = transform;
            // Largest value of the fourth channel, e.g. 15 for 4-bit alpha.
            this.scale = (1 << (transform.getState()[3] & 0xffff)) - 1;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);

            for (int i = 0; i < count; i++)
            {
                int[] position = new int[]
                    {
                        srcIdx
                    };
                byte[] rgba = this.transform.transformBlock(src, position);
                srcIdx = position[0];
                byte alpha = rgba[3];
                // Alpha 0 writes 0 instead of dividing by zero.
                if ((alpha & 0xFF) == 0)
                {
                    colors[pos[0]++] = 0;
                }
                else
                {
                    // Example: red 64 at alpha 128 gives 64*255/128 + 0.5 = 128 before conversion.
                    float scale = 255.0F / (alpha & 0xFF);
                    int r = TypeHelper.toInt(Float.valueOf((rgba[0] & 0xFF) * scale + 0.5F), 13);
                    int g = TypeHelper.toInt(Float.valueOf((rgba[1] & 0xFF) * scale + 0.5F), 13);
                    int b = TypeHelper.toInt(Float.valueOf((rgba[2] & 0xFF) * scale + 0.5F), 13);
                    if (r > 0xFF)
                    {
                        r = 0xFF;
                    }

                    if (g > 0xFF)
                    {
                        g = 0xFF;
                    }

                    if (b > 0xFF)
                    {
                        b = 0xFF;
                    }

                    if ((alpha & 0xFF) > 255)
                    {
                        alpha = -1;
                    }

                    // Alpha is kept as decoded in the top byte.
                    colors[pos[0]++] = (alpha & 0xFF) << 24 | (r << 16) | (g << 8) | b;
                }
            }
        }

        @Override
        protected void resetState()
        {
            this.transform.reset();
        }

        @Override
        protected void skipData(byte[] des, int srcIdx, int srcBitIdx, int count)
        {
            this.transform.writeBlock(des, srcIdx, srcBitIdx, count);
        }
    }

    /**
     * 16-bit RGBA with horizontal differencing, summed at 16 bits and scaled to 8-bit ARGB with
     * alpha kept unassociated.
     */
    private static class Rgba64LutFiller extends RasterFiller
    {
        private final int bytesPerPixel;

        private final boolean littleEndian;

        private int red;

        private int green;

        private int blue;

        private int alpha;

        public Rgba64LutFiller(int bits, int width, int height, Rectangle2 rectangle, int predictor)
        {
            super(bits, width, height, rectangle.copy());
            this.bytesPerPixel = bits / 8;
            this.littleEndian = predictor == 18761;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);
            int r = this.red;
            int g = this.green;
            int b = this.blue;
            int a = this.alpha;
            boolean littleEndian1 = this.littleEndian;
            // 1 / 257 scales 16-bit channel values to 8 bits
            float scale = 0.0038910506F;

            for (int i = 0; i < count; i++)
            {
                int r1;
                int g1;
                int b1;
                int a1;

                if (littleEndian1)
                {
                    r1 = (((int)(src[srcIdx + 1]) & 0xFF) << 8) | ((int)(src[srcIdx]) & 0xFF);
                    g1 = (((int)(src[srcIdx + 3]) & 0xFF) << 8) | ((int)(src[srcIdx + 2]) & 0xFF);
                    b1 = (((int)(src[srcIdx + 5]) & 0xFF) << 8) | ((int)(src[srcIdx + 4]) & 0xFF);
                    a1 = (((int)(src[srcIdx + 7]) & 0xFF) << 8) | ((int)(src[srcIdx + 6]) & 0xFF);
                }
                else
                {
                    r1 = (((int)(src[srcIdx]) & 0xFF) << 8) | ((int)(src[srcIdx + 1]) & 0xFF);
                    g1 = (((int)(src[srcIdx + 2]) & 0xFF) << 8) | ((int)(src[srcIdx + 3]) & 0xFF);
                    b1 = (((int)(src[srcIdx + 4]) & 0xFF) << 8) | ((int)(src[srcIdx + 5]) & 0xFF);
                    a1 = (((int)(src[srcIdx + 6]) & 0xFF) << 8) | ((int)(src[srcIdx + 7]) & 0xFF);
                }

                r += r1;
                r = r & 0xffff;
                g += g1;
                g = g & 0xffff;
                b += b1;
                b = b & 0xffff;
                a += a1;
                a = a & 0xffff;

                // Scaling applies to the sums; the saved state keeps the 16-bit values.
                r1 = TypeHelper.toInt(Float.valueOf(r * scale + 0.5F), 13);
                g1 = TypeHelper.toInt(Float.valueOf(g * scale + 0.5F), 13);
                b1 = TypeHelper.toInt(Float.valueOf(b * scale + 0.5F), 13);
                a1 = TypeHelper.toInt(Float.valueOf(a * scale + 0.5F), 13);
                if (r1 > 255)
                {
                    r1 = 255;
                }

                if (g1 > 255)
                {
                    g1 = 255;
                }

                if (b1 > 255)
                {
                    b1 = 255;
                }

                if (a1 > 0xFF)
                {
                    a1 = 0xFF;
                }

                colors[pos[0]++] = (a1 << 24) | (r1 << 16) | (g1 << 8) | b1;
                srcIdx += this.bytesPerPixel;
            }

            this.red = r;
            this.green = g;
            this.blue = b;
            this.alpha = a;
        }

        @Override
        protected void skipData(byte[] des, int srcIdx, int srcBitIdx, int count)
        {
            boolean littleEndian1 = this.littleEndian;
            int r = this.red;
            int g = this.green;
            int b = this.blue;
            int a = this.alpha;
            for (int i = 0; i < count; i++)
            {
                int r1;
                int g1;
                int b1;
                int a1;

                if (littleEndian1)
                {
                    r1 = (((int)(des[srcIdx + 1]) & 0xFF) << 8) | ((int)(des[srcIdx]) & 0xFF);
                    g1 = (((int)(des[srcIdx + 3]) & 0xFF) << 8) | ((int)(des[srcIdx + 2]) & 0xFF);
                    b1 = (((int)(des[srcIdx + 5]) & 0xFF) << 8) | ((int)(des[srcIdx + 4]) & 0xFF);
                    a1 = (((int)(des[srcIdx + 7]) & 0xFF) << 8) | ((int)(des[srcIdx + 6]) & 0xFF);
                }
                else
                {
                    r1 = (((int)(des[srcIdx]) & 0xFF) << 8) | ((int)(des[srcIdx + 1]) & 0xFF);
                    g1 = (((int)(des[srcIdx + 2]) & 0xFF) << 8) | ((int)(des[srcIdx + 3]) & 0xFF);
                    b1 = (((int)(des[srcIdx + 4]) & 0xFF) << 8) | ((int)(des[srcIdx + 5]) & 0xFF);
                    a1 = (((int)(des[srcIdx + 6]) & 0xFF) << 8) | ((int)(des[srcIdx + 7]) & 0xFF);
                }

                r = (r + r1) & 0xffff;
                g = (g + g1) & 0xffff;
                b = (b + b1) & 0xffff;
                a = (a + a1) & 0xffff;
                srcIdx += this.bytesPerPixel;
            }

            this.red = r;
            this.green = g;
            this.blue = b;
            this.alpha = a;
        }

        @Override
        protected void resetState()
        {
            this.alpha = 0;
            this.red = 0;
            this.green = 0;
            this.blue = 0;
        }
    }

    /**
     * 16-bit RGBA with horizontal differencing and associated alpha: sums at 16 bits, divides
     * colour by the summed alpha, then scales all four channels to 8 bits.
     */
    private static class Rgba16AssociatedPredictorFiller extends RasterFiller
    {
        private final int bytesPerPixel;

        private final boolean littleEndian;

        private int red;

        private int green;

        private int blue;

        private int alpha;

        public Rgba16AssociatedPredictorFiller(int bits, int width, int height, Rectangle2 rectangle, int predictor)
        {
            super(bits, width, height, rectangle.copy());
            this.bytesPerPixel = bits / 8;
            this.littleEndian = predictor == 18761;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);
            int r = this.red;
            int g = this.green;
            int b = this.blue;
            int a = this.alpha;
            boolean littleEndian1 = this.littleEndian;
            // 1 / 257 scales 16-bit channel values to 8 bits
            float scale = 0.0038910506F;

            for (int i = 0; i < count; i++)
            {
                int r1;
                int g1;
                int b1;
                int a1;

                if (littleEndian1)
                {
                    r1 = ((src[srcIdx + 1] & 0xFF) << 8) | (src[srcIdx] & 0xFF);
                    g1 = ((src[srcIdx + 3] & 0xFF) << 8) | (src[srcIdx + 2] & 0xFF);
                    b1 = ((src[srcIdx + 5] & 0xFF) << 8) | (src[srcIdx + 4] & 0xFF);
                    a1 = ((src[srcIdx + 7] & 0xFF) << 8) | (src[srcIdx + 6] & 0xFF);
                }
                else
                {
                    r1 = ((src[srcIdx] & 0xFF) << 8) | (src[srcIdx + 1] & 0xFF);
                    g1 = ((src[srcIdx + 2] & 0xFF) << 8) | (src[srcIdx + 3] & 0xFF);
                    b1 = ((src[srcIdx + 4] & 0xFF) << 8) | (src[srcIdx + 5] & 0xFF);
                    a1 = ((src[srcIdx + 6] & 0xFF) << 8) | (src[srcIdx + 7] & 0xFF);
                }

                r = (r + r1) & 0xffff;
                g = (g + g1) & 0xffff;
                b = (b + b1) & 0xffff;
                a = (a + a1) & 0xffff;

                int r2;
                int g2;
                int b2;
                // A summed alpha of 0 leaves colour undivided.
                if (a != 0)
                {
                    float unpremultiply = 65535.0F / a;
                    r2 = TypeHelper.toInt(Double.valueOf(r * unpremultiply + 0.5), 14);
                    g2 = TypeHelper.toInt(Double.valueOf(g * unpremultiply + 0.5), 14);
                    b2 = TypeHelper.toInt(Double.valueOf(b * unpremultiply + 0.5), 14);
                }
                else
                {
                    r2 = r;
                    g2 = g;
                    b2 = b;
                }

                // Scaled from the unpremultiplied values; the saved sums stay untouched.
                int r3 = TypeHelper.toInt(Float.valueOf(r2 * scale + 0.5F), 13);
                int g3 = TypeHelper.toInt(Float.valueOf(g2 * scale + 0.5F), 13);
                int b3 = TypeHelper.toInt(Float.valueOf(b2 * scale + 0.5F), 13);
                int a3 = TypeHelper.toInt(Float.valueOf(a * scale + 0.5F), 13);
                if (r3 > 255)
                {
                    r3 = 255;
                }

                if (g3 > 255)
                {
                    g3 = 255;
                }

                if (b3 > 255)
                {
                    b3 = 255;
                }

                if (a3 > 255)
                {
                    a3 = 255;
                }

                colors[pos[0]++] = (a3 << 24) | (r3 << 16) | (g3 << 8) | b3;
                srcIdx += this.bytesPerPixel;
            }

            this.red = r;
            this.green = g;
            this.blue = b;
            this.alpha = a;
        }

        @Override
        protected void skipData(byte[] des, int srcIdx, int srcBitIdx, int count)
        {
            boolean littleEndian1 = this.littleEndian;
            int r = this.red;
            int g = this.green;
            int b = this.blue;
            int a = this.alpha;
            for (int i = 0; i < count; i++)
            {
                int r1;
                int g1;
                int b1;
                int a1;

                if (littleEndian1)
                {
                    r1 = ((des[srcIdx + 1] & 0xFF) << 8) | (des[srcIdx] & 0xFF);
                    g1 = ((des[srcIdx + 3] & 0xFF) << 8) | (des[srcIdx + 2] & 0xFF);
                    b1 = ((des[srcIdx + 5] & 0xFF) << 8) | (des[srcIdx + 4] & 0xFF);
                    a1 = ((des[srcIdx + 7] & 0xFF) << 8) | (des[srcIdx + 6] & 0xFF);
                }
                else
                {
                    r1 = ((des[srcIdx] & 0xFF) << 8) | (des[srcIdx + 1] & 0xFF);
                    g1 = ((des[srcIdx + 2] & 0xFF) << 8) | (des[srcIdx + 3] & 0xFF);
                    b1 = ((des[srcIdx + 4] & 0xFF) << 8) | (des[srcIdx + 5] & 0xFF);
                    a1 = ((des[srcIdx + 6] & 0xFF) << 8) | (des[srcIdx + 7] & 0xFF);
                }

                r = (r + r1) & 0xffff;
                g = (g + g1) & 0xffff;
                b = (b + b1) & 0xffff;
                a = (a + a1) & 0xffff;
                srcIdx += this.bytesPerPixel;
            }

            this.red = r;
            this.green = g;
            this.blue = b;
            this.alpha = a;
        }

        @Override
        protected void resetState()
        {
            this.alpha = 0;
            this.red = 0;
            this.green = 0;
            this.blue = 0;
        }
    }

    /**
     * Same steps as Rgba16AssociatedPredictorFiller but keeps 16 bits per channel in long pixels.
     */
    private static class Rgba64AssociatedPredictorFiller extends RasterFiller
    {
        private final int bytesPerPixel;

        private final boolean littleEndian;

        private int red;

        private int green;

        private int blue;

        private int alpha;

        public Rgba64AssociatedPredictorFiller(int bits, int width, int height, Rectangle2 rectangle, int predictor)
        {
            super(bits, width, height, rectangle.copy());
            this.bytesPerPixel = bits / 8;
            this.littleEndian = predictor == 18761;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            long[] colors = TypeHelper.coerce(dst, long[].class);
            int r = this.red;
            int g = this.green;
            int b = this.blue;
            int a = this.alpha;
            boolean littleEndian1 = this.littleEndian;

            for (int i = 0; i < count; i++)
            {
                int r1;
                int g1;
                int b1;
                int a1;

                if (littleEndian1)
                {
                    r1 = ((src[srcIdx + 1] & 0xFF) << 8) | (src[srcIdx] & 0xFF);
                    g1 = ((src[srcIdx + 3] & 0xFF) << 8) | (src[srcIdx + 2] & 0xFF);
                    b1 = ((src[srcIdx + 5] & 0xFF) << 8) | (src[srcIdx + 4] & 0xFF);
                    a1 = ((src[srcIdx + 7] & 0xFF) << 8) | (src[srcIdx + 6] & 0xFF);
                }
                else
                {
                    r1 = ((src[srcIdx] & 0xFF) << 8) | (src[srcIdx + 1] & 0xFF);
                    g1 = ((src[srcIdx + 2] & 0xFF) << 8) | (src[srcIdx + 3] & 0xFF);
                    b1 = ((src[srcIdx + 4] & 0xFF) << 8) | (src[srcIdx + 5] & 0xFF);
                    a1 = ((src[srcIdx + 6] & 0xFF) << 8) | (src[srcIdx + 7] & 0xFF);
                }

                r = (r + r1) & 0xffff;
                g = (g + g1) & 0xffff;
                b = (b + b1) & 0xffff;
                a = (a + a1) & 0xffff;

                int r2;
                int g2;
                int b2;
                if (a != 0)
                {
                    float unpremultiply = 65535.0F / a;
                    r2 = TypeHelper.toInt(Double.valueOf(r * unpremultiply + 0.5), 14);
                    g2 = TypeHelper.toInt(Double.valueOf(g * unpremultiply + 0.5), 14);
                    b2 = TypeHelper.toInt(Double.valueOf(b * unpremultiply + 0.5), 14);
                    // A colour sample above its alpha would exceed 16 bits after division, so it
                    // is clamped to 65535.
                    if (r2 > 65535)
                    {
                        r2 = 65535;
                    }

                    if (g2 > 65535)
                    {
                        g2 = 65535;
                    }

                    if (b2 > 65535)
                    {
                        b2 = 65535;
                    }
                }
                else
                {
                    r2 = r;
                    g2 = g;
                    b2 = b;
                }

                colors[pos[0]++] = ((long)(a) << 48) | ((long)(r2) << 32) | ((long)(g2) << 16) | b2;
                srcIdx += this.bytesPerPixel;
            }

            this.red = r;
            this.green = g;
            this.blue = b;
            this.alpha = a;
        }

        @Override
        protected void skipData(byte[] des, int srcIdx, int srcBitIdx, int count)
        {
            boolean littleEndian1 = this.littleEndian;
            int r = this.red;
            int g = this.green;
            int b = this.blue;
            int a = this.alpha;
            for (int i = 0; i < count; i++)
            {
                // Reading into short sign-extends values above 0x7FFF, but the 0xffff masks below
                // give the same sums as unsigned addition.
                short r1;
                short g1;
                short b1;
                short a1;

                if (littleEndian1)
                {
                    r1 = (short)(((des[srcIdx + 1] & 0xFF) << 8) | (des[srcIdx] & 0xFF));
                    g1 = (short)(((des[srcIdx + 3] & 0xFF) << 8) | (des[srcIdx + 2] & 0xFF));
                    b1 = (short)(((des[srcIdx + 5] & 0xFF) << 8) | (des[srcIdx + 4] & 0xFF));
                    a1 = (short)(((des[srcIdx + 7] & 0xFF) << 8) | (des[srcIdx + 6] & 0xFF));
                }
                else
                {
                    r1 = (short)(((des[srcIdx] & 0xFF) << 8) | (des[srcIdx + 1] & 0xFF));
                    g1 = (short)(((des[srcIdx + 2] & 0xFF) << 8) | (des[srcIdx + 3] & 0xFF));
                    b1 = (short)(((des[srcIdx + 4] & 0xFF) << 8) | (des[srcIdx + 5] & 0xFF));
                    a1 = (short)(((des[srcIdx + 6] & 0xFF) << 8) | (des[srcIdx + 7] & 0xFF));
                }

                r = (r + r1) & 0xffff;
                g = (g + g1) & 0xffff;
                b = (b + b1) & 0xffff;
                a = (a + a1) & 0xffff;
                srcIdx += this.bytesPerPixel;
            }

            this.red = r;
            this.green = g;
            this.blue = b;
            this.alpha = a;
        }

        @Override
        protected void resetState()
        {
            this.alpha = 0;
            this.red = 0;
            this.green = 0;
            this.blue = 0;
        }
    }

    /**
     * 8-bit RGBA with horizontal differencing and associated alpha; a summed alpha of 0 gives a
     * zero multiplier, so colour comes out black with alpha 0.
     */
    private static class Rgba8AssociatedPredictorFiller extends Rgba8ScaledFiller
    {
        private byte red;

        private byte green;

        private byte blue;

        private byte alpha;

        public Rgba8AssociatedPredictorFiller(int bits, int width, int height, Rectangle2 rectangle)
        {
            super(bits, width, height, rectangle.copy());
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);
            int r = this.red & 0xff;
            int g = this.green & 0xff;
            int b = this.blue & 0xff;
            int a = this.alpha & 0xff;
            for (int i = 0; i < count; i++)
            {
                a = (byte)((src[srcIdx + 3] & 0xff) + a) & 0xff;
                r = (byte)((src[srcIdx] & 0xff) + r) & 0xff;
                g = (byte)((src[srcIdx + 1] & 0xff) + g) & 0xff;
                b = (byte)((src[srcIdx + 2] & 0xff) + b) & 0xff;
                double deltaC = 0.0;
                if (a != 0)
                {
                    // Example: red 64 at alpha 128 gives 64*255/128 + 0.5 = 128 before conversion.
                    deltaC = 255.0 / a;
                }

                int r1 = TypeHelper.toInt(Double.valueOf(r * deltaC + 0.5), 14);
                int g1 = TypeHelper.toInt(Double.valueOf(g * deltaC + 0.5), 14);
                int b1 = TypeHelper.toInt(Double.valueOf(b * deltaC + 0.5), 14);
                if (r1 > 255)
                {
                    r1 = 255;
                }

                if (g1 > 255)
                {
                    g1 = 255;
                }

                if (b1 > 255)
                {
                    b1 = 255;
                }

                // The summed alpha goes on top unchanged.
                colors[pos[0]++] = (a << 24) | (r1 << 16) | (g1 << 8) | b1;
                srcIdx += this.bytesPerPixel;
            }

            this.red = (byte)(r);
            this.green = (byte)(g);
            this.blue = (byte)(b);
            this.alpha = (byte)(a);
        }

        @Override
        protected void skipData(byte[] des, int srcIdx, int srcBitIdx, int count)
        {
            int r = this.red & 0xff;
            int g = this.green & 0xff;
            int b = this.blue & 0xff;
            int a = this.alpha & 0xff;
            for (int i = 0; i < count; i++)
            {
                a = (byte)((des[srcIdx + 3] & 0xff) + a) & 0xff;
                r = (byte)((des[srcIdx] & 0xff) + r) & 0xff;
                g = (byte)((des[srcIdx + 1] & 0xff) + g) & 0xff;
                b = (byte)((des[srcIdx + 2] & 0xff) + b) & 0xff;
                srcIdx += this.bytesPerPixel;
            }

            this.red = (byte)(r);
            this.green = (byte)(g);
            this.blue = (byte)(b);
            this.alpha = (byte)(a);
        }

        @Override
        protected void resetState()
        {
            this.alpha = 0;
            this.red = 0;
            this.green = 0;
            this.blue = 0;
        }
    }

    /**
     * Plain 16-bit RGBA with colour divided by alpha into long pixels; alpha 0 keeps colour as
     * stored.
     */
    private static class Rgba64AssociatedFiller extends RasterFiller
    {
        private final int bytesPerPixel;

        private final boolean littleEndian;

        public Rgba64AssociatedFiller(int bits, int width, int height, Rectangle2 rectangle, int predictor)
        {
            super(bits, width, height, rectangle.copy());
            this.bytesPerPixel = bits / 8;
            this.littleEndian = predictor == 18761;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            long[] colors = TypeHelper.coerce(dst, long[].class);
            boolean littleEndian1 = this.littleEndian;
            for (int i = 0; i < count; i++)
            {
                int r;
                int g;
                int b;
                int a;

                if (littleEndian1)
                {
                    r = ((src[srcIdx + 1] & 0xFF) << 8) | (src[srcIdx] & 0xFF);
                    g = ((src[srcIdx + 3] & 0xFF) << 8) | (src[srcIdx + 2] & 0xFF);
                    b = ((src[srcIdx + 5] & 0xFF) << 8) | (src[srcIdx + 4] & 0xFF);
                    a = ((src[srcIdx + 7] & 0xFF) << 8) | (src[srcIdx + 6] & 0xFF);
                }
                else
                {
                    r = ((src[srcIdx] & 0xFF) << 8) | (src[srcIdx + 1] & 0xFF);
                    g = ((src[srcIdx + 2] & 0xFF) << 8) | (src[srcIdx + 3] & 0xFF);
                    b = ((src[srcIdx + 4] & 0xFF) << 8) | (src[srcIdx + 5] & 0xFF);
                    a = ((src[srcIdx + 6] & 0xFF) << 8) | (src[srcIdx + 7] & 0xFF);
                }

                int r1;
                int g1;
                int b1;
                // 65535/alpha undoes premultiplication; results above 65535 are clamped below.
                if (a != 0)
                {
                    float unpremultiply = 65535.0F / a;
                    r1 = TypeHelper.toInt(Double.valueOf(r * unpremultiply + 0.5), 14);
                    g1 = TypeHelper.toInt(Double.valueOf(g * unpremultiply + 0.5), 14);
                    b1 = TypeHelper.toInt(Double.valueOf(b * unpremultiply + 0.5), 14);
                }
                else
                {
                    r1 = r;
                    g1 = g;
                    b1 = b;
                }

                int a1 = a;
                if (r1 > 65535)
                {
                    r1 = 65535;
                }

                if (g1 > 65535)
                {
                    g1 = 65535;
                }

                if (b1 > 65535)
                {
                    b1 = 65535;
                }

                colors[pos[0]++] = ((long)(a1) << 48) | ((long)(r1) << 32) | ((long)(g1) << 16) | b1;
                srcIdx += this.bytesPerPixel;
            }
        }
    }

    /**
     * Plain 8-bit RGBA with associated alpha: colour is multiplied by 255/alpha and clamped; alpha
     * 0 gives a zero pixel.
     */
    private static class Rgba8ScaledFiller extends RasterFiller
    {
        protected final int bytesPerPixel;

        public Rgba8ScaledFiller(int bits, int width, int height, Rectangle2 rectangle)
        {
            super(bits, width, height, rectangle.copy());

            this.bytesPerPixel = bits / 8;
        }

        @Override
        protected void fillPixels(Object dst, int[] pos, byte[] src, int srcIdx, int srcBitIdx, int count)
        {
            int[] colors = TypeHelper.coerce(dst, int[].class);

            for (int i = 0; i < count; i++)
            {
                byte alpha = src[srcIdx + 3];
                // A zero alpha writes 0 for the whole pixel, avoiding a division by zero.
                if ((alpha & 0xff) == 0)
                {
                    colors[pos[0]++] = 0;
                }
                else
                {
                    // Example: red 64 at alpha 128 gives 64*1.9921875 + 0.5 = 128 before
                    // conversion.
                    double deltaC = 255.0 / (alpha & 0xff);
                    int r = TypeHelper.toInt(Double.valueOf((src[srcIdx] & 0xff) * deltaC + 0.5), 14);
                    int g = TypeHelper.toInt(Double.valueOf((src[srcIdx + 1] & 0xff) * deltaC + 0.5), 14);
                    int b = TypeHelper.toInt(Double.valueOf((src[srcIdx + 2] & 0xff) * deltaC + 0.5), 14);
                    if (r > 255)
                    {
                        r = 255;
                    }

                    if (g > 255)
                    {
                        g = 255;
                    }

                    if (b > 255)
                    {
                        b = 255;
                    }

                    colors[pos[0]++] = (alpha & 0xff) << 24 | (r << 16) | (g << 8) | b;
                }

                srcIdx += this.bytesPerPixel;
            }
        }
    }

    /**
     * Block coder for predictor 2: each decoded channel byte is added to that channel's previous
     * byte, and the sum becomes the new previous value.
     */
    private static class LutBlockCoder extends BlockBitCoder
    {
        /**
         * Previous decoded byte per channel, cleared at each row start through reset.
         */
        private final byte[] colors;

        public LutBlockCoder(int[] channelBits, double[] channelFunctions)
        {
            super(channelBits, channelFunctions);

            this.colors = new byte[channelBits.length];
        }

        @Override
        public void reset()
        {
            for (int i = 0; i < this.colors.length; i++)
            {
                this.colors[i] = 0;
            }

            // The base reset then clears the bit buffer and bit offset.
            super.reset();
        }

        @Override
        protected int getOffset(int index)
        {
            // Offset that decodeChannels adds to the scaled sample, so the stored byte is previous
            // plus difference modulo 256.
            return this.colors[index] & 0xff;
        }

        /**
         * Stores the new sum as the next previous value.
         */
        @Override
        protected void setValue(int index, byte value)
        {
            this.colors[index] = value;
        }

        /**
         * Decodes count pixels with no output array, which moves both the running values and the
         * bit offset over skipped pixels.
         */
        @Override
        public void writeBlock(byte[] des, int startIdx, int bitIdx, int count)
        {
            int[] position = new int[]
                {
                    startIdx
                };
            this.decodeChannels(null, des, position, bitIdx, count);
            int endIdx = position[0];
        }
    }

    /**
     * Reads pixels whose channels are packed most significant bit first at arbitrary widths,
     * scaling each channel by its multiplier into a byte. A bit buffer and bit offset carry partly
     * read bytes between calls, so pixels must be read in order until reset.
     */
    private static class BlockBitCoder implements BlockTransform
    {
        /**
         * Width of each channel in bits, read as unsigned 16-bit.
         */
        private final int[] channelBits;

        private final double[] channelFunctions;

        /**
         * Bits per pixel across all channels.
         */
        private int totalBits;

        /**
         * Bits held in bitBuffer that are not yet returned as channel values.
         */
        private int blockBitCount;

        private int bitBuffer;

        /**
         * Bit within the current byte where the next pixel starts.
         */
        private int bitOffset;

        public BlockBitCoder(int[] channelBits, double[] channelFunctions)
        {
            // Each channel needs exactly one multiplier.
            if (channelBits.length != channelFunctions.length)
            {
                throw new ArgumentException("The channelBits and channelConversionFunction lengths are different.");
            }

            this.channelBits = channelBits;
            this.channelFunctions = channelFunctions;
            for (int i = 0; i < channelBits.length; i++)
            {
                // Example: widths 5, 6 and 5 give totalBits 16.
                this.totalBits += channelBits[i] & 0xffff;
            }
        }

        @Override
        public final int[] getState()
        {
            // Returns the channel width array itself; LutColorFiller reads it for the alpha width.
            return this.channelBits;
        }

        @Override
        public void reset()
        {
            this.blockBitCount = 0;
            this.bitBuffer = 0;
            this.bitOffset = 0;
        }

        @Override
        public final byte[] transformBlock(byte[] srcBytes, int[] startIdx)
        {
            byte[] colors = new byte[this.channelBits.length];
            // Decodes exactly one pixel from startIdx[0], which advances past the whole bytes
            // consumed.
            this.decodeChannels(colors, srcBytes, startIdx, this.bitOffset, 1);

            return colors;
        }

        @Override
        public void writeBlock(byte[] des, int startIdx, int bitIdx, int count)
        {
            // Moves only the bit offset, without decoding: e.g. 12 bits per pixel, 3 pixels from
            // bit 0 gives 36 % 8 = 4.
            this.bitOffset = (int)(((long)(count) * this.totalBits + bitIdx) % 8L);
        }

        /**
         * The base coder adds nothing; LutBlockCoder returns the previous channel byte.
         */
        protected int getOffset(int index)
        {
            return 0;
        }

        /**
         * The base coder keeps no running value.
         */
        protected void setValue(int index, byte value)
        {
        }

        /**
         * Core bit reader for count pixels; colors may be null to decode without output. toConvert
         * counts the bits still to read, so the last byte may be taken only in part.
         */
        protected final void decodeChannels(byte[] colors, byte[] bytes, int[] startIdx, int bitIdx,
                                            int count)
        {
            // Mask keeping the bits from bitIdx to the end of the byte, e.g. bitIdx 3 gives 0x1F.
            int mask = (1 << (8 - bitIdx)) - 1;
            int toConvert = (int)((long)(count) * this.totalBits);

            while (toConvert > 0)
            {
                int k = 0;
                while (k < this.channelBits.length)
                {
                    int bits = this.channelBits[k] & 0xffff;
                    // Buffers whole or partial bytes until the current channel has enough bits.
                    while (this.blockBitCount < bits)
                    {
                        // Makes room for the unread bits of the current byte, then appends them.
                        this.bitBuffer <<= 8 - bitIdx;
                        this.bitBuffer |= bytes[startIdx[0]] & 0xff & mask;

                        int availableBits = MathHelper.min(8 - bitIdx, toConvert);
                        // When the pixel ends inside this byte, the low bits past it are dropped
                        // from the buffer and read again for the next pixel from the saved offset.
                        if ((bitIdx + availableBits) < 8)
                        {
                            this.bitBuffer >>= 8 - bitIdx - availableBits;
                        }

                        this.blockBitCount += availableBits;
                        toConvert -= availableBits;
                        bitIdx += availableBits;

                        // A fully read byte moves the reader to the next byte with all bits
                        // available.
                        if (bitIdx == 8)
                        {
                            bitIdx = 0;
                            mask = 0xff;
                            startIdx[0]++;
                            continue;
                        }

                        mask = (1 << (8 - bitIdx)) - 1;
                    }

                    for (; this.blockBitCount >= bits; bits = this.channelBits[k] & 0xffff)
                    {
                        // Takes the top bits of those buffered. Example, channels 4-4-4 and byte
                        // 0xAB from bit 0: channel 0 gets 0xA, channel 1 gets 0xB, and channel 2
                        // takes the high half of the next byte, leaving the offset at 4.
                        int unsignedValue = (this.bitBuffer >> (this.blockBitCount - bits)) & ((1 << bits) - 1);

                        // Scales by the channel multiplier, adds 0.5 before integer conversion,
                        // then adds the offset; the byte cast keeps the low 8 bits.
                        byte b = (byte)(TypeHelper.toInt(Double.valueOf(this.channelFunctions[k] * unsignedValue
                            + 0.5), 14) + this.getOffset(k));

                        this.setValue(k, b);
                        if (colors != null)
                        {
                            colors[k] = b;
                        }

                        k++;
                        this.blockBitCount -= bits;
                        // Leaves the loop before its update would read channelBits one past the
                        // end.
                        if (k == this.channelBits.length)
                        {
                            break;
                        }
                    }
                }
            }

            // Saves where the next pixel starts within its byte.
            this.bitOffset = bitIdx;
        }
    }

    /**
     * Walks an image of width by height pixels stored row after row, each row padded to whole
     * bytes, converting what lies inside region and skipping the rest. Subclasses provide
     * fillPixels for their format and, when they keep state, resetState and skipData. Data may
     * arrive in chunks of any size; bits of a pixel split across chunks wait in pending.
     */
    public abstract static class RasterFiller implements BitCoder
    {
        private final int bitsPerPixel;

        private final int width;

        private final int height;

        /**
         * Row length in bits, rounded up to whole bytes.
         */
        private final long rowBits;

        /**
         * Padding bits at the end of each row, 0 to 7.
         */
        private final long rowPadBits;

        /**
         * Bytes kept between calls: either a copy holding an incomplete pixel, or the caller's own
         * source array when the destination filled before all whole pixels were converted.
         */
        private byte[] pending;

        /**
         * End index within pending: the copy's length, or the source end index when pending is the
         * caller's array.
         */
        private int pendingCount;

        /**
         * Start index of unconverted data within pending.
         */
        private int pendingIndex;

        /**
         * Bit within pending[pendingIndex] where the next pixel starts.
         */
        private int pendingBits;

        /**
         * Unconverted bits held in pending; compared with bitsPerPixel to tell the two pending
         * cases apart.
         */
        private long pendingBitsBuffer;

        /**
         * Bytes still to drop before the next data of interest, such as the rows above the region.
         */
        private int bytesToSkip;

        /**
         * Absolute bit position where the next region data starts; advanceTo jumps forward to it.
         */
        private long nextShift;

        /**
         * Crop rectangle in pixels; when empty, whole rows are converted.
         */
        private Rectangle2 region = new Rectangle2();

        private int bitCount;

        /**
         * Absolute bit offset of the next pixel: row * rowBits + column * bitsPerPixel, plus the
         * padding once a row is done.
         */
        private long bitPosition;

        /**
         * Computes the row geometry from width and bitsPerPixel and copies rectangle into the
         * filler's own region object.
         */
        protected RasterFiller(int bitsPerPixel, int width, int height, Rectangle2 rectangle)
        {
            this.width = width;
            this.height = height;

            // Example: width 5 at 3 bits is 15 bits, giving rowPadBits 1 and rowBits 16.
            long bits = (long) this.width * bitsPerPixel;
            this.rowPadBits = (8L - (bits % 8L)) % 8L;
            this.rowBits = ((bits + 7L) / 8L) * 8L;
            this.bitsPerPixel = bitsPerPixel;

            rectangle.CloneTo(this.region);

            // Rows above the region are dropped up front, e.g. top 10 with rowBits 16 skips
            // 10*16/8 = 20 bytes.
            this.bytesToSkip = (int)((this.region.getTop() * this.rowBits) / 8L);
        }

        /**
         * Total of the endIndex values passed to decodeBlock.
         */
        @Override
        public final int getBitCount()
        {
            return this.bitCount;
        }

        protected final int getBitsPerPixel()
        {
            return this.bitsPerPixel;
        }

        /**
         * True whenever bytes are held pending, whether a partial pixel or unconverted whole
         * pixels.
         */
        @Override
        public final boolean isFinished()
        {
            return this.pending != null;
        }

        /**
         * Continues converting held whole pixels into a new destination; does nothing when pending
         * is empty or holds less than one pixel. Call it after decodeBlock stopped on a full
         * destination, before passing more data.
         */
        @Override
        public final void encodeBlock(Object dst, int count, int[] pos)
        {
            if ((this.pending != null) && this.pendingBitsBuffer >= this.bitsPerPixel)
            {
                this.processRow(dst, count, pos, this.pending, this.pendingIndex, this.pendingCount);
            }
        }

        /**
         * Places the position at column x of row y and cancels any pending byte skip, so the next
         * decodeBlock reads from there.
         */
        @Override
        public final void setPosition(int x, int y)
        {
            this.bitPosition = (y * this.rowBits) + (((long)(x)) * this.bitsPerPixel);
            this.bytesToSkip = 0;
        }

        /**
         * Places the position at the start of row rows and sets bytesToSkip to the bytes from
         * there to the region top, e.g. top 10, rows 4, rowBits 800 gives 600 bytes.
         */
        @Override
        public final void skip(int rows)
        {
            this.bitPosition = rows * this.rowBits;
            this.bytesToSkip = (int)((((long) this.region.getTop() - rows) * this.rowBits) / 8L);
        }

        /**
         * Converts src[0..endIndex) into dst, writing from pos[0] up to count. Order: finish any
         * byte skip, complete a partial pending pixel with bytes from src, then convert the rest
         * with processRow; data left when dst fills stays in pending for encodeBlock.
         */
        @Override
        public final void decodeBlock(byte[] src, int endIndex, Object dst, int count, int[] pos)
        {
            if (dst == null)
            {
                throw new ArgumentNullException("colors");
            }

            // No free slot in dst is treated as an error rather than a no-op.
            if ((count - pos[0]) <= 0)
            {
                throw new ArgumentOutOfRangeException("colors", "Cannot fill colors. Check the incoming array.");
            }

            if (endIndex < 0)
            {
                throw new ArgumentOutOfRangeException("endOffset", "Expected positive integer.");
            }

            int startIndex = 0;
            if (this.bytesToSkip > 0)
            {
                // Skipping may span several chunks: only the bytes of this chunk are consumed and
                // the rest stays in bytesToSkip.
                int skipBytes = MathHelper.min(endIndex, this.bytesToSkip);
                startIndex += skipBytes;
                this.bitPosition += (long)(skipBytes * 8);
                this.bytesToSkip -= skipBytes;
            }
            else if (this.pending != null)
            {
                // Pending whole pixels must be drained by encodeBlock first; taking new data now
                // would put pixels out of order.
                if (this.pendingBitsBuffer >= this.bitsPerPixel)
                {
                    throw new XmpException2("The method Convert was called incorrectly. Method FillLeftValues should be called first as there is some data pending to fill.");
                }

                // Bytes still needed for one pixel, rounded up, e.g. 24-bit pixels with 8 bits
                // pending need (24-8+7)/8 = 2 bytes.
                long needBytes = (this.bitsPerPixel - this.pendingBitsBuffer + 7L) / 8L;
                // The chunk may be too short; then the bytes are appended and the pixel waits for
                // the next call.
                long readBytes = MathHelper.min((long) endIndex - startIndex, needBytes);
                long newLength = this.pendingCount + readBytes;
                byte[] newPending = new byte[(int) newLength];
                int i;
                for (i = 0; i < this.pendingCount; i++)
                {
                    newPending[i] = this.pending[i];
                }

                for (; i < newLength; i++)
                {
                    newPending[i] = src[startIndex++];
                    this.pendingCount++;
                }

                this.pending = newPending;
                this.pendingBitsBuffer += readBytes * 8L;

                // The pixel is complete, so it is converted from the combined buffer under the
                // same region, skip and row-start rules as processRow.
                if (readBytes == needBytes)
                {
                    // Current row and column recovered from the absolute bit position.
                    int currentY = (int)(this.bitPosition / this.rowBits);
                    int currentX = (int)((this.bitPosition % this.rowBits) / this.bitsPerPixel);

                    int availablePixels = (int)(this.pendingBitsBuffer / this.bitsPerPixel);
                    int toConvert;
                    if (this.region.isEmpty())
                    {
                        toConvert = MathHelper.min(this.width - currentX, availablePixels);
                    }
                    else
                    {
                        toConvert = MathHelper.min(this.region.getRight() - currentX, availablePixels);
                    }

                    if (currentX == 0)
                    {
                        // At a row start predictor sums restart before the first pixel.
                        this.resetState();
                    }

                    // Left of the region the pixels only advance the predictor state and the
                    // position.
                    if (currentX < this.region.getLeft())
                    {
                        int skipPixels = MathHelper.min(this.region.getLeft() - currentX, toConvert);
                        this.skipData(newPending, this.pendingIndex, this.pendingBits, skipPixels);
                        this.bitPosition += (long) skipPixels * this.bitsPerPixel;
                    }
                    else
                    {
                        int convertPixels = MathHelper.min(toConvert, count - pos[0]);
                        this.fillPixels(dst, pos, newPending, this.pendingIndex, this.pendingBits, convertPixels);
                        // Finishing the last pixel of a row jumps to the next row start, which
                        // also steps over the row padding.
                        if ((currentX + convertPixels) == this.width)
                        {
                            currentY++;
                            this.bitPosition = currentY * this.rowBits;
                        }
                        else
                        {
                            this.bitPosition += (long) convertPixels * this.bitsPerPixel;
                        }
                    }

                    if ((this.bitPosition % 8L) > 0L)
                    {
                        // The last copied byte still holds bits of the next pixel, so the index
                        // steps back one to read it again from the new bit position.
                        startIndex--;
                    }

                    // The partial pixel is used up, so pending is cleared before processRow may
                    // set it again.
                    this.pending = null;
                    this.pendingIndex = 0;
                    this.pendingCount = 0;
                    this.pendingBits = 0;
                    this.pendingBitsBuffer = 0L;
                }
            }

            if (startIndex < endIndex)
            {
                this.processRow(dst, count, pos, src, startIndex, endIndex);
            }

            // Counted in full even when part of the chunk was skipped or left pending.
            this.bitCount += endIndex;
        }

        /**
         * Default for formats without state: nothing to clear at a row start.
         */
        protected void resetState()
        {
        }

        /**
         * Default for formats without state: skipped pixels need no replay.
         */
        protected void skipData(byte[] des, int startIndex, int startBitIndex, int count)
        {
        }

        /**
         * Converts count pixels from byte startIndex and bit startBitIndex, writing into dst from
         * pos[0] and advancing pos[0] by count; dst is int[] or long[] depending on the subclass.
         */
        protected abstract void fillPixels(Object dst, int[] pos, byte[] src, int startIndex, int startBitIndex,
                                           int count);

        /**
         * Converts whole pixels from src[srcIdx..endIdx) until the data, the destination or the
         * image ends, then records what is left through storePending.
         */
        private void processRow(Object dst, int count, int[] pos, byte[] src, int srcIdx, int endIdx)
        {
            int currentY = (int)(this.bitPosition / this.rowBits);
            int currentX = (int)((this.bitPosition % this.rowBits) / this.bitsPerPixel);

            // A position past the last row or column converts nothing and leaves pending as it is.
            if ((currentY >= this.height) || (currentX >= this.width))
            {
                return;
            }

            int bitPos = (int)(this.bitPosition % 8L);
            // Bits left in the chunk from the current bit position on.
            long available = (((long)(endIdx) - srcIdx) * 8L) - bitPos;

            while (available >= this.bitsPerPixel)
            {
                // A full destination stops here with whole pixels still available, which
                // storePending keeps for encodeBlock.
                if (pos[0] >= count)
                {
                    break;
                }

                int toConvert = 0;
                if (this.region.isEmpty())
                {
                    // Without a region, converts up to the end of the row or of the data.
                    toConvert = MathHelper.min(this.width - currentX, (int)(available / this.bitsPerPixel));
                }
                else
                {
                    int[] idx = new int[]
                        {
                            srcIdx
                        };
                    int[] colX = new int[]
                        {
                            currentX
                        };
                    int[] colY = new int[]
                        {
                            currentY
                        };

                    this.advanceTo(src, idx, available, colX, colY);
                    srcIdx = idx[0];
                    currentX = colX[0];
                    currentY = colY[0];

                    // Pixels are converted only when advanceTo reached the next region start
                    // exactly, and then only up to the region's right edge.
                    if (this.bitPosition == this.nextShift)
                    {
                        bitPos = (int)(this.bitPosition % 8L);
                        toConvert = this.remainingPixels(srcIdx, endIdx, bitPos, currentX);
                    }
                }

                int convertPixels = MathHelper.min(toConvert, count - pos[0]);
                if (convertPixels > 0)
                {
                    // Predictor sums restart at each row start.
                    if (currentX == 0)
                    {
                        this.resetState();
                    }

                    this.fillPixels(dst, pos, src, srcIdx, bitPos, convertPixels);
                    // Advances by the bytes the pixels used up, e.g. 5 pixels at 3 bits from bit 0
                    // use 15 bits, so srcIdx moves by 1 and bit 7 of that byte is next.
                    srcIdx += (int)((((long)(convertPixels) * this.bitsPerPixel) + bitPos) / 8L);
                    currentX += convertPixels;
                    this.bitPosition += ((long)(convertPixels) * this.bitsPerPixel);
                    if (currentX == this.width)
                    {
                        currentX = 0;
                        currentY++;
                        // The partial last byte of the row is padding: moving srcIdx on by one and
                        // bitPosition by rowPadBits starts the next row on a byte boundary, e.g.
                        // 15 + 1 = 16.
                        if (this.rowPadBits > 0L)
                        {
                            srcIdx++;
                            this.bitPosition += this.rowPadBits;
                        }
                    }
                }

                bitPos = (int)(this.bitPosition % 8L);
                available = (((long)(endIdx) - srcIdx) * 8L) - bitPos;
            }

            // Whatever did not form a convertible pixel, or did not fit into dst, is recorded
            // here.
            this.storePending(src, srcIdx, endIdx, bitPos, available, currentX, currentY);
        }

        // Moves the position past the data outside the region and replays the skipped pixels of the row start.
        private void advanceTo(byte[] src, int[] srcIdx, long available, int[] currentX, int[] currentY)
        {
            // Inside the region nothing is skipped, so the target is the current position.
            if (this.region.contains(currentX[0], currentY[0]))
            {
                this.nextShift = this.bitPosition;
            }
            else
            {
                // A new target is picked only once the previous one was reached.
                if (this.bitPosition >= this.nextShift)
                {
                    if (currentY[0] < this.region.getTop())
                    {
                        // Above the region the target is its left column on its top row, e.g. top
                        // 2, left 3, rowBits 80 at 8 bits gives 2*80 + 3*8 = 184.
                        this.nextShift = (this.region.getTop() * this.rowBits) + (this.region.getLeft() * this.bitsPerPixel);
                    }
                    else if (currentY[0] >= this.region.getBottom())
                    {
                        // At or below the bottom the target is the image end, so the remaining
                        // data is passed over.
                        this.nextShift = this.height * this.rowBits;
                    }
                    else if (currentX[0] < this.region.getLeft())
                    {
                        // Left of the region on one of its rows, the target is the left column of
                        // this row.
                        this.nextShift = (currentY[0] * this.rowBits) + (this.region.getLeft() * this.bitsPerPixel);
                    }
                    else if ((currentY[0] + 1) == this.region.getBottom())
                    {
                        // Right of the region on its last row, the rest of the image is passed
                        // over.
                        this.nextShift = this.height * this.rowBits;
                    }
                    else
                    {
                        // Right of the region on another row, the target is the left column of the
                        // next row.
                        this.nextShift = ((currentY[0] + 1) * this.rowBits) + (this.region.getLeft() * this.bitsPerPixel);
                    }
                }

                // Jumps over the whole rows the chunk holds, stopping at the target.
                long delta = MathHelper.min(this.bitPosition + ((available / this.rowBits) * this.rowBits),
                    this.nextShift);
                long remainingBits = available - (delta - this.bitPosition);

                // If the remaining bits reach the row end, the position first moves to that row
                // end, again not past the target.
                if (((delta % this.rowBits) + remainingBits) >= this.rowBits)
                {
                    long rowEnd = MathHelper.min(delta + (this.rowBits - (delta % this.rowBits)), this.nextShift);
                    remainingBits -= rowEnd - delta;
                    delta = rowEnd;
                }

                // Then moves by whole pixels within the row, still capped by the target, so
                // bitPosition stays on a pixel boundary.
                long target = MathHelper.min(delta + ((remainingBits / this.bitsPerPixel) * this.bitsPerPixel),
                    this.nextShift);

                int newY = (int)(target / this.rowBits);
                int newX = (int)((target % this.rowBits) / this.bitsPerPixel);
                // Byte distance from the old position to the target, applied to the source index.
                int index = (int)((target / 8L) - (this.bitPosition / 8L));
                srcIdx[0] += index;

                // Landing inside the region rows at a column after the row start and before the
                // right edge means pixels before it were jumped over; fillers with state need them
                // replayed through skipData.
                if (newY >= this.region.getTop() && newY < this.region.getBottom()
                    && newX < this.region.getRight() && newX > 0)
                {
                    if (currentY[0] < newY)
                    {
                        // Moved to a later row: state restarts and the pixels from that row's
                        // first byte up to newX are replayed.
                        int rowOffset = (int)((target - newY * this.rowBits) / 8L);
                        this.resetState();
                        this.skipData(src, srcIdx[0] - rowOffset, 0, newX);
                    }
                    else
                    {
                        // Same row: pixels from the old column are replayed from the old byte and
                        // bit, restarting state first when the old column was a row start.
                        if (currentX[0] == 0)
                        {
                            this.resetState();
                        }

                        this.skipData(src, srcIdx[0] - index, (int)(this.bitPosition % 8L), newX - currentX[0]);
                    }
                }

                currentX[0] = newX;
                currentY[0] = newY;
                this.bitPosition = target;
            }
        }

        /**
         * Pixels convertible now: whole pixels left in the data, capped at the region's right
         * edge.
         */
        private int remainingPixels(long srcIdx, long endIdx, long bitPos, int currentX)
        {
            return MathHelper.min((int)((((endIdx - srcIdx) * 8L) - bitPos) / this.bitsPerPixel),
                this.region.getRight() - currentX);
        }

        /**
         * Records what processRow left: nothing, a partial pixel to copy, or whole pixels to keep
         * by reference.
         */
        private void storePending(byte[] src, int srcIdx, int endIdx, int bitPos, long available,
                                  int currentX, int currentY)
        {
            // All bytes consumed, so pending is cleared.
            if (endIdx == srcIdx)
            {
                this.pending = null;
                this.pendingCount = 0;
                this.pendingIndex = 0;
                this.pendingBits = 0;
                this.pendingBitsBuffer = 0L;
            }
            else if (available < this.bitsPerPixel)
            {
                // A partial pixel outside a non-empty region, in a row above or below it or right
                // of its edge, is dropped: the position moves past it and bytesToSkip covers the
                // rest of the current row.
                if (!this.region.isEmpty() && !this.region.contains(currentX, currentY)
                    && (currentY < this.region.getTop() || currentY >= this.region.getBottom()
                    || currentX >= this.region.getRight()))
                {
                    this.bitPosition += available;
                    this.bytesToSkip = (int)((this.rowBits - (this.bitPosition % this.rowBits)) / 8L);
                    this.pending = null;
                    this.pendingCount = 0;
                    this.pendingIndex = 0;
                    this.pendingBits = 0;
                    this.pendingBitsBuffer = 0L;
                }
                else
                {
                    // Otherwise the leftover bytes are copied out of src, and bitPos and available
                    // record where the pixel bits start and how many there are.
                    this.pendingCount = (int)((long) endIdx - srcIdx);
                    this.pending = new byte[this.pendingCount];
                    for (int i = 0; i < this.pendingCount; i++)
                    {
                        this.pending[i] = src[srcIdx++];
                    }

                    this.pendingIndex = 0;
                    this.pendingBits = bitPos;
                    this.pendingBitsBuffer = available;
                }
            }
            else if (available >= this.bitsPerPixel)
            {
                // Whole pixels remain because the destination filled: the source array itself is
                // kept, so it must stay unchanged until encodeBlock drains it.
                this.pendingCount = endIdx;
                this.pending = src;
                this.pendingIndex = srcIdx;
                this.pendingBits = bitPos;
                this.pendingBitsBuffer = available;
            }
        }
    }
}
