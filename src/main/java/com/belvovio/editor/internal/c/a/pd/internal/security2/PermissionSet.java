package com.belvovio.editor.internal.c.a.pd.internal.security2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;

public class PermissionSet implements FlagSet {
    public PermissionSet() {
    }

    /**
     * Flags are OR'd together, so duplicates are harmless and an empty array gives 0.
     */
    public PermissionSet(int[] flags) {
        this();
        for (int flag : flags) {
            this.flags |= flag;
        }
    }

    /**
     * With allFlags, bits not registered in DocumentPermissions are dropped. Example: 7 keeps only
     * 4.
     */
    public PermissionSet(int flags, boolean allFlags) {
        this();
        if (allFlags) {
            // keep only the bits that belong to known permissions
            for (Long value : (Long[]) Array2.getDataOf(DocumentPermissions.getValues(TypeHelper.getType(DocumentPermissions.class)))) {
                this.flags |= value.intValue() & flags;
            }
        } else {
            this.flags = flags;
        }
    }

    private int flags = 0;

    @Override
    public int getFlags() {
        return this.flags;
    }


    @Override
    public boolean allows(int flags) {
        // True only when every requested bit is set, so allows(0) is always true.
        return (flags & this.flags) == flags;
    }
}
