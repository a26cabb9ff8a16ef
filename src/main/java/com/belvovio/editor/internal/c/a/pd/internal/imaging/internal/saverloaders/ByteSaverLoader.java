package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.saverloaders;

import java.nio.ByteBuffer;

/**
 * Copies a byte[] page buffer directly to and from memory, one byte per item.
 */
class ByteSaverLoader extends SaverLoader {
    @Override
    public void write(Object buffer, ByteBuffer memory) {
        memory.duplicate().put((byte[]) buffer);
    }

    @Override
    public void read(Object buffer, ByteBuffer memory) {
        memory.duplicate().get((byte[]) buffer);
    }
}
