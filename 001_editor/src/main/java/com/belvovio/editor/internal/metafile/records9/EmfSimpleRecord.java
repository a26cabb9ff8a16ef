/*
 * Abstract EmfRecord2 subclass with no state of its own, built either empty or from an existing
 * record.
 */
package com.belvovio.editor.internal.metafile.records9;

public abstract class EmfSimpleRecord extends EmfRecord2 {
    public EmfSimpleRecord() {
    }

    protected EmfSimpleRecord(EmfRecord2 emfRecord) {
        super(emfRecord);
    }
}
