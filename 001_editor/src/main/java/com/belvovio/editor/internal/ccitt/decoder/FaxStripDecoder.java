/*
 * Plugs a ZlibDecompressor into the StripDecoderBase strip pipeline. initDecoder builds it over
 * the supplied bit reader with the byte-alignment flag, and decodeBlock asks it for size bytes at
 * index 0 of output and returns its TaggedValue.
 */
package com.belvovio.editor.internal.ccitt.decoder;

import com.belvovio.editor.internal.c.a.e.internal.deflate.ZlibDecompressor;
import com.belvovio.editor.internal.c.a.e.internal.fax.StreamBitReader;
import com.belvovio.editor.internal.imaging.ColorInfo2;
import com.belvovio.editor.internal.imaging.TaggedValue;
import com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory;

public class FaxStripDecoder extends StripDecoderBase {

    private final boolean encodedByteAlign;

    private ZlibDecompressor decoder;

    public FaxStripDecoder(TiffDirectory pageInfo, int srcWidth, int srcHeight, ColorInfo2 options, boolean encodedByteAlign) {
        super(pageInfo, srcWidth, srcHeight, options);
        this.encodedByteAlign = encodedByteAlign;
    }

    /**
     * A new decompressor is created and reset on every call, so no state from an earlier bit
     * reader carries over.
     */
    @Override
    protected void initDecoder(StreamBitReader bitReader) {
        this.decoder = new ZlibDecompressor(bitReader, this.encodedByteAlign);
        this.decoder.reset();
    }

    @Override
    protected TaggedValue decodeBlock(byte[] output, int size) {
        return this.decoder.decompress(output, 0, size);
    }
    
}
