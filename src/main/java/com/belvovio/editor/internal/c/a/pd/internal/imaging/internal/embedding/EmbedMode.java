/*
 * Integer constants for the embedding mode, registered with the enum base as named constants None,
 * Stream and Embedded.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.embedding;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class EmbedMode extends EnumBase {
    private EmbedMode() {
    }

    private static final class EmbedModeRegistry extends ConstantEnumBuilder {
        EmbedModeRegistry() {
            super(EmbedMode.class, Integer.class);
            addConstant("None", 0L);
            addConstant("Stream", 1L);
            addConstant("Embedded", 2L);
        }
    }

    static {
        // Registration runs in the static initialiser when the class loads; the registry values
        // and the int fields are declared separately and have to stay matched.
        register(new EmbedModeRegistry());
    }

    public static final int NONE = 0;
    public static final int STREAM = 1;
    public static final int EMBEDDED = 2;
}
