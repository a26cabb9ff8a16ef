/*
 * Reads a fixed byte range of a stream in chunks no larger than a buffer sized for the whole
 * range, and advances a private offset after each successful read. Each readDataPack call seeks to
 * that offset first, so it does not depend on where the stream was left.
 */
package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;

public class PartialDataLoader {

    private final Stream stream;
    private final long endOffset;
    private final byte[] buffer;

    private long offset;
    private int bufferLength;

    public PartialDataLoader(Stream stream, long offset, long bytesCount) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (bytesCount < 0) {
            throw new ArgumentOutOfRangeException("bytesCount", "Must be positive number.");
        }

        this.stream = stream;
        this.offset = offset;
        if (bytesCount == 0) {
            this.buffer = new byte[0];
        } else {
            this.buffer = BufferHelper.allocate(bytesCount);
        }

        // endOffset is exclusive: with offset 100 and bytesCount 50, the range covers bytes 100 to
        // 149.
        this.endOffset = this.offset + bytesCount;
    }

    public BufferReaderResult readDataPack() {
        int readWord = 0;
        String errorMessage = null;

        this.bufferLength = 0;
        // The chunk is capped by both the buffer length and the bytes left before endOffset. Once
        // offset reaches endOffset this is 0 and the no-more-data branch runs.
        int bytesToRead = (int) msMath.min(Array.boxing(buffer).getLongLength(), endOffset - offset);
        if (bytesToRead > 0) {
            // seek from the beginning of the stream
            stream.seek(this.offset, 0);
            int bytesReadLocal = stream.read(this.buffer, 0, bytesToRead);
            if (bytesReadLocal > 0) {
                offset += bytesReadLocal;
                this.bufferLength = bytesReadLocal;
            } else {
                errorMessage = StringExtensions.concat(new String[]{"Cannot read ", Int32Extensions.toString(bytesToRead), " bytes from stream."});
                // Result codes: 0 means data was read, 1 means the range is used up, and 2 means
                // the stream gave no bytes. On 2 the offset does not move, so a later call reads
                // from the same position again.
                readWord = 2;
            }
        } else if (bytesToRead == 0) {
            readWord = 1;
            errorMessage = "There is no more data to read.";
        }

        BufferReaderResult result = new BufferReaderResult();
        result.ErrorMessage = errorMessage;
        result.Result = readWord;
        // Buffer is this loader's own array, so the next call overwrites it; copy the first
        // BufferLength bytes if they must be kept.
        result.Buffer = this.buffer;
        result.BufferLength = bufferLength;
        return result;
    }
}
