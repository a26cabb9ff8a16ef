package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.saverloaders;

import java.nio.ByteBuffer;

/**
 * Copies a int[] page buffer directly to and from memory, four bytes per item.
 */
class IntSaverLoader extends SaverLoader {
    @Override
    public void write(Object buffer, ByteBuffer memory) {
        memory.asIntBuffer().put((int[]) buffer);
    }

    @Override
    public void read(Object buffer, ByteBuffer memory) {
        memory.asIntBuffer().get((int[]) buffer);
    }
}
