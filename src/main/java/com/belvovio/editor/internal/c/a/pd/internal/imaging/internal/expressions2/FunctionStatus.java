/*
 * Defines the int codes a function handler reports through FunctionCallState.setStatus, and
 * registers a display name for each with EnumBase when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.expressions2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FunctionStatus extends EnumBase {
    /**
     * OK equals 0, the default of an int status field that no handler has set.
     */
    public static final int OK = 0;
    public static final int UNDEFINED_FUNCTION = 1;
    public static final int WRONG_PARAMETER_COUNT = 2;

    static {
        register(new FunctionStatusType());
    }

    private static final class FunctionStatusType extends ConstantEnumBuilder {
        FunctionStatusType() {
            super(FunctionStatus.class, Integer.class);
            addConstant("Ok", OK);
            addConstant("UndefinedFunction", UNDEFINED_FUNCTION);
            addConstant("WrongParameterCount", WRONG_PARAMETER_COUNT);
        }
    }

    private FunctionStatus() {
    }
}
