/*
 * Defines the status codes a symbol handler reports, 0 when the name resolved and 1 when it is
 * unknown, and registers their names with the Enum support on class load.
 */
package com.belvovio.editor.internal.c.a.i.internal.evaluator;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class SymbolResult extends Enum
{
    public static final int ok = 0;
    public static final int undefinedSymbol = ok + 1;

    private SymbolResult()
    {
    }

    private final static class SymbolResultFactory extends SimpleEnum
    {
        SymbolResultFactory()
        {
            super(SymbolResult.class, Integer.class);
            addConstant("Ok", ok);
            addConstant("UndefinedSymbol", undefinedSymbol);
        }
    }

    static
    {
        register(new SymbolResultFactory());
    }

}
