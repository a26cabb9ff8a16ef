package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.SizedRecord;

/**
 * A base EMF record. Each record in an EMF file represents a specific GDI operation.
 *
 */
public class EmfRecord
        extends MetaObject
        implements SizedRecord {
    // 32-bit unsigned integer that specifies the record type.
    private int type;
    private int size;

    public EmfRecord() {

    }

    /**
     * Copies only type and size. A null source throws NullPointerException.
     */
    public EmfRecord(EmfRecord source) {
        size = source.size;
        type = source.type;
    }

    /**
     * Only type is set here. size is not touched until setSize is called.
     */
    public EmfRecord(int type) {
        this.type = type;
    }

    /**
     * Gets the EmfRecordType.
     *
     * @return EmfRecordType The EmfRecordType.
     */
    public int getType() {
        // The field comment marks type as unsigned 32-bit, but it is held in an int. A value above
        // 0x7FFFFFFF reads back negative.
        return type;
    }

    /**
     * Sets the EmfRecordType.
     */
    public void setType(int value) {
        type = value;
    }

    /**
     * Gets the recordSize
     *
     * @return The recordSize
     */
    @Override
    public int getSize() {
        return size;
    }

    /**
     * Sets the recordSize
     */
    @Override
    public void setSize(int value) {
        size = value;
    }
}
