/*
 * Sets up CCITT decoding for strip-organised TIFF data. The constructor builds a StripReader2 over
 * the strip offsets and byte counts, and finds the value for the reading rectangle's top row. It
 * then asks CcittDecoderFactory for a decoder that writes into a full-width RasterBuffer. readRows
 * decodes a rectangle and inverts its bytes, and subclasses reuse the protected decoder.
 */
package com.belvovio.editor.internal.c.a.i.internal.ccittstrips;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.bits.BitInverter;
import com.belvovio.editor.internal.c.a.i.internal.ccitt.RasterBuffer;
import com.belvovio.editor.internal.c.a.i.internal.ccitt.StripReader2;
import com.belvovio.editor.internal.c.a.i.internal.ccittdecoding.CcittDecoderFactory;
import com.belvovio.editor.internal.c.a.i.internal.rawdata.RawDataDecoderBase;
import com.belvovio.editor.internal.c.a.i.internal.stripdecode.CcittDecoder;
import com.belvovio.editor.internal.tiff.decode.TiffPixelLoader;

public class StripDecoder extends RawDataDecoderBase {
    protected final CcittDecoder decoder;

    public StripDecoder(TiffPixelLoader imageInfo, TiffStreamReader streamReader, RawDataSettings sourceSettings, IPartialRawDataLoader rawLoader, Rectangle readingRect) {
        super(streamReader, sourceSettings, rawLoader, imageInfo);
        int rowsPerStrip = imageInfo.getRowsPerStrip();
        // The reader is given the image height, the strip offsets, the byte counts and the rows
        // per strip, so it can locate any row's strip.
        StripReader2 stripReader = new StripReader2(streamReader, imageInfo.getOptions(), imageInfo.getImageHeight(), imageInfo.getStripOffsets(), imageInfo.getStripByteCounts(), rowsPerStrip);
        // The value getRowIndex returns for readingRect's Y is passed to the RasterBuffer as its
        // strip number.
        int stripNumber = stripReader.getRowIndex(readingRect.getY());
        // The buffer spans the whole image width, and its flag is false only for photometric 1.
        decoder = CcittDecoderFactory.create(imageInfo, stripReader, readingRect, new RasterBuffer(readingRect, imageInfo.getImageWidth(), stripNumber, imageInfo.getOptions().getPhotometric() != 1));
    }

    @Override
    public long getBitDepth() {
        // Always 8, whatever the source data holds.
        return 8;
    }

    @Override
    protected byte[] readRows(Rectangle rect) {
        final byte[] raw = decoder.decodeRaw(rect);
        // The whole array is inverted in place before it is handed back.
        BitInverter.invertBytes(raw, 0, raw.length);
        return raw;
    }
}
