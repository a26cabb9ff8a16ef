package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * Represents a structure that defines the background mix mode for a playback device context.
 *
 */
public final class EmfSetBkMode extends EmfStateRecordType {
    private int backgroundMode; // A 32-bit unsigned integer that specifies the background mix mode. This value MUST be in the BackgroundModeEnumeration

    public EmfSetBkMode(EmfRecord emfObject) {
        super(emfObject);
    }

    public EmfSetBkMode() {
        // Passes the fixed record type value 18 to the base constructor. backgroundMode starts at
        // 0.
        super(18);
    }

    /**
     * Gets the background mix mode
     *
     * @return The background mix mode
     */
    public int getBackgroundMode() {
        return backgroundMode;
    }

    /**
     * Sets the background mix mode
     *
     * @param value The background mix mode
     */
    public void setBackgroundMode(int value) {
        // Nothing checks that value is in the enumeration named on the field. Any int is kept.
        backgroundMode = value;
    }
}
