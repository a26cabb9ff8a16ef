/*
 * A value pair of a boolean flag and a name, with value equality and hashing. Copying, cloning and
 * CloneTo all assign both fields into another instance, so the name string is shared rather than
 * duplicated.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;

public class FlaggedName extends CloneableBase
{
    public boolean flag;
    public String name;

    @Override
    public int hashCode()
    {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. The flag term is
        // XORed with the name's hash.
        int hash = flag ? 1231 : 1237;
        hash ^= name.hashCode();
        return hash;
    }

    public void copyInto(FlaggedName destination)
    {
        destination.flag = this.flag;
        destination.name = this.name;
    }

    public FlaggedName copy()
    {
        FlaggedName r = new FlaggedName();
        copyInto(r);
        return r;
    }

    private boolean sameValues(FlaggedName another)
    {
        if (another.flag != this.flag)
            return false;
        // Names are compared through ReferenceHelper rather than by calling equals on this.name.
        if (!ReferenceHelper.areEqual(another.name, this.name))
            return false;
        return true;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;

        if (!(obj instanceof FlaggedName))
            return false;

        return sameValues((FlaggedName)obj);
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    @Override
    public void CloneTo(Object dst)
    {
        // The target must be a FlaggedName; the cast throws for any other type.
        copyInto((FlaggedName)dst);
    }
}
