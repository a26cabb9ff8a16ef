/*
 * Feeds the StripDecoder hooks from an LzwStreamDecoder: initialize builds and resets one over the
 * given CodeReader using bitsPerPixel, and decodeBytes forwards each byte request to it and
 * returns its snapshot.
 */
package com.belvovio.editor.internal.c.a.i.internal.ccitt;

import com.belvovio.editor.internal.c.a.i.internal.codec.CodeReader;
import com.belvovio.editor.internal.c.a.i.internal.lzw2.LzwStreamDecoder;
import com.belvovio.editor.internal.c.a.i.internal.resample.DecodeOptions;
import com.belvovio.editor.internal.c.a.i.internal.resample.StateSnapshot;
import com.belvovio.editor.internal.tiff3.TiffOptions2;

public class RunLengthStripDecoder extends StripDecoder {
    private LzwStreamDecoder reader;
    private int bitsPerPixel;

    public RunLengthStripDecoder(TiffOptions2 tags, int width, int height, DecodeOptions options) {
        super(tags, width, height, options);
    }

    public int getBitsPerPixel() {
        return bitsPerPixel;
    }

    public void setBitsPerPixel(int bitsPerPixel) {
        this.bitsPerPixel = bitsPerPixel;
    }

    @Override
    protected void initialize(CodeReader input) {
        // bitsPerPixel is read only here, so setBitsPerPixel must be called before initialize;
        // otherwise the field's default of zero is used.
        this.reader = new LzwStreamDecoder(input, bitsPerPixel);
        this.reader.reset();
    }

    @Override
    protected StateSnapshot decodeBytes(byte[] bytesOut, int count) {
        return reader.decodeBytes(bytesOut, count);
    }
}
