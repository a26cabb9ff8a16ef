package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Loader for the time chunk, whose body is a fixed 7-byte record.
 */
public class TimeChunk
        extends PngChunk2
{
    /**
     * Gets the chunk type.
     */
    @Override
    public int getChunkType()
    {
        return 0x74494d45;
    }

    /**
     * Parses the data.
     *
     * @param stream The stream.
     * @param length The length of the chunk.
     * @return Time chunk data.
     */
    @Override
    protected Chunk parseData(BigEndianStream stream, int length)
    {
        com.belvovio.editor.internal.bundled.imaging.engine.internal.png.TimeChunk timeData = new com.belvovio.editor.internal.bundled.imaging.engine.internal.png.TimeChunk();

        // Time block is 7 bytes long
        if (length < 7)
        {
            throw new ImageLoadException(StringUtils
                    .format("Failed to read the tIME chunk data. Invalid chunk length = {0}", new Object[]{7}));
        }

        // The whole body is read so the stream moves past it. Bytes after the seventh are ignored.
        byte[] timeBuffer = new byte[length];
        stream.read(timeBuffer, 0, timeBuffer.length);

        // Layout is a 2-byte year, then one byte each for month, day, hour, minute and second. The
        // masks keep bytes unsigned, so 0xC8 becomes 200, not -56.
        int year = ByteConverter2.toUInt16(timeBuffer, 0);
        byte month = timeBuffer[2];
        byte day = timeBuffer[3];
        byte hour = timeBuffer[4];
        byte minute = timeBuffer[5];
        byte second = timeBuffer[6];
        timeData.setModificationTime(new DateTimeValue(year & 0xFFFF, month & 0xff, day & 0xff, hour & 0xff,
                minute & 0xff, second & 0xff));

        return timeData;
    }
}
