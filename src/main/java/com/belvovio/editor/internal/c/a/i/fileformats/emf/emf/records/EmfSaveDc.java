package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

/**
 * Describes a save dc record; it has no fields of its own.
 */
public final class EmfSaveDc extends EmfStateRecordType {
    public EmfSaveDc(EmfRecord emfObject) {
        super(emfObject);
    }
}
