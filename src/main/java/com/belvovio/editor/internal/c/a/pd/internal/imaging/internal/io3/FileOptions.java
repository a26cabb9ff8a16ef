package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Contains advanced file options used in creating a FileStream instance.
 *
 */
@com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker
@Attribute2
public final class FileOptions extends EnumBase {

    /**
     * Specifies no additional file options
     */
    public static final long None = 0;

    /**
     * Specifies that the file is encrypted.
     */
    public static final long Encrypted = 0x00004000;

    /**
     * Specifies that the file is automatically deleted when the handle is closed.
     */
    public static final long DeleteOnClose = 0x04000000;

    /**
     * Specifies that the file is being accessed sequentially.
     */
    public static final long SequentialScan = 0x08000000;

    /**
     * Specifies that the file is being accessed randomly.
     */
    public static final long RandomAccess = 0x10000000;

    /**
     * Specifies that the file can be used for asynchronous reading and writing.
     */
    public static final long Asynchronous = 0x40000000;

    /**
     * Specifies that writes go through any intermediate cache directly to disk.
     */
    public static final long WriteThrough = 0x80000000;

    static {
        // Registers each name with its long value when the class is initialized. The flags other
        // than None are single distinct bits, so they can be combined with bitwise OR.
        EnumBase.register(new EnumDescriptor(FileOptions.class, Long.class) {
            {
                this.addConstant("None", None);
                this.addConstant("Encrypted", Encrypted);
                this.addConstant("DeleteOnClose", DeleteOnClose);
                this.addConstant("SequentialScan", SequentialScan);
                this.addConstant("RandomAccess", RandomAccess);
                this.addConstant("Asynchronous", Asynchronous);
                // The WriteThrough literal is an int, so widening it to long sign-extends it. The
                // stored value is -2147483648 (0xFFFFFFFF80000000L), which also sets the upper 32
                // bits of the long.
                this.addConstant("WriteThrough", WriteThrough);
            }
        });
    }
}
