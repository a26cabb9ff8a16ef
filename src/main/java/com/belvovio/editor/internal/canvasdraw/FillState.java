package com.belvovio.editor.internal.canvasdraw;

/// <summary>
/// Provides filling state definitions.
/// </summary>

public final class FillState extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /// <summary>
    /// Fill region is empty.
    /// </summary>
    public static final int EMPTY = 0;

    /// <summary>
    /// Fill region is not empty.
    /// </summary>
    public static final int NOT_EMPTY = 1;

    /// <summary>
    /// Fill region is closed.
    /// </summary>
    public static final int CLOSED = 2;

    /**
     * Prevents a default instance of the FillState class from being created.
     */
    private FillState() {
    }

    static {
        // Registers the constants with the Enum base so they can be looked up by name as well as
        // by value.
        register(new StateRegistrar());
    }

    private static final class StateRegistrar extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        StateRegistrar() {
            super(FillState.class, Integer.class);
            // These strings are the names used for lookup. Renaming them changes which names are
            // accepted.
            addConstant("Empty", EMPTY);
            addConstant("NotEmpty", NOT_EMPTY);
            addConstant("Closed", CLOSED);
        }
    }
}
