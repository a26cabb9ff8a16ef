package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

/**
 * Describes a record that maps palette entries from the currently selected logic palette to the system palette;
 * it has no fields of its own.
 */
public final class EmfRealizePalette extends EmfStateRecordType {
    public EmfRealizePalette(EmfRecord emfObject) {
        super(emfObject);
    }
}
