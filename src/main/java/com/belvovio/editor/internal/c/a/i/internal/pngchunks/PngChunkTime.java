/*
 * Encodes a DateTimeValue as an 11-byte body: the TIME type code, a two-byte year, then month,
 * day, hour, minute and second as one byte each.
 */
package com.belvovio.editor.internal.c.a.i.internal.pngchunks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public class PngChunkTime extends ChunkData {
    /**
     * Starts as a fresh DateTimeValue so that encode has a non-null value before any setter call.
     * setTime stores the given reference as is.
     */
    private DateTimeValue time = new DateTimeValue();

    public DateTimeValue getTime() {
        return this.time;
    }

    public void setTime(DateTimeValue value) {
        this.time = value;
    }

    @Override
    protected byte[] encode() {
        byte[] rawData = new byte[4 + 2 + 5];
        ByteConverter2.writeUInt32(PngChunkType.TIME, rawData, 0);
        ByteConverter2.writeUInt16(this.time.getYear() & 0xFFFF, rawData, 4);
        rawData[6] = (byte) this.time.getMonth();
        rawData[7] = (byte) this.time.getDay();
        rawData[8] = (byte) this.time.getHour();
        rawData[9] = (byte) this.time.getMinute();
        rawData[10] = (byte) this.time.getSecond();
        return rawData;
    }
}
