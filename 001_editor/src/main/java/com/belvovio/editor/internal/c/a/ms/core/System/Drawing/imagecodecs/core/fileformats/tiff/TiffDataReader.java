/*
 * Decodes the compressed strip data of a TIFF image into ARGB32 pixels, using one codec reader
 * chosen by the compression code in the options. The codec is built once in the constructor from
 * the options, width, height and load options, so an unsupported code fails when the loader is
 * created, not when pixels are requested. Each loadPartialArgb32Pixels call rewinds the shared
 * stream, wraps it in a TiffStream with the options' byte order and hands it, with the requested
 * area, to that codec. Raw data loading is not offered.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.readers.TiffCcittReader;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.readers.TiffDeflateReader;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.readers.TiffJpegReader;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.readers.TiffLzwReader;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.readers.TiffOJpegReader;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.readers.TiffPackBitsReader;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.readers.TiffUncompressedReader;
import com.belvovio.editor.internal.imaging.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums.TiffCompressions;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStreamFactory;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * The Tiff specific ARGB32 pixel loader that decodes the compressed Tiff data.
 * 
 */
public class TiffDataReader implements IRasterImageArgb32PixelLoader
{
    /**
     * Source of the compression code, predictor, sample layout and byte order; the chosen codec
     * receives this same instance.
     */
    private final TiffOptions2 compressedDataOptions;
    /**
     * Shared by all loads; it is rewound to position zero before every decode, so its position
     * between calls does not matter.
     */
    private final Stream compressedDataStream;
    private final int width;
    private final int height;
    private final LoadOptions loadOptions;
    /**
     * Built once at construction and reused for every area request; never null after the
     * constructor, because createCompressionObject either returns a reader or throws.
     */
    private final TiffCodecDataReader codec;

    /**
     * Initializes a new instance of the {@link TiffDataReader} class.
     * 
     * @param dataOptions The data options.
     * @param width The image width.
     * @param height The image height.
     * @param dataStream The data stream.
     * @param loadOptions The load options.
     */
    public TiffDataReader(TiffOptions2 dataOptions, int width, int height, Stream dataStream, LoadOptions loadOptions)
    {
        // Only the options and stream are checked; loadOptions may be null here and is passed on
        // to the codec as is.
        if (dataOptions == null)
        {
            throw new ArgumentNullException("dataOptions");
        }

        if (dataStream == null)
        {
            throw new ArgumentNullException("dataStream");
        }

        this.compressedDataOptions = dataOptions;
        this.compressedDataStream = dataStream;
        this.width = width;
        this.height = height;
        this.loadOptions = loadOptions;
        // Must run after the fields above are set, because createCompressionObject reads
        // compressedDataOptions, width, height and loadOptions; an unsupported compression code
        // makes the constructor throw ArgumentOutOfRangeException.
        this.codec = this.createCompressionObject();
    }

    /**
     * Gets a value indicating whether raw data is available.
     */
    @Override
    public boolean isRawDataAvailable()
    {
        // Always false, so callers should not use getRawDataSettings or loadRawData, which both
        // throw NotImplementedException.
        return false;
    }

    /**
     * Gets the raw data settings.
     */
    @Override
    public RawDataSettings getRawDataSettings()
    {
        throw new NotImplementedException();
    }

    /**
     * Gets the Tiff codec to read the data
     * 
     * @return The Tiff codec.
     */
    public TiffCodecDataReader getCodec()
    {
        return this.codec;
    }

    /**
     * Loads the pixels from specified area in ARGB32 format as array of Integers.
     * 
     * @param area The area to load.
     * @param partialPixelLoader The partial pixel loader.
     */
    @Override
    public void loadPartialArgb32Pixels(Rectangle area, IPartialArgb32PixelLoader partialPixelLoader)
    {
        // seek to the beginning of the stream
        this.compressedDataStream.seek(0L, 0);
        // The wrapper takes its byte order from the options, so multi-byte values are read with
        // the endianness recorded there.
        TiffStream tiffStream =
            TiffStreamFactory.getTiffStream(this.compressedDataStream, this.compressedDataOptions.getByteOrder());

        // Decoding and delivery of pixels to partialPixelLoader are done by the codec chosen at
        // construction; area.Clone() is passed instead of the caller's rectangle.
        this.getCodec().decode(tiffStream, area.Clone(), partialPixelLoader);
    }

    /**
     * Loads the partial raw data.
     * 
     * @param area The area to load.
     * @param rawDataSettings The raw data settings.
     * @param partialRawDataLoader The partial raw data loader.
     */
    @Override
    public void loadRawData(Rectangle area, RawDataSettings rawDataSettings, IPartialRawDataLoader partialRawDataLoader)
    {
        throw new NotImplementedException();
    }

    /**
     * Creates the compression reader instance.
     * 
     * @return Codec.
     */
    private TiffCodecDataReader createCompressionObject()
    {
        int predictor;

        // Dispatch on the TIFF compression code: codes 2, 3 and 4 share the CCITT reader, 8 and
        // 32946 share the deflate reader, and any other code falls to the default branch.
        switch (this.compressedDataOptions.getCompression())
        {
            case 1:
                // not compressed data;

                return new TiffUncompressedReader(this.compressedDataOptions, this.width, this.height, this.loadOptions);
            case 8:
            case 32946:
                // deflate
                predictor = 1;
                TiffDeflateReader deflateReader =
                    new TiffDeflateReader(this.compressedDataOptions, this.width, this.height, this.loadOptions, true);

                // Deflate, LZW and PackBits readers are configured the same way: predictor,
                // samples per pixel and the bit depth of the first sample only, so bit depths
                // after index 0 are not used here.
                deflateReader.setPredictor(this.compressedDataOptions.getPredictor());
                deflateReader.setSamplesPerPixel(Operators.castToInt32(this.compressedDataOptions.getSamplesPerPixel(),
                    8));
                deflateReader.setBitsPerSample(Operators.castToInt32(this.compressedDataOptions.getBitsPerSample()[0],
                    8));
                // Row size is width times samples per pixel and leaves out bits per sample; for
                // example a 100-pixel-wide image with 3 samples gives 300.
                deflateReader.setRowSize(this.width
                    * Operators.castToInt32(this.compressedDataOptions.getSamplesPerPixel(), 8));

                return deflateReader;
            case 5:
                // LZW
                TiffLzwReader lzwReader =
                    new TiffLzwReader(this.compressedDataOptions, this.width, this.height, this.loadOptions);

                lzwReader.setPredictor(this.compressedDataOptions.getPredictor());
                lzwReader.setSamplesPerPixel(Operators.castToInt32(this.compressedDataOptions.getSamplesPerPixel(),
                    8));
                lzwReader.setBitsPerSample(Operators.castToInt32(this.compressedDataOptions.getBitsPerSample()[0],
                    8));
                lzwReader.setRowSize(this.width
                    * Operators.castToInt32(this.compressedDataOptions.getSamplesPerPixel(), 8));
                // Only the LZW reader gets a code length, fixed at 8.
                lzwReader.setCodeLength(8);

                return lzwReader;
            // PackBits receives the same four settings as deflate.
            case 32773:
                // PackBits
                TiffPackBitsReader packBitsReader =
                    new TiffPackBitsReader(this.compressedDataOptions, this.width, this.height, this.loadOptions);

                packBitsReader.setPredictor(this.compressedDataOptions.getPredictor());
                packBitsReader.setSamplesPerPixel(Operators.castToInt32(this.compressedDataOptions.getSamplesPerPixel(),
                    8));
                packBitsReader.setBitsPerSample(Operators.castToInt32(this.compressedDataOptions.getBitsPerSample()[0],
                    8));
                packBitsReader.setRowSize(this.width
                    * Operators.castToInt32(this.compressedDataOptions.getSamplesPerPixel(), 8));

                return packBitsReader;
            // The old-style and newer JPEG readers (codes 6 and 7) are built without loadOptions,
            // unlike the other readers.
            case 6:
                return new TiffOJpegReader(this.compressedDataOptions, this.width, this.height);

            case 7:
                return new TiffJpegReader(this.compressedDataOptions, this.width, this.height);

            // The three CCITT codes share one reader, which does receive the load options.
            case 2:
            case 3:
            case 4:
                return new TiffCcittReader(this.compressedDataOptions, this.width, this.height, this.loadOptions);

            // Any other code, including 0 or values outside TiffCompressions, ends here, so
            // construction of the whole loader fails.
            default:
                throw new ArgumentOutOfRangeException(StringExtensions.concat(new String[]{"codec not supported - Codec #",
                    com.belvovio.editor.internal.c.a.ms.System.Enum.getName(TiffCompressions.class,
                    this.compressedDataOptions.getCompression())}));
        }
    }

    /**
     * Gets the tiff options.
     * 
     * @return The Tiff options.
     */
    public TiffOptions2 getCompressedDataOptions()
    {
        // Returns the stored options instance itself, the one passed to the constructor.
        return this.compressedDataOptions;
    }
}
