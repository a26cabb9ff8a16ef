/*
 * Builder base that reports the length of its read data as its serialized size and serializes by
 * copying that data to the writer; setting data needs no work, and it always reports itself ready
 * to serialize.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables3;

import com.belvovio.editor.internal.c.a.s.internal.fontdata.builders.TableBuilder;
import com.belvovio.editor.internal.c.a.s.internal.fontio.WritableData;

/**
 * Builder that serializes the data it was read from unchanged.
 */
public abstract class DelegatingGlyph extends TableBuilder {
    @Override
    protected void onDataSet() {
    }

    @Override
    public int getSerializedSize() {
        return readData().length();
    }

    @Override
    public boolean isReadyToSerialize() {
        return true;
    }

    @Override
    public int serialize(WritableData visitor) {
        return readData().copyTo(visitor);
    }
}
