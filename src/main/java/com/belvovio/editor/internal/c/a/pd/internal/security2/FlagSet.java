package com.belvovio.editor.internal.c.a.pd.internal.security2;

/**
 * A set of document permission flags (see DocumentPermissions).
 */
public interface FlagSet {
    /**
     * The permission bits of this set.
     */
    int getFlags();

    /**
     * True when every bit of flags is in this set.
     */
    boolean allows(int flags);
}
