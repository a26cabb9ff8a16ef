/*
 * Keeps a PropertyStore inside a ComparableValue2 and forwards the flag, numeric and style setters
 * to it. Equality and hashing combine the base class result with the store contents. copy takes a
 * shallow clone and then gives it its own deep-cloned store.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Comparable value holding a property store.
 */
final class PropertyHolder extends ComparableValue2 implements Cloneable
{
    private PropertyStore settings = new PropertyStore();

    @Override
    public final boolean equals(Object obj)
    {
        if (!super.equals(obj))
        {
            return false;
        }

        PropertyHolder comparingTo = (PropertyHolder) obj;
        return MapUtil.isEqual(comparingTo.settings, this.settings);
    }

    @Override
    public final int hashCode()
    {
        return super.hashCode() ^ this.settings.hashCode();
    }

    PropertyHolder()
    {
        // A freshly built holder starts with its store disabled, before any setter is called.
        this.settings.setEnabled(false);
    }

    @Override
    final ComparableValue2 copy()
    {
        PropertyHolder copy = (PropertyHolder)this.memberwiseClone();
        if (this.settings != null)
        {
            // The shallow clone would otherwise share this store, so a setter called on the copy
            // would also change the original.
            copy.settings = (PropertyStore)this.settings.deepClone();
        }
        return copy;
    }

    @Override
    final int getKey()
    {
        return 4;
    }

    final void setFlag(boolean value)
    {
        this.settings.setFlag(value);
    }

    final void setValue(double value)
    {
        this.settings.setValue(value);
    }

    final void setStyle(ColorValue2 value)
    {
        this.settings.setStyle(value);
    }

    final PropertyStore getSettings()
    {
        return this.settings;
    }

    private Object memberwiseClone()
    {
        try
        {
            return this.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // The class implements Cloneable, so this path is unexpected and is rethrown as an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
