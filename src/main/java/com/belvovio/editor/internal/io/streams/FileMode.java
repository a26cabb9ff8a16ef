package com.belvovio.editor.internal.io.streams;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// The file mode
@Attribute2
public final class FileMode extends EnumBase {
    static {
        // Names and values must match the int constants below. FileStream2 uses getName in its
        // error messages and checks modes as the range CREATE_NEW..APPEND, so the values must stay
        // contiguous from 1 to 6.
        register(new ConstantEnumBuilder(FileMode.class, Integer.class) {
            {
                addConstant("CreateNew", 1L);
                addConstant("Create", 2L);
                addConstant("Open", 3L);
                addConstant("OpenOrCreate", 4L);
                addConstant("Truncate", 5L);
                addConstant("Append", 6L);
            }
        });
    }

    /// Specifies that a new file should be created; fails if it already exists.
    public static final int CREATE_NEW = 1;

    /// Specifies that a new file should be created; an existing file is replaced.
    public static final int CREATE = 2;

    /// Specifies that an existing file should be opened.
    public static final int OPEN = 3;

    /// Specifies that a file should be opened if it exists;
    /// otherwise, a new file should be created
    public static final int OPEN_OR_CREATE = 4;

    /// Specifies that an existing file should be opened and truncated.
    public static final int TRUNCATE = 5;

    /// Opens the file if it exists and sets the file position to the end of the file. If the file does
    /// not exist, creates a new file.
    public static final int APPEND = 6;
}
