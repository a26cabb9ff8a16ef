package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errors;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The Class DirectoryError.
 */
public final class DirectoryError extends EnumBase {

    /**
     * The Register.
     */
    static {
        // Registration runs once, when the class is first initialised. The names given there must
        // stay aligned with the int constants below.
        register(new DirectoryErrorRegistration());
    }

    /** The Constant Unexpected. */
    public static final int UNEXPECTED = 0;

    /** The Constant InvalidDirectoryPath. */
    public static final int INVALID_DIRECTORY_PATH = 1;

    /** The Constant NotEnoughMemory. */
    public static final int NOT_ENOUGH_MEMORY = 2;

    /** The Constant NotEnoughDiskSpace. */
    public static final int NOT_ENOUGH_DISK_SPACE = 3;

    /** The Constant DirectoryAccessDenied. */
    public static final int DIRECTORY_ACCESS_DENIED = 4;

    /**
     * Instantiates a new directory error.
     */
    private DirectoryError() {
    }

    /**
     * The Class DirectoryErrorRegistration.
     */
    private static final class DirectoryErrorRegistration extends ConstantEnumBuilder {

        /**
         * Instantiates a new directory error registration.
         */
        DirectoryErrorRegistration() {
            // Values are registered with Integer as the underlying type, to match the int
            // constants.
            super(DirectoryError.class, Integer.class);
            // Each name and number pair must equal the matching public constant. Here Unexpected
            // is 0 and DirectoryAccessDenied is 4.
            addConstant("Unexpected", 0L);
            addConstant("InvalidDirectoryPath", 1L);
            addConstant("NotEnoughMemory", 2L);
            addConstant("NotEnoughDiskSpace", 3L);
            addConstant("DirectoryAccessDenied", 4L);
        }
    }
}
