/*
 * Bit-flag constants for file attributes. Each is a distinct power of two from 1 to 16384, so
 * several combine into one int with bitwise OR and are tested with AND. The static block registers
 * every name and value with EnumBase through an EnumDescriptor keyed on Integer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

@EnumMarker
@Attribute2
public final class FileAttributes extends EnumBase {
    static {
        // The values given here repeat the int fields below one for one and must be kept equal to
        // them. No constant takes the bit value 8.
        register(new EnumDescriptor(FileAttributes.class, Integer.class) {
            {
                this.addConstant("Archive", 32L);
                this.addConstant("Compressed", 2048L);
                this.addConstant("Device", 64L);
                this.addConstant("Directory", 16L);
                this.addConstant("Encrypted", 16384L);
                this.addConstant("Hidden", 2L);
                this.addConstant("Normal", 128L);
                this.addConstant("NotContentIndexed", 8192L);
                this.addConstant("Offline", 4096L);
                this.addConstant("ReadOnly", 1L);
                this.addConstant("ReparsePoint", 1024L);
                this.addConstant("SparseFile", 512L);
                this.addConstant("System", 4L);
                this.addConstant("Temporary", 256L);
            }
        });
    }

    /**
     * For example, Hidden | ReadOnly is 2 | 1 = 3. Then (3 & Hidden) != 0 shows that Hidden is
     * set, while (3 & Directory) is 0 because Directory is 16.
     */
    public static final int Archive = 32;
    public static final int Compressed = 2048;
    public static final int Device = 64;
    public static final int Directory = 16;
    public static final int Encrypted = 16384;
    public static final int Hidden = 2;
    public static final int Normal = 128;
    public static final int NotContentIndexed = 8192;
    public static final int Offline = 4096;
    public static final int ReadOnly = 1;
    public static final int ReparsePoint = 1024;
    public static final int SparseFile = 512;
    public static final int System = 4;
    public static final int Temporary = 256;
}
