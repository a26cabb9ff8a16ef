/*
 * Reads two unsigned 32-bit identifiers and skips any remaining body bytes, remembering only how
 * many there were. Writing emits the identifiers and that many zero bytes, so the record keeps its
 * length but not the padding contents. isSameId compares both identifiers.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class IdentifierAtom extends BinaryDataRecord4 {
    private long firstId;
    private long secondId;
    /**
     * Count of body bytes after the two identifiers; e.g. a header length of 12 gives 4, and a
     * length of 8 gives none.
     */
    private int paddingSize;

    public IdentifierAtom() {
        this.paddingSize = 0;
        this.getHeader().setRecordType(1062);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        this.firstId = reader.readUInt32();
        this.secondId = reader.readUInt32();
        this.paddingSize = this.getHeader().getLength() - 8;
        if (this.paddingSize > 0) {
            reader.readBytes(this.paddingSize);
        }

    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt(this.firstId);
        writer.writeInt(this.secondId);
        if (this.paddingSize > 0) {
            // Padding contents are not kept, so zeros are written in their place.
            writer.writeBytes(new byte[this.paddingSize]);
        }

    }

    @Override
    public int getRecordSize() {
        return 8 + this.paddingSize;
    }

    public final long getFirstId() {
        return this.firstId;
    }

    public final long getSecondId() {
        return this.secondId;
    }

    /**
     * A null argument yields false rather than throwing.
     */
    public final boolean isSameId(IdentifierAtom other) {
        if (other == null) {
            return false;
        } else {
            return this.firstId == other.getFirstId() && this.secondId == other.getSecondId();
        }
    }
}
