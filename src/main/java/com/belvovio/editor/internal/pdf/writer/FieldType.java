/*
 * Defines integer codes 0 to 3 for form field kinds and registers them under the names Btn, Tx, Ch
 * and Sig. Widgets return one of these codes from getFieldType, and it is passed to
 * PdfEnumNames.getFieldTypeName for the /FT entry.
 */
package com.belvovio.editor.internal.pdf.writer;

/**
 * Represents form type.
 */
final class FieldType extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final int BUTTON = 0;
    public static final int TEXT = 1;
    public static final int CHOICE = 2;
    public static final int SIGNATURE = 3;


    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new FieldTypeValues());
    }

    private FieldType() {
    }

    /**
     * Registered as a simple rather than flagged enum, so each value stands alone and is not
     * combined.
     */
    private static final class FieldTypeValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        FieldTypeValues() {
            super(FieldType.class, Integer.class);
            addConstant("Btn", 0L);
            addConstant("Tx", 1L);
            addConstant("Ch", 2L);
            addConstant("Sig", 3L);
        }
    }
}
