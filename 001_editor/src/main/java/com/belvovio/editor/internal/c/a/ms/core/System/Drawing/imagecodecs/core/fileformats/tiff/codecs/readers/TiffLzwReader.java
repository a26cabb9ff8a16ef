/*
 * Provides TIFF LZW decoding for the strip-reading base class. initializeDecoderForStrip creates
 * and starts a variable-width LZW decoder over the strip reader using the current code length, and
 * decodeStripData then fills the caller's buffer from it. The code length is read only when a
 * strip is initialized, so it must be set before that call.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.readers;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ValueResult;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.compressors.LzwVariableWidthTiffDecoder;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.ccitt.StripReader;
import com.belvovio.editor.internal.tiff6.TiffOptions2;

/// Lempel-Ziv-Welch compression. TIFF version.
public class TiffLzwReader extends TiffSimpleCompressReader {
    private LzwVariableWidthTiffDecoder decoder;
    /**
     * The code width handed to each new decoder. It stays 0 unless setCodeLength is called.
     */
    private int codeLength;

    public int getCodeLength() {
        return codeLength;
    }

    public void setCodeLength(int codeLength) {
        this.codeLength = codeLength;
    }

    public TiffLzwReader(TiffOptions2 options, int tileWidth, int tileHeight, LoadOptions loadOptions){
        super(options, tileWidth, tileHeight, loadOptions);
    }

    @Override
    protected void initializeDecoderForStrip(StripReader tiffStripReader) {
        // A fresh decoder is built for each strip, so this reader carries no decoder state across
        // strips.
        this.decoder = new LzwVariableWidthTiffDecoder(tiffStripReader, this.codeLength);
        this.decoder.startDecoding();
    }

    @Override
    protected ValueResult decodeStripData(byte[] resultBuffer, int expectedLength) {
        // Decodes up to expectedLength bytes into resultBuffer and returns the decoder's
        // ValueResult as is.
        return this.decoder.decode(resultBuffer, expectedLength);
    }
}
