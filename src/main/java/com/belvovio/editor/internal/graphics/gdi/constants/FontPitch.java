/*
 * Names the three font pitch values, bytes 0 to 2, by passing a nested builder to register from
 * the static block; the display strings repeat the field names exactly.
 */
package com.belvovio.editor.internal.graphics.gdi.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FontPitch extends EnumBase {
    static {
        register(new FontPitchConstants());
    }

    /**
     * Byte fields: a new value must lie in -128 to 127 to compile without a cast.
     */
    public static final byte DEFAULT_PITCH = 0;

    public static final byte FIXED_PITCH = 1;

    public static final byte VARIABLE_PITCH = 2;

    private FontPitch() {
    }

    private static final class FontPitchConstants extends ConstantEnumBuilder {
        FontPitchConstants() {
            super(FontPitch.class, java.lang.Byte.class);
            addConstant("DEFAULT_PITCH", DEFAULT_PITCH);
            addConstant("FIXED_PITCH", FIXED_PITCH);
            addConstant("VARIABLE_PITCH", VARIABLE_PITCH);
        }
    }
}
