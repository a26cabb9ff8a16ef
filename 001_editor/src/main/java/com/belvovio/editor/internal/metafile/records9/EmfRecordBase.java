/*
 * Abstract EmfRecord2 subclass that adds no state and is built only from an existing record.
 */
package com.belvovio.editor.internal.metafile.records9;

public abstract class EmfRecordBase extends EmfRecord2 {
    public EmfRecordBase(EmfRecord2 baseRecord) {
        super(baseRecord);
    }
}
