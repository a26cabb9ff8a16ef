/*
 * Pairs a binary writer with the save options for one save pass. Each write method forwards its
 * arguments unchanged to the wrapped writer, so bytes come out in call order. The other methods
 * hand out the writer itself, the base stream beneath it and the options.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.DataStream;

final class DocumentSink {
    private BinaryWriter stream;
    private DocSaveOptions saveOptions;

    DocumentSink(final BinaryWriter stream, final DocSaveOptions saveOptions) {
        this.stream = stream;
        this.saveOptions = saveOptions;
    }

    final void write(final byte[] bv) throws Exception {
        this.stream.write(bv);
    }

    final void write(final int v) throws Exception {
        this.stream.write(v);
    }

    final void writeShort(final short v) throws Exception {
        this.stream.writeShort(v);
    }

    final void writeInt(final int v) throws Exception {
        this.stream.writeInt(v);
    }

    final void writeByte(final byte v) throws Exception {
        this.stream.writeByte(v);
    }

    final void write(final byte[] bv, final int at, final int cnt) throws Exception {
        this.stream.write(bv, at, cnt);
    }

    final BinaryWriter getStream() {
        return this.stream;
    }

    /**
     * Gives the writer's underlying stream, for callers that need the raw stream rather than the
     * typed write methods.
     */
    final DataStream getOutput() throws Exception {
        return this.stream.getBaseStream();
    }

    final DocSaveOptions getOptions() {
        return this.saveOptions;
    }
}
