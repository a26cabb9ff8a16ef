/*
 * Maps the supported drawing-format version codes to small ints, from none = 0 up to 10, and hands
 * a SimpleEnum table of the same values, under upper-case names, to the base Enum registry; the
 * numbers rise in the same order as the codes, so a plain int comparison orders versions.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

/**
 * This enumeration defines what AutoCAD versions supported.
 */
public final class AcadVersion extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     * None.
     */
    public static final int none = 0;
    public static final int ac1006 = 1;
    public static final int ac1009 = 2;
    public static final int ac1012 = 3;
    public static final int ac1014 = 4;
    public static final int ac1015 = 5;
    public static final int ac1018 = 6;
    public static final int ac1021 = 7;
    public static final int ac1024 = 8;
    public static final int ac1027 = 9;
    public static final int ac1032 = 10;

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new AcadVersionValues());
    }

    private AcadVersion() {
    }

    private static final class AcadVersionValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        public AcadVersionValues() {
            super(AcadVersion.class, Integer.class);
            // Each addConstant value must equal its field, so a new version needs both a field and
            // a matching entry here, with the next free number, 11.
            addConstant("NONE", 0L);
            addConstant("AC1006", 1L);
            addConstant("AC1009", 2L);
            addConstant("AC1012", 3L);
            addConstant("AC1014", 4L);
            addConstant("AC1015", 5L);
            addConstant("AC1018", 6L);
            addConstant("AC1021", 7L);
            addConstant("AC1024", 8L);
            addConstant("AC1027", 9L);
            addConstant("AC1032", 10L);
        }
    }
}
