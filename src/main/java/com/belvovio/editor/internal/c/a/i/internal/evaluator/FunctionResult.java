/*
 * Defines the status codes a function handler reports, 0 for success, 1 for an unknown name and 2
 * for a wrong argument count, and registers their names with the Enum support when the class
 * loads.
 */
package com.belvovio.editor.internal.c.a.i.internal.evaluator;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class FunctionResult extends Enum
{
    public static final int ok = 0;
    public static final int undefinedFunction = ok + 1;
    public static final int wrongParameterCount = undefinedFunction + 1;

    private FunctionResult()
    {
    }

    private final static class FunctionResultFactory extends SimpleEnum
    {
        FunctionResultFactory()
        {
            super(FunctionResult.class, Integer.class);
            addConstant("Ok", ok);
            addConstant("UndefinedFunction", undefinedFunction);
            addConstant("WrongParameterCount", wrongParameterCount);
        }
    }

    static
    {
        register(new FunctionResultFactory());
    }

}
