package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.CodedException;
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

public abstract class CadEntity extends TiffDataDecoder
{
    private final ImageLoadOptions loadOptions;
    private RawDataSettings2 rawSettings;

    protected CadEntity(ImageInfo info, int imageWidth, int imageLength, ImageLoadOptions loadOptions)
    {
        super(info, imageWidth, imageLength);
        // Both arrays must exist and be the same length. Otherwise a CodedException is thrown
        // here, so later code can index offsets and byte counts by the same strip or tile number.
        if (getStripOffsets() == null || getStripByteCounts() == null)
            throw new CodedException("Cannot read image data. The strip/tile offset counts or strip/tile byte counts were undefined.");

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
        if (memoryManager == null || !memoryManager.isLimited())
            return;

        long limit = MemoryManager.megabytesToBytes(memoryManager.getEffectiveMemoryLimit());
        if (bytes > limit)
            throw new CodedException("Cannot decode image data. " + bytes + " bytes are needed, more than the memory limit of " + limit + " bytes.");

        memoryManager.collectIfLowMemory();
    }

    public abstract void render(DataReader reader, Rectangle2 region, ImageProcessor buffer);
    public abstract void render(DataReader reader, Rectangle2 region, RawDataSettings2 settings, RegionProcessor buffer);
    
    /**
     * Does nothing here. Subclasses that must consume input to stay in step can override it.
     */
    public void skip(long bytesCount)
    {
        //nothing
    }
    
    /**
     * With no raw settings, the default raw converter is used whatever the photometric value. With
     * settings, the converter is chosen by photometric value. Unknown values, rejected layouts and
     * photometric 5 with a non-null description all leave the converter null and end in a
     * CodedException.
     */
    public final RawDataConverter createConverter(RawDataSettings2 rawSettings, final ColorSpaceParams paramsInfo, Rectangle2 boundsRect)
    {
        RawDataConverter converter = null;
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
                        // Photometric 0 keeps the packed converter and adds a MinIsWhite converter
                        // as its delegate. Values 1 and 3 get the packed converter alone.
                        if (paramsInfo.photometric == 0) converter.setDelegate(createMinIsWhiteConverter(paramsInfo, boundsRect));
                        // The sample format is masked to its low 16 bits, so it is read as an
                        // unsigned short.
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
                        if (converter != null) converter.setDelegate(createMinIsWhiteConverter(paramsInfo, boundsRect));
                    }
                    break;
                case 8:
                    converter = createLabConverter(paramsInfo, boundsRect);
                    break;
            }
        }
        if (converter == null)
            throw new CodedException("The specified Tiff file format options are not supported. Cannot create raw data converter.");

        // A stride of zero becomes 1, so a zero sample format never reaches the converter. Any
        // other value is kept.
        converter.setStride(converter.getStride() == 0 ? 1 : converter.getStride());
        return converter;
    }

    /**
     * When the image is not tiled, the whole image width and length serve as the tile size.
     */
    private RawDataConverter createRawConverter(ColorSpaceParams parameters, Rectangle2 boundsRect)
    {
        int bitsPerSample = parameters.bitsPerSample;
        int tileWidth = isTiled() ? getTileWidth() : getWidth();
        int tileHeight = isTiled() ? getTileHeight() : getHeight();

        return new DefaultRawConverter(bitsPerSample, tileWidth, tileHeight, boundsRect);
    }

    private RawDataConverter createPackedConverter(final ColorSpaceParams parameters, Rectangle2 boundsRect)
    {
        RawDataConverter converter = null;
        int bitsPerSample = parameters.bitsPerSample;
        int samplesCount = parameters.samplesPerPixel;

        int tileWidth = isTiled() ? getTileWidth() : getWidth();
        int tileHeight = isTiled() ? getTileHeight() : getHeight();

        // Predictor 1 goes straight to the default raw converter. Only other predictors reach the
        // bit-depth checks below.
        if (parameters.predictor == 1) return createRawConverter(parameters, boundsRect);

        // Only single-entry bits-per-sample arrays are handled. Any other length returns null, and
        // the caller then throws.
        if (parameters.bitsPerSampleArray.length != 1)
            return converter;

        switch (bitsPerSample)
        {
            // Depths 1, 2, 4 and 8 share one converter. 16 bits gets its own converter, which also
            // needs the sample count. Any other depth falls back to the raw converter.
            case 8:
            case 4:
            case 2:
            case 1:
                converter = new Bit124Converter(bitsPerSample, tileWidth, tileHeight, boundsRect);
                break;
            case 16:
                converter = new Bit16Converter(bitsPerSample, tileWidth, tileHeight, boundsRect, samplesCount);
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

        // Every entry must equal the total bits divided by the number of entries. For example, 24
        // with {8,8,8} gives 8 and passes, while 24 with {8,16} gives 12 and fails. The length
        // check comes first, so an empty array never reaches the division.
        if (bitsPerSampleArray.length >= 1 && new QueryEnumerable<Integer>(Integer.class, ArrayUtils.asIterable(java.util.Arrays.stream(bitsPerSampleArray).boxed().toArray(Integer[]::new))).all(new ColorOps.PredicateFunction<Integer, Boolean>() {
            @Override
            public Boolean apply(Integer e)
            {
                return (e & 0xffff) == expectedBitsPerSample[0] / bitsPerSampleArray.length;
            }
        }))
        {
            RawConverterBase converter = null;
            // The choice uses the first entry, but the 8- and 16-bit converters receive the total
            // bits, not the per-channel bits.
            switch (bitsPerSampleArray[0])
            {
                case 8:
                    converter = new MinIsWhite8Converter(expectedBitsPerSample[0], tileWidth, tileHeight, boundsRect);
                    break;
                case 16:
                    converter = new MinIsWhite16Converter(expectedBitsPerSample[0], tileWidth, tileHeight, boundsRect, parameters.samplesPerPixel);
                    break;
                default:
                    converter = new MinIsWhiteConverter(bitsPerSampleArray, tileWidth, tileHeight, boundsRect);
                    break;
            }

            return converter;
        }

        // Reached whenever the entries differ from each other or do not divide the total evenly.
        throw new CodedException("The specified Tiff file format options are not supported. Cannot create MinIsWhite raw data converter.");
    }

    private RawDataConverter createRgbConverter(final ColorSpaceParams parameters, Rectangle2 boundsRect)
    {
        if (parameters.predictor == 1) return createRawConverter(parameters, boundsRect);

        RawConverterBase converter = null;
        int[] bitsPerSampleArray = parameters.bitsPerSampleArray;
        int bitsPerSample = parameters.bitsPerSample;

        int tileWidth = isTiled() ? getTileWidth() : getWidth();
        int tileHeight = isTiled() ? getTileHeight() : getHeight();
        // The four-entry branch is tested before the three-entry branch, so an array of four or
        // more entries never reaches the three-channel checks. Fewer than three entries return
        // null.
        if (bitsPerSampleArray.length >= 4)
        {
            // Each entry is compared on its low 16 bits. For example, 32 with {8,8,8,8} selects
            // the 8-bit channel converter. Larger totals that are multiples of 8 also pass,
            // provided the first four entries are 8.
            if (bitsPerSample >= 32 && bitsPerSample % 8 == 0 && (bitsPerSampleArray[0] & 0xFFFF) == 8 && (bitsPerSampleArray[1] & 0xFFFF) == 8 && (bitsPerSampleArray[2] & 0xFFFF) == 8 && (bitsPerSampleArray[3] & 0xFFFF) == 8)
            {
                converter = new Channel8Converter(bitsPerSample, tileWidth, tileHeight, boundsRect);
            }
            else
            {
                // Only an exact total of 64 with four 16-bit entries selects the 16-bit channel
                // converter. Other mixes go to the generic converter, which also gets the layout
                // computed from the array.
                if (bitsPerSample == 64 && (bitsPerSampleArray[0] & 0xFFFF) == 16 && (bitsPerSampleArray[1] & 0xFFFF) == 16 && (bitsPerSampleArray[2] & 0xFFFF) == 16 && (bitsPerSampleArray[3] & 0xFFFF) == 16)
                {
                    converter = new Channel16Converter(bitsPerSample, tileWidth, tileHeight, boundsRect, parameters.samplesPerPixel);
                }
                else
                {
                    converter = new GenericChannelConverter(bitsPerSampleArray, TiffDataDecoder.computeSampleLayout(bitsPerSampleArray), tileWidth, tileHeight, boundsRect);
                }
            }
        }
        else if (bitsPerSampleArray.length >= 3)
        {
            // For example, 24 with {8,8,8} selects the 8-bit channel converter, and 48 with
            // {16,16,16} selects the 16-bit one.
            if (bitsPerSample >= 24 && bitsPerSample % 8 == 0 && (bitsPerSampleArray[0] & 0xFFFF) == 8 && (bitsPerSampleArray[1] & 0xFFFF) == 8 && (bitsPerSampleArray[2] & 0xFFFF) == 8)
            {
                converter = new Channel8Converter(bitsPerSample, tileWidth, tileHeight, boundsRect);
            }
            else if (bitsPerSample == 48 && (bitsPerSampleArray[0] & 0xFFFF) == 16 && (bitsPerSampleArray[1] & 0xFFFF) == 16 && (bitsPerSampleArray[2] & 0xFFFF) == 16)
            {
                converter = new Channel16Converter(bitsPerSample, tileWidth, tileHeight, boundsRect, parameters.samplesPerPixel);
            }
            else
            {
                converter = new GenericChannelConverter(bitsPerSampleArray, TiffDataDecoder.computeSampleLayout(bitsPerSampleArray), tileWidth, tileHeight, boundsRect);
            }
        }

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

        // With one extra sample, only four 8-bit leading channels are accepted. Anything else
        // stays null, and the caller throws.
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
        // Only layouts with no extra samples and at least three entries are accepted. Anything
        // else returns null.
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
        // This follows the same rules as the Lab case: no extra samples, at least three entries,
        // and the 8-bit converter only when the first three entries are 8 bits.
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
