/*
 * Adapts a Stream to ByteSource by passing seeks, positions, byte reads and lengths straight to
 * it. When a MemorySource has been stacked in next, reads, seeks and position queries go there
 * instead. Block and line reads fill holders owned by the caller, blockData[0] and lineBuffer[0].
 */
package com.belvovio.editor.internal.shaded.cad.imaging.internal.sources;

import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Arrays;

public class StreamSource2 extends ByteSource {
    private final Stream source;

    public StreamSource2(Stream source) {
        this.source = source;
    }

    @Override
    public boolean canRead() {
        return source != null;
    }

    @Override
    public int readBlocks(byte[][] blockData, long blockSize, long blockCount) {
        if (next != null) {
            next.readBlocks(blockData, blockSize, blockCount);
        }
        long totalSize = blockSize * blockCount;
        if (blockData[0] == null) {
            blockData[0] = new byte[(int) totalSize];
        } else {
            blockData[0] = Arrays.copyOf(blockData[0], (int) totalSize);
        }
        source.read(blockData[0], 0, (int) totalSize);
        return (int) totalSize;
    }

    @Override
    public int seek(long offset, long seekOrigin) {
        if (next != null) {
            return next.seek(offset, seekOrigin);
        }
        return (int) source.seek(offset, (int) seekOrigin);
    }

    @Override
    public long getPosition() {
        if (next != null) {
            return next.getPosition();
        }
        return source.getPosition();
    }

    @Override
    public long getLength() {
        return source.getLength();
    }

    @Override
    public int readByte() {
        if (next != null) {
            return next.readByte();
        }
        return source.readByte();
    }

    @Override
    public String readLine(String[] lineBuffer, int maxLineLength, Stream stream) {
        if (next != null) {
            return next.readLine(lineBuffer, maxLineLength, stream);
        }
        TextEncodings strEnc = TextEncodings.getDefault();
        byte[] utf8data = new byte[strEnc.getMaxByteCount(maxLineLength)];
        source.read(utf8data, 0, utf8data.length);
        lineBuffer[0] = strEnc.getString(utf8data, 0, maxLineLength);
        return lineBuffer[0];
    }

    @Override
    public boolean isEof() {
        if (next != null) {
            return next.isEof();
        }
        // The end is reached once the stream position reaches its length.
        return source.getPosition() >= source.getLength();
    }
}
