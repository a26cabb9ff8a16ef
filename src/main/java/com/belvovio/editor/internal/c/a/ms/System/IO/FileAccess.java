/*
 * Defines the read and write access flags as int constants and registers the same names and values
 * as a flagged enum when the class loads.
 */
package com.belvovio.editor.internal.c.a.ms.System.IO;

import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@FlagsAttribute
@SerializableAttribute
public final class FileAccess extends Enum
{
    public final static int Read = 1;

    public final static int Write = 2;

    /**
     * Equals Read | Write (1 | 2), so a caller can test either bit with a mask.
     */
    public final static int ReadWrite = 3;

    static
    {
        Enum.register(new Enum.FlaggedEnum(FileAccess.class, Integer.class)
        {
            {
                addConstant("Read", 1L);
                addConstant("Write", 2L);
                addConstant("ReadWrite", 3L);
            }
        });
    }
}
