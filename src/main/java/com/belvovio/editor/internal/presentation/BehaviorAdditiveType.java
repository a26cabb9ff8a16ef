package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 Specifies the type of value which the effect should be added to and how.
 */

public final class BehaviorAdditiveType extends EnumHelper {
    /**
     No value for AdditiveType attribute defined.
     */
    public static final int NotDefined = -1;
    /**
     Do not apply the value of the effect if the effect has been applied to the shape previously.
     */
    public static final int None = 0;
    /**
     Apply the effect to the original value of the shape.
     */
    public static final int Base = 1;
    /**
     Sum the result of the effect and the original value of the shape.
     */
    public static final int Sum = 2;
    /**
     Use the result of this effect and clear any effects which have been previously applied and targeted at the same shape property/attribute.
     */
    public static final int Replace = 3;
    /**
     Multiply the results of the animation and original value of the shape property/attribute.
     */
    public static final int Multiply = 4;

    static {
        // Every constant must be registered here under its name, including NotDefined (-1).
        // Otherwise EnumHelper lacks that value.
        EnumHelper.register(new EnumHelper.ValueInfo(BehaviorAdditiveType.class, Integer.class) {
            {
                addConstant("NotDefined", (long) BehaviorAdditiveType.NotDefined);
                addConstant("None", (long) BehaviorAdditiveType.None);
                addConstant("Base", (long) BehaviorAdditiveType.Base);
                addConstant("Sum", (long) BehaviorAdditiveType.Sum);
                addConstant("Replace", (long) BehaviorAdditiveType.Replace);
                addConstant("Multiply", (long) BehaviorAdditiveType.Multiply);
            }
        });
    }

    /**
     * Holds int constants only and is never instantiated.
     */
    private BehaviorAdditiveType() {
    }
}
