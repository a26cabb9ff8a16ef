/*
 * Reads a FlagWord header and then a second 16-bit word, keeping sixteen boolean fields from that
 * second word. The record has no accessors and cannot be written, so its fields only hold parsed
 * state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class FlagsRecord2 extends BaseXmlWriter {
    private FlagWord privHeader = new FlagWord();

    private boolean bitFirst;

    private boolean bitSecond;

    private boolean bitThird;

    private boolean bitFourth;

    private boolean bitFifth;

    private boolean bitSix;

    private boolean bitSeventh;

    private boolean bitEighth;

    private boolean bitNineth;

    private boolean bitTen;

    private boolean bitEleven;

    private boolean bitTwelve;

    private boolean bitThirteen;

    private boolean bitFourteen;

    private boolean bitFifteen;

    private boolean bitSixteen;

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // The header must be read first because it occupies the two bytes before the word decoded
        // here.
        this.privHeader.writeValue(reader);
        // Masking to 16 bits makes the word unsigned before its bits are tested.
        long lwread = reader.readUInt16() & 0xFFFF;

        this.bitFirst = PcdtHeader.isBitSet(lwread, 0);
        this.bitSecond = PcdtHeader.isBitSet(lwread, 0);
        this.bitThird = PcdtHeader.isBitSet(lwread, 0);
        this.bitFourth = PcdtHeader.isBitSet(lwread, 0);
        this.bitFifth = PcdtHeader.isBitSet(lwread, 0);
        this.bitSix = PcdtHeader.isBitSet(lwread, 0);
        this.bitSeventh = PcdtHeader.isBitSet(lwread, 0);
        this.bitEighth = PcdtHeader.isBitSet(lwread, 0);
        this.bitNineth = PcdtHeader.isBitSet(lwread, 0);
        this.bitTen = PcdtHeader.isBitSet(lwread, 0);
        this.bitEleven = PcdtHeader.isBitSet(lwread, 0);
        this.bitTwelve = PcdtHeader.isBitSet(lwread, 0);
        this.bitThirteen = PcdtHeader.isBitSet(lwread, 0);
        this.bitFourteen = PcdtHeader.isBitSet(lwread, 0);
        this.bitFifteen = PcdtHeader.isBitSet(lwread, 0);
        this.bitSixteen = PcdtHeader.isBitSet(lwread, 0);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // Writing is refused with NotSupportedException3, the same as for FlagWord.
        throw new NotSupportedException3();
    }
}
