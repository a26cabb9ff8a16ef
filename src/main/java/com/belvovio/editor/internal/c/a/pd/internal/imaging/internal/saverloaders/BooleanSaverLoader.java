package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.saverloaders;

import java.nio.ByteBuffer;

/**
 * Copies a boolean[] page buffer to and from memory, one byte per item (1 true, 0 false).
 */
class BooleanSaverLoader extends SaverLoader {
    @Override
    public void write(Object buffer, ByteBuffer memory) {
        boolean[] source = (boolean[]) buffer;
        ByteBuffer target = memory.duplicate();
        for (boolean value : source) {
            target.put(value ? (byte) 1 : (byte) 0);
        }
    }

    @Override
    public void read(Object buffer, ByteBuffer memory) {
        boolean[] destination = (boolean[]) buffer;
        ByteBuffer source = memory.duplicate();
        for (int i = 0; i < destination.length; i++) {
            destination[i] = source.get() != 0;
        }
    }
}
