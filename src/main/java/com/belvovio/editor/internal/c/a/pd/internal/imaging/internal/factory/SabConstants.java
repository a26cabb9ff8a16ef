/*
 * Declares the states of the record state machine in SabReader.readEntity as int constants, and
 * registers the same names and values with EnumBase when the class loads. These values are parser
 * states, not the tag bytes read from the stream: for example, readEntity maps tag 12 to
 * entityDataReference (5) and tag 14 to entityDataString (8).
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factory;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class SabConstants extends EnumBase {
    static {
        register(new ConstantRegistrar());
    }

    /**
     * readEntity starts in state 0, and its first two cases use the literals 0 and 1, so these two
     * values must stay 0 and 1.
     */
    public static final int sequenceNumber = 0;
    public static final int identifierType = 1;
    public static final int identifierDerivationPart = 2;
    public static final int identifierNormalPart = 3;
    public static final int entityData = 4;
    public static final int entityDataReference = 5;
    /**
     * 0x6
     */
    public static final int entityData4BytesValue = 6;
    /**
     * 0x7
     */
    public static final int entityData8BytesValue = 7;
    /**
     * 0x8
     */
    public static final int entityDataString = 8;
    /**
     * 0x9
     */
    public static final int entityDataAmpersandString = 9;
    /**
     * These two states add a direction to the parameters without reading any bytes.
     */
    public static final int parserFlagReversed = 10;
    public static final int parserFlagForward = 11;
    /**
     * 0xC
     */
    public static final int entityPoint3D = 12;
    public static final int terminator = 13;

    private SabConstants() {
    }

    /**
     * The registered names and values repeat the fields above, so a new state needs both a field
     * and a matching addConstant entry.
     */
    private static final class ConstantRegistrar extends ConstantEnumBuilder {
        public ConstantRegistrar() {
            super(SabConstants.class, Integer.class);
            this.addConstant("SequenceNumber", Long.valueOf(0));
            this.addConstant("IdentifierType", Long.valueOf(1));
            this.addConstant("IdentifierDerivationPart", Long.valueOf(2));
            this.addConstant("IdentifierNormalPart", Long.valueOf(3));
            this.addConstant("EntityData", Long.valueOf(4));
            this.addConstant("EntityDataReference", Long.valueOf(5));
            this.addConstant("EntityData4BytesValue", Long.valueOf(6));
            this.addConstant("EntityData8BytesValue", Long.valueOf(7));
            this.addConstant("EntityDataString", Long.valueOf(8));
            this.addConstant("EntityDataAmpersandString", Long.valueOf(9));
            this.addConstant("ParserFlagReversed", Long.valueOf(10));
            this.addConstant("ParserFlagForward", Long.valueOf(11));
            this.addConstant("EntityPoint3D", Long.valueOf(12));
            this.addConstant("Terminator", Long.valueOf(13));
        }
    }
}
