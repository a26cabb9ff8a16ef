/*
 * Carries a raw transparency byte array and encodes it unchanged after the TRNS type code, giving
 * 4 + length bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.pngchunks;

import com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayReverser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public class PngChunkTrns extends ChunkData {
    /**
     * Defaults to ArrayReverser.EMPTY_BYTES, so an unset chunk encodes to only the four type
     * bytes. The setter and the constructor keep the caller's array, so later edits to that array
     * show up in encode.
     */
    private byte[] transparency = ArrayReverser.EMPTY_BYTES;

    public byte[] getTransparency() {
        return this.transparency;
    }

    public void setTransparency(byte[] value) {
        this.transparency = value;
    }

    public PngChunkTrns() {
    }

    public PngChunkTrns(byte[] defaultTransparency) {
        this.transparency = defaultTransparency;
    }

    @Override
    protected byte[] encode() {
        byte[] rawData = new byte[4 + this.transparency.length];
        ByteConverter2.writeUInt32(PngChunkType.TRNS, rawData, 0);
        System.arraycopy(this.transparency, 0, rawData, 4, this.transparency.length);
        return rawData;
    }
}
