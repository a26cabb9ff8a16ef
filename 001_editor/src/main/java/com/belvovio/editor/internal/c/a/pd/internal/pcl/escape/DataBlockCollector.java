/*
 * Collects raw bytes in a growable buffer until handle receives -1. It then wraps the bytes in a
 * PclTextCommand, puts that on the parser's commands queue and starts again with a fresh 80-byte
 * buffer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.escape;

import com.belvovio.editor.internal.c.a.pd.internal.commands.PclTextCommand;
import com.belvovio.editor.internal.pcl.parser.BaseParser;

import java.io.InputStream;

public class DataBlockCollector implements MarkupRule {
    private static final int BUFFER_SIZE = 80;

    private byte[] buffer;

    private int byteCount = 0;

    private BaseParser parser;

    public DataBlockCollector(BaseParser parser) {
        buffer = new byte[BUFFER_SIZE];
        this.parser = parser;
        init();
    }

    private void init() {
    }

    public boolean handle(int b, InputStream stream) {
        // -1 marks the end of a block. If no bytes were collected, nothing is queued, and true is
        // returned either way.
        if (b == -1) {
            if (byteCount > 0) {
                flushBuffer();
                buffer = new byte[BUFFER_SIZE];
                byteCount = 0;
            }
            return true;
        }
        // The buffer grows before the write, so byteCount stays a valid index for the store below.
        if (isBufferFull())
            growBuffer();

        buffer[byteCount] = (byte) b;
        byteCount++;
        return true;
    }

    private void flushBuffer() {
        PclTextCommand block = new PclTextCommand();
        block.setData(new byte[byteCount]);
        // Only the filled part is copied. Example: 85 bytes in a 160-byte buffer give an 85-byte
        // data array.
        System.arraycopy(buffer, 0, block.getData(), 0, block.getData().length);

        try {
            // If the thread is interrupted while queuing, the block is lost and the
            // InterruptedException is rethrown wrapped in a RuntimeException.
            parser.getCommandsQueue().put(block);
        } catch (InterruptedException e) {
            throw new RuntimeException("Exception catched: ", e);
        }
    }

    private void growBuffer() {
        // The buffer grows by a fixed 80 bytes each time: 80, 160, 240 and so on.
        byte[] newBuffer = new byte[buffer.length + BUFFER_SIZE];
        System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
        buffer = newBuffer;
    }

    public boolean isEmpty() {
        return byteCount < 1;
    }

    private boolean isBufferFull() {
        return byteCount == buffer.length;
    }
}
