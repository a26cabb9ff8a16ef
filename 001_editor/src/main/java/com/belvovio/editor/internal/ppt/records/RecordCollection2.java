package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represents a container for <see cref="TypedRecord"/> items.
 */
public class RecordCollection2 extends ExtendedDataRecord {
    private static final int[] recordTypes = new int[]{0xf142, (int) 0x7FFFFFFF};

    /**
     * Gets the <see cref="TypedRecord"/> instance from the collection by it's index.
     *
     * @param index The record index.
     * @return The <see cref="TypedRecord"/> instance.
     */
    public final TypedRecord getRecord(int index) {
        return TypeHelper.<TypedRecord>asType(findChild(0xf142, (short) index), TypedRecord.class);
    }

    /**
     * Specifies allowed child types for this record.
     *
     * @return Array of integer values representing allowed child record types.
     */
    @Override
    protected int[] getAllowedChildKeys() {
        return recordTypes;
    }

}
