package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * Represents a record that increases or decreases the size of the logical palette defined in the playback device context.
 *
 */
public final class EmfResizePalette extends EmfObjectManipulationRecordType {
    private int ihPal; // 32-bit unsigned integer - Index in the EMF Object Table of the palette object.

    /**
     * Instances are only built from an existing EmfRecord, and ihPal starts at 0.
     */
    public EmfResizePalette(EmfRecord emfObject) {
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
        // The index is kept in a signed int, so indices above 0x7FFFFFFF read back negative. Use
        // Integer.toUnsignedLong when comparing.
        ihPal = value;
    }
}
