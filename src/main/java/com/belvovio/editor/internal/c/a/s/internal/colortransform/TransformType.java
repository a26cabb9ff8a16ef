/*
 * Registers transform type codes with the names used in messages. TransformFactory builds
 * transforms only for codes 0, 1, 2 and 6 and throws for the rest, including Unknown.
 */
package com.belvovio.editor.internal.c.a.s.internal.colortransform;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class TransformType extends EnumBase {

    private TransformType() {
    }

    static {
        register(new ValueInfo(TransformType.class, Integer.class) {
            {
                addConstant("MatrixTrc", 0L);
                addConstant("N3DLut", 1L);
                addConstant("N4DLut", 2L);
                addConstant("NdLut", 3L);
                addConstant("NamedColor", 4L);
                addConstant("Mpe", 5L);
                addConstant("Monochrome", 6L);
                addConstant("Unknown", 134217727L);
            }
        });
    }
}
