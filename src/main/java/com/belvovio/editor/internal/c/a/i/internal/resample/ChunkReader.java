package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Reads a range of a stream chunk by chunk into a reusable buffer.
 */
public class ChunkReader {
    private final Stream stream;
    private final long endPosition;
    private final byte[] buffer;
    private int bytesRead;
    private long position;

    /**
     * Reads the byte range [startPosition, startPosition + length). A zero length gets an empty
     * buffer, so the first readChunk reports that there is no more data.
     */
    public ChunkReader(Stream stream, long startPosition, long length) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (length < 0L) {
            throw new ArgumentOutOfRangeException("bytesCount", "Must be positive number.");
        }

        this.stream = stream;
        this.position = startPosition;
        if (length == 0) {
            this.buffer = new byte[0];
        } else {
            this.buffer = MemoryAllocator.allocateBytes(length);
        }
        this.endPosition = this.position + length;
    }


    /**
     * Reads the next chunk into the buffer. Returns the buffer with the number of bytes read,
     * or a status code with a message when nothing could be read.
     */
    public BufferState readChunk() {
        int length = 0;
        String tag = null;
        // Reset first, so that a failed or final call reports 0 bytes.
        bytesRead = 0;

        // The cast cannot overflow because the result never exceeds buffer.length. Each call reads
        // at most one buffer's worth.
        int bytesToRead = (int)MathUtils.min(this.buffer.length, this.endPosition - this.position);
        if (bytesToRead > 0) {
            // Seeks before every read, so each chunk starts at the tracked position even if the
            // stream was moved between calls.
            this.stream.seek(this.position, 0);
            int bytes = this.stream.read(this.buffer, 0, bytesToRead);
            // A read of zero or fewer bytes gives status 2 and leaves the position unchanged.
            if (bytes > 0) {
                this.position += bytes;
                this.bytesRead = bytes;
            } else {
                tag = StringHelper.concat(new String[]{"Cannot read ", GroupCodes.toString(bytesToRead), " bytes from stream."});
                length = 2;
            }
        } else if(bytesToRead == 0) {
            // no data to read, no errors
            length = 1;
            tag = "There is no more data to read.";
        }

        // each call returns a new state object that shares the buffer
        BufferState state = new BufferState();
        state.tag = tag;
        state.length = length;
        state.data = this.buffer;
        // offset holds the number of bytes read, not a start index. It is 0 for status 1 or 2.
        state.offset = this.bytesRead;
        return state;
    }
}
