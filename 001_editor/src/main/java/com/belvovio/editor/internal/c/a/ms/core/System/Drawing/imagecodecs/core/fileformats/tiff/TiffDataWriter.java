/*
 * Turns a TIFF compression code in the options into a codec writer for encoding image data,
 * configuring the writer from the same options. Deflate and LZW writers get sample count,
 * first-sample bit depth and a row size, and LZW also gets predictor and code length; the other
 * writers take only options, width and height. The JPEG branch writes into the passed options
 * before building its writer, so the method changes its argument.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.writers.TiffCcittWriter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.writers.TiffDeflateWriter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.writers.TiffJpegWriter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.writers.TiffLzwWriter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.writers.TiffPackBitsWriter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.writers.TiffUncompressedWriter;
import com.belvovio.editor.internal.imaging.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums.TiffCompressions;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes.TiffSShortType;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes.TiffShortType;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Creates the Tiff codecs that write the compressed image data.
 * 
 */
class TiffDataWriter
{
    /**
     * Creates the compression writer instance.
     * 
     * @param dataOptions The data options.
     * @param width The image width.
     * @param height The image height.
     * @return Codec.
     */
    public static TiffCodecDataWriter createCompressionObject(TiffOptions2 dataOptions, int width, int height)
    {
        int predictor;

        // Same code set as the reader-side selection, except that code 6 is not handled and falls
        // to the default branch.
        switch (dataOptions.getCompression())
        {
            case 1:
                // not compressed data;
                return new TiffUncompressedWriter(dataOptions, width, height);

            case 8:
            case 32946:
                // deflate
                predictor = 1;
                TiffDeflateWriter deflateWriter = new TiffDeflateWriter(dataOptions, width, height, true);

                // Samples per pixel and the first sample's bit depth go to the deflate writer
                // directly, and no predictor is set on it.
                deflateWriter.setSamplesPerPixel(dataOptions.getSamplesPerPixel());
                deflateWriter.setBitsPerSample(dataOptions.getBitsPerSample()[0]);
                // Row size is width times samples per pixel, for example width 640 with 4 samples
                // gives 2560.
                deflateWriter.setRowSize(width * dataOptions.getSamplesPerPixel());

                return deflateWriter;
            case 5:
                // LZW
                TiffLzwWriter lzwWriter = new TiffLzwWriter(dataOptions, width, height);
                lzwWriter.setPredictor(dataOptions.getPredictor());
                lzwWriter.setSamplesPerPixel(Operators.castToInt32(dataOptions.getSamplesPerPixel(),
                    8));
                lzwWriter.setBitsPerSample(Operators.castToInt32(dataOptions.getBitsPerSample()[0], 8));
                lzwWriter.setRowSize(width * Operators.castToInt32(dataOptions.getSamplesPerPixel(), 8));
                // Only the LZW writer receives a code length, fixed at 8, matching the LZW reader.
                lzwWriter.setCodeLength(8);

                return lzwWriter;

            // PackBits is returned without extra settings; it relies only on the options, width
            // and height.
            case 32773:
                return new TiffPackBitsWriter(dataOptions, width, height);

            case 7:
                // JPEG: whole image in one strip with YCbCr subsampling (530) and positioning (284) tags
                dataOptions.setRowsPerStrip(Operators.castToUInt32(height, 9));

                TiffSShortType jpegTables = new TiffSShortType(530);
                // Tag 530 holds the two values 2 and 2; tag 284 below holds the single value 1.
                jpegTables.setValues(new short[] { 2, 2 });

                TiffShortType yCbCrPositioning = new TiffShortType(284);
                yCbCrPositioning.setValues(new int[] { 1 });

                // Both tags are added to the caller's options object, so they stay there after
                // this method returns.
                dataOptions.addTag(jpegTables);
                dataOptions.addTag(yCbCrPositioning);

                return new TiffJpegWriter(dataOptions, width, height);

            // All three CCITT codes share one writer built from the options and image size alone.
            case 2:
            case 3:
            case 4:
                return new TiffCcittWriter(dataOptions, width, height);

            // Any unhandled code, including 6, throws ArgumentOutOfRangeException naming the code
            // through TiffCompressions.
            default:
                throw new ArgumentOutOfRangeException(StringExtensions.concat(new String[]{"codec not supported - Codec #",
                    com.belvovio.editor.internal.c.a.ms.System.Enum.getName(TiffCompressions.class,
                    dataOptions.getCompression())}));
        }
    }
}
