/*
 * Writes an 11-byte tIME body from a DateTime: the type, the year as a 2-byte field at offset 4,
 * then month, day, hour, minute and second as one byte each at offsets 6 to 10.
 */
package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ByteConverter;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class TimeChunk extends PngChunk {
    /**
     * Set by the loader from the file; a chunk built for saving keeps this default instance.
     */
    private DateTime _timeStamp = new DateTime();

    /**
     * Replaces the held instance; passing null makes getChunkData throw NullPointerException at
     * its first getter call.
     */
    public void setTimeStamp(DateTime value) {
        _timeStamp = value;
    }

    @Override
    protected byte[] getChunkData() {
        byte[] data = new byte[11];
        ByteConverter.writeBigEndianBytesUInt32(PngChunkType.tIME, data, 0);
        ByteConverter.writeBigEndianBytesUInt16(Operators.castToUInt16(_timeStamp.getYear(), 9), data, 4);
        data[6] = Operators.castToByte(_timeStamp.getMonth(), 9);
        data[7] = Operators.castToByte(_timeStamp.getDay(), 9);
        data[8] = Operators.castToByte(_timeStamp.getHour(), 9);
        data[9] = Operators.castToByte(_timeStamp.getMinute(), 9);
        data[10] = Operators.castToByte(_timeStamp.getSecond(), 9);

        return data;
    }
}
