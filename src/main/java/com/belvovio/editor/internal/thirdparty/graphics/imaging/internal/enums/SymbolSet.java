/*
 * Lists seven symbol-set codes, numbered 1 through 7, as int constants. When the class loads it
 * registers a descriptor pairing each code with a name through Enum.register.
 */
package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.enums;

public final class SymbolSet extends com.belvovio.editor.internal.c.a.e.system.Enum {


    public static final int letterA = 1;

    public static final int letterB = 2;

    public static final int letterC = 3;

    public static final int abc = 4;

    public static final int abc2 = 5;

    public static final int bac2 = 6;

    public static final int ab2 = 7;

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new SymbolSetValues());
    }

    private SymbolSet() {
    }

    private static final class SymbolSetValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        SymbolSetValues() {
            super(SymbolSet.class, Integer.class);
            // Registered names are A, B and C for letterA, letterB and letterC, and the others
            // match their fields apart from the leading capital. Each value must equal its field.
            addConstant("A", 1L);
            addConstant("B", 2L);
            addConstant("C", 3L);
            addConstant("Abc", 4L);
            addConstant("Abc2", 5L);
            addConstant("Bac2", 6L);
            addConstant("Ab2", 7L);
        }
    }

}
