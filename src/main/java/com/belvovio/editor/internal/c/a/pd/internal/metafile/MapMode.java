/*
 * Defines eight mapping mode codes, 1 to 8, as int constants and registers them with EnumBase
 * under MM_-prefixed names when the class initializes; no code is 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class MapMode extends EnumBase {
    public static final int MODE_TEXT = 1;
    public static final int MODE_LOMETRIC = 2;
    public static final int MODE_HIMETRIC = 3;
    public static final int MODE_LOENGLISH = 4;
    public static final int MODE_HIENGLISH = 5;
    public static final int MODE_TWIPS = 6;
    /**
     * ISOTROPIC and ANISOTROPIC close the range at 7 and 8, after six consecutive values.
     */
    public static final int MODE_ISOTROPIC = 7;
    public static final int MODE_ANISOTROPIC = 8;


    private MapMode() {
    }

    private static final class MapModeConstants extends ConstantEnumBuilder {
        MapModeConstants() {
            super(MapMode.class, Integer.class);
            // Each registered name uses MM_ where its field uses MODE_, as MM_TEXT against
            // MODE_TEXT.
            addConstant("MM_TEXT", 1L);
            addConstant("MM_LOMETRIC", 2L);
            addConstant("MM_HIMETRIC", 3L);
            addConstant("MM_LOENGLISH", 4L);
            addConstant("MM_HIENGLISH", 5L);
            addConstant("MM_TWIPS", 6L);
            addConstant("MM_ISOTROPIC", 7L);
            addConstant("MM_ANISOTROPIC", 8L);
        }
    }

    static {
        EnumBase.register(new MapModeConstants());
    }
}
