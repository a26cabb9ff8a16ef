package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;
import com.belvovio.editor.internal.c.a.i.internal.context.Sizeable;

/**
 * Holds the four header fields. Subclasses read the 16-bit flags as single bits, a low object-id
 * byte or packed sub-fields.
 */
public class EmfPlusRecord extends MetaObject implements Sizeable {

    //Fields
    private short type;
    private short flags;
    private int size;
    private int dataSize;

    //Construstors
    public EmfPlusRecord() {
    }

    /**
     * Copies all four header fields. type is read directly and the rest through getters, so
     * overrides on baseRecord apply to those. A null baseRecord throws NullPointerException.
     */
    public EmfPlusRecord(EmfPlusRecord baseRecrod) {
        this();
        this.type = baseRecrod.type;
        this.flags = baseRecrod.getFlags();
        this.size = baseRecrod.getSize();
        this.dataSize = baseRecrod.getDataSize();
    }

    //Public properties
    /**
     * Type
     * EmfPlusRecordType Enumeration that defines the type of the record.
     */
    public short getType() {
        return type;
    }

    /**
     * Type
     * EmfPlusRecordType Enumeration that defines the type of the record.
     */
    public void setType(short value) {
        type = value;
    }

    /**
     * Flags
     * Value specific for each record type. Default value is 0.
     */
    public short getFlags() {
        return flags;
    }

    /**
     * Flags
     * Value specific for each record type. Default value is 0.
     */
    public void setFlags(short value)
    {
        flags = value;
    }

    /**
     * The size of the record, in bytes. MUST be a multiple of 4, and 8 is the minimum value.
     */
    @Override
    public int getSize() {
        return size;
    }

    @Override
    public void setSize(int value) {
        size = value;
    }

    /**
     * TDataSize
     * The data size of the record, in bytes. MUST be a multiple of 4. MUST be "size" - 8.
     */
    public int getDataSize() {
        return dataSize;
    }

    public void setDataSize(int value) {
        dataSize = value;
    }

    /**
     * Flags (low byte).
     */
    public byte getFlagsLowByte() {
        return (byte)(flags & 0x00FF);
    }

    /**
     * Replaces bits 0 to 7 only. value & 0xFF stops a negative byte from sign-extending into the
     * high byte. For example, 0x8503 with 0x7F gives 0x857F.
     */
    public void setFlagsLowByte(byte value) {
        //Clear low byte
        flags &= 0xFF00;

        //Set low byte
        flags |= (value & 0xFF);
    }

    /**
     * Flags (high byte).
     */
    public byte getFlagsHighByte() {
        // Masks before shifting. For example, 0x8503 yields 0x85, returned as the byte -123.
        return (byte)((flags & 0xFF00) >> 8);
    }
    /**
     * Replaces bits 8 to 15. For example, 0x8503 with 0x12 gives 0x1203.
     */
    public void setFlagsHighByte(byte value) {
        //Clear high byte
        flags &= 0x00FF;

        //Set high byte
        flags |= (short)((value & 0xFF) << 8);
    }

    //Public methods
    /**
    * Get single bit falgs
    * @param index    Index of element
    * @return         State
    */
    public boolean isFlagSet(int index) {
        boolean result = false;
        // Use an index from 0 to 15. Bit 15 works because the short is sign-extended to int, but
        // for 16 to 31 that extension makes the result copy bit 15.
        int mask = 1 << index;

        if ((flags & mask) == mask)
            result = true;

        return result;
    }

    /**
     * Object Id
     */
    public byte getObjectId() {
        // Low byte of flags, returned signed.
        return (byte)(flags & 0xFF);
    }

    /**
     * Object Id
     */
    public void setObjectId(byte value) {
        //Clear lower byte
        flags &= 0xFF00;

        //Set new ObId
        flags |= ((short)value & 0xFF);
    }

    /**
     * Set single bit falgs
     * @param index  Index of element
     * @param value  State
     */
    public void setFlag(int index, boolean value) {
        // Same index range, 0 to 15. The compound assignments narrow back to short, so setting bit
        // 15 makes the flags negative.
        int mask = 1 << index;
        short curFlags = getFlags();

        if (value)  //Set flag
            curFlags |= mask;
        else        //Clear flag
            curFlags &= (~mask);

        // Writes the field directly, so overrides of setFlags in subclasses are not invoked.
        flags = curFlags;
    }

}
