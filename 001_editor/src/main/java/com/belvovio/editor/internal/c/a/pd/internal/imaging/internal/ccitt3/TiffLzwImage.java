/*
 * Plugs LZW decompression into TiffDecoderBase. Every strip restart builds and resets a new
 * LzwDecoder over the positioned reader, and decodeBlock forwards the output buffer and byte limit
 * to it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.checksum.LzwDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ImageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.imaging.internal.bitstream.CompressedStreamReader;

public class TiffLzwImage extends TiffDecoderBase {

    public TiffLzwImage(TiffOptions2 options, int width, int height, ImageLoadOptions target) {
        super(options, width, height, target);
    }

    /**
     * Passed to each new LzwDecoder, so it must be set before writeImage starts decoding.
     */
    private int tileCount;

    public int getTileCount() {
        return this.tileCount;
    }

    public void setTileCount(int value) {
        this.tileCount = value;
    }

    @Override
    protected void initDecoder(CompressedStreamReader reader) {
        decoder = new LzwDecoder(reader, tileCount);
        decoder.reset();
    }

    @Override
    protected ImageOptions decodeBlock(byte[] mask, int count) {
        return decoder.decode(mask, count);
    }

    private LzwDecoder decoder;
}
