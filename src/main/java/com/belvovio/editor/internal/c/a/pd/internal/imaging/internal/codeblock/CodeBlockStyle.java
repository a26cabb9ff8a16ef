/*
 * Defines code-block style options as single-bit long values that can be OR-combined, for example
 * LAZY | RESET gives 3, and registers a name for each value with the shared enum base.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codeblock;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class CodeBlockStyle extends EnumBase {
    public static final long LAZY = 1;
    public static final long RESET = 2;
    public static final long TERMALL = 4;
    public static final long VSC = 8;
    public static final long PTERM = 16;
    public static final long SEG_SYMBOLS = 32;

    static {
        register(new StyleNames());
    }

    /**
     * Private so that the class only holds constants and is never instantiated.
     */
    private CodeBlockStyle() {
    }

    private static final class StyleNames extends ConstantEnumBuilder {
        StyleNames() {
            super(CodeBlockStyle.class, Long.class);

            addConstant("Lazy", 1L);
            addConstant("Reset", 2L);
            addConstant("Termall", 4L);
            addConstant("Vsc", 8L);
            addConstant("Pterm", 16L);
            addConstant("SegSymbols", 32L);
        }
    }
}
