package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Represents an indexed entry with a text character format.
 */
public class IndexedEntry {
    /**
     * Gets the start index of the entry (unsigned integer).
     */
    private long index;

    /**
     * Gets the text character format record.
     */
    private TextCharacterFormat payload;

    /**
     * Initializes a new instance of the <see cref="IndexedEntry"/> class.
     */
    public IndexedEntry() {
        payload = new TextCharacterFormat();
    }

    public final long getIndex() {
        return index;
    }

    public final void setIndex(long value) {
        index = value;
    }

    public final TextCharacterFormat getPayload() {
        return payload;
    }

    public final void setPayload(TextCharacterFormat value) {
        payload = value;
    }


    final void read(BinaryReader2 reader, int paraCharsCount) {
        index = reader.readUInt(); // text offset
        payload = new TextCharacterFormat();

        if ((index & 0xffffffffL) > paraCharsCount) {
            // Offset lies beyond the paragraph: clamp it and step back over the value just read.
            index = paraCharsCount & 0xffffffffL;
            reader.getStream().setPosition(reader.getStream().getPosition() - 4);
        } else {
            payload.read(reader);
        }
    }

    final void write(BinaryWriter writer) {
        writer.writeUInt(index & 0xffffffffL);
        payload.write(writer);
    }

    final int getSize() {
        return 4 + payload.getSize();
    }

    final boolean hasSamePayload(IndexedEntry other) {
        return payload.isEqualTo(other.payload);
    }
}
