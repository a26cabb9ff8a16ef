package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * Represents a record that selects a logical palette object
 *
 */
public final class EmfSelectPalette extends EmfObjectManipulationRecordType {
    /**
     * The field starts at 0, and only setIhPal changes it.
     */
    private int ihPal;


    /**
     * There is no no-argument constructor, so instances are only built from an existing EmfRecord.
     */
    public EmfSelectPalette(EmfRecord emfObject) {
        super(emfObject);
    }

    /**
     * Gets the index in the EMF Object Table of the palette object.
     *
     * @return The index in the EMF Object Table of the palette object.
     */
    public int getIhPal() {
        return ihPal;
    }

    /**
     * Sets the index in the EMF Object Table of the palette object.
     *
     * @param value The index in the EMF Object Table of the palette object.
     */
    public void setIhPal(int value) {
        ihPal = value;
    }
}
