package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Result of a read operation.
 */
public final class ReadStatus extends EnumBase {
    private static final class ReadStatusRegistration extends ConstantEnumBuilder {
        ReadStatusRegistration() {
            super(ReadStatus.class, Integer.class);
            // The registered values must match the int constants below.
            addConstant("Success", 0L);
            addConstant("NoMoreData", 1L);
            addConstant("Failed", 2L);
        }
    }

    /**
     * Operation is successful
     */
    public static final int SUCCESS = 0;
    /**
     * There is no more data to read
     */
    public static final int NO_MORE_DATA = 1;
    /**
     * Error occurred during reading
     */
    public static final int FAILED = 2;

    private ReadStatus() {
    }

    static {
        // Runs once when the class is loaded, so the names and values are registered before any
        // lookup through EnumBase.
        register(new ReadStatusRegistration());
    }
}
