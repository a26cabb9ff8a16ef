/*
 * Stores property values under integer keys and resolves reads through an optional inherited
 * collection and a parent StyleNode's style. getValue checks the inherited collection's local
 * value first, then the local map, then hands the read to the parent's style, which may chain
 * further up. Writes, removals, counts and copyTo touch only the local map.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;

/**
 * Property container that supports inheritance from parent container
 */
class ChainedPropertyMap implements PropertyCollection4, Cloneable
{
    /**
     * Source of fallback values when neither the inherited collection nor the local map has a key.
     */
    private StyleNode parentContainer;
    /**
     * Only its local values are read, and in getValue they take priority over this map's own
     * entries.
     */
    private PropertyCollection4 inherited;
    private IntKeyMap<Object> values = new IntKeyMap<Object>();

    /**
     * Example: with inherited holding key 3 as "a" and the local map holding 3 as "b", the result
     * is "a". If neither holds 3, the parent style's getValue decides; with no parent or no parent
     * style, the result is null.
     */
    @Override
    public final Object getValue(int key)
    {
        Object obj = null;
        if (inherited != null)
        {
            obj = inherited.getLocalValue(key);
        }
        if (obj == null && (obj = values.get(key)) == null && parentContainer != null)
        {
            PropertyCollection4 style;
            if ((style = parentContainer.getStyle()) != null)
            {
                return style.getValue(key);
            }
        }
        return obj;
    }

    @Override
    public final void remove(int key)
    {
        values.remove(key);
    }

    @Override
    public final void clear()
    {
        values.clear();
    }

    @Override
    public final Object getLocalValue(int key)
    {
        return values.get(key);
    }

    @Override
    public final boolean hasLocalValue(int key)
    {
        return values.containsKey(key);
    }

    /**
     * A null value is never stored; it removes any existing local entry instead, so getLocalValue
     * and hasLocalValue stay consistent.
     */
    @Override
    public final void setValue(int key, Object value)
    {
        if (value != null)
        {
            values.set(key, value);
        }
        else if (values.containsKey(key))
        {
            remove(key);
        }
    }

    /**
     * The shallow clone shares the inherited collection but gets its own IntKeyMap built from
     * values. Its parent becomes this map's parent's own parent, one level up.
     */
    @Override
    public final PropertyCollection4 copy()
    {
        ChainedPropertyMap result;
        (result = (ChainedPropertyMap)memberwiseClone()).values = new IntKeyMap<Object>(values);
        if (parentContainer != null)
        {
            result.parentContainer = parentContainer.getParent();
        }
        return result;
    }

    /**
     * Reports whether any local key not listed in array resolves through getValue to a non-null
     * value unequal to the same key read from info, or from the parent style when info is null.
     * With no local or inherited values the result is false; with nothing to compare against it is
     * true. Keys held only by the inherited collection are never iterated.
     */
    @Override
    public final boolean differsFrom(int[] array, PropertyCollection4 info)
    {
        if (values.getCount() == 0 && (inherited == null || inherited.getCount() == 0))
        {
            return false;
        }
        if ((info == null && parentContainer == null) || (info == null && parentContainer.getStyle() == null))
        {
            return true;
        }
        PropertyCollection4 reference;
        if (info != null)
        {
            reference = info;
        }
        else
        {
            reference = parentContainer.getStyle();
        }
        PropertyCollection4 compareTo = reference;
        int key;
        Object value;
        for (IntKeyMap.Cursor cursor = values.iterator(); cursor.moveNext();)
        {
            if (!containsIndex(array, key = cursor.currentKey()))
            {
                // getValue is compared rather than the raw entry, so an inherited local value for
                // the same key overrides this map's own value here.
                if ((value = getValue(cursor.currentKey())) != null && !value.equals(compareTo.getValue(cursor.currentKey())))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null array excludes nothing.
     */
    private static boolean containsIndex(int[] array, int index)
    {
        if (array == null)
        {
            return false;
        }
        for (int num : array)
        {
            if (num == index)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final StyleNode getParent()
    {
        return parentContainer;
    }

    @Override
    public final void setParent(StyleNode value)
    {
        parentContainer = value;
    }

    @Override
    public final PropertyCollection4 getInherited()
    {
        return inherited;
    }

    @Override
    public final void setInherited(PropertyCollection4 value)
    {
        inherited = value;
    }

    @Override
    public final int getCount()
    {
        return values.getCount();
    }

    /**
     * Sets each locally stored value on properties; inherited and parent values are not copied.
     */
    @Override
    public final void copyTo(PropertyCollection4 properties)
    {
        for (IntKeyMap.Cursor<Object> cursor = values.iterator(); cursor.moveNext();)
        {
            properties.setValue(cursor.currentKey(), cursor.currentValue());
        }
    }

    @Override
    public final PropertyCollection4 createEmpty()
    {
        return new ChainedPropertyMap();
    }

    /**
     * The class implements Cloneable, so Object.clone does not throw here; the checked exception
     * is only rethrown unchecked to satisfy the compiler's signature rules.
     */
    private Object memberwiseClone()
    {
        try
        {
            return clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }

}
