package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Contains possible states of the current path.
 */
public final class PathState extends EnumBase {

    /**
     * Path is empty.
     */
    public static final int EMPTY = 0;
    /**
     * Path is not empty.
     */
    public static final int NOT_EMPTY = 1;
    /**
     * Path is closed.
     */
    public static final int CLOSED = 2;

    static {
        // This runs once, when the class is first initialized.
        EnumBase.register(new PathStateRegistrar());
    }

    /**
     * No instances are made; only the int constants are used.
     */
    private PathState() {
    }

    private static final class PathStateRegistrar extends ConstantEnumBuilder {

        PathStateRegistrar() {
            super(PathState.class, Integer.class);

            // The names are registered in PascalCase, not as the Java field names.
            addConstant("Empty", EMPTY);
            addConstant("NotEmpty", NOT_EMPTY);
            addConstant("Closed", CLOSED);
        }
    }
}
