/*
 * Holds two graphics mode values, 1 and 2, as int constants and registers them with EnumBase under
 * GM_-prefixed names when the class initializes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class GraphicsMode extends EnumBase {
    public static final int COMPATIBLE = 1;
    public static final int ADVANCED = 2;

    private GraphicsMode() {
    }

    private static final class GraphicsModeConstants extends ConstantEnumBuilder {
        GraphicsModeConstants() {
            super(GraphicsMode.class, Integer.class);
            addConstant("GM_COMPATIBLE", 1L);
            addConstant("GM_ADVANCED", 2L);
        }
    }

    static {
        EnumBase.register(new GraphicsModeConstants());
    }
}
