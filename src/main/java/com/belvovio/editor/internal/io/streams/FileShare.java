/*
 * Declares the file share modes twice: as named constants registered with EnumBase in the static
 * block, and as public int fields carrying the same numbers, so the two lists must be changed
 * together.
 */
package com.belvovio.editor.internal.io.streams;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// The file share mode
@EnumMarker
@Attribute2
public final class FileShare extends EnumBase {
    static {
        register(new EnumDescriptor(FileShare.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("Read", 1L);
                addConstant("Write", 2L);
                addConstant("ReadWrite", 3L);
                addConstant("Delete", 4L);
                addConstant("Inheritable", 16L);
            }
        });
    }

    public static final int NONE = 0;
    public static final int READ = 1;
    public static final int WRITE = 2;
    /**
     * Equals READ or'd with WRITE (1 | 2 = 3).
     */
    public static final int READ_WRITE = 3;

    public static final int DELETE = 4;
    public static final int INHERITABLE = 16;
}
