/*
 * Declares the sharing flags that FileInfo passes to FileStream as int constants and registers the
 * same names and values as a flagged enum.
 */
package com.belvovio.editor.internal.c.a.ms.System.IO;

import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@FlagsAttribute
@SerializableAttribute
public final class FileShare extends Enum
{
    /**
     * None is 0, the default FileInfo.open uses when no share value is given; ReadWrite below is
     * Read | Write (1 | 2).
     */
    public final static int None = 0;

    public final static int Read = 1;

    public final static int Write = 2;

    public final static int ReadWrite = 3;

    public final static int Delete = 4;

    public final static int Inheritable = 16;

    static
    {
        Enum.register(new Enum.FlaggedEnum(FileShare.class, Integer.class)
        {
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
}
