/*
 * Builds the row encoder that compresses pixel rows for one TIFF frame, chosen by the compression
 * code in the options. The caller passes options, width and height, and gets back an encoder. The
 * LZW and Deflate encoders are also given the predictor and sample layout from the options. The
 * JPEG case changes the options it is given, so call it only once the compression choice is final.
 * Any code without a case throws instead of returning an encoder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.SShortArrayTagValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.ShortArrayTagValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt4.BitPackedEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt4.CcittEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt4.DeflateRowEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt4.PackBitsEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt4.RawStripEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt4.StreamEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.CompressionType2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
/// Creates writers/encoders for all supported compression types.
/// </summary>
 */
class TiffCodecFactory {
    public static TiffImageBase create(TiffOptions2 options, int width, int height) {
        TiffImageBase encoder;
        // Codes 2, 3 and 4 share one encoder, and 8 and 32946 share another, so a new code must be
        // added as its own case label.
        switch (options.getCompression()) {
            // no compression
            case 1:
                encoder = new BitPackedEncoder(options, width, height);
                break;


            // CCITT variants
            case 2:
            case 3:
            case 4:
                encoder = new CcittEncoder(options, width, height);
                break;

            // LZW
            case 5: {
                StreamEncoder ret = new StreamEncoder(options, width, height);
                ret.setLastSymbol(options.getPredictor());
                // The LZW encoder reads only the first bitsPerSample entry, so every channel is
                // assumed to have the same depth as channel zero.
                ret.setSymbolCount(TypeHelper.toUnsignedInt(Integer.valueOf(options.getSamplesPerPixel()), 8));
                ret.setRunLength(TypeHelper.toUnsignedInt(Integer.valueOf(options.getBitsPerSample()[0]), 8));
                // Gives the row length in samples, not pixels; for example a width of 100 with 3
                // samples per pixel gives 300.
                ret.setCodeWidth(width * TypeHelper.toUnsignedInt(Integer.valueOf(options.getSamplesPerPixel()), 8));
                ret.setBitsRemaining(8);
                encoder = ret;
                break;
            }

            // JPEG
            case 7: {
                // Setting rows per strip to the full height puts the whole image in a single
                // strip.
                options.setRowsPerStrip(TypeHelper.toUnsignedLong(Integer.valueOf(height), 9));
                // Adds tag 530, YCbCr subsampling, with 2 by 2, and tag 284, planar configuration,
                // with 1 (chunky) to the options, so they are written into the IFD.
                SShortArrayTagValue subsampling = new SShortArrayTagValue((int)530);
                subsampling.setValues(new short[] {2, 2});
                ShortArrayTagValue planar = new ShortArrayTagValue((int)284);
                planar.setValues(new int[] {(int)1});
                options.addTag(subsampling);
                options.addTag(planar);
                encoder = new RawStripEncoder(options, width, height);
                break;
            }

            // PackBits
            case 32773:
                encoder = new PackBitsEncoder(options, width, height);
                break;


            // Deflate
            case 8:
            case 32946: {
                int initial = 1;
                DeflateRowEncoder ret = new DeflateRowEncoder(options, width, height, true);
                ret.setTailCount(options.getSamplesPerPixel());
                ret.setPendingCount(options.getBitsPerSample()[0]);
                // Samples per row, for example 640 pixels times 3 samples per pixel gives 1920.
                ret.setLastValue(width * options.getSamplesPerPixel());
                encoder = ret;
                break;
            }


            default:
                // The message adds the enum name for the unknown code, which helps when a caller
                // passes an unsupported value.
                throw new ArgumentOutOfRangeException(StringUtils.join(new String[] {"codec not supported - Codec #", EnumBase.getName(CompressionType2.class, options.getCompression())}));
        }

        return encoder;
    }
}
