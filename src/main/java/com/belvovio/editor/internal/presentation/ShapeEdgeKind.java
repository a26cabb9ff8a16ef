/*
 * Registers fifteen named integer constants with EnumHelper when the class loads, from Any = 0
 * through Rounded = 14. The private constructor allows no instances, so the class serves only as
 * the key for that registration.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

final class ShapeEdgeKind extends EnumHelper
	{
    static 
    {
        EnumHelper.register(new EnumHelper.ValueInfo(ShapeEdgeKind.class, Integer.class){
            {
                // Values run from 0 to 14 without gaps, in the order listed; these names and
                // numbers are what EnumHelper lookups see.
                addConstant("Any", 0L);
                addConstant("NoFit", 1L);
                addConstant("Cove", 2L);
                addConstant("ObtuseCove", 3L);
                addConstant("SquareCove", 4L);
                addConstant("ObtuseSquareCove", 5L);
                addConstant("SquareThin", 6L);
                addConstant("Bone", 7L);
                addConstant("Exaggerated", 8L);
                addConstant("Triangle", 9L);
                addConstant("NormalSans", 10L);
                addConstant("ObtuseSans", 11L);
                addConstant("PerpSans", 12L);
                addConstant("Flared", 13L);
                addConstant("Rounded", 14L);
            }});
    }

    private ShapeEdgeKind()
    {
    }
}
