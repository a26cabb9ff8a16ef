/*
 * Decodes one 16-bit word into sixteen boolean fields, one per bit, and holds no other data. It is
 * read-only: writing throws NotSupportedException3, and the fields have no accessors. FlagsRecord2
 * reads it as its leading header.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class FlagWord extends BaseXmlWriter {
    private boolean attrBitFirst;

    private boolean attrBitSecond;

    private boolean attrBitThird;

    private boolean attrBitFour;

    private boolean attrBitFive;

    private boolean attrBitSix;

    private boolean attrBitSeven;

    private boolean attrBitEight;

    private boolean attrBitNine;

    private boolean attrBitTen;

    private boolean attrBitEleven;

    private boolean attrBitTwelve;

    private boolean attrBitThirteen;

    private boolean attrBitFourteen;

    private boolean attrBitFifteen;

    private boolean attrBitSixteen;

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // one flag per bit of the 16-bit word
        long flags = reader.readUInt16() & 0xFFFF;
        // Bit numbers start at 0, so bit n lands in the field for position n + 1. A word of 0x0005
        // sets only attrBitFirst and attrBitThird.
        this.attrBitFirst = PcdtHeader.isBitSet(flags, 0);
        this.attrBitSecond = PcdtHeader.isBitSet(flags, 1);
        this.attrBitThird = PcdtHeader.isBitSet(flags, 2);
        this.attrBitFour = PcdtHeader.isBitSet(flags, 3);
        this.attrBitFive = PcdtHeader.isBitSet(flags, 4);
        this.attrBitSix = PcdtHeader.isBitSet(flags, 5);
        this.attrBitSeven = PcdtHeader.isBitSet(flags, 6);
        this.attrBitEight = PcdtHeader.isBitSet(flags, 7);
        this.attrBitNine = PcdtHeader.isBitSet(flags, 8);
        this.attrBitTen = PcdtHeader.isBitSet(flags, 9);
        this.attrBitEleven = PcdtHeader.isBitSet(flags, 10);
        this.attrBitTwelve = PcdtHeader.isBitSet(flags, 11);
        this.attrBitThirteen = PcdtHeader.isBitSet(flags, 12);
        this.attrBitFourteen = PcdtHeader.isBitSet(flags, 13);
        this.attrBitFifteen = PcdtHeader.isBitSet(flags, 14);
        this.attrBitSixteen = PcdtHeader.isBitSet(flags, 15);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // Serializing is refused, so any write that reaches this record fails.
        throw new NotSupportedException3();
    }
}
