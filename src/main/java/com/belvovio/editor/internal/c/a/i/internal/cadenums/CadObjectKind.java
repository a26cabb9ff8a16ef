/*
 * Holds the int codes 10 through 18 and 210 as public constants, and registers the same values
 * with the shared Enum base when the class is first initialized. The registered names use a Cad
 * prefix while the fields use Code, so the field Code10 is registered as "Cad10".
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

public final class CadObjectKind
        extends com.belvovio.editor.internal.c.a.e.system.Enum {
    private CadObjectKind() {
    }

    /**
     * The values run from 10 to 18 without gaps and then jump to 210. Adding a value takes both a
     * new field here and a matching addConstant call below, because the registration never reads
     * these fields.
     */
    public static final int Code10 = 10;
    public static final int Code11 = 11;
    public static final int Code12 = 12;
    public static final int Code13 = 13;
    public static final int Code14 = 14;
    public static final int Code15 = 15;
    public static final int Code16 = 16;
    public static final int Code17 = 17;
    public static final int Code18 = 18;
    public static final int Code210 = 210;

    private static final class Definition
            extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        public Definition() {
            super(CadObjectKind.class, Integer.class);

            addConstant("Cad10", 10L);
            addConstant("Cad11", 11L);
            addConstant("Cad12", 12L);
            addConstant("Cad13", 13L);
            addConstant("Cad14", 14L);
            addConstant("Cad15", 15L);
            addConstant("Cad16", 16L);
            addConstant("Cad17", 17L);
            addConstant("Cad18", 18L);
            addConstant("Cad210", 210L);
        }
    }

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new Definition());
    }
}
