/*
 * Decodes a modification-time chunk into a DateTimeValue on a PngChunkTime: a two-byte year
 * followed by one byte each for month, day, hour, minute and second.
 */
package com.belvovio.editor.internal.c.a.i.internal.png.chunks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.ChunkData;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkTime;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngDataStream;

public class TimeChunkReader extends PngChunkReader {
    @Override
    public int getChunkType() {
        return 0x74494D45;
    }

    @Override
    protected ChunkData readData(PngDataStream pngDataStream, int chunkLength) {
        PngChunkTime t = new PngChunkTime();
        // The fields need at least seven bytes (2 + 5). Shorter payloads throw before anything is
        // read, while longer ones are read whole and the extra bytes ignored.
        if (chunkLength < 7) {
            throw new ImageLoadException(StringHelper.format("Failed to read the tIME chunk data. Invalid chunk length = {0}",
                    new Object[]{Integer.valueOf(chunkLength)}));
        }

        byte[] data = new byte[chunkLength];
        pngDataStream.read(data, 0, data.length);

        // The year comes from bytes 0 and 1 as a signed 16-bit value and is masked below.
        int year = ByteConverter2.toInt16(data, 0);
        byte month = data[2];
        byte day = data[3];
        byte hour = data[4];
        byte minute = data[5];
        byte second = data[6];

        // Masking turns the signed values into unsigned ranges: a year read as -1 becomes 65535,
        // and a byte 0xC8 becomes 200 instead of -56.
        t.setTime(new DateTimeValue(year & 0xffff, month & 0xff, day & 0xff, hour & 0xff, minute & 0xff, second & 0xff));

        return t;
    }
}
