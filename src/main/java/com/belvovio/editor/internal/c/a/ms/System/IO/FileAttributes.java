/*
 * Lists file attribute flags as int constants and registers them under the same names as a flagged
 * enum in a static initializer, so the fields and the registered constants must be kept equal by
 * hand.
 */
package com.belvovio.editor.internal.c.a.ms.System.IO;

import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@FlagsAttribute
@SerializableAttribute
public final class FileAttributes extends Enum
{
    /**
     * Each value is a distinct power of two, so attributes combine with OR and split back with
     * AND; for example ReadOnly | Hidden is 3, and 3 & Hidden is 2.
     */
    public final static int Archive = 32;

    public final static int Compressed = 2048;

    public final static int Device = 64;

    public final static int Directory = 16;

    public final static int Encrypted = 16384;

    public final static int Hidden = 2;

    public final static int Normal = 128;

    public final static int NotContentIndexed = 8192;

    public final static int Offline = 4096;

    public final static int ReadOnly = 1;

    public final static int ReparsePoint = 1024;

    public final static int SparseFile = 512;

    public final static int System = 4;

    public final static int Temporary = 256;

    static
    {
        // The anonymous subclass adds every constant in its instance initializer before the
        // instance is handed to register.
        Enum.register(new Enum.FlaggedEnum(FileAttributes.class, Integer.class)
        {
            {
                addConstant("Archive", 32L);
                addConstant("Compressed", 2048L);
                addConstant("Device", 64L);
                addConstant("Directory", 16L);
                addConstant("Encrypted", 16384L);
                addConstant("Hidden", 2L);
                addConstant("Normal", 128L);
                addConstant("NotContentIndexed", 8192L);
                addConstant("Offline", 4096L);
                addConstant("ReadOnly", 1L);
                addConstant("ReparsePoint", 1024L);
                addConstant("SparseFile", 512L);
                addConstant("System", 4L);
                addConstant("Temporary", 256L);
            }
        });
    }
}
