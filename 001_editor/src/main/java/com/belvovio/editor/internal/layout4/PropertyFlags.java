/*
 * Holds flag values keyed by integer id, next to the extensions kept by the base holder, and can
 * produce a copy that is independent of both.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;

final class PropertyFlags extends ExtensionHolder implements Cloneable
{
    private IntKeyMap<Object> flags;

    PropertyFlags()
    {
        super();
        flags = new IntKeyMap<Object>();
    }

    final PropertyFlags copy()
    {
        PropertyFlags clone = (PropertyFlags) memberwiseClone();

        // A memberwise clone would share this map, so the copy gets a new map filled entry by
        // entry, and setFlag on one object leaves the other unchanged.
        if (flags != null)
        {
            clone.flags = new IntKeyMap<Object>();
            IntKeyMap.Enumerator it = flags.entries();

            while (it.moveNext())
            {
                clone.flags.put(it.getKey(), it.getValue());
            }
        }

        // Extensions are copied separately through the base holder, not shared through the clone.
        clone.setExtensions(copyExtensions());
        return clone;
    }

    final void setFlag(int id, boolean value)
    {
        flags.set(id, value);
    }

    final Object getFlag(int id)
    {
        return flags.get(id);
    }

    final int getCount()
    {
        return flags.getCount();
    }

    private Object memberwiseClone()
    {
        try
        {
            return clone();
        }
        catch (CloneNotSupportedException cne)
        {
            // Can't get here
            throw new IllegalStateException(cne);
        }
    }
}
