package com.belvovio.editor.internal.c.a.pd.internal.document3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Values for direction of rotation.
 */
public final class RotationMode extends EnumBase {

    /**
     * Instances are never created; the class only holds the int constants and their name
     * registration.
     */
    private RotationMode() {
    }

    /**
     *
     * Use this field to specify clockwise rotation.
     */
    public static final int CLOCKWISE = 0;

    /**
     *
     * Use this field to specify counterclockwise rotation.
     */
    public static final int COUNTERCLOCKWISE = 1;

    /**
     *
     * Use this field to specify the shortest rotation.
     */
    public static final int SHORTEST = 2;

    static {
        // The registered names and numbers must match the constants above, or lookups by name or
        // value will disagree with them.
        EnumBase.register(new EnumBase.EnumRegistration(RotationMode.class, Integer.class) {
            {
                addEntry("Clockwise", 0L);
                addEntry("Counterclockwise", 1L);
                addEntry("Shortest", 2L);
            }
        });
    }
}
