/*
 * Defines the int codes a constant handler reports for a symbol lookup and registers their display
 * names with EnumBase when the class loads; MathFunctions sets UNDEFINED_SYMBOL for any name other
 * than pi.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.expressions2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class SymbolStatus extends EnumBase {
    public static final int OK = 0;
    public static final int UNDEFINED_SYMBOL = 1;

    static {
        register(new SymbolStatusType());
    }

    private static final class SymbolStatusType extends ConstantEnumBuilder {
        SymbolStatusType() {
            super(SymbolStatus.class, Integer.class);
            addConstant("Ok", OK);
            addConstant("UndefinedSymbol", UNDEFINED_SYMBOL);
        }
    }

    private SymbolStatus() {
    }
}
