package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;
import com.belvovio.editor.internal.c.a.i.internal.context.Sizeable;

/**
 Base class for all Emf records.
 */

public class EmfRecord extends MetaObject implements Sizeable {

    /**
     * Type and size are plain ints with no range check, so a negative value is stored as is.
     */
    private int type;
    /** Record type.*/

    public int getType() {
        return type;
    }

    public void setType(int value){
        type = value;
    }

    private int size;
    /**
     *  Record size.
     * <p/>
     * The size of the current record, in bytes.
     */
    @Override
    public int getSize() {
        return size;
    }

    @Override
    public void setSize(int value){
        size = value;
    }

    /** Creates new instance of EmfRecord.*/

    public EmfRecord() {
    }

    /**
     * Creates new instance of {@link EmfRecord}
     *
     * @param base - base object to use
     */
    public EmfRecord(EmfRecord base) {
        // Copies only type and size. A null base throws NullPointerException.
        size = base.size;
        type = base.type;
    }

    /**
     * Creates new instance of EmfRecord
     *
     * @param type - record type
     */

    public EmfRecord(int type) {
        // Size is left at 0 until setSize is called.
        this.type = type;
    }

}
