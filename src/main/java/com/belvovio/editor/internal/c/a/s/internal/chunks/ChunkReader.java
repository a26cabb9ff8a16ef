/*
 * Reads a fixed byte range of a BinaryReader2 and reports each attempt in a PixelState. The
 * constructor fixes the start and exclusive end and allocates one buffer sized to the whole range.
 * Each read call advances the position by the bytes obtained, so repeated calls walk the range
 * until it is exhausted. Every result carries the same buffer, so its contents are overwritten by
 * the next read.
 */
package com.belvovio.editor.internal.c.a.s.internal.chunks;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.allocation.AllocatorFactory;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2;
import com.belvovio.editor.internal.pixels3.PixelState;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ChunkReader {
    private final byte[] buffer;
    private final BinaryReader2 stream;
    private long lastReadCount;
    private long position;
    private final long endPosition;

    public ChunkReader(BinaryReader2 binaryReader2, long start, long count) {
        if (binaryReader2 == null) {
            throw new ArgumentNullException("stream");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("bytesCount", "Must be positive number.");
        }
        this.stream = binaryReader2;
        this.position = start;
        if (count == 0) {
            this.buffer = new byte[0];
        } else {
            // Because the buffer spans the full range, one read can return everything if the
            // stream supplies it.
            this.buffer = AllocatorFactory.getAllocator(0).allocateBytes((int) count);
        }
        // Exclusive end: with start 100 and count 50, reads cover positions 100..149.
        this.endPosition = this.position + count;
    }

    // Reads the next chunk; status 1 means no more data, status 2 means a read failure.
    public final PixelState read() {
        int status = 0;
        int pastEnd = 0;
        String message = null;
        // Cleared first so that a failed or final read reports zero bytes.
        this.lastReadCount = 0L;
        // Remaining bytes, capped by the buffer length; e.g. start 0, count 50, after 30 bytes
        // have been read this gives 20.
        int count = (int) MathHelper.min(ArrayHelper2.wrap(this.buffer).getLongLength(), this.endPosition - this.position);
        if (count > 0) {
            long readCount = this.stream.readBytesInto(this.buffer, 0, this.position, count);
            // A read returning zero or less is a failure; flags becomes 1 only when the range
            // extends past the stream's length.
            if (readCount > 0L) {
                this.position += readCount;
                this.lastReadCount = readCount;
            } else if (this.endPosition > this.stream.getLength()) {
                status = 2;
                pastEnd = 1;
                message = StringHelper.concatAll(new String[]{"Cannot read ", Int32.toStringValue(count), " bytes from stream."});
            } else {
                status = 2;
                message = StringHelper.concatAll(new String[]{"Cannot read ", Int32.toStringValue(count), " bytes from stream."});
            }
        } else if (count == 0) {
            status = 1;
            message = "There is no more data to read.";
        }
        // Result fields are reused: format holds the message, stride the status, offset the bytes
        // read by this call and flags the past-end marker; data is the shared buffer.
        PixelState pixelState = new PixelState();
        pixelState.format = message;
        pixelState.stride = status;
        pixelState.data = this.buffer;
        pixelState.offset = (int) this.lastReadCount;
        pixelState.flags = pastEnd;
        return pixelState;
    }
}
