/*
 * Wraps a TIFF directory and its data stream as a decode-only ImageCodec2. The constructor checks
 * its inputs and picks one StripDecoder from the compression code. Every decode call then rewinds
 * the shared stream, wraps it with the directory's byte order, and passes it to that decoder along
 * with the region and the row sink. The header, encode and readiness members take no part in
 * decoding: isReady reports false and the other two throw NotImplementedException.
 */
package com.belvovio.editor.internal.c.a.e.internal.tiff;

import com.belvovio.editor.internal.ccitt.decoder.CcittFaxDecoder;
import com.belvovio.editor.internal.ccitt.decoder.FaxStripDecoder;
import com.belvovio.editor.internal.ccitt.decoder.JpegStripDecoder;
import com.belvovio.editor.internal.ccitt.decoder.LzwTileDecoder;
import com.belvovio.editor.internal.ccitt.decoder.PackBitsStripDecoder;
import com.belvovio.editor.internal.ccitt.decoder.PlanarStripDecoder;
import com.belvovio.editor.internal.ccitt.decoder.PredictorStripDecoder;
import com.belvovio.editor.internal.ccitt.decoder.StripDecoderBase;
import com.belvovio.editor.internal.c.a.e.internal.codec2.ImageCodec2;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowDecoder;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.imaging.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums.TiffCompressions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.imaging.ColorInfo2;
import com.belvovio.editor.internal.imaging.RawDataSettings2;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory;
import com.belvovio.editor.internal.c.a.e.internal.io.TiffDataStream;
import com.belvovio.editor.internal.c.a.e.internal.io.TiffOutputFactory;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Reads strip based Tiff image data with a decoder chosen by the compression.
 */
public class TiffDataReader implements ImageCodec2 {
    private final int tileWidth;
    private final int tileHeight;
    private final TiffDirectory dataOptions;
    private final Stream dataStream;
    private final ColorInfo2 palette;
    /**
     * Built once from the compression at construction; a later change to the directory's
     * compression is not picked up.
     */
    private final StripDecoder decoder;

    /**
     * Constructor
     *
     * @param dataOptions Tiff Data Options
     * @param tileWidth   Tile Width
     * @param tileHeight  Tile Height
     * @param dataStream  Image Data Stream
     * @param palette     Palette for the Image being decoded.
     */
    public TiffDataReader(TiffDirectory dataOptions, int tileWidth, int tileHeight, Stream dataStream, ColorInfo2 palette) {
        // Only dataOptions and dataStream are checked; palette may be null and is passed on as it
        // is to the decoders that take one.
        if (dataOptions == null) {
            throw new ArgumentNullException("dataOptions");
        }

        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        this.dataOptions = dataOptions;
        this.dataStream = dataStream;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.palette = palette;
        // Must run after the fields above are set, because createDecoder reads dataOptions, the
        // tile size and the palette. An unsupported compression makes the constructor throw, so no
        // reader exists without a decoder.
        this.decoder = this.createDecoder();
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public RawDataSettings2 getHeader() {
        throw new NotImplementedException();
    }

    public StripDecoder getDecoder() {
        return this.decoder;
    }

    @Override
    public void decode(Rectangle2 roi, RowDecoder buffer) {
        // The stream is repositioned with seek(0L, 0) on every call, so each decode starts from
        // the same position wherever an earlier read left it.
        dataStream.seek(0L, 0);
        // The wrapper reads with the directory's byte order, so multi-byte values are read as the
        // file declares them.
        TiffDataStream stream = TiffOutputFactory.create(dataStream, dataOptions.getByteOrder());
        this.getDecoder().decode(stream, roi.copy(), buffer);
    }

    @Override
    public void encode(Rectangle2 rectangle, RawDataSettings2 dataSettings, RowWriter writer) {
        throw new NotImplementedException();
    }

    private StripDecoder createDecoder() {
        StripDecoder decoder;

        // Every branch yields a StripDecoder subclass, so each construction also runs the
        // StripDecoder check that throws TiffStructureException when strip offsets or byte counts
        // are missing or differ in length.
        switch (dataOptions.getCompression()) {
            case 1:
                // Code 1 and codes 2 to 4 need only the directory, tile size and palette; no
                // setters follow.
                decoder = new PlanarStripDecoder(dataOptions, tileWidth, tileHeight, palette);
                break;

            case 2:
            case 3:
            case 4:
                decoder = new CcittFaxDecoder(dataOptions, tileWidth, tileHeight, palette);
                break;
            case 5:
                PredictorStripDecoder lzwStripDecoder;
                decoder = lzwStripDecoder = new PredictorStripDecoder(dataOptions, tileWidth, tileHeight, palette);
                // Branches 5, 32773 and 8/32946 configure their decoder the same way. Height comes
                // from the image length narrowed to int, start from samples per pixel, width from
                // the first BitsPerSample entry, and offset from tileWidth times samples per
                // pixel, e.g. 64 × 4 = 256 for a 64-pixel tile with 4 samples.
                lzwStripDecoder.setHeight((int) dataOptions.getImageLength());
                lzwStripDecoder.setStart(TypeConverter.toInt(Integer.valueOf(dataOptions.getSamplesPerPixel()), 8));
                lzwStripDecoder.setWidth(TypeConverter.toInt(Integer.valueOf(dataOptions.getBitsPerSample()[0]), 8));
                ((StripDecoderBase) lzwStripDecoder).setOffset(tileWidth * TypeConverter.toInt(Integer.valueOf(dataOptions.getSamplesPerPixel()), 8));
                // Only the code-5 branch sets a predictor; the PackBits and Deflate branches never
                // call setPredictor.
                lzwStripDecoder.setPredictor(8);
                break;
            case 32773:
                PackBitsStripDecoder packBitsDecoder;
                decoder = packBitsDecoder = new PackBitsStripDecoder(dataOptions, tileWidth, tileHeight, palette);
                packBitsDecoder.setHeight((int) dataOptions.getImageLength());
                packBitsDecoder.setStart(TypeConverter.toInt(Integer.valueOf(dataOptions.getSamplesPerPixel()), 8));
                packBitsDecoder.setWidth(TypeConverter.toInt(Integer.valueOf(dataOptions.getBitsPerSample()[0]), 8));
                ((StripDecoderBase) packBitsDecoder).setOffset(tileWidth * TypeConverter.toInt(Integer.valueOf(dataOptions.getSamplesPerPixel()), 8));
                break;
            case 8:
            case 32946:
                FaxStripDecoder faxStripDecoder;
                // The extra true argument appears only in this branch, while the 7 and 6 branches
                // pass no palette at all.
                decoder = faxStripDecoder = new FaxStripDecoder(dataOptions, tileWidth, tileHeight, palette, true);
                faxStripDecoder.setHeight((int) dataOptions.getImageLength());
                faxStripDecoder.setStart(TypeConverter.toInt(Integer.valueOf(dataOptions.getSamplesPerPixel()), 8));
                faxStripDecoder.setWidth(TypeConverter.toInt(Integer.valueOf(dataOptions.getBitsPerSample()[0]), 8));
                ((StripDecoderBase) faxStripDecoder).setOffset(tileWidth * TypeConverter.toInt(Integer.valueOf(dataOptions.getSamplesPerPixel()), 8));
                break;
            case 7:
                decoder = new JpegStripDecoder(dataOptions, tileWidth, tileHeight);
                break;
            case 6:
                decoder = new LzwTileDecoder(dataOptions, tileWidth, tileHeight);
                break;
            default:
                // Thrown through createDecoder from the constructor, so callers meet it when
                // creating the reader, not when decoding.
                throw new ArgumentOutOfRangeException(StringHelper.concat(new String[]{"codec not supported - Codec #", Enum.getName(TiffCompressions.class, dataOptions.getCompression())}));
        }

        return decoder;
    }

    /**
     * Gets the data options.
     *
     * @return The Tiff data options.
     */
    public TiffDirectory getDataOptions() {
        return dataOptions;
    }
}
