/*
 * Keeps the resolved list of effect style data for an effect style collection and exposes it as an
 * indexed list whose operations delegate to an internal list. Data is built from EffectStyle
 * entries, or copied from another instance, by resizing the list in place: surplus entries are
 * removed, kept entries are reset and missing ones are appended, so existing entry objects are
 * reused. Before each style is loaded, its 3-D bevel top and bottom types are set to 0.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

final class EffectStyleCollectionData extends FillFormatBase<EffectStyleCollection, EffectStyleCollectionData> implements IEffectStyleCollectionEffectiveData
{
    @Override
    void applyFormat(ILayoutMarker data2, EffectStyleCollection data)
    {
        // Copying comes first, but copyFromStyles then trims or grows the list to data.size() and
        // resets every entry before loading it, so the final contents follow data; data must not
        // be null.
        this.copyFromCollection(data2);
        this.copyFromStyles(data);
    }

    private final List<IEffectStyleEffectiveData> effects = new List<IEffectStyleEffectiveData>();

    EffectStyleCollectionData()
    {
    }

    EffectStyleCollectionData(EffectStyleCollection styles)
    {
        // Null or empty styles leave the list empty.
        if (styles != null && styles.size() > 0)
        {
            for (int i = 0; i < styles.size(); i++)
            {
                EffectStyleData data = new EffectStyleData();
                ((ThreeDFormatData) data.getThreeDFormat()).bevelTopType = 0;
                ((ThreeDFormatData) data.getThreeDFormat()).bevelBottomType = 0;
                data.loadStyle((EffectStyle) styles.get_Item(i));
                effects.addItem(data);
            }
        }
    }


    @Override
    public final IEffectStyleEffectiveData get_Item(int index)
    {
        return effects.get_Item(index);
    }


    @Override
    public final IGenericEnumerator<IEffectStyleEffectiveData> iterator()
    {
        return effects.iterator();
    }

    @Override
    public final IGenericEnumerator<IEffectStyleEffectiveData> iteratorJava()
    {
        return effects.iteratorJava();
    }

    @Override
    public final int size()
    {
        return effects.size();
    }


    @Override
    public final void copyTo(ArrayHelper2 array, int index)
    {
        effects.copyTo(array, index);
    }


    @Override
    public final boolean isSynchronized()
    {
        return false;
    }


    @Override
    public final Object getSyncRoot()
    {
        return this;
    }


    /**
     * A null source is a no-op; any non-null source must be an EffectStyleCollectionData or the
     * cast throws. For example, with 5 entries here and 3 in the source, removeRange(3, 2) drops
     * the last two, and entries 0 to 2 are reset and overwritten. With 1 entry here, entry 0 is
     * reset and two new entries are appended.
     */
    final void copyFromCollection(ILayoutMarker obj)
    {
        if (obj == null)
        {
            return;
        }

        EffectStyleCollectionData collection = (EffectStyleCollectionData) obj;
        if (effects.size() > collection.effects.size())
        {
            effects.removeRange(collection.effects.size(), effects.size() - collection.effects.size());
        }

        for (int i = 0; i < collection.effects.size(); i++)
        {
            // After trimming, the list is never longer than the source, so i equals its size
            // exactly when the entry is missing, and one new entry is appended.
            if (i == effects.size())
            {
                effects.addItem(new EffectStyleData());
            }
            else
            {
                ((EffectStyleData) effects.get_Item(i)).reset();
            }

            ((EffectStyleData) effects.get_Item(i)).copyFrom((ILayoutMarker) (EffectStyleData) collection.effects.get_Item(i));
        }
    }

    final void copyFromStyles(EffectStyleCollection styles)
    {
        if (effects.size() > styles.size())
        {
            effects.removeRange(styles.size(), effects.size() - styles.size());
        }

        for (int i = 0; i < styles.size(); i++)
        {
            if (i == effects.size())
            {
                effects.addItem(new EffectStyleData());
            }
            else
            {
                ((EffectStyleData) effects.get_Item(i)).reset();
            }

            EffectStyleData data = (EffectStyleData) effects.get_Item(i);
            ((ThreeDFormatData) data.getThreeDFormat()).bevelTopType = 0;
            ((ThreeDFormatData) data.getThreeDFormat()).bevelBottomType = 0;
            data.loadStyle((EffectStyle) styles.get_Item(i));
        }
    }


    @Override
    void bindSlide(IBaseSlide slide, StyleKey styleIndex)
    {
        // The iterator is disposed in finally when it implements IDisposable, even if binding an
        // entry throws.
        Iterator iterator = effects.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((EffectStyleData) iterator.next()).bindSlide(slide, styleIndex);
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }


    /**
     * Equal only when both lists have the same size and each pair of entries at the same index is
     * equal by equals.
     */
    @Override
    boolean isEqualTo(EffectStyleCollectionData other)
    {
        if (other == null)
        {
            return false;
        }

        if (effects.size() != other.effects.size())
        {
            return false;
        }

        for (int i = 0; i < effects.size(); i++)
        {
            if (!effects.get_Item(i).equals(other.effects.get_Item(i)))
            {
                return false;
            }
        }


        return true;
    }
}
