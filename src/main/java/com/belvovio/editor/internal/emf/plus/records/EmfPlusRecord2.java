package com.belvovio.editor.internal.emf.plus.records;

import com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io.EmfWriter;

import java.io.IOException;

/**
 * Base class for EMF+ records
 */
public abstract class EmfPlusRecord2 {

    /**
     * Write record data into the stream
     * @return Size of written data
     */
    public abstract int write(EmfWriter writer) throws IOException;

    /**
     * Get EMF+ record number for this record
     *
     * @return Record number
     */
    public abstract int getRecordType();

    /**
     * Get the size of this record in bytes
     *
     * @return Size of the record
     */
    public abstract int getSize();
}
