/*
 * Integer codes 0 to 5 for directory entry types, never instantiated, registered once with
 * EnumBase under display names when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structuredstorage;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The directory entry type.
 */
final class StorageType extends EnumBase {

    public static final int INVALID = 0;
    public static final int STORAGE = 1;
    public static final int STREAM = 2;
    public static final int LOCKBYTES = 3;
    public static final int PROPERTY = 4;
    public static final int ROOT = 5;

    private StorageType() {
    }

    static {
        // The literals repeat the constants above, so a change to either must be made in both
        // places to keep names and codes matched.
        EnumBase.register(new EnumBase.EnumRegistration(StorageType.class, Integer.class) {
            {
                addConstant("Invalid", 0L);
                addConstant("Storage", 1L);
                addConstant("Stream", 2L);
                addConstant("LockBytes", 3L);
                addConstant("Property", 4L);
                addConstant("Root", 5L);
            }
        });
    }

}
