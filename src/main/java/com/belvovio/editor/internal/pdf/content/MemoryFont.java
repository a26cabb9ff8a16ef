/*
 * Keeps a font's bytes in memory as a DrawingRecord. Each readObject call opens a new
 * ByteArrayOutput over them, and the record counts as complete whenever the array is present.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.shapes.runtime.system.io.ByteArrayOutput;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

public class MemoryFont extends DrawingRecord {

    private final byte[] data;

    public byte[] getData() {
        return data;
    }

    public MemoryFont(byte[] data) {
        // The array reference is stored as given, so later changes made by the caller show through
        // getData.
        this.data = data;
    }

    @Override
    public InputStreamSource readObject() throws Exception {
        return new ByteArrayOutput(getData());
    }

    @Override
    public boolean isComplete() {
        return getData() != null;
    }

    @Override
    public String toString() {
        return "MemoryFont[" + ByteConverter2.toString(data) + "]";
    }
}
