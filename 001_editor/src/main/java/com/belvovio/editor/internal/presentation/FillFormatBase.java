/*
 * Base for fill format data with value equality: subclasses supply applyFormat and isEqualTo,
 * equals delegates to isEqualTo, and both bindSlide overloads do nothing unless overridden.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.MiscUtils;

abstract class FillFormatBase<TLocalData,TEffectiveData extends FillFormatBase<TLocalData,TEffectiveData>> implements ILayoutMarker
{
    abstract void applyFormat(ILayoutMarker marker, TLocalData localData);

    void bindSlide(IBaseSlide parentSlide, StyleKey combinedKey)
    {
    }

    void bindSlide(IBaseSlide parentSlide)
    {
    }

    abstract boolean isEqualTo(TEffectiveData other);

    @Override
    public final int hashCode()
    {
        // Every instance returns the same hash, so hashed lookups always fall through to equals.
        return 23454;
    }

    @Override
    public final boolean equals(Object obj)
    {
        TEffectiveData other = null;
        try
        {
            // The cast is checked only against the erased bound, so null or an object that is not
            // a fill format leaves other null and yields false.
            other = (TEffectiveData)obj;
        } catch (ClassCastException ex)
        {
            MiscUtils.ignoreException(ex);
        }

        if(other == null)
            return false;

        return isEqualTo(other);
    }
}
