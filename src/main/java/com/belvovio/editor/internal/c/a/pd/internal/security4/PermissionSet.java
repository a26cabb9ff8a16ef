package com.belvovio.editor.internal.c.a.pd.internal.security4;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A set of code-access permissions, as a SecurityFrame2 keeps them for the asserts, denials and
 * permit-only of a frame. Two sets are equal when they hold the same permissions, so the empty
 * sets of two frames match.
 */
public class PermissionSet
{
    private final Set<Object> permissions = new LinkedHashSet<Object>();

    public PermissionSet()
    {
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;

        if (!(obj instanceof PermissionSet))
            return false;

        return this.permissions.equals(((PermissionSet) obj).permissions);
    }

    @Override
    public int hashCode()
    {
        return this.permissions.hashCode();
    }

    @Override
    public String toString()
    {
        return "PermissionSet" + this.permissions;
    }
}
