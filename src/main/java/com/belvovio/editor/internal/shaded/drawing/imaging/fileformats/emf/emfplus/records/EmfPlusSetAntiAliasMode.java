package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

// EmfPlusSetAntiAliasMode.
public final class EmfPlusSetAntiAliasMode extends EmfPlusPropertyRecordType {
    /**
     * Initializes a new instance of this class.
     * @param baseRecord The base EmfPlusRecord object.
     */
    public EmfPlusSetAntiAliasMode(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }

    /**
     * An unsigned 7-bit integer. It defines the rendering filter that anti-aliases pixels of a geometric shape.
     */
    public byte getSmoothingMode() {
        // Bits 1 to 7. For example, flags 0x0007 give 0x06 >> 1 = 3, with AntiAliasing (bit 0)
        // also set.
        return (byte) ((getFlags() & 0x00FE) >> 1);
    }

    /**
     * An unsigned 7-bit integer. It defines the rendering filter that anti-aliases pixels of a geometric shape.
     */
    public void setSmoothingMode(byte value) {
        // Clears bits 1 to 7 while keeping bit 0 (AntiAliasing) and the high byte.
        setFlags((short) (getFlags() & 0xFF01));
        // Values must be 0 to 127 to stay within bits 1 to 7. For example, 3 becomes 0x06.
        setFlags((short) (getFlags() | (short) ((value & 0xFF) << 1) & 0xFFFF));
    }

    /**
     * If this bit is set, text SHOULD be antialiased. Otherwise, it SHOULD not be antialiased,
     * and ClearType, as specified in section 2.1.1.5, MUST NOT be used.
     * When set, the SmoothingMode value MUST NOT be Invalid, None, or HighSpeed.
     */
    public boolean getAntiAliasing() {
        return isFlagSet(0);
    }

    /**
     * If this bit is set, text SHOULD be antialiased. Otherwise, it SHOULD not be antialiased,
     * and ClearType, as specified in section 2.1.1.5, MUST NOT be used.
     * When set, the SmoothingMode value MUST NOT be Invalid, None, or HighSpeed.
     */
    public void setAntiAliasing(boolean value) {
        setFlag(0, value);
    }
}
