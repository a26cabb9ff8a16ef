/*
 * Writes and reads a Boolean[] page through a duplicate of memory, so memory's own position stays
 * put and each pass starts from it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.saverloaders;

import java.nio.ByteBuffer;

/**
 * Copies a Boolean[] page buffer to and from memory, one byte per item: 0 false, 1 true, 2 null.
 */
class BooleanObjectSaverLoader extends SaverLoader {
    @Override
    public void write(Object buffer, ByteBuffer memory) {
        Boolean[] source = (Boolean[]) buffer;
        ByteBuffer target = memory.duplicate();
        for (Boolean value : source) {
            target.put(value == null ? (byte) 2 : (value.booleanValue() ? (byte) 1 : (byte) 0));
        }
    }

    @Override
    public void read(Object buffer, ByteBuffer memory) {
        Boolean[] destination = (Boolean[]) buffer;
        ByteBuffer source = memory.duplicate();
        for (int i = 0; i < destination.length; i++) {
            byte value = source.get();
            // Any stored byte other than 0 or 2 reads back as true.
            destination[i] = value == 2 ? null : Boolean.valueOf(value != 0);
        }
    }
}
