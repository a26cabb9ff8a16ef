/*
 * Maps the directory's compression code to an IntStripDecoder built from one of the encoder
 * classes, each given the same directory and tile size. The LzwStripEncoder and DeflateEncoder
 * branches then configure the new object from the directory's sample layout. The code-7 branch
 * rewrites the directory itself before building a ScanlineEncoder, so the caller's TiffDirectory
 * is changed as a side effect. Codes not listed throw instead of returning null.
 */
package com.belvovio.editor.internal.c.a.e.internal.tiff;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.imaging.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums.TiffCompressions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.codecs.tiff.CcittEncoder;
import com.belvovio.editor.internal.codecs.tiff.DeflateEncoder;
import com.belvovio.editor.internal.codecs.tiff.LzwStripEncoder;
import com.belvovio.editor.internal.codecs.tiff.PackBitsEncoder;
import com.belvovio.editor.internal.codecs.tiff.PassThroughEncoder;
import com.belvovio.editor.internal.codecs.tiff.ScanlineEncoder;
import com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.TiffShortArrayValue;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.TiffSignedShortArrayValue;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

class IntStripDecoderFactory {

    /**
     * Returns a new object on every call; tileWidth also feeds the column count in the LZW and
     * Deflate branches.
     */
    public static IntStripDecoder create(TiffDirectory dataOptions,
                                         int tileWidth, int tileHeight) {
        IntStripDecoder decoder;
        switch (dataOptions.getCompression()) {
            case 1:
                decoder = new PassThroughEncoder(dataOptions, tileWidth, tileHeight);
                break;
            case 2:
            case 3:
            case 4:
                decoder = new CcittEncoder(dataOptions, tileWidth, tileHeight);
                break;
            case 5:
                LzwStripEncoder strip;
                decoder = strip = new LzwStripEncoder(dataOptions, tileWidth, tileHeight);
                // The cast narrows the image length from long to int, so a length beyond
                // Integer.MAX_VALUE wraps.
                strip.setRows((int) dataOptions.getImageLength());
                strip.setColorsPerPixel(TypeConverter.toInt(Integer.valueOf(dataOptions.getSamplesPerPixel()), 8));
                strip.setBitsPerComponent(TypeConverter.toInt(Integer.valueOf(dataOptions.getBitsPerSample()[0]), 8));
                // Columns are counted in samples, not pixels: a 100-pixel-wide tile with 3 samples
                // per pixel gives 300.
                strip.setColumns(tileWidth * TypeConverter.toInt(Integer.valueOf(dataOptions.getSamplesPerPixel()), 8));
                strip.setPredictor(8);
                break;
            case 32773:
                decoder = new PackBitsEncoder(dataOptions, tileWidth, tileHeight);
                break;
            case 8:
            case 32946:
                DeflateEncoder encoder;
                decoder = encoder = new DeflateEncoder(dataOptions, tileWidth, tileHeight, true);
                encoder.setSamplesPerPixel(dataOptions.getSamplesPerPixel());
                // Only the first BitsPerSample entry is read, so an empty array throws
                // ArrayIndexOutOfBoundsException here.
                encoder.setBitsPerSample(dataOptions.getBitsPerSample()[0]);
                encoder.setColumns(tileWidth * dataOptions.getSamplesPerPixel());
                break;
            case 7:
                // Rows per strip is overwritten with the tile height, and two tag entries are
                // added before the ScanlineEncoder is built; calling create again adds them again.
                dataOptions.setRowsPerStrip(TypeConverter.toLong(Integer.valueOf(tileHeight), 9));
                TiffSignedShortArrayValue shortEntry530 = new TiffSignedShortArrayValue(530);
                shortEntry530.setValues(new short[] { 2, 2 });
                TiffShortArrayValue shortEntry = new TiffShortArrayValue(284);
                shortEntry.setValues(new int[] { 1 });
                dataOptions.addTag(shortEntry530);
                dataOptions.addTag(shortEntry);
                decoder = new ScanlineEncoder(dataOptions, tileWidth, tileHeight);
                break;
            default:
                // The message names the code through TiffCompressions, so the caller can see which
                // compression was rejected.
                throw new ArgumentOutOfRangeException(StringHelper.concat(new String[]{"codec not supported - Codec #", Enum.getName(TiffCompressions.class, dataOptions.getCompression())}));

        }
        return decoder;
    }
}
