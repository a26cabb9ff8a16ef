package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * Helpers for the memory buffers of the pixel code.
 */
public final class MemoryBuffers {
    /**
     * The most elements (or bytes, as each caller reads it) a single buffer may take; 0 or less
     * means no limit.
     */
    private static int state = 0;

    private MemoryBuffers() {
    }

    /**
     * @return The allocation limit of a single buffer; 0 or less means no limit.
     */
    public static int getState() {
        return state;
    }

    /**
     * Sets the allocation limit of a single buffer; 0 or less removes it.
     *
     * @param value The new limit.
     */
    public static void setState(int value) {
        state = value;
    }

    /**
     * Throws ArgumentOutOfRangeException unless the range of length elements from offset on lies
     * within the buffer.
     */
    public static void checkBufferRange(ByteSource buffer, long offset, long length) {
        if (offset < 0 || offset > buffer.getLongLength()) {
            throw new ArgumentOutOfRangeException("offset");
        }
        if (length < 0 || length > buffer.getLongLength() - offset) {
            throw new ArgumentOutOfRangeException("length");
        }
    }

    /**
     * Copies count bytes from source at sourceOffset to destination at destinationOffset. The two
     * ranges may lie in the same buffer and overlap; the bytes land as they were before the copy.
     */
    public static void copyArrayRange(ByteSource source, long sourceOffset, ByteSource destination, long destinationOffset, long count) {
        if (source == destination && sourceOffset < destinationOffset) {
            for (long i = count - 1; i >= 0; i--) {
                destination.setByte(destinationOffset + i, source.getByte(sourceOffset + i));
            }
        } else {
            for (long i = 0; i < count; i++) {
                destination.setByte(destinationOffset + i, source.getByte(sourceOffset + i));
            }
        }
    }

    /**
     * Disposes the buffer when it holds resources (IDisposable); does nothing for null or a plain
     * in-memory buffer.
     */
    public static void disposeBuffer(Object buffer) {
        if (buffer instanceof IDisposable) {
            ((IDisposable) buffer).dispose();
        }
    }
}
