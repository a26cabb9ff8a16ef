/*
 * Record built with the fixed header values 61460 and 0, whose body holds two integers, read first
 * then second and written in that same order.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class PairRecord extends OfficeArtRecord {
    private int first;
    private int second;

    PairRecord() {
        super(61460, 0);
    }

    @Override
    protected final void readBody(BinaryReader2 r) throws Exception {
        this.first = r.readInt();
        this.second = r.readInt();
    }

    @Override
    protected final void writeBody(BinaryWriter sink) throws Exception {
        sink.write(this.first);
        sink.write(this.second);
    }
}
