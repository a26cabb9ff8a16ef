package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Represents empty record with hex code 3EA.
 */
public class EmptyRecord2 extends Record {
    /**
     * Creates new empty record.
     */
    public EmptyRecord2() {
        this.getHeader().setRecordType(1002);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        // does not save any data
    }

    @Override
    public void writeData(BinaryWriter writer) {
        // does not save any data
    }

    @Override
    public int getRecordSize() {
        return 0;
    }

}
