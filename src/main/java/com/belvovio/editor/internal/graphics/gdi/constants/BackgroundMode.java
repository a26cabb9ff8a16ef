/*
 * Gives the background mode values TRANSPARENT (1) and OPAQUE (2) names: the static block passes a
 * nested builder to register, and the builder's constructor pairs each display string with its
 * short field.
 */
package com.belvovio.editor.internal.graphics.gdi.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class BackgroundMode extends EnumBase {
    static {
        register(new BackgroundModeConstants());
    }

    public static final short TRANSPARENT = 1;

    public static final short OPAQUE = 2;

    private BackgroundMode() {
    }

    private static final class BackgroundModeConstants extends ConstantEnumBuilder {
        BackgroundModeConstants() {
            super(BackgroundMode.class, java.lang.Short.class);
            addConstant("Transparent", TRANSPARENT);
            addConstant("Opaque", OPAQUE);
        }
    }
}
