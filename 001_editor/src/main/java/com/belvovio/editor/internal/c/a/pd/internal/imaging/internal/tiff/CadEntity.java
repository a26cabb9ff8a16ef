/*
 * Base for TIFF decoders that turns a frame's sample layout into the objects that decode its
 * strips or tiles. Subclasses supply the two render overloads: one fills an ImageProcessor, and
 * one takes RawDataSettings2 and a RegionProcessor. For ARGB output, createLookupTable builds the
 * gray or palette table from a ColorSpaceParams snapshot, and createPixelBuffer picks a
 * PixelBuffer by photometric value, sample bits, predictor and extra samples, handing that table
 * to the indexed decoders. For raw output, createConverter makes the same kind of choice among
 * RawDataConverter classes. The frame set through setSourceRectangle supplies the memory scope
 * that reserveMemory checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.CodedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.ByteBlockDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.ByteChannelBitPacker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.ChannelBitPacker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.PixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.Argb32RowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.ArgbDeltaDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.ArgbDeltaDecoder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.CmykDeltaDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.CmykIccDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.CmykToArgbDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.CmykaDeltaDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.CmykaRowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.CmykaToArgbDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.DecodedRgbRowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.DeltaArgbRowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.DeltaRgb48ToArgbRowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.DeltaRgb64RowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.GrayFloatRowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.LabDelegatingStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.LabToRgbStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.Lookup16RowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.LookupRowConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.PackedPaletteRowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.PackedPredictorRowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.Palette16RowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.PaletteIndexRowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.PremultipliedArgbDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.Rgb16PredictorRowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.Rgb24RowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.Rgb48ToArgbRowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.Rgb48ToRgba64RowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.RgbDeltaDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.RgbDeltaLookupConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.RgbLookupConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.Rgba64DeltaDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.Rgba64DeltaDecoder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.Rgba64DeltaToArgb;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.Rgba64Reader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.Rgba64RowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.Rgba64ToArgb;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.Rgba64ToArgbRowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.UnpremultiplyingArgbRowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.UnpremultiplyingRgba32RowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.UnpremultiplyingRowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters.Bit124Converter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters.Bit16Converter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters.Channel16Converter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters.Channel8Converter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters.DefaultRawConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters.GenericChannelConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters.MinIsWhite16Converter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters.MinIsWhite8Converter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters.MinIsWhiteConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters.RawConverterBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linq.QueryEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdata.RawDataConverter;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffFrame2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;

/**
 * Both public factories turn a null decoder into a CodedException, so callers get either a usable
 * object or an exception.
 */
public abstract class CadEntity extends TiffDataDecoder
{
    private final ImageLoadOptions loadOptions;
    /**
     * Starts null until setRawSettings is called; createConverter takes its settings as a
     * parameter and does not read this field.
     */
    private RawDataSettings2 rawSettings;

    protected CadEntity(ImageInfo info, int imageWidth, int imageLength, ImageLoadOptions loadOptions)
    {
        super(info, imageWidth, imageLength);
        // Runs after the superclass constructor has read the tags, so later code can index both
        // arrays in step: offset i and byte count i describe the same strip or tile.
        if (getStripOffsets() == null || getStripByteCounts() == null)
            throw new CodedException("Cannot read image data. The strip/tile offset counts or strip/tile byte counts were undefined.");

        // A frame with four offsets but three byte counts is rejected here instead of failing
        // later on a missing count.
        if (getStripOffsets().length != getStripByteCounts().length)
            throw new CodedException("Cannot read image data. The strip/tile offset counts and strip/tile byte counts array lengths are not equal.");

        this.loadOptions = loadOptions;
    }

    public final ImageLoadOptions getLoadOptions()
    {
        return loadOptions;
    }

    public final RawDataSettings2 getRawSettings()
    {
        return rawSettings;
    }

    public final void setRawSettings(RawDataSettings2 value)
    {
        rawSettings = value;
    }

    /**
     * Null until setSourceRectangle is called; getMemoryManager and reserveMemory then treat the
     * decoder as having no memory limit.
     */
    private TiffFrame2 sourceRectangle;

    /**
     * The frame whose data this codec decodes (the owner's sourceRectangle).
     */
    public final TiffFrame2 getSourceRectangle()
    {
        return sourceRectangle;
    }

    public final void setSourceRectangle(TiffFrame2 value)
    {
        sourceRectangle = value;
    }

    /**
     * The memory scope of the source frame, which decoding allocates in; null before a frame is set.
     */
    public final MemoryManager getMemoryManager()
    {
        return sourceRectangle == null ? null : sourceRectangle.getMemoryManager();
    }

    /**
     * Called before a buffer of the given size is allocated. With a limited memory scope, a
     * request larger than the whole limit throws; otherwise the scope may collect first.
     */
    public final void reserveMemory(long bytes)
    {
        MemoryManager memoryManager = getMemoryManager();
        // Without a frame, or with an unlimited scope, the method returns at once and neither
        // checks nor collects.
        if (memoryManager == null || !memoryManager.isLimited())
            return;

        // The effective limit is held in megabytes and compared in bytes; a request exactly equal
        // to the limit passes.
        long limit = MemoryManager.megabytesToBytes(memoryManager.getEffectiveMemoryLimit());
        if (bytes > limit)
            throw new CodedException("Cannot decode image data. " + bytes + " bytes are needed, more than the memory limit of " + limit + " bytes.");

        // Only requests no larger than the limit get this far.
        memoryManager.collectIfLowMemory();
    }

    public abstract void render(DataReader reader, Rectangle2 region, ImageProcessor buffer);
    public abstract void render(DataReader reader, Rectangle2 region, RawDataSettings2 settings, RegionProcessor buffer);
    
    /**
     * Non-final, so subclasses may override it; the base ignores the count.
     */
    public void skip(long bytesCount)
    {
        //nothing
    }
    
    /**
     * The lookup table createPixelBuffer takes for gray (photometric 0, 1) and palette (3) images:
     * for 1, 2, 4, 8 and 16 bits without predictor, one row per byte (or 16-bit) value listing the
     * ARGB colors of the pixels packed in it, highest bits first; otherwise one flat row of
     * colors indexed by sample value. Null for other photometric values and floating-point samples.
     */
    public final int[][] createLookupTable(ColorSpaceParams header)
    {
        // SampleFormat 3 is IEEE floating point in TIFF; createPixelBuffer then uses
        // GrayFloatRowDecoder, which takes no table.
        if (getInfo().getSampleFormats()[0] == 3)
            return null;

        int[] colors;
        // For gray plus alpha at 8 bits each, bitsPerSample is 16 and one extra sample leaves 8
        // index bits, so length is 256 colors.
        int bitsPerIndex = bitsPerIndex(header);
        int length = 1 << bitsPerIndex;
        switch (header.photometric)
        {
            case 0:
            case 1:
                colors = new int[length];
                // The formula rounds i*255/(length-1) to the nearest integer: for 2 bits (length
                // 4) it gives 0, 85, 170, 255, and photometric 0 reverses this to 255, 170, 85, 0.
                for (int i = 0; i < length; i++)
                {
                    // A ramp from black to white (min-is-black) or the other way (min-is-white).
                    int v = (int) ((long) i * 255 * 2 / (length - 1) + 1) / 2;
                    if (header.photometric == 0)
                        v = 255 - v;
                    // Alpha is always opaque, and the same gray value goes into red, green and
                    // blue.
                    colors[i] = 0xFF000000 | (v << 16) | (v << 8) | v;
                }
                break;
            case 3:
                if (header.palette == null)
                    throw new CodedException("The color map is not defined in the palettized image.");
                // The map must hold exactly 2^bitsPerIndex entries: a 4-bit index needs 16, so a
                // 256-entry map on a 4-bit image is rejected.
                if (header.palette.getEntriesCount() != length)
                    throw new CodedException("Color map entries must contain 2**(bits per sample) values.");
                colors = header.palette.getArgb32Entries();
                break;
            default:
                return null;
        }

        // createIndexedBuffer splits on the same depths and the same predictor test, so the table
        // shape and the decoder that reads it must be changed together.
        boolean packed = bitsPerIndex == 1 || bitsPerIndex == 2 || bitsPerIndex == 4 || bitsPerIndex == 8 || bitsPerIndex == 16;
        if (header.predictor == 2 || !packed)
        {
            // Flat: the buffers index it by the (summed) sample value.
            return new int[][] { java.util.Arrays.copyOf(colors, length) };
        }

        // Keys are whole bytes, or whole 16-bit words at 16 bits: 256 rows for 1, 2, 4 and 8 bits,
        // 65536 rows at 16 bits; pixelsPerKey is 8, 4, 2, 1 and 1 for those depths.
        int keyBits = bitsPerIndex == 16 ? 16 : 8;
        int pixelsPerKey = keyBits / bitsPerIndex;
        int mask = length - 1;
        int[][] table = new int[1 << keyBits][];
        for (int key = 0; key < table.length; key++)
        {
            table[key] = new int[pixelsPerKey];
            for (int k = 0; k < pixelsPerKey; k++)
            {
                // Pixel k takes the k-th field from the top: at 2 bits, key 0xE4 (binary 11 10 01
                // 00) is shifted by 6, 4, 2 and 0, giving colors 3, 2, 1 and 0.
                table[key][k] = colors[(key >> (keyBits - bitsPerIndex * (k + 1))) & mask];
            }
        }

        return table;
    }

    /**
     * Bits of the gray or palette index: the pixel bits less those of the extra (alpha) samples.
     */
    private int bitsPerIndex(ColorSpaceParams header)
    {
        long extraSamples = getInfo().getExtraSamplesCount();
        // Each extra sample is counted at the width of the first sample, read as unsigned 16-bit;
        // with no extra samples the whole pixel width is the index.
        return extraSamples == 0 ? header.bitsPerSample : header.bitsPerSample - (header.bitsPerSampleArray[0] & 0xFFFF) * (int) extraSamples;
    }

    /**
     * Creates the buffer that turns the raw samples of a strip or tile into ARGB pixels (one int
     * per pixel, or one long with 16-bit channels when is16Bit), chosen by photometric value,
     * sample layout, predictor and extra samples. lut is the gray or palette lookup table
     * (required for photometric 0, 1 and 3 unless the samples are floating point). Layouts no
     * buffer handles end in a CodedException.
     */
    public final PixelBuffer createPixelBuffer(ColorSpaceParams header, int[][] lut, Rectangle2 rect, boolean is16Bit)
    {
        // Stays null for photometric values the switch does not list, such as 4 or 7, which then
        // end in the exception below.
        PixelBuffer buffer = null;
        switch (header.photometric)
        {
            case 0:
            case 1:
            case 3:
                // Floating-point samples skip the lookup table.
                if (getInfo().getSampleFormats()[0] == 3)
                {
                    // Photometric 3 also lands here when its samples are floating point, so no
                    // palette is read in that case.
                    buffer = new GrayFloatRowDecoder(getInfo().getBitsPerPixel(), tileWidth(), tileHeight(), rect, getInfo().getByteOrder(), header.photometric == 0);
                }
                else
                {
                    // Both the sample count and the extra-sample count are set on indexed buffers
                    // only, after construction.
                    buffer = createIndexedBuffer(header, lut, rect, is16Bit);
                    buffer.setHeight(getInfo().getSamplesPerPixel() & 0xFFFF);
                    buffer.setOffset(getInfo().getExtraSamplesCount());
                }
                break;
            case 2:
                // is16Bit picks 64-bit pixels only for RGB; apart from that it reaches only
                // Palette16RowDecoder, and the other photometric values ignore it.
                buffer = is16Bit ? createRgb64Buffer(header, rect) : createRgbBuffer(header, rect);
                break;
            case 5:
                // Separated data with ink names gets no buffer.
                if (header.description == null)
                {
                    buffer = createSeparatedBuffer(header, rect);
                }
                break;
            case 6:
                buffer = createYCbCrBuffer(header, rect);
                break;
            case 8:
                buffer = createLabBuffer(header, rect);
                break;
        }

        // Reached by unlisted photometric values, by separated data with ink names, and by any
        // sample layout for which a create method returns null.
        if (buffer == null)
            throw new CodedException("The specified Tiff file format options are not supported. Cannot create raw data to color data converter.");

        // A sample count of zero becomes 1.
        buffer.setHeight(buffer.getBitsPerPixel() == 0 ? 1 : buffer.getBitsPerPixel());
        return buffer;
    }

    /**
     * Untiled images decode as strips that span the image width; tileHeight likewise falls back to
     * the full image height, not RowsPerStrip.
     */
    private int tileWidth()
    {
        return isTiled() ? getTileWidth() : getWidth();
    }

    private int tileHeight()
    {
        return isTiled() ? getTileHeight() : getHeight();
    }

    /**
     * Checks only the first count entries, each read as unsigned 16-bit, so samples 8, 8, 8, 8, 16
     * pass allBits(bits, 4, 8); callers check the length first, because a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    private static boolean allBits(int[] bitsPerSample, int count, int bits)
    {
        for (int i = 0; i < count; i++)
        {
            if ((bitsPerSample[i] & 0xFFFF) != bits)
                return false;
        }

        return true;
    }

    private PixelBuffer createIndexedBuffer(ColorSpaceParams header, int[][] lut, Rectangle2 rect, boolean is16Bit)
    {
        // Callers pass the table from createLookupTable; no indexed decoder can be built without
        // it.
        if (lut == null)
            throw new CodedException("Cannot decode image data. The gray or palette lookup table is missing.");

        // The decoders get the full pixel width, alpha bits included, while the choice of decoder
        // below uses only the index bits.
        int bitsPerPixel = header.bitsPerSample;
        long extraSamples = getInfo().getExtraSamplesCount();
        // The extra samples (alpha) do not take part in the lookup.
        int bitsPerIndex = bitsPerIndex(header);
        if (bitsPerIndex == 16)
        {
            // With predictor 2 the decoder gets only the flat row lut[0]; otherwise
            // Palette16RowDecoder gets the whole 65536-row keyed table.
            return header.predictor == 2
                    ? new Lookup16RowDecoder(bitsPerPixel, extraSamples, tileWidth(), tileHeight(), lut[0], rect)
                    : new Palette16RowDecoder(bitsPerPixel, tileWidth(), tileHeight(), lut, rect, getInfo().getByteOrder(), is16Bit);
        }

        if (bitsPerIndex == 1 || bitsPerIndex == 2 || bitsPerIndex == 4 || bitsPerIndex == 8)
        {
            // Same split for 1, 2, 4 and 8 bits: the flat row with predictor 2, otherwise the
            // 256-row keyed table.
            return header.predictor == 2
                    ? new PackedPredictorRowDecoder(bitsPerPixel, tileWidth(), tileHeight(), lut[0], rect)
                    : new PackedPaletteRowDecoder(bitsPerPixel, tileWidth(), tileHeight(), lut, rect);
        }

        // Any other depth is single-channel gray, scaled by 1.
        if (header.bitsPerSampleArray.length != 1)
            throw new CodedException("The grayscale color converter supports only single channel. Found " + header.bitsPerSampleArray.length + " channels instead.");

        // For a 12-bit gray image, createLookupTable returns one flat row of 4096 colors, and the
        // scaler gets a factor of 1 instead of 255/4095.
        return new PaletteIndexRowDecoder(bitsPerPixel, tileWidth(), tileHeight(), lut[0], rect, createChannelScaler(header, new double[] { 1 }));
    }

    private PixelBuffer createRgbBuffer(ColorSpaceParams header, Rectangle2 rect)
    {
        int[] bits = header.bitsPerSampleArray;
        int bitsPerPixel = header.bitsPerSample;
        boolean delta = header.predictor == 2;
        int w = tileWidth();
        int h = tileHeight();
        // Four or more samples are read as RGB plus alpha; rgba8 also accepts a fifth 8-bit
        // sample, since only the first four are checked and the total need only be a whole number
        // of bytes of at least 32 bits.
        if (bits.length >= 4)
        {
            boolean rgba8 = bitsPerPixel >= 32 && bitsPerPixel % 8 == 0 && allBits(bits, 4, 8);
            // rgba16 needs a total of exactly 64 bits, so any fifth sample rules it out.
            boolean rgba16 = bitsPerPixel == 64 && allBits(bits, 4, 16);
            // Associated (premultiplied) alpha is divided out; unspecified and unassociated alpha are kept.
            if (header.extraSamples == 1)
            {
                if (rgba8)
                    return delta ? new ArgbDeltaDecoder2(bitsPerPixel, w, h, rect) : new UnpremultiplyingRgba32RowDecoder(bitsPerPixel, w, h, rect);
                if (rgba16)
                    return delta ? new Rgba64DeltaDecoder(bitsPerPixel, w, h, rect, getInfo().getByteOrder()) : new Rgba64ToArgbRowDecoder(bitsPerPixel, w, h, rect, getInfo().getByteOrder());
                // Other depths, such as 4-bit or mixed samples, go through the channel scaler with
                // per-sample factors from scaleFactors.
                return new UnpremultiplyingRowDecoder(bitsPerPixel, w, h, rect, createChannelScaler(header, scaleFactors(bits)));
            }

            // Unspecified (0) and unassociated (2) alpha share decoders; any other ExtraSamples
            // value returns null and so ends in the caller's exception.
            if (header.extraSamples == 2 || header.extraSamples == 0)
            {
                if (rgba8)
                    return delta ? new ArgbDeltaDecoder(bitsPerPixel, w, h, rect) : new Argb32RowDecoder(bitsPerPixel, w, h, rect);
                if (rgba16)
                    return delta ? new Rgba64DeltaToArgb(bitsPerPixel, w, h, rect, getInfo().getByteOrder()) : new Rgba64ToArgb(bitsPerPixel, w, h, rect, getInfo().getByteOrder());
                return new UnpremultiplyingArgbRowDecoder(bitsPerPixel, w, h, rect, createChannelScaler(header, scaleFactors(bits)));
            }

            return null;
        }

        // Exactly three samples means RGB without alpha; one or two samples return null.
        if (bits.length == 3)
        {
            if (bitsPerPixel >= 24 && bitsPerPixel % 8 == 0 && allBits(bits, 3, 8))
                return delta ? new DeltaArgbRowDecoder(bitsPerPixel, w, h, rect) : new Rgb24RowDecoder(bitsPerPixel, w, h, rect);
            if (bitsPerPixel == 48 && allBits(bits, 3, 16))
                return delta ? new DeltaRgb48ToArgbRowDecoder(bitsPerPixel, w, h, rect, getInfo().getByteOrder()) : new Rgb48ToArgbRowDecoder(bitsPerPixel, w, h, rect, getInfo().getByteOrder());
            // RGB at 5, 6 and 5 bits lands here: the factors 255/31, 255/63 and 255/31 stretch
            // each channel to 0..255.
            return new DecodedRgbRowDecoder(bitsPerPixel, w, h, rect, createChannelScaler(header, scaleFactors(bits)));
        }

        return null;
    }

    /**
     * RGB(A) with 16-bit channels to 64-bit pixels.
     */
    private PixelBuffer createRgb64Buffer(ColorSpaceParams header, Rectangle2 rect)
    {
        int[] bits = header.bitsPerSampleArray;
        int bitsPerPixel = header.bitsPerSample;
        boolean delta = header.predictor == 2;
        int byteOrder = getInfo().getByteOrder();
        PixelBuffer buffer = null;
        // Only all-16-bit layouts are accepted; ExtraSamples 1 picks the associated-alpha
        // decoders, and every other value picks the rest.
        if (bits.length == 4 && allBits(bits, 4, 16))
        {
            if (header.extraSamples == 1)
                buffer = delta ? new Rgba64DeltaDecoder2(bitsPerPixel, tileWidth(), tileHeight(), rect, byteOrder) : new Rgba64RowDecoder(bitsPerPixel, tileWidth(), tileHeight(), rect, byteOrder);
            else
                buffer = delta ? new Rgb16PredictorRowDecoder(bitsPerPixel, tileWidth(), tileHeight(), rect, byteOrder) : new Rgba64Reader(bitsPerPixel, tileWidth(), tileHeight(), rect, byteOrder);
        }
        else if (bits.length == 3 && allBits(bits, 3, 16))
        {
            buffer = delta ? new DeltaRgb64RowDecoder(bitsPerPixel, tileWidth(), tileHeight(), rect, byteOrder) : new Rgb48ToRgba64RowDecoder(bitsPerPixel, tileWidth(), tileHeight(), rect, byteOrder);
        }

        if (buffer == null)
        {
            // The entries are listed as stored, so samples 8, 8, 8 give the message "Unsupported
            // bits per sample (8, 8, 8)."
            StringBuilder message = new StringBuilder("Unsupported bits per sample (");
            for (int i = 0; i < bits.length; i++)
            {
                if (i > 0)
                    message.append(", ");
                message.append(bits[i]);
            }

            throw new CodedException(message.append(").").toString());
        }

        return buffer;
    }

    /**
     * Separated (CMYK) data, with the embedded ICC profile when there is one.
     */
    private PixelBuffer createSeparatedBuffer(ColorSpaceParams header, Rectangle2 rect)
    {
        int[] bits = header.bitsPerSampleArray;
        int bitsPerPixel = header.bitsPerSample;
        boolean delta = header.predictor == 2;
        // The length test comes before allBits so that an array of fewer than four entries is
        // never indexed past its end.
        boolean cmyk8 = bitsPerPixel >= 32 && bitsPerPixel % 8 == 0 && bits.length >= 4 && allBits(bits, 4, 8);
        // With associated alpha only 8-bit CMYK is handled; other depths skip the later branches
        // and return null.
        if (header.extraSamples == 1 && bits.length >= 4)
        {
            if (cmyk8)
                return delta ? new CmykaDeltaDecoder(header.colorProfile, bitsPerPixel, tileWidth(), tileHeight(), rect) : new PremultipliedArgbDecoder(header.colorProfile, bitsPerPixel, tileWidth(), tileHeight(), rect);
        }
        else if (header.extraSamples == 0 && bits.length >= 4)
        {
            if (cmyk8)
                return delta ? new CmykDeltaDecoder(header.colorProfile, bitsPerPixel, tileWidth(), tileHeight(), rect) : new CmykToArgbDecoder(header.colorProfile, bitsPerPixel, tileWidth(), tileHeight(), rect);
            // CMYK at other depths without alpha goes through the channel scaler with per-sample
            // factors.
            return new CmykIccDecoder(bitsPerPixel, getWidth(), getHeight(), rect, createChannelScaler(header, scaleFactors(bits)));
        }
        else if (header.extraSamples == 2 && bits.length > 4 && allBits(bits, 5, 8))
        {
            return delta ? new CmykaRowDecoder(header.colorProfile, bitsPerPixel, tileWidth(), tileHeight(), rect) : new CmykaToArgbDecoder(header.colorProfile, bitsPerPixel, tileWidth(), tileHeight(), rect);
        }

        return null;
    }

    private PixelBuffer createLabBuffer(ColorSpaceParams header, Rectangle2 rect)
    {
        int[] bits = header.bitsPerSampleArray;
        int bitsPerPixel = header.bitsPerSample;
        // Three or more samples and no extra samples are required; anything else returns null.
        if (bits.length < 3 || header.extraSamples != 0)
            return null;

        // 8-bit Lab picks its decoder by predictor; other depths go through the scaler.
        if (bitsPerPixel >= 24 && bitsPerPixel % 8 == 0 && allBits(bits, 3, 8))
            return header.predictor == 2 ? new RgbDeltaDecoder(bitsPerPixel, tileWidth(), tileHeight(), rect) : new LabToRgbStream(bitsPerPixel, tileWidth(), tileHeight(), rect);

        return new LabDelegatingStream(bitsPerPixel, getWidth(), getHeight(), rect, createChannelScaler(header, scaleFactors(bits)));
    }

    private PixelBuffer createYCbCrBuffer(ColorSpaceParams header, Rectangle2 rect)
    {
        int[] bits = header.bitsPerSampleArray;
        int bitsPerPixel = header.bitsPerSample;
        if (bits.length < 3 || header.extraSamples != 0)
            return null;

        if (bitsPerPixel >= 24 && bitsPerPixel % 8 == 0 && allBits(bits, 3, 8))
            return header.predictor == 2 ? new RgbDeltaLookupConverter(bitsPerPixel, tileWidth(), tileHeight(), rect, header) : new RgbLookupConverter(bitsPerPixel, tileWidth(), tileHeight(), rect, header);

        return new LookupRowConverter(bitsPerPixel, getWidth(), getHeight(), rect, header, createChannelScaler(header, scaleFactors(bits)));
    }

    /**
     * Factors that stretch each sample's range to 0..255.
     */
    private static double[] scaleFactors(int[] bitsPerSample)
    {
        double[] result = new double[bitsPerSample.length];
        for (int i = 0; i < result.length; i++)
        {
            // 4 bits give 255/15 = 17, 8 bits give 1, and 16 bits give about 0.00389, so each
            // sample's maximum maps to 255.
            result[i] = 255.0 / ((1 << (bitsPerSample[i] & 0xFFFF)) - 1);
        }

        return result;
    }

    /**
     * Reads samples of any bit count and scales them to bytes; with the predictor the samples are
     * differences that are summed first.
     */
    private static ByteBlockDecoder createChannelScaler(ColorSpaceParams header, double[] factors)
    {
        return header.predictor == 2
                ? new ByteChannelBitPacker(header.bitsPerSampleArray, factors)
                : new ChannelBitPacker(header.bitsPerSampleArray, factors);
    }

    public final RawDataConverter createConverter(RawDataSettings2 rawSettings, final ColorSpaceParams paramsInfo, Rectangle2 boundsRect)
    {
        RawDataConverter converter = null;
        // Without raw settings, every photometric value gets DefaultRawConverter over the whole
        // pixel width; the switch runs only when settings are given.
        if (rawSettings == null)
        {
            converter = createRawConverter(paramsInfo, boundsRect);
        }
        else
        {
            switch (paramsInfo.photometric)
            {
                case 1:
                case 0:
                case 3:
                    converter = createPackedConverter(paramsInfo, boundsRect);
                    if (converter != null)
                    {
                        // Only photometric 0 gets a min-is-white delegate, and
                        // createMinIsWhiteConverter throws on a layout it cannot handle, so that
                        // failure surfaces here.
                        if (paramsInfo.photometric == 0) converter.setDelegate(createMinIsWhiteConverter(paramsInfo, boundsRect));
                        // The stride takes the first SampleFormat value; the check after the
                        // switch then turns 0 into 1.
                        converter.setStride(getInfo().getSampleFormats()[0] & 0xFFFF);
                    }
                    break;
                case 6:
                    converter = createYCbCrConverter(paramsInfo, boundsRect);
                    break;
                case 2:
                    converter = createRgbConverter(paramsInfo, boundsRect);
                    break;
                case 5:
                    if (paramsInfo.description == null)
                    {
                        converter = createCmykConverter(paramsInfo, boundsRect);
                        // Separated data also gets a min-is-white delegate; data with ink names
                        // leaves converter null.
                        if (converter != null) converter.setDelegate(createMinIsWhiteConverter(paramsInfo, boundsRect));
                    }
                    break;
                case 8:
                    converter = createLabConverter(paramsInfo, boundsRect);
                    break;
            }
        }
        // Null comes from unlisted photometric values, separated data with ink names, and layouts
        // the create methods reject.
        if (converter == null)
            throw new CodedException("The specified Tiff file format options are not supported. Cannot create raw data converter.");

        // Applies to every converter, including the packed ones whose stride was set from
        // SampleFormat above.
        converter.setStride(converter.getStride() == 0 ? 1 : converter.getStride());
        return converter;
    }

    private RawDataConverter createRawConverter(ColorSpaceParams parameters, Rectangle2 boundsRect)
    {
        int bitsPerSample = parameters.bitsPerSample;
        int tileWidth = isTiled() ? getTileWidth() : getWidth();
        int tileHeight = isTiled() ? getTileHeight() : getHeight();

        // The converter gets the total bits of a pixel, not a per-sample width.
        return new DefaultRawConverter(bitsPerSample, tileWidth, tileHeight, boundsRect);
    }

    private RawDataConverter createPackedConverter(final ColorSpaceParams parameters, Rectangle2 boundsRect)
    {
        RawDataConverter converter = null;
        int bitsPerSample = parameters.bitsPerSample;

        int tileWidth = isTiled() ? getTileWidth() : getWidth();
        int tileHeight = isTiled() ? getTileHeight() : getHeight();

        // Predictor 1 means no prediction in TIFF, so the default converter serves; only other
        // predictor values reach the depth-specific converters.
        if (parameters.predictor == 1) return createRawConverter(parameters, boundsRect);

        // Multi-sample gray or palette data returns null, which createConverter turns into an
        // exception.
        if (parameters.bitsPerSampleArray.length != 1)
            return converter;

        switch (bitsPerSample)
        {
            case 8:
            case 4:
            case 2:
            case 1:
                // One converter serves 1, 2, 4 and 8 bits; 16 bits also needs the byte order.
                converter = new Bit124Converter(bitsPerSample, tileWidth, tileHeight, boundsRect);
                break;
            case 16:
                converter = new Bit16Converter(bitsPerSample, tileWidth, tileHeight, boundsRect, getInfo().getByteOrder());
                break;
            default:
                converter = createRawConverter(parameters, boundsRect);
                break;
        }

        return converter;
    }

    private RawDataConverter createMinIsWhiteConverter(final ColorSpaceParams parameters, Rectangle2 boundsRect)
    {
        final int[] bitsPerSampleArray = parameters.bitsPerSampleArray;
        final int[] expectedBitsPerSample = { parameters.bitsPerSample };

        int tileWidth = isTiled() ? getTileWidth() : getWidth();
        int tileHeight = isTiled() ? getTileHeight() : getHeight();

        // Every entry must equal the total bits split evenly among samples: one 8-bit sample gives
        // 8/1 = 8 and CMYK at 8 bits gives 32/4 = 8, but samples 8 and 16 give 24/2 = 12, which
        // neither matches, so the method throws; an empty array throws too.
        if (bitsPerSampleArray.length >= 1 && new QueryEnumerable<Integer>(Integer.class, ArrayUtils.asIterable(java.util.Arrays.stream(bitsPerSampleArray).boxed().toArray(Integer[]::new))).all(new ColorOps.PredicateFunction<Integer, Boolean>() {
            @Override
            public Boolean apply(Integer e)
            {
                return (e & 0xffff) == expectedBitsPerSample[0] / bitsPerSampleArray.length;
            }
        }))
        {
            RawConverterBase converter = null;
            // The choice reads the first entry: 8 and 16 bits pass the total bit count, and other
            // depths pass the whole array.
            switch (bitsPerSampleArray[0])
            {
                case 8:
                    converter = new MinIsWhite8Converter(expectedBitsPerSample[0], tileWidth, tileHeight, boundsRect);
                    break;
                case 16:
                    converter = new MinIsWhite16Converter(expectedBitsPerSample[0], tileWidth, tileHeight, boundsRect);
                    break;
                default:
                    converter = new MinIsWhiteConverter(bitsPerSampleArray, tileWidth, tileHeight, boundsRect);
                    break;
            }

            return converter;
        }

        throw new CodedException("The specified Tiff file format options are not supported. Cannot create MinIsWhite raw data converter.");
    }

    private RawDataConverter createRgbConverter(final ColorSpaceParams parameters, Rectangle2 boundsRect)
    {
        // After predictor 1, the choice follows only the sample bits and not ExtraSamples, unlike
        // createRgbBuffer.
        if (parameters.predictor == 1) return createRawConverter(parameters, boundsRect);

        RawConverterBase converter = null;
        int[] bitsPerSampleArray = parameters.bitsPerSampleArray;
        int bitsPerSample = parameters.bitsPerSample;

        int tileWidth = isTiled() ? getTileWidth() : getWidth();
        int tileHeight = isTiled() ? getTileHeight() : getHeight();
        if (bitsPerSampleArray.length >= 4)
        {
            // Four 8-bit samples (more are allowed) at a whole-byte total of at least 32 bits use
            // Channel8Converter.
            if (bitsPerSample >= 32 && bitsPerSample % 8 == 0 && (bitsPerSampleArray[0] & 0xFFFF) == 8 && (bitsPerSampleArray[1] & 0xFFFF) == 8 && (bitsPerSampleArray[2] & 0xFFFF) == 8 && (bitsPerSampleArray[3] & 0xFFFF) == 8)
            {
                converter = new Channel8Converter(bitsPerSample, tileWidth, tileHeight, boundsRect);
            }
            else
            {
                if (bitsPerSample == 64 && (bitsPerSampleArray[0] & 0xFFFF) == 16 && (bitsPerSampleArray[1] & 0xFFFF) == 16 && (bitsPerSampleArray[2] & 0xFFFF) == 16 && (bitsPerSampleArray[3] & 0xFFFF) == 16)
                {
                    converter = new Channel16Converter(bitsPerSample, tileWidth, tileHeight, boundsRect, getInfo().getByteOrder());
                }
                else
                {
                    // Uneven layouts get a sample layout computed from the per-sample bits.
                    converter = new GenericChannelConverter(bitsPerSampleArray, TiffDataDecoder.computeSampleLayout(bitsPerSampleArray), tileWidth, tileHeight, boundsRect);
                }
            }
        }
        else if (bitsPerSampleArray.length >= 3)
        {
            if (bitsPerSample >= 24 && bitsPerSample % 8 == 0 && (bitsPerSampleArray[0] & 0xFFFF) == 8 && (bitsPerSampleArray[1] & 0xFFFF) == 8 && (bitsPerSampleArray[2] & 0xFFFF) == 8)
            {
                converter = new Channel8Converter(bitsPerSample, tileWidth, tileHeight, boundsRect);
            }
            else if (bitsPerSample == 48 && (bitsPerSampleArray[0] & 0xFFFF) == 16 && (bitsPerSampleArray[1] & 0xFFFF) == 16 && (bitsPerSampleArray[2] & 0xFFFF) == 16)
            {
                converter = new Channel16Converter(bitsPerSample, tileWidth, tileHeight, boundsRect, getInfo().getByteOrder());
            }
            else
            {
                converter = new GenericChannelConverter(bitsPerSampleArray, TiffDataDecoder.computeSampleLayout(bitsPerSampleArray), tileWidth, tileHeight, boundsRect);
            }
        }

        // With fewer than three samples the converter stays null.
        return converter;
    }

    private RawDataConverter createCmykConverter(final ColorSpaceParams parameters, Rectangle2 boundsRect)
    {
        if (parameters.predictor == 1) return createRawConverter(parameters, boundsRect);

        RawConverterBase converter = null;
        int[] bitsPerSampleArray = parameters.bitsPerSampleArray;
        int bitsPerSample = parameters.bitsPerSample;

        int tileWidth = isTiled() ? getTileWidth() : getWidth();
        int tileHeight = isTiled() ? getTileHeight() : getHeight();

        // Same ExtraSamples split as createSeparatedBuffer: associated alpha only at 8 bits, no
        // alpha at any depth, unassociated alpha with five 8-bit samples; every other case returns
        // null.
        if (parameters.extraSamples == 1 && bitsPerSampleArray.length >= 4)
        {
            if (parameters.bitsPerSample >= 32 && parameters.bitsPerSample % 8 == 0 && (bitsPerSampleArray[0] & 0xFFFF) == 8 && (bitsPerSampleArray[1] & 0xFFFF) == 8 && (bitsPerSampleArray[2] & 0xFFFF) == 8 && (bitsPerSampleArray[3] & 0xFFFF) == 8)
            {
                converter = new Channel8Converter(bitsPerSample, tileWidth, tileHeight, boundsRect);
            }
        }
        else if (parameters.extraSamples == 0 && bitsPerSampleArray.length >= 4)
        {
            if (parameters.bitsPerSample >= 32 && parameters.bitsPerSample % 8 == 0 && (bitsPerSampleArray[0] & 0xFFFF) == 8 && (bitsPerSampleArray[1] & 0xFFFF) == 8 && (bitsPerSampleArray[2] & 0xFFFF) == 8 && (bitsPerSampleArray[3] & 0xFFFF) == 8)
            {
                converter = new Channel8Converter(bitsPerSample, tileWidth, tileHeight, boundsRect);
            }
            else
            {
                converter = new GenericChannelConverter(bitsPerSampleArray, TiffDataDecoder.computeSampleLayout(bitsPerSampleArray), tileWidth, tileHeight, boundsRect);
            }
        }
        else if (parameters.extraSamples == 2 && bitsPerSampleArray.length > 4 && (bitsPerSampleArray[0] & 0xFFFF) == 8 && (bitsPerSampleArray[1] & 0xFFFF) == 8 && (bitsPerSampleArray[2] & 0xFFFF) == 8 && (bitsPerSampleArray[3] & 0xFFFF) == 8 && (bitsPerSampleArray[4] & 0xFFFF) == 8)
        {
            converter = new Channel8Converter(bitsPerSample, tileWidth, tileHeight, boundsRect);
        }

        return converter;
    }

    private RawDataConverter createLabConverter(final ColorSpaceParams parameters, Rectangle2 boundsRect)
    {
        if (parameters.predictor == 1) return createRawConverter(parameters, boundsRect);

        RawConverterBase converter = null;
        int[] bitsPerSampleArray = parameters.bitsPerSampleArray;
        int bitsPerSample = parameters.bitsPerSample;
        int tileWidth = isTiled() ? getTileWidth() : getWidth();
        int tileHeight = isTiled() ? getTileHeight() : getHeight();
        // As in createLabBuffer, three or more samples with no extra samples are required;
        // otherwise null.
        if (bitsPerSampleArray.length >= 3 && parameters.extraSamples == 0)
        {
            if (parameters.bitsPerSample >= 24 && parameters.bitsPerSample % 8 == 0 && (bitsPerSampleArray[0] & 0xFFFF) == 8 && (bitsPerSampleArray[1] & 0xFFFF) == 8 && (bitsPerSampleArray[2] & 0xFFFF) == 8)
            {
                converter = new Channel8Converter(bitsPerSample, tileWidth, tileHeight, boundsRect);
            }
            else
            {
                converter = new GenericChannelConverter(bitsPerSampleArray, TiffDataDecoder.computeSampleLayout(bitsPerSampleArray), tileWidth, tileHeight, boundsRect);
            }
        }

        return converter;
    }

    private RawDataConverter createYCbCrConverter(final ColorSpaceParams parameters, Rectangle2 boundsRect)
    {
        if (parameters.predictor == 1) return createRawConverter(parameters, boundsRect);

        RawConverterBase converter = null;
        int[] bitsPerSampleArray = parameters.bitsPerSampleArray;
        int bitsPerSample = parameters.bitsPerSample;

        int tileWidth = isTiled() ? getTileWidth() : getWidth();
        int tileHeight = isTiled() ? getTileHeight() : getHeight();
        // Same rule as Lab: three or more samples and no extra samples, with 8-bit data taking
        // Channel8Converter.
        if (bitsPerSampleArray.length >= 3 && parameters.extraSamples == 0)
        {
            if (parameters.bitsPerSample >= 24 && parameters.bitsPerSample % 8 == 0 && (bitsPerSampleArray[0] & 0xFFFF) == 8 && (bitsPerSampleArray[1] & 0xFFFF) == 8 && (bitsPerSampleArray[2] & 0xFFFF) == 8)
            {
                converter = new Channel8Converter(bitsPerSample, tileWidth, tileHeight, boundsRect);
            }
            else
            {
                converter = new GenericChannelConverter(bitsPerSampleArray, TiffDataDecoder.computeSampleLayout(bitsPerSampleArray), tileWidth, tileHeight, boundsRect);
            }
        }

        return converter;
    }
}
