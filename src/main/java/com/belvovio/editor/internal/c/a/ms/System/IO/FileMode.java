/*
 * Declares the six ways a file can be opened or created as int constants and registers them under
 * the same names as a simple, non-flag enum.
 */
package com.belvovio.editor.internal.c.a.ms.System.IO;

import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public final class FileMode extends Enum
{
    /**
     * Values run 1 to 6 and are distinct choices rather than bits; OR-ing CreateNew and Create
     * gives 3, which is Open, so they are not combined.
     */
    public final static int CreateNew = 1;

    public final static int Create = 2;

    public final static int Open = 3;

    public final static int OpenOrCreate = 4;

    public final static int Truncate = 5;

    public final static int Append = 6;

    static
    {
        Enum.register(new Enum.SimpleEnum(FileMode.class, Integer.class)
        {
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
}
