package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * Specifies a region consisting of the current path in the playback device context.
 *
 */
public final class EmfSelectClipPath extends EmfClippingRecordType {
    private int regionMode; // 32-bit unsigned integer - A 32-bit unsigned integer that specifies how the clip region defined by the clip path MUST be combined with the current clip region.

    public EmfSelectClipPath(EmfRecord emfObject) {
        super(emfObject);
    }

    public EmfSelectClipPath() {
        // Passes the fixed record type value 67 to the base constructor. regionMode starts at 0.
        super(67);
    }

    /**
     * Gets the how the clip region defined by the clip path SHOULD be combined with the current clip region.
     *
     * @return The how the clip region defined by the clip path SHOULD be combined with the current clip region.
     */
    public int getRegionMode() {
        return regionMode;
    }

    /**
     * Sets the how the clip region defined by the clip path SHOULD be combined with the current clip region.
     *
     * @param value The how the clip region defined by the clip path SHOULD be combined with the current clip region.
     */
    public void setRegionMode(int value) {
        // The value is held in a signed int, though the field comment calls it unsigned. It is not
        // checked against any set of modes.
        regionMode = value;
    }
}
