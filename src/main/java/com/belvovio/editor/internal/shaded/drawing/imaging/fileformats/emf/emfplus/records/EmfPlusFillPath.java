package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

/**
 * brushId is read as an ARGB colour when bit 15 is set and as an object table index otherwise. The
 * record keeps the int unchanged in both cases.
 */
public final class EmfPlusFillPath extends EmfPlusDrawingRecordType {
    private int brushId;


    public EmfPlusFillPath(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }

    /**
     * 15	C	0x8000	Color - If this flag is set, brushId is a 32-bit EmfPlusARGB object as defined in section
     *                  2.2.2.6; otherwise, it is an object identifier as defined in section 2.2.1.
     * @return Color value
     */
    public boolean isColor() {
        // Bit 15, mask 0x8000. It decides how getBrushId must be read.
        return isFlagSet(15);
    }

    /**
     * 15	C	0x8000	Color - If this flag is set, brushId is a 32-bit EmfPlusARGB object as defined in section
     *                  2.2.2.6; otherwise, it is an object identifier as defined in section 2.2.1.
     * @param value Color value to set
     */
    public void setColor(boolean value) {
        setFlag(15, value);
    }

    /**
     * Unsigned 8-bit integer that identifies which brush to use. If brushId is a 32-bit EmfPlusARGB
     * the value MUST be ObjectTypeInvalid (as defined in section 2.1.1.19); otherwise,
     * it specifies a brush object in the EMF+ object table as defined in section 2.2.1.
     * @return  ObjectId
     */
    public byte getObjectId() {
        // The id comes back as a signed byte; mask it with 0xFF to get 0 to 255.
        return super.getObjectId();
    }

    /**
     * Unsigned 8-bit integer that identifies which brush to use. If brushId is a 32-bit EmfPlusARGB
     * the value MUST be ObjectTypeInvalid (as defined in section 2.1.1.19); otherwise,
     * it specifies a brush object in the EMF+ object table as defined in section 2.2.1.
     * @param objectId ObjectId value
     */
    public void setObjectId(byte objectId) {
        super.setObjectId(objectId);
    }

    /**
     * Either an object table identifier as defined in section 2.2.1 or a 32-bit EmfPlusARGB
     * object as defined in section 2.2.2.6.
     * @return Returns BrushId value
     */
    public int getBrushId() {
        return brushId;
    }

    /**
     * Sets either an object table identifier as defined in section 2.2.1 or a 32-bit EmfPlusARGB
     * object as defined in section 2.2.2.6.
     * @param value BrushId value
     */
    public void setBrushId(int value) {
        // Nothing checks this against the Color flag. Keep bit 15 consistent with what this int
        // holds.
        brushId = value;
    }
}
