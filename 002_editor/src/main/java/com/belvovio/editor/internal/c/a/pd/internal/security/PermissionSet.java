package com.belvovio.editor.internal.c.a.pd.internal.security;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Set of permission flags.
 */
public class PermissionSet implements StreamProvider {

    private int flags = 0;
    
    /**
     * Initializes new instance of PermissionSet.
     */
    public PermissionSet() {
    }

    /**
     * Initializes new instance of PermissionSet.
     *
     * @param permissions Permission flags.
     */
    public PermissionSet(int[] permissions) {
        this();
        
        for (int item : permissions) {
            this.flags |= item;
        }
    }

    /**
     * Initializes new instance of PermissionSet.
     *
     * @param mask           Permission flags.
     * @param applyToAllBits True - keep only the bits of known permissions; False - take all given bits.
     */
    public PermissionSet(int mask, boolean applyToAllBits) {
        this();

        if (applyToAllBits) {
            Long[] allPermissions = (Long[]) com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2.toJavaArray(DocumentPermissions.getValues(TypeHelper.typeOf(DocumentPermissions.class)));
            for (long item : allPermissions) {
                this.flags |= item & mask;
            }
        } else {
            this.flags = mask;
        }
    }

    /**
     * Set of permission flags.
     */
    @Override
    public int getFlags()
    {
        return this.flags;
    }

    /**
     * Check if this set has given permission flags.
     *
     * @param permissions Flags to check.
     * @return true - if set contains all given flags; otherwise - false.
     */
    @Override
    public boolean hasFlags(int permissions) {
        return (permissions & this.flags) == permissions;
    }
}
