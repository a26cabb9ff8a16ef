/*
 * Integer codes for the states of conditional processing, from NORMAL at 0 to OR_STATE at 4,
 * registered with EnumBase under names such as "If" and "Fi"; the class cannot be instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Состояния, распознаваемые при обработке условий.
 */
final class ConditionalState extends EnumBase {

    public static final int NORMAL = 0;

    /**
     * <c>\if</c> seen
     */
    public static final int IF_STATE = 1;

    /**
     * <c>\fi</c>  seen
     */
    public static final int FI_STATE = 2;

    /**
     * <c>\else</c>  seen
     */
    public static final int ELSE_STATE = 3;

    /**
     * <c>\or</c>  seen
     */
    public static final int OR_STATE = 4;

    static {
        // Registration runs once, in the static initializer, when the class is first initialized,
        // and pairs each display name with its constant.
        register(new EnumRegistration(ConditionalState.class, Integer.class) {
            {
                addConstant("Normal", NORMAL);
                addConstant("If", IF_STATE);
                addConstant("Fi", FI_STATE);
                addConstant("Else", ELSE_STATE);
                addConstant("Or", OR_STATE);
            }
        });
    }

    private ConditionalState() {
    }
}
