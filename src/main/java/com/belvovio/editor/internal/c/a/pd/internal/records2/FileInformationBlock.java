/*
 * Maps a fixed 22-byte header to fields and back. In order it holds a 16-bit length, a version
 * byte, a byte packing a 2-bit mode and five flags, nine reserved bytes, a length byte, a 16-bit
 * offset, a discarded 16-bit field and four code bytes. emitValue and emitAttribute visit the
 * fields in the same order, so any change to one must be mirrored in the other. SprmTable reads
 * and sets codeA and codeB as byte lengths of its two property runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class FileInformationBlock extends BaseXmlWriter {
    private int length;
    private byte version;
    private byte mode;
    private boolean flagA;
    private boolean flagB;
    private boolean flagC;
    private boolean flagD;
    private boolean flagE;
    private byte[] reserved;
    private byte lengthByte;
    private int offset;
    private byte codeA;
    private byte codeB;
    private byte codeC;
    private byte codeD;

    public int getLength() {
        return length;
    }

    public void setLength(int value) {
        length = value;
    }

    public boolean isFlagA() {
        return flagA;
    }

    public void setFlagA(boolean value) {
        flagA = value;
    }

    public boolean isFlagB() {
        return flagB;
    }

    public void setFlagB(boolean value) {
        flagB = value;
    }

    public boolean isFlagC() {
        return flagC;
    }

    public void setFlagC(boolean value) {
        flagC = value;
    }

    public boolean isFlagD() {
        return flagD;
    }

    public void setFlagD(boolean value) {
        flagD = value;
    }

    public boolean isFlagE() {
        return flagE;
    }

    public void setFlagE(boolean value) {
        flagE = value;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int value) {
        offset = value;
    }

    public byte getCodeC() {
        return codeC;
    }

    public void setCodeC(byte value) {
        codeC = value;
    }

    public byte getCodeD() {
        return codeD;
    }

    public void setCodeD(byte value) {
        codeD = value;
    }

    public byte[] getReserved() {
        return reserved;
    }

    public void setReserved(byte[] value) {
        reserved = value;
    }

    /**
     * Shares the length field with getLength, so both pairs of accessors read and write the same
     * value.
     */
    public int getRecordLength() {
        return length;
    }

    public void setRecordLength(int value) {
        length = value;
    }

    public byte getVersion() {
        return version;
    }

    public void setVersion(byte value) {
        version = value;
    }

    public byte getMode() {
        return mode;
    }

    public void setMode(byte value) {
        mode = value;
    }

    public byte getLengthByte() {
        return lengthByte;
    }

    public void setLengthByte(byte value) {
        lengthByte = value;
    }

    public byte getCodeA() {
        return codeA;
    }

    public void setCodeA(byte value) {
        codeA = value;
    }

    public byte getCodeB() {
        return codeB;
    }

    public void setCodeB(byte value) {
        codeB = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        length = reader.readUInt16();
        version = reader.readByte();
        // Masking with 0xFF turns the signed byte into 0 to 255, so the bit tests below see the
        // raw bits.
        final int markers = reader.readByte() & 0xFF;
        // Example: 0x2D gives mode 1 and sets flagA (4), flagB (8) and flagD (0x20), with flagC
        // and flagE clear. Bit 0x80 is not kept and is written back as 0.
        mode = (byte) (markers & 0x03);
        flagA = 4 == (markers & 4);
        flagB = 8 == (markers & 8);
        flagC = 0x10 == (markers & 0x10);
        flagD = 0x20 == (markers & 0x20);
        flagE = 0x40 == (markers & 0x40);
        reserved = new byte[9];
        for (int i = 0; i < Array2.wrap(reserved).getLength(); i++) {
            reserved[i] = reader.readByte();
        }
        lengthByte = reader.readByte();
        offset = reader.readUInt16();
        // The value is discarded and emitAttribute writes 0 in its place, so it does not survive a
        // round trip.
        reader.readUInt16(); // skipped field
        codeA = reader.readByte();
        codeB = reader.readByte();
        codeC = reader.readByte();
        codeD = reader.readByte();
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        writer.writeUInt16(length);
        writer.write(version);
        // Mode is OR-ed in without being masked to the low two bits, so it must stay within 0 to 3
        // or it spills into the flag bits.
        writer.write((byte) ((mode & 0xFF)
                | (flagA ? 4 : 0)
                | (flagB ? 8 : 0)
                | (flagC ? 0x10 : 0)
                | (flagD ? 0x20 : 0)
                | (flagE ? 0x40 : 0)));
        // reserved must be set before writing. Its own length, not a fixed 9, decides how many
        // bytes go out, while reading always fills exactly 9.
        for (byte aByte : reserved) {
            writer.write(aByte);
        }
        writer.write(lengthByte);
        writer.writeUInt16(offset);
        writer.writeUInt16(0); // skipped field
        writer.write(codeA);
        writer.write(codeB);
        writer.write(codeC);
        writer.write(codeD);
    }


}
