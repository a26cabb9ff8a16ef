/*
 * Reads and writes a fixed eight-byte record made of four unsigned 16-bit words. The first word
 * packs a 13-bit instance value into bits 0-12 and one flag into each of bits 13, 14 and 15; the
 * other three words are kept as plain values. emitValue splits the first word into those four
 * fields, and emitAttribute rebuilds it from them, writing all four words in the order they were
 * read. The nested SgfFunction class registers seventeen function names, valued 0-16, with
 * EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * Record of a 16-bit word holding a 13-bit value and three flags, followed by three 16-bit values.
 */
public class ShapeHeader extends BaseXmlWriter {

    // Bits 0-12 of the first word.
    private int instance;

    // First value following the flags word.
    private int firstValue;

    // Second value following the flags word.
    private int secondValue;

    // Third value following the flags word.
    private int thirdValue;

    // Bit 13 of the first word.
    private boolean flag13;

    // Bit 14 of the first word.
    private boolean flag14;

    // Bit 15 of the first word.
    private boolean flag15;

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // Example: a first word of 0xA00C gives instance 12, flag13 true, flag14 false and flag15
        // true.
        int val = reader.readUInt16();

        // 0-12
        this.instance = val & 0xFFFF & 0x1FFF;

        // 13
        this.flag13 = ((val & 0xFFFF) >> 13 & 1) == 1;

        // 14
        this.flag14 = ((val & 0xFFFF) >> 14 & 1) == 1;

        // 15
        this.flag15 = ((val & 0xFFFF) >> 15 & 1) == 1;

        // The three following words are stored as read, with no unpacking.
        this.firstValue = reader.readUInt16();
        this.secondValue = reader.readUInt16();
        this.thirdValue = reader.readUInt16();
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // The instance is not masked, so it must stay within 0-0x1FFF or it would set flag bits.
        // With instance 12 and flags 13 and 15 set, this yields 0xA00C, matching the read example.
        int instanceAndFlags = this.instance | (this.flag13 ? 0x2000 : 0) | (this.flag14 ? 0x4000 : 0) | (this.flag15 ? 0x8000 : 0);
        // The word order here must match emitValue so that a record written and read back keeps
        // the same fields.
        writer.writeUInt16(instanceAndFlags);
        writer.writeUInt16(this.firstValue);
        writer.writeUInt16(this.secondValue);
        writer.writeUInt16(this.thirdValue);
    }

    /**
     * SGF function
     *
     */
    public static final class SgfFunction extends EnumBase {

        public static final int SUM = 0;

        public static final int PRODUCT = 1;

        public static final int MID = 2;

        public static final int ABSOLUTE = 3;

        public static final int MIN = 4;

        public static final int MAX = 5;

        public static final int IF = 6;

        public static final int MOD = 7;

        public static final int ATAN2 = 8;

        public static final int SIN = 9;

        public static final int COS = 10;

        public static final int COS_ATAN2 = 11;

        public static final int SIN_ATAN2 = 12;

        public static final int SQRT = 13;

        public static final int SUM_ANGLE = 14;

        public static final int ELLIPSE = 15;

        public static final int TAN = 16;

        static {
            // Registers each sgf name with its value in EnumBase; the names and values must stay
            // paired as listed.
            EnumBase.register(new EnumBase.EnumRegistration(SgfFunction.class, Integer.class) {
                    {
                        this.add("sgfSum", SUM);
                        this.add("sgfProduct", PRODUCT);
                        this.add("sgfMid", MID);
                        this.add("sgfAbsolute", ABSOLUTE);
                        this.add("sgfMin", MIN);
                        this.add("sgfMax", MAX);
                        this.add("sgfIf", IF);
                        this.add("sgfMod", MOD);
                        this.add("sgfATan2", ATAN2);
                        this.add("sgfSin", SIN);
                        this.add("sgfCos", COS);
                        this.add("sgfCosATan2", COS_ATAN2);
                        this.add("sgfSinATan2", SIN_ATAN2);
                        this.add("sgfSqrt", SQRT);
                        this.add("sgfSumAngle", SUM_ANGLE);
                        this.add("sgfEllipse", ELLIPSE);
                        this.add("sgfTan", TAN);
                    }
                });
        }

        private SgfFunction() {
            // Private constructor prevents the creation of instances of this class.
        }
    }
}
