/*
 * Stores a record body of six unsigned 32-bit values in long fields. readData and writeData walk
 * them in the same first-to-sixth order, and getRecordSize reports the matching 24 bytes. The
 * constructor fixes record type 0xf012, version 1 and header instance 0.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class SixValueRecord extends BaseRecord {
    private long firstValue;

    private long secondValue;

    private long thirdValue;

    private long fourthValue;

    private long fifthValue;

    private long sixthValue;

    public SixValueRecord() {
        super(0xf012, (byte) 1);
        // The instance is set only after super has built the header.
        getHeader().setInstance((short) 0);
    }

    /**
     * Reads the data.
     *
     * @param reader The reader instance used for reading record data.
     */
    @Override
    protected void readData(BinaryReader2 reader) {
        // readUInt yields 0 to 0xFFFFFFFF, so each long holds the raw unsigned value with no sign
        // extension.
        firstValue = reader.readUInt();
        secondValue = reader.readUInt();
        thirdValue = reader.readUInt();
        fourthValue = reader.readUInt();
        fifthValue = reader.readUInt();
        sixthValue = reader.readUInt();
    }

    /**
     * Writes the record data to provided binary writer.
     *
     * @param writer The binary writer instance.
     */
    @Override
    public void writeData(BinaryWriter writer) {
        // The mask keeps only the low 32 bits, so a setter value such as 0x100000005 is written as
        // 5.
        writer.writeUInt(firstValue & 0xffffffffL);
        writer.writeUInt(secondValue & 0xffffffffL);
        writer.writeUInt(thirdValue & 0xffffffffL);
        writer.writeUInt(fourthValue & 0xffffffffL);
        writer.writeUInt(fifthValue & 0xffffffffL);
        writer.writeUInt(sixthValue & 0xffffffffL);
    }

    /**
     * Gets the size of the record in bytes.
     *
     * @return Record size without header length.
     */
    @Override
    public int getRecordSize() {
        // Six fields of four bytes each; this must change together with readData and writeData, or
        // the record length will disagree with the bytes.
        return 24;
    }

    public final void setFirstValue(long value) {
        firstValue = value;
    }

    public final long getSecondValue() {
        return secondValue;
    }

    public final void setSecondValue(long value) {
        secondValue = value;
    }

    public final long getThirdValue() {
        return thirdValue;
    }

    public final void setThirdValue(long value) {
        thirdValue = value;
    }

    public final long getFourthValue() {
        return fourthValue;
    }

    public final void setFourthValue(long value) {
        fourthValue = value;
    }

    /**
     * Casting back to int exposes values above 0x7FFFFFFF as negatives; for example, a stored
     * 0xFFFFFFFF returns -1.
     */
    public final int getFifthValue() {
        return (int) fifthValue;
    }

    /**
     * Masking stores the int's unsigned bit pattern, so -1 is kept as 0xFFFFFFFF and written back
     * unchanged.
     */
    public final void setFifthValue(int value) {
        fifthValue = value & 0xffffffffL;
    }

    public final int getSixthValue() {
        return (int) sixthValue;
    }

    public final void setSixthValue(int value) {
        sixthValue = value & 0xffffffffL;
    }
}
