/*
 * Defines three short frame-position constants and registers them once with EnumBase through a
 * builder, so each value maps to a name; the private constructor keeps the class from being
 * instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FramePosition extends EnumBase {
    public final static short INSIDE = 0;
    public final static short CENTER = 1;
    public final static short OUTSIDE = 2;

    static {
        register(new FramePositionType());
    }

    private FramePosition() {
    }

    private final static class FramePositionType
            extends ConstantEnumBuilder {
        FramePositionType() {
            super(FramePosition.class, Short.class);

            // These names and values must stay aligned with the three constants above.
            addConstant("Inside", 0L);
            addConstant("Center", 1L);
            addConstant("Outside", 2L);
        }
    }
}
