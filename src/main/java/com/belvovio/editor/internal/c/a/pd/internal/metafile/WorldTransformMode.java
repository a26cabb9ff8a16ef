/*
 * Gives four world-transform modes, 1 to 4, as int constants and registers them with EnumBase
 * under MWT_-prefixed names when the class initializes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class WorldTransformMode extends EnumBase {
    public static final int IDENTITY = 1;
    public static final int LEFT_MULTIPLY = 2;
    public static final int RIGHT_MULTIPLY = 3;
    public static final int SET = 4;


    private WorldTransformMode() {
    }

    private static final class WorldTransformModeConstants extends ConstantEnumBuilder {
        WorldTransformModeConstants() {
            super(WorldTransformMode.class, Integer.class);
            addConstant("MWT_IDENTITY", 1L);
            // Registered names join words, as MWT_LEFTMULTIPLY, where the fields use
            // LEFT_MULTIPLY, so name strings and field names differ beyond the prefix.
            addConstant("MWT_LEFTMULTIPLY", 2L);
            addConstant("MWT_RIGHTMULTIPLY", 3L);
            addConstant("MWT_SET", 4L);
        }
    }

    static {
        EnumBase.register(new WorldTransformModeConstants());
    }
}
