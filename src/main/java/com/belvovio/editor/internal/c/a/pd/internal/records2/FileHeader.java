/*
 * Parses a fixed-layout binary file header. A PcdtBlock comes first, then a version word and
 * skipped byte runs. Two flag words are split into booleans and a bit field, followed by the page
 * count and the piece-table offset and size. A third word holds two flags and fibOffset, and
 * trailing offsets and 16-bit values close the header. Fields are read strictly in stream order,
 * so each read depends on the exact byte counts of the ones before it, and writing is not
 * supported.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

public class FileHeader extends BaseXmlWriter {
    /**
     * The header block is created up front because emitValue reads into it first.
     */
    public FileHeader() {
        this.setHeader(new PcdtBlock());
    }

    private PcdtBlock privHeader;

    /**
     * Gets the header.
     *
     * @return The header.
     */
    public PcdtBlock getHeader() {
        return this.privHeader;
    }

    /**
     * Sets the header.
     *
     * @param value The header.
     */
    public void setHeader(PcdtBlock value) {
        this.privHeader = value;
    }

    private int attrVersionId;

    private byte[] attrIgnore;

    private byte[] attrIgnoreTwo;

    private short attrOddValue;

    private boolean attrFlagA;

    private boolean attrFlagB;

    private boolean attrFlagC;

    private boolean attrFlagD;

    private boolean attrFlagE;

    private boolean attrFlagF;

    private boolean attrFlagG;

    private boolean attrFlagH;

    private boolean attrFlagI;

    private boolean attrFlagJ;

    private boolean attrFlagK;

    private boolean attrFlagL;

    private byte[] attrSecondIgnore;

    public int pageCount;

    private int pieceTableOffset;

    private int pieceTableSize;

    private int fibOffset;

    private boolean attrFlagM;

    private boolean attrFlagN;

    private int attrPcdtOffset;

    private int attrPcdtSize;

    private short attrUnknownA;

    private short attrUnknownB;

    private short attrUnknownC;

    private short attrUnknownD;

    @Override
    protected void emitValue(BinaryReader2 reader) {
        this.getHeader().writeValue(reader);
        this.attrVersionId = reader.readUInt16();
        this.attrIgnore = reader.readBytes(0x136);
        this.attrIgnoreTwo = reader.readBytes(10);
        // Masking to 16 bits makes the word unsigned before bits are picked out. Bit 10 of this
        // word is not stored in any field.
        long flags = reader.readUInt16() & 0xFFFF;
        this.attrOddValue = (short) PcdtHeader.getBits(flags, 1, 4);
        this.attrFlagA = PcdtHeader.isBitSet(flags, 5);
        this.attrFlagB = PcdtHeader.isBitSet(flags, 6);
        this.attrFlagC = PcdtHeader.isBitSet(flags, 7);
        this.attrFlagD = PcdtHeader.isBitSet(flags, 8);
        this.attrFlagE = PcdtHeader.isBitSet(flags, 9);
        this.attrFlagF = PcdtHeader.isBitSet(flags, 11);
        this.attrFlagG = PcdtHeader.isBitSet(flags, 12);
        this.attrFlagH = PcdtHeader.isBitSet(flags, 13);
        this.attrFlagI = PcdtHeader.isBitSet(flags, 14);
        this.attrFlagJ = PcdtHeader.isBitSet(flags, 15);

        // Only the two lowest bits of this second word are kept.
        long flags_second = reader.readUInt16() & 0xFFFF;
        this.attrFlagK = PcdtHeader.isBitSet(flags_second, 0);
        this.attrFlagL = PcdtHeader.isBitSet(flags_second, 1);

        this.attrSecondIgnore = reader.readBytes(12);
        this.pageCount = reader.readInt32();
        this.pieceTableOffset = reader.readInt32();
        this.pieceTableSize = reader.readInt32();
        // The two lowest bits become flags, and fibOffset is taken from this same word with
        // PcdtHeader.getBits starting at bit 2.
        long flags_third = reader.readUInt32();
        this.attrFlagM = PcdtHeader.isBitSet(flags_third, 0);
        this.attrFlagN = PcdtHeader.isBitSet(flags_third, 1);
        this.fibOffset = (int) PcdtHeader.getBits(flags_third, 2, 30);
        // These 38 bytes are consumed only to reach the pcdt offset and size, and nothing keeps
        // them.
        reader.readBytes(38);
        this.attrPcdtOffset = reader.readInt32();
        this.attrPcdtSize = reader.readInt32();
        // Another 32-bit value is read only to advance the position.
        reader.readUInt32();
        this.attrUnknownB = reader.readInt16();
        this.attrUnknownA = reader.readInt16();
        this.attrUnknownC = reader.readInt16();
        this.attrUnknownD = reader.readInt16();
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // Any attempt to serialize the header fails with NotSupportedException3.
        throw new NotSupportedException3();
    }
}
