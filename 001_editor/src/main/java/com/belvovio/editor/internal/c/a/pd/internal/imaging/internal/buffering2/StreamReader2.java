/*
 * Reads a fixed window of a DataReader, from a start position up to start plus bytesCount, into a
 * byte array. A cursor of its own moves forward with each read, so later calls carry on where the
 * last one stopped. Reads pass the absolute position to the DataReader explicitly. Each call
 * returns a RasterData whose fields are used as a status record: tag holds the error message or
 * null, height a status code, pixels the array that was filled, width the number of bytes read,
 * and stride a flag set when the window reaches past the stream's length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterData;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayUtil;

/**
 * Implements reading data from source stream
 */
public class StreamReader2
{
    /**
     * Owned by this reader and sized to the whole window, so read() can take the entire window in
     * one call if the stream delivers it.
     */
    private final byte[] buffer;

    private final DataReader stream;

    private final long endPosition;

    private long position;

    public StreamReader2(DataReader stream, long position, long bytesCount)
    {
        if (stream == null)
            throw new ArgumentNullException("stream");

        // Zero is allowed; only negative counts are rejected.
        if (bytesCount < 0)
            throw new ArgumentOutOfRangeException("bytesCount", "Must be positive number.");

        this.stream = stream;
        this.position = position;

        if (bytesCount == 0)
        {
            // An empty window gets the shared empty array instead of a new allocation, so the
            // first read reports status 1 at once.
            buffer = ByteArrayUtil.EMPTY;
        }
        else
        {
            buffer = (byte[]) AllocatorFactory.getAllocator(0).allocateSingleArray(byte.class, bytesCount);
        }

        // The end is exclusive. For example, position 100 with bytesCount 40 gives 140, and the
        // window covers bytes 100 to 139.
        this.endPosition = this.position + bytesCount;
    }

    public RasterData read()
    {
        return readInto(buffer, 0);
    }

    public final RasterData readInto(byte[] buffer, int offset)
    {
        String error = null;
        int result = 0;
        int truncated = 0;
        long readBytesCount = 0;
        // Takes the smaller of the space left in the target after offset and the bytes left in the
        // window. For example, a 100-byte target with offset 20, position 0 and end 50 gives
        // min(80, 50) = 50. The cast to int is exact because the first operand never exceeds an
        // int.
        int maxBytes = (int) ExtendedMath.min((long) buffer.length - offset, this.endPosition - this.position);
        if (maxBytes > 0)
        {
            // The stream may return fewer bytes than maxBytes. The cursor moves by the amount
            // actually read, so the next call continues from there.
            long read = this.stream.readInto(buffer, offset, this.position, maxBytes);
            if (read > 0)
            {
                this.position += read;
                readBytesCount = read;
            }
            else
            {
                // Status 2 means that no bytes came back even though some remained in the window.
                result = 2;
                // The expected end lies beyond the stream's length
                if (this.endPosition > this.stream.getLength())
                    truncated = 1;

                error = StringUtils.concat(new String[]{"Cannot read ", IntUtils.formatInt(maxBytes), " bytes from stream."});
            }
        }
        else if (maxBytes == 0)
        {
            // Status 1 means the window is used up or the target has no room left after offset.
            result = 1;
            error = "There is no more data to read.";
        }

        // When maxBytes is negative, which happens when offset lies past the end of the target,
        // none of the branches above runs. The result is then status 0 with no error and zero
        // bytes.
        RasterData data = new RasterData();
        data.tag = error;
        data.height = result;
        data.pixels = buffer;
        data.width = (int) readBytesCount;
        data.stride = truncated;

        return data;
    }
}
