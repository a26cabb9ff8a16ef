package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.saverloaders;

import java.nio.ByteBuffer;

/**
 * Copies a char[] page buffer directly to and from memory, two bytes per item.
 */
class CharSaverLoader extends SaverLoader {
    @Override
    public void write(Object buffer, ByteBuffer memory) {
        memory.asCharBuffer().put((char[]) buffer);
    }

    @Override
    public void read(Object buffer, ByteBuffer memory) {
        memory.asCharBuffer().get((char[]) buffer);
    }
}
