/*
 * Declares file open option flags as long constants and registers them as a flagged enum whose
 * underlying type is Long.
 */
package com.belvovio.editor.internal.c.a.ms.System.IO;

import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@FlagsAttribute
@SerializableAttribute
public final class FileOptions extends Enum
{
    public final static long None = 0x0;

    public final static long Encrypted = 0x4000;

    public final static long DeleteOnClose = 0x04000000;

    public final static long SequentialScan = 0x08000000;

    public final static long RandomAccess = 0x10000000;

    public final static long Asynchronous = 0x40000000;

    /**
     * 0x80000000 is an int literal equal to -2147483648, and widening to long keeps the sign, so
     * this field holds -2147483648L, the value registered for WriteThrough below.
     */
    public final static long WriteThrough = 0x80000000;

    static
    {
        Enum.register(new Enum.FlaggedEnum(FileOptions.class, Long.class)
        {
            {
                // None is 0 and so sets no bit; OR-ing it into any combination leaves that
                // combination unchanged.
                addConstant("None", 0x0L);
                addConstant("Encrypted", 0x4000L);
                addConstant("DeleteOnClose", 0x04000000L);
                addConstant("SequentialScan", 0x08000000L);
                addConstant("RandomAccess", 0x10000000L);
                addConstant("Asynchronous", 0x40000000L);
                addConstant("WriteThrough", -2147483648L);
            }
        });
    }
}
