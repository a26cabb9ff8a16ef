/*
 * Defines byte codes for gradient shape kinds and registers each one under its name with
 * EnumHelper, using Byte as the underlying type, so they can be resolved by name. NotDefined,
 * which is -1, is set apart from the four real kinds numbered 0 to 3.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class GradientShape extends EnumHelper {
    static {
        EnumHelper.register(new EnumHelper.EnumInfo(GradientShape.class, Byte.class) {
            {
                addConstant("NotDefined", GradientShape.NotDefined);
                addConstant("Linear", GradientShape.Linear);
                addConstant("Rectangle", GradientShape.Rectangle);
                addConstant("Radial", GradientShape.Radial);
                addConstant("Path", GradientShape.Path);
            }
        });
    }

    /**
     * Private, so only the static constants are used and no instances exist.
     */
    private GradientShape() {
    }

    public static final byte NotDefined = -1;
    public static final byte Linear = 0;
    public static final byte Rectangle = 1;
    public static final byte Radial = 2;
    public static final byte Path = 3;
}
