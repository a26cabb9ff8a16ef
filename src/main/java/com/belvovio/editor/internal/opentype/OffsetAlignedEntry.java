/*
 * Record whose load only places the reader two bytes past its offset, seeking only when it is not
 * already there.
 */
package com.belvovio.editor.internal.opentype;

public class OffsetAlignedEntry extends IndexedRecord {
    public OffsetAlignedEntry(long offset, int index) {
        super(offset, index);
    }

    @Override
    public void load(FontDataReader reader) {
        if (reader.getPosition() != (((offset & 0xffffffffL) + 2L) & 0xffffffffL)) {
            reader.seek(((offset & 0xffffffffL) + 2L) & 0xffffffffL);
        }
    }
}
