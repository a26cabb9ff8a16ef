package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusGraphicsObjectType;

public final class EmfPlusObject extends EmfPlusObjectRecordType {
    /**
     * Null until setObjectData is called.
     */
    private EmfPlusGraphicsObjectType objectData;

    /**
     * Meaningful only when Continuable (bit 15) is set, but it is stored without checking that
     * flag.
     */
    private int totalObjectSize;

    public EmfPlusObject(EmfPlusRecord baseRecord) {
        super(baseRecord);
        // 16392 is 0x4008. It overrides whatever type came with baseRecord.
        setType((short) 16392);
    }

    /**
     *     Flags: 16 bits
     */

    /**
     * 15:   C  (1 bit):  Continuable: A bit field that specifies whether more objects that are
     * continuations of this object will follow in the EMF+ records sequence.
     * @return Continuable value
     */
    public boolean isContinuable() {
        // Bit 15, mask 0x8000. This is the sign bit of the short flags.
        return isFlagSet(15);
    }

    /**
     * 15:   C  (1 bit):  Continuable: A bit field that specifies whether more objects that are
     * continuations of this object will follow in the EMF+ records sequence.
     * @param value Continuable value to set
     */
    public void setContinuable(boolean value) {
        setFlag(15, value);
    }

    /**
     * 8:14  T  (7 bits):  ObjectType: An unsigned 7-bit integer that specifies the type of object this
     * record defines as defined in section 2.1.1.19.
     * @return ObjectType value
     */
    public byte getObjectType() {
        // Masking with 0x7F00 keeps bits 8 to 14 and drops Continuable and the object id. For
        // example, flags 0x8503 give 0x0500 >> 8 = 5, always 0 to 127.
        return (byte)((getFlags() & 0x7F00) >> 8);
    }

    /**
     * 8:14  T  (7 bits):  ObjectType: An unsigned 7-bit integer that specifies the type of object this
     * record defines as defined in section 2.1.1.19.
     * @param value ObjectType value to set
     */
    public void setObjectType(byte value) {
        //Clear old bits
        setFlags((short)(getFlags() & ~0x7F00));

        //Set new bits
        value &= 0xFF;
        // Bits 8 to 14 were cleared above, so the new type replaces the old one instead of merging
        // with it. The field holds 0 to 127; for example, 5 becomes 0x0500.
        short shortValue = (short) (value << 8);    //need set bits 8:14
        shortValue &= 0xFFFF;
        // Bit 15 and the low byte (object id) are kept from the current flags.
        setFlags((short)(getFlags() | shortValue));
    }

    /**
     * ObjectID - Unsigned 8 bit integer that is part of the Flags field of EmfPlusRecordHeader.
     * @return ObjectID value
     */
    public byte getObjectId() {
        // Signed byte; mask it with 0xFF to get 0 to 255.
        return super.getObjectId();
    }

    /**
     * ObjectID - Unsigned 8 bit integer that is part of the Flags field of EmfPlusRecordHeader.
     * @param value Value to set
     */
    public void setObjectId(byte value) {
        super.setObjectId(value);
    }

    /**
     * TotalObjectSize:  (32 bits):  If C is 1, an integer that specifies the total size of the object in bytes. Otherwise  TotalObjectSize is absent from the data.
     * @return TotalObjectSize value
     */
    public int getTotalObjectSize() {
        return totalObjectSize;
    }

    /**
     * TotalObjectSize:  (32 bits):  If C is 1, an integer that specifies the total size of the object in bytes. Otherwise  TotalObjectSize is absent from the data.
     * @param value TotalObjectSize value to set
     */
    public void setTotalObjectSize(int value) {
        this.totalObjectSize = value;
    }

    /**
     ObjectData:  (variable):  An object as defined by ObjectType.
     If C is 1, the object is partial. Otherwise the object type is complete and self-contained.
     If C is 0, the length of the data MUST NOT be greater than 0xFFFF, as the maximum value of
     Size is limited to 16 bits.
     If C is 1, the length of the data MAY be greater than 0xFFFF and can be split between
     several Object Records.To determine the amount of data that still needs to be read to
     fully process the object, subtract the size of the data in all previous records from the
     value of TotalObjectSize.
     */
    public EmfPlusGraphicsObjectType getObjectData() {
        return objectData;
    }

    /**
     ObjectData:  (variable):  An object as defined by ObjectType.
     If C is 1, the object is partial. Otherwise the object type is complete and self-contained.
     If C is 0, the length of the data MUST NOT be greater than 0xFFFF, as the maximum value of
     Size is limited to 16 bits.
     If C is 1, the length of the data MAY be greater than 0xFFFF and can be split between
     several Object Records.To determine the amount of data that still needs to be read to
     fully process the object, subtract the size of the data in all previous records from the
     value of TotalObjectSize.
     */
    public void setObjectData(EmfPlusGraphicsObjectType objectData) {
        this.objectData = objectData;
    }
}
