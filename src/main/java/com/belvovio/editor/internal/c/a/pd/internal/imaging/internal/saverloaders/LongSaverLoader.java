package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.saverloaders;

import java.nio.ByteBuffer;

/**
 * Copies a long[] page buffer directly to and from memory, eight bytes per item.
 */
class LongSaverLoader extends SaverLoader {
    @Override
    public void write(Object buffer, ByteBuffer memory) {
        memory.asLongBuffer().put((long[]) buffer);
    }

    @Override
    public void read(Object buffer, ByteBuffer memory) {
        memory.asLongBuffer().get((long[]) buffer);
    }
}
