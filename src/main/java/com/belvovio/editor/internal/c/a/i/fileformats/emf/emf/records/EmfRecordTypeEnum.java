package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

/**
 * EMF record types (MS-EMF RecordType) that the record classes name.
 */
public final class EmfRecordTypeEnum {

    public static final int EMR_FILLRGN = 0x47;
    public static final int EMR_FRAMERGN = 0x48;
    public static final int EMR_EXTTEXTOUTA = 0x53;
    public static final int EMR_EXTTEXTOUTW = 0x54;
    public static final int EMR_CREATEDIBPATTERNBRUSHPT = 0x5E;
    public static final int EMR_EXTCREATEPEN = 0x5F;

    private EmfRecordTypeEnum() {
    }
}
