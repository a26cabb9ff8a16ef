package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.saverloaders;

import java.nio.ByteBuffer;

/**
 * Copies a Character[] page buffer to and from memory, two bytes per item. A null item is stored
 * as U+FFFF, a code point that is never a character, and reads back as null.
 */
class CharacterObjectSaverLoader extends SaverLoader {
    private static final char NULL_MARK = '\uFFFF';

    @Override
    public void write(Object buffer, ByteBuffer memory) {
        Character[] source = (Character[]) buffer;
        ByteBuffer target = memory.duplicate();
        for (Character value : source) {
            target.putChar(value == null ? NULL_MARK : value.charValue());
        }
    }

    @Override
    public void read(Object buffer, ByteBuffer memory) {
        Character[] destination = (Character[]) buffer;
        ByteBuffer source = memory.duplicate();
        for (int i = 0; i < destination.length; i++) {
            char value = source.getChar();
            destination[i] = value == NULL_MARK ? null : Character.valueOf(value);
        }
    }
}
