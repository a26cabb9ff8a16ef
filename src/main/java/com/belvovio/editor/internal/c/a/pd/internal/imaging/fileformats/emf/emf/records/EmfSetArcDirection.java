package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * Describes a set arc direction record
 *
 */
public final class EmfSetArcDirection extends EmfStateRecordType {
    private int arcDirection;

    public EmfSetArcDirection(EmfRecord emfObject) {
        super(emfObject);
    }

    public EmfSetArcDirection() {
        // Passes the fixed record type value 57 to the base constructor. arcDirection starts at 0.
        super(57);
    }

    /**
     * Gets the arc direction
     *
     * @return The arc direction
     */
    public int getArcDirection() {
        return arcDirection;
    }

    /**
     * Sets the arc direction
     *
     * @param value The arc direction
     */
    public void setArcDirection(int value) {
        // The value is stored without any range check.
        arcDirection = value;
    }
}
