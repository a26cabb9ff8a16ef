/*
 * Loads EncodingEntry records from abmStream and reads each entry's payload from the separate
 * source stream at the entry's stored position. It then drops neighbouring entries that share a
 * key. On save, writeRecords points each entry at the writer's current offset before writing its
 * payload, or sets -1 when the payload is empty.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class EncodingInfo extends TypedList<EncodingEntry> {
    private BinaryReader2 source;
    private static boolean checked = false;

    EncodingInfo() {
        super(12);
    }

    EncodingInfo(final DocVersionUtils wppHeader, final BinaryReader2 source, final BinaryReader2 abmStream) throws Exception {
        this();
        // source must be assigned before readEntries, because readItem seeks in it for every
        // entry.
        this.source = source;
        this.readEntries(abmStream, wppHeader.header.entryCount);
        this.removeDuplicates();
    }

    @Override
    protected final ThrowingHandler readItem(final BinaryReader2 binaryReader) throws Exception {
        final EncodingEntry encodingEntry;
        if ((encodingEntry = new EncodingEntry(binaryReader)).position != -1) {
            final long position = this.source.stream().position();
            // The position is read as unsigned 32-bit, so -2 becomes 4294967294. Any position past
            // the stream length leaves the payload unread.
            if ((encodingEntry.position & 0xFFFFFFFFL) <= this.source.stream().length()) {
                this.source.stream().seek(encodingEntry.position & 0xFFFFFFFFL, 0);
                encodingEntry.payload = PayloadReader.read(this.source);
            }
            // Puts the source back where it was, whether or not a payload was read.
            this.source.stream().seekTo(position);
        }
        return encodingEntry;
    }

    final void writeRecords(final BinaryWriter binaryWriter) throws Exception {
        for (int i = 0; i < this.size(); ++i) {
            final EncodingEntry encodingEntry = this.get(i);
            encodingEntry.order = -1;
            if (encodingEntry.payload.getData().length > 0) {
                encodingEntry.position = (int)binaryWriter.stream().position();
                encodingEntry.payload.write(binaryWriter);
            }
            else {
                encodingEntry.position = -1;
            }
        }
    }

    private void removeDuplicates() {
        int i = 0;
        while (i < this.getCount() - 1) {
            // Only adjacent equal keys are caught: for keys 3, 3, 5 the first 3 is removed and the
            // list becomes 3, 5.
            if (this.keyAt(i) == this.keyAt(i + 1)) {
                this.removeAt(i);
            }
            else {
                ++i;
            }
        }
    }
}
