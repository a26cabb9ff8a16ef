/*
 * Numbers the kinds of ACDSRECORD record with the contiguous ints 0 to 3, where 0 means no type,
 * and registers the same four values by upper-case name with the base Enum.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

/**
 * DWG ACDSRECORD record type.
 */
public final class AcdsRecordType extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     * No record type.
     */
    public static final int none = 0;
    /**
     * ACDSDATA ACDSRECORD.
     */
    public static final int acdsData = 1;
    /**
     * ACDSSCHEMA ACDSRECORD.
     */
    public static final int acdsSchema = 2;
    /**
     * ACDSRECORD ACDSRECORD.
     */
    public static final int acdsRecord = 3;

    static {
        // javac inlines a read of a compile-time constant such as acdsData, so that read does not
        // run this block; registration happens only when the class itself is initialized.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new AcdsRecordTypeValues());
    }

    private AcdsRecordType() {
    }

    private static final class AcdsRecordTypeValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        public AcdsRecordTypeValues() {
            super(AcdsRecordType.class, Integer.class);
            addConstant("NONE", 0L);
            addConstant("ACDSDATA", 1L);
            addConstant("ACDSSCHEMA", 2L);
            addConstant("ACDSRECORD", 3L);
        }
    }
}
