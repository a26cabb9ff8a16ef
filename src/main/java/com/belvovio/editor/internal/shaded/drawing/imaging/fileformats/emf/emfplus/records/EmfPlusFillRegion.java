package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

// The ObjectType Region record is used to fill a region
public final class EmfPlusFillRegion extends EmfPlusDrawingRecordType {


    private int brushId;

    public EmfPlusFillRegion(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }

    /**
     * ObjectID - Unsigned 8 bit integer that is part of the Flags field of EmfPlusRecordHeader.
     * The value MUST be ObjectTypeInvalid (as defined in section 2.1.1.19), unless the C bit
     * is '0'.
     * @return ObjectID value
     */
    public byte getObjectId() {
        // Returned as a signed byte; mask it with 0xFF to get 0 to 255.
        return super.getObjectId();
    }

    /**
     * ObjectID - Unsigned 8 bit integer that is part of the Flags field of EmfPlusRecordHeader.
     * The value MUST be ObjectTypeInvalid (as defined in section 2.1.1.19), unless the C bit
     * is '0'.
     * @param value Value to set
     */
    public void setObjectId(byte value) {
        // Nothing ties this to the Color flag. Keep the id consistent with bit 15 when writing.
        super.setObjectId(value);
    }

    /**
     * C:  Bit field that is part of the Flags field of EmfPlusRecordHeader.
     * @return Color value
     */
    public boolean isColor() {
        // Bit 15, mask 0x8000. It decides whether brushId is a colour or a table index.
        return isFlagSet(15);
    }

    /**
     * C:  Bit field that is part of the Flags field of EmfPlusRecordHeader.
     * @param value True if color
     */
    public void setColor(boolean value) {
        setFlag(15, value);
    }

    /**
     * BrushID (32 bits):  An integer that specifies a solid color brush in the EMF+  Object Table
     * or a 32-bit ARGB object.
     * @return Brush Id value
     */
    public int getBrushId() {
        return brushId;
    }

    /**
     * BrushID (32 bits):  An integer that specifies a solid color brush in the EMF+  Object Table
     * or a 32-bit ARGB object.
     * @param value Brush Id value to set
     */
    public void setBrushId(int value) {
        // Stored unchanged whether it holds a colour or an index.
        brushId = value;
    }
}
