/*
 * Names the eight map mode values, shorts 1 through 8 with no gaps and no zero, through a nested
 * builder that the static block passes to register.
 */
package com.belvovio.editor.internal.graphics.gdi.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class MapMode extends EnumBase {
    static {
        // Runs before the field declarations below, yet the builder sees their values because each
        // field is a compile-time constant; a non-constant initializer would still read as 0 at
        // this point.
        register(new MapModeConstants());
    }

    public static final short TEXT = 1;

    public static final short LOMETRIC = 2;

    public static final short HIMETRIC = 3;

    public static final short LOENGLISH = 4;

    public static final short HIENGLISH = 5;

    public static final short TWIPS = 6;

    public static final short ISOTROPIC = 7;

    public static final short ANISOTROPIC = 8;

    private MapMode() {
    }

    private static final class MapModeConstants extends ConstantEnumBuilder {
        MapModeConstants() {
            super(MapMode.class, java.lang.Short.class);
            addConstant("Text", TEXT);
            addConstant("Lometric", LOMETRIC);
            addConstant("Himetric", HIMETRIC);
            addConstant("Loenglish", LOENGLISH);
            addConstant("Hienglish", HIENGLISH);
            addConstant("Twips", TWIPS);
            addConstant("Isotropic", ISOTROPIC);
            addConstant("Anisotropic", ANISOTROPIC);
        }
    }
}
