package com.belvovio.editor.internal.io.streams;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Enum represents types of file access for System.IO.Stream objects.
 */
@EnumMarker
@Attribute2
public final class FileAccess extends EnumBase {
    /**
     * Read access to the file. Data can be read from the file. Combine with Write for read/write access.
     */
    public static final int READ = 1;

    /**
     * Write access to the file. Data can be written to the file. Combine with Read for read/write access.
     */
    public static final int WRITE = 2;

    /**
     * Read and write access to the file. Data can be written to and read from the file.
     */
    public static final int READ_WRITE = 3;

    static {
        // The registered names must keep the same numbers as the int constants. ReadWrite is 3,
        // which equals READ | WRITE (1 | 2).
        EnumBase.register(new EnumBase.EnumDescriptor(FileAccess.class, Integer.class) {
            {
                addConstant("Read", 1L);
                addConstant("Write", 2L);
                addConstant("ReadWrite", 3L);
            }
        });
    }
}
