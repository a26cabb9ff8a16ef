/*
 * Registers the six fill kinds with EnumBase, each name mapped to an Integer code from 0 to 5, and
 * exposes the same codes as int constants that the brushes pass to their base classes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout24;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FillType extends EnumBase {

    static {
        EnumBase.register(new EnumBase.EnumRegistration(FillType.class, Integer.class) {
            {
                addConstant("Solid", 0L);
                addConstant("Hatch", 1L);
                addConstant("Texture", 2L);
                addConstant("LinearGradient", 3L);
                addConstant("RadialGradient", 4L);
                addConstant("PathGradient", 5L);
            }
        });
    }

    /**
     * Never instantiated; only the static codes are used.
     */
    private FillType() {}

    public static final int SOLID = 0;
    public static final int HATCH = 1;
    public static final int TEXTURE = 2;
    public static final int LINEAR_GRADIENT = 3;
    public static final int RADIAL_GRADIENT = 4;
    public static final int PATH_GRADIENT = 5;
}
