/*
 * Reads the byte range from a start position through a given count out of a stream, reusing one
 * buffer across calls. Each readChunk call seeks to the current position, reads up to the
 * remaining bytes and advances the position by what was read. It returns a BufferKey holding the
 * buffer, the byte count, a status (0 data, 1 range exhausted, 2 read returned nothing) and a
 * reason text.
 */
package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Provides common logic for read data from stream by chunks
 */
public class StreamChunkReader {

    private final Stream stream;
    private final long endOffset;
    private final byte[] buffer;
    private int bytesRead;
    private long position;

    //<summary>
    //Initializes a new instance of the <see cref="StreamChunkReader"/> class.
    //</summary>
    //<param name="stream">The stream.</param>
    //<param name="position">The position.</param>
    //<param name="bytesCount">The bytes count.</param>
    public StreamChunkReader(Stream stream, long position, long bytesCount) {

        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        if (bytesCount < 0) {
            throw new ArgumentOutOfRangeException("bytesCount", "Must be positive number.");
        }

        this.stream = stream;
        this.position = position;

        if (bytesCount == 0) {
            this.buffer = new byte[0];
        } else {
            this.buffer = MemoryUtils.allocateBytes(bytesCount);
        }

        // Exclusive end of the range; position moves toward it and never passes it.
        this.endOffset = this.position + bytesCount;
    }

    //<summary>
    //Reads the chunk of defined size.
    //</summary>
    //<returns>Returns buffer key for reading the chunk data.</returns>
    public BufferKey readChunk() {

        int status = 0;
        String reason = null;

        this.bytesRead = 0;
        // Worked case: with start 100 and count 50, endOffset is 150; if the first read returns
        // 30, position becomes 130, so the next call asks for at most 20 bytes.
        int bytesToRead = (int) MathHelper.min(Array.wrap(this.buffer).getLongLength(), endOffset - this.position);
        if (bytesToRead > 0) {
            // Seeking on every call starts each read at this reader's own position, wherever the
            // stream was left.
            stream.seek(this.position, 0 /*SeekOrigin.Begin*/);
            int readBytes = stream.read(this.buffer, 0, bytesToRead);
            // A short read is accepted, and the rest comes on later calls.
            if (readBytes > 0) {
                this.position += readBytes;
                this.bytesRead = readBytes;
            } else {
                reason = StringHelper.concat(new String[]{"Cannot read ", IntUtils.toStringInt(bytesToRead), " bytes from stream."});
                status = 2;
            }
        } else if (bytesToRead == 0) {
            status = 1;
            reason = "There is no more data to read.";
        }

        BufferKey key = new BufferKey();
        key.name = reason;
        key.flags = status;
        // The same array goes out on every call, so its contents are overwritten by the next
        // readChunk.
        key.data = buffer;
        key.count = this.bytesRead;
        return key;
    }

}
