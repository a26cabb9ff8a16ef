/*
 * Serves font bytes kept in memory: each call to openInputStream or openStream starts a new stream
 * over the array given to the constructor.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Font bytes held in memory.
 */
public class ByteArrayFontSource extends CffFont {
    private final byte[] data;

    public ByteArrayFontSource(byte[] data) {
        this.data = data;
    }

    @Override
    public InputStream openInputStream() {
        return new ByteArrayInputStream(data);
    }

    @Override
    Stream openStream() {
        return new MemoryStream(data);
    }

    @Override
    public Object copy() {
        // The copy gets the same array, not a clone, so a change to the array's contents shows
        // through both instances.
        return new ByteArrayFontSource(data);
    }
}
