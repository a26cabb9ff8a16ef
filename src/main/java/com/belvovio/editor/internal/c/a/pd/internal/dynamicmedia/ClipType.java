/*
 * Integer-backed enumeration of four clip kinds, registered with EnumBase when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dynamicmedia;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ClipType extends EnumBase {

    public static final int MOVIE = 0;
    public static final int STILL = 1;
    public static final int AUDIO = 2;
    public static final int CUSTOM = 3;

    /**
     * No instances are made; callers use the int constants.
     */
    private ClipType() {
    }

    static {

        register(new ClipTypeDefinition());
    }

    private static final class ClipTypeDefinition extends ConstantEnumBuilder {

        ClipTypeDefinition() {
            super(ClipType.class, Integer.class);
            // Each name's number must equal the matching constant above.
            addConstant("Movie", 0L);
            addConstant("Still", 1L);
            addConstant("Audio", 2L);
            addConstant("Custom", 3L);
        }
    }
}
