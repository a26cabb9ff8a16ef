package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * Describes a record that maps palette entries from the currently selected logic palette to the system palette.
 *
 */
public final class EmfRealizePalette extends EmfStateRecordType {
    /**
     * Instances are only built from an existing EmfRecord. This record has no fields of its own.
     */
    public EmfRealizePalette(EmfRecord emfObject) {
        super(emfObject);
    }
}
