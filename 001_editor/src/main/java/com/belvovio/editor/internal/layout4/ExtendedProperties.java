/*
 * Keeps a PointSeries together with two lazily created TextDirectionValue extensions and an
 * integer index, on top of the inherited extension list. deepClone gives a copy that shares none
 * of these parts with the original. clearIfEmpty drops the primary extension and empties the
 * inherited extensions, depending on what hasValue reports.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

final class ExtendedProperties extends ExtensionHolder implements Cloneable
{
///#region Constructors
    
    ExtendedProperties(int n)
    {
        // Builds new storage from n. The other constructor keeps the given list itself, so changes
        // made through getStorage show up in the caller's list.
        storage = new PointSeries(n);
    }
    
    ExtendedProperties(PointSeries list)
    {
        storage = list;
    }
    
///#endregion
    
///#region Fields
    
    private PointSeries storage;
    /**
     * Both extensions stay null until their getter first runs; the getters then create them, so
     * they never return null.
     */
    private TextDirectionValue primaryExtension;
    private TextDirectionValue secondaryExtension;
    
    private int index;
    
///#endregion
    
///#region Internal Properties
    
    final ExtendedProperties deepClone()
    {
        // The shallow clone shares every reference, so the next steps replace storage and each
        // non-null extension with copies; index is copied by value.
        ExtendedProperties clone = (ExtendedProperties)memberwiseClone();
        clone.storage = ExtendedProperties.this.storage.copy();
        if (ExtendedProperties.this.primaryExtension != null)
        {
            clone.primaryExtension = ExtendedProperties.this.primaryExtension.copy();
        }
        if (ExtendedProperties.this.secondaryExtension != null)
        {
            clone.secondaryExtension = ExtendedProperties.this.secondaryExtension.copy();
        }
        // Gives the clone whatever copyExtensions returns instead of the shared inherited list.
        clone.setExtensions(copyExtensions());
        return clone;
    }
    
    final void clearIfEmpty()
    {
        // hasValue is true when the primary extension is null or its value has no text, and then
        // nothing is cleared; otherwise the primary extension is dropped and the extensions
        // emptied, while storage, index and the secondary extension stay.
        if (ExtendedProperties.this.hasValue())
        {
            return;
        }
        ExtendedProperties.this.primaryExtension = null;
        if (getExtensions() != null)
        {
            getExtensions().clear();
        }
    }
    
    final TextDirectionValue getPrimaryExtension()
    {
        if (ExtendedProperties.this.primaryExtension == null)
        {
            ExtendedProperties.this.primaryExtension = new TextDirectionValue();
        }
        return ExtendedProperties.this.primaryExtension;
    }
    
    final boolean hasValue()
    {
        return !(ExtendedProperties.this.primaryExtension != null && StringUtils.hasText(ExtendedProperties.this.primaryExtension.getValue()));
    }
    
    final TextDirectionValue getSecondaryExtension()
    {
        if (ExtendedProperties.this.secondaryExtension == null)
        {
            ExtendedProperties.this.secondaryExtension = new TextDirectionValue();
        }
        return ExtendedProperties.this.secondaryExtension;
    }
    
    final PointSeries getStorage()
    {
        return ExtendedProperties.this.storage;
    }
    
    final int getIndex()
    {
        return ExtendedProperties.this.index;
    }
    
    final void setIndex(int value)
    {
        ExtendedProperties.this.index = value;
    }
    
///#endregion
    
    private Object memberwiseClone()
    {
        try
        {
            return clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);  // cannot happen
        }
    }
}
