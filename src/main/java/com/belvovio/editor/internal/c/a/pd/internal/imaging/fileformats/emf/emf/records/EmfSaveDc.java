/*
 * State record that holds no data of its own; both constructors only forward to the superclass.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * Describes a save dc record
 *
 */
public final class EmfSaveDc extends EmfStateRecordType {
    public EmfSaveDc(EmfRecord emfObject) {
        super(emfObject);
    }

    /**
     * Passes record type 33 to the superclass when no source EmfRecord is given.
     */
    public EmfSaveDc() {
        super(33);
    }
}
