/*
 * Supplies Deflate (zlib) decoding for TIFF strips through the strip-reading base class.
 * initializeDecoderForStrip has to run before decodeStripData, because the latter uses the decoder
 * that the former stores.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.readers;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ValueResult;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.compressors.ZlibDecoder;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.ccitt.StripReader;
import com.belvovio.editor.internal.tiff6.TiffOptions2;

public class TiffDeflateReader extends TiffSimpleCompressReader {
    private ZlibDecoder decoder;

    /**
     * Handed to the ZlibDecoder for every strip. It is set once from the constructor's oldDeflate
     * flag and never changed afterwards.
     */
    private final boolean expectRfc1950Header;

    public TiffDeflateReader(TiffOptions2 options, int tileWidth, int tileHeight, LoadOptions loadOptions, boolean oldDeflate) {
        super(options, tileWidth, tileHeight, loadOptions);
        expectRfc1950Header = oldDeflate;
    }

    @Override
    protected void initializeDecoderForStrip(StripReader tiffStripReader) {
        // A new decoder is built for each strip, so this reader reuses no inflate state from the
        // previous strip.
        this.decoder = new ZlibDecoder(tiffStripReader, this.expectRfc1950Header);
        this.decoder.startInflate();
    }

    @Override
    protected ValueResult decodeStripData(byte[] resultBuffer, int expectedLength) {
        // Inflates into resultBuffer from offset 0, up to expectedLength bytes, and returns the
        // decoder's result unchanged.
        return this.decoder.inflate(resultBuffer, 0, expectedLength);
    }
}
