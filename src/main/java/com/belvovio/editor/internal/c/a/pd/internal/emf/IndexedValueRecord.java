/*
 * Wraps a record header with two settable fields and no logic: the constructor only passes the
 * header on, and index reads 0 and value null until their setters run.
 */
package com.belvovio.editor.internal.c.a.pd.internal.emf;

import com.belvovio.editor.internal.c.a.pd.internal.dib.FormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * EMF create-colour-space record (type 99, IntValueRecordHandler): the object table index and
 * the logical colour space.
 */
public class IndexedValueRecord extends ObjectBase {
    private int index;
    private FormatInfo value;

    public IndexedValueRecord(ObjectBase header) {
        super(header);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    /**
     * Returns the stored FormatInfo itself, so changes made through it show in this record.
     */
    public FormatInfo getValue() {
        return value;
    }

    public void setValue(FormatInfo value) {
        this.value = value;
    }
}
