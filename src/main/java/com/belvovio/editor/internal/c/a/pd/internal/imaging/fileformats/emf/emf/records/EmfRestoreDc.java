package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * Describes a restore dc record
 *
 */
public final class EmfRestoreDc extends EmfStateRecordType {
    private int savedDc; // 32-bit signed integer

    public EmfRestoreDc(EmfRecord emfObject) {
        super(emfObject);
    }

    public EmfRestoreDc() {
        // Passes the fixed record type value 34 to the base constructor. savedDc starts at 0.
        super(34);
    }

    /**
     * Gets the relative positions of the saved states
     *
     * @return The relative positions of the saved states
     */
    public int getSavedDc() {
        return savedDc;
    }

    /**
     * Sets the relative positions of the saved states
     *
     * @param value The relative positions of the saved states
     */
    public void setSavedDc(int value) {
        // The field is signed, so negative values are kept as given, with no range check.
        savedDc = value;
    }
}
