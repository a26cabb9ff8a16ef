/*
 * Holds the fields common to both clipboard headers; a subclass fills them in read, which returns
 * the bytes it consumed, and the getters expose them afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfheaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;

public abstract class MetaHeaderBase {

    int type;
    int count;
    int size;
    int flags;

    public abstract int read(byte[] data, int offset)
            throws ImageFormatException;

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public int getSize() {
        return size;
    }

    public int getFlags() {
        return flags;
    }
}
