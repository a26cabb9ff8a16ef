package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.saverloaders;

import java.nio.ByteBuffer;

/**
 * Copies a short[] page buffer directly to and from memory, two bytes per item.
 */
class ShortSaverLoader extends SaverLoader {
    @Override
    public void write(Object buffer, ByteBuffer memory) {
        memory.asShortBuffer().put((short[]) buffer);
    }

    @Override
    public void read(Object buffer, ByteBuffer memory) {
        memory.asShortBuffer().get((short[]) buffer);
    }
}
