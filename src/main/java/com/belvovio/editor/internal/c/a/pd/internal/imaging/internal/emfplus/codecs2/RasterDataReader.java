/*
 * Extracts row-packed raster bytes from a decoded bitmap payload, taking its layout from the
 * header integers captured at construction. The payload holds an optional leading integer array,
 * present when a flag in the fill mode is set, then a fixed number of rows whose padding is
 * dropped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.flags.BitMaskUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.pdf.model.GraphicsState2;
import com.belvovio.editor.internal.pdf.model.StreamObject;

public class RasterDataReader {
    private final GraphicsState2 header;

    public RasterDataReader(GraphicsState2 header) {
        this.header = header;
    }

    public StreamObject read(Stream2 stm) {
        StreamObject rasterData = new StreamObject();
        if (BitMaskUtils.isFlag16Set(this.header.getFillMode())) {
            rasterData.setStream(IntArrayCodec.readIntArray(new BinaryReader2(stm)));
        }

        // Bytes kept per row are the fill mode's high byte times flags, divided by 8; e.g. 24 and
        // 10 give 30, and a blend mode of 32 then leaves 2 padding bytes to skip after each row.
        int pixelSize = BitMaskUtils.highByte(this.header.getFillMode()) * this.header.getFlags() / 8;
        int stride = this.header.getBlendMode() - pixelSize;
        int contRows = this.header.getStrokeWidth();
        if (pixelSize < 0 || contRows < 0) {
            throw new InvalidDataException("Invalid bitmap dimensions.");
        }

        // Computed in long so a large row count times row size cannot wrap before the bounds check
        // against the bytes left in the stream.
        long dataSize = (long) contRows * (long) pixelSize;
        if (dataSize > stm.getLength() - stm.getPosition()) {
            throw new InvalidDataException("Bitmap data exceeds the object size.");
        }

        byte[] data = new byte[(int) dataSize];
        int offset = 0;
        // copy each row and skip the padding up to the full stride
        for (int r = 0; r < contRows; r++) {
            stm.read(data, offset, pixelSize);
            offset += pixelSize;
            stm.seek(stride, 1);
        }

        rasterData.setData(data);
        return rasterData;
    }

}
