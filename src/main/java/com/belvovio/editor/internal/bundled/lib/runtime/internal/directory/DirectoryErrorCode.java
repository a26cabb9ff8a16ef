package com.belvovio.editor.internal.bundled.lib.runtime.internal.directory;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/// <summary>
/// Directory error codes.
/// </summary>
public final class DirectoryErrorCode extends Enum {

    /// <summary>
    /// Unexpected exception.
    /// </summary>
    public static final int unexpected = 0x0000;

    /// <summary>
    /// Invalid directory path.
    /// </summary>
    public static final int invalidDirectoryPath = 0x0001;

    /// <summary>
    /// Not enough memory.
    /// </summary>
    public static final int notEnoughMemory = 0x0002;

    /// <summary>
    /// Not enough disk space.
    /// </summary>
    public static final int notEnoughDiskSpace = 0x0003;

    /// <summary>
    /// Directory access denied.
    /// </summary>
    public static final int directoryAccessDenied = 0x0004;

    private DirectoryErrorCode() {
    }

    static {
        // Registers the name table when the class loads, so the codes can be converted to and from
        // names.
        Enum.register(new Constants());
    }

    private static final class Constants extends Enum.SimpleEnum {

        Constants() {
            super(DirectoryErrorCode.class, Integer.class);

            // Every public code must also be added here to be registered under its name.
            addConstant("Unexpected", unexpected);
            addConstant("InvalidDirectoryPath", invalidDirectoryPath);
            addConstant("NotEnoughMemory", notEnoughMemory);
            addConstant("NotEnoughDiskSpace", notEnoughDiskSpace);
            addConstant("DirectoryAccessDenied", directoryAccessDenied);
        }
    }
}
