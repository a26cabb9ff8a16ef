/*
 * Serves font bytes held in memory as a FontFileSource, opening a new MemoryStream over the array
 * on each openStream call. A null array marks the source invalid with length 0, and equality and
 * hashing go by array contents.
 */
package com.belvovio.editor.internal.font.tables;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Arrays;

public class FontData2 extends FontFileSource {
    private final byte[] data;

    public final byte[] getData() {
        return data;
    }

    public FontData2(byte[] data) {
        this.data = data;
    }

    @Override
    public Stream openStream() {
        return new MemoryStream(data);
    }

    @Override
    public int getLength() {
        if (!isValid()) return 0;
        return data.length;
    }

    @Override
    public boolean isValid() {
        return data != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FontData2 that = (FontData2) o;

        return Arrays.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        // Matches equals: Arrays.equals treats two null arrays as equal, and both hash to 0 here.
        return data != null ? Arrays.hashCode(data) : 0;
    }
}
