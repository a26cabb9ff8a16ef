/*
 * Names the rendering-intent values. readProfile accepts only 0 to 3 and uses these names to
 * format a rejected value in its error message.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class RenderingIntent extends EnumBase {
    static {
        register(new ValueInfo(RenderingIntent.class, Integer.class) {
            {
                addConstant("Perceptual", 0L);
                addConstant("RelativeColorimetric", 1L);
                addConstant("Saturation", 2L);
                addConstant("AbsoluteColorimetric", 3L);
                addConstant("Undefined", 0x3F3F3F3FL);
            }
        });
    }

    private RenderingIntent() {
    }
}
