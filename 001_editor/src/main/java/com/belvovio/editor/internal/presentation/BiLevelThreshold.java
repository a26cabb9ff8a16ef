/*
 * Reports the effective bi-level threshold of its parent effect and applies that threshold to
 * pixels. Every member reads the threshold through getThreshold, which turns a NaN raw value into
 * 0, so equality, the transform and the label all see the same number.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class BiLevelThreshold extends SlideChildBase<BiLevel> implements IBiLevelEffectiveData, SlideTransformer, ILayoutMarker
{
    BiLevelThreshold(BiLevel parent)
    {
        super(parent);
    }

    @Override
    public final float getThreshold()
    {
        // Boxed values are compared because a primitive comparison against NaN is never true, so
        // NaN could not be detected that way.
        if (!ObjectHelper.areEqual(Float.valueOf(parent.getRawThreshold()), Float.valueOf(Float.NaN)))
        {
            return parent.getRawThreshold();
        }
        else
        {
            return 0.0f;
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }

        // asType yields null for an object of another type, and such objects compare unequal.
        BiLevelThreshold other = TypeHelper.asType(obj, BiLevelThreshold.class);
        if (other == null)
        {
            return false;
        }

        return getThreshold() == other.getThreshold();
    }

    @Override
    public final PixelBuffer transform(PixelBuffer sourcePb)
    {
        return BiLevel.applyThreshold(sourcePb, getThreshold());
    }

    @Override
    public final java.lang.String getLabel()
    {
        // Joins the runtime class name, a space and the threshold in invariant format; for
        // example, a threshold of 0.5 ends the label with " 0.5".
        return StringHelper.concat(new Object[] { ObjectHelper.getType(this).getName(), Character.valueOf(' '), SingleUtils.toInvariantString(getThreshold()) });
    }
}
