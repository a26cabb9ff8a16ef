/*
 * Exposes the parent AlphaModulateFixed's amount as a non-negative effective value and applies it
 * to pixel buffers. Equality, transform and the label all read the amount through getAmount, so
 * each sees the same corrected value.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class AlphaModulateFixedData extends SlideChildBase<AlphaModulateFixed> implements IAlphaModulateFixedEffectiveData, SlideTransformer, ILayoutMarker
{
	AlphaModulateFixedData(AlphaModulateFixed parent)
	{
		super(parent);
	}

	@Override
	public final float getAmount()
	{
		// The lower bound lifts negative amounts to 0, and the infinite upper bound lets any
		// larger amount through: -0.5 becomes 0, while 2.5 stays 2.5.
		float amount = MiscUtils.clampFloat(parent.getAmount(), 0.0F, Float.POSITIVE_INFINITY);
		// The boxed comparison checks for NaN, and a match returns 0 instead.
		if (!(ObjectHelper.areEqual(Float.valueOf(amount), Float.valueOf(Float.NaN))))
		{
			return amount;
		}
		else
		{
			return 0.0F;
		}
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.areSame(this, obj)) return true;

		AlphaModulateFixedData item = TypeHelper.asType(obj, AlphaModulateFixedData.class);
		if (item == null) return false;

		// Only effective amounts are compared, so wrappers whose parents hold -1 and 0 are equal.
		return this.getAmount() == item.getAmount();
	}

	@Override
	public final PixelBuffer transform(PixelBuffer src)
	{
		return AlphaModulateFixed.applyEffect(src, this.getAmount());
	}

	@Override
	public final String getLabel()
	{
		// Builds the class name, a space and the invariant-culture amount, such as
		// "...AlphaModulateFixedData 0.5".
		return StringHelper.concat(new Object[] {ObjectHelper.getType(this).getName(), (char)' ', SingleUtils.toInvariantString(getAmount())});
	}
}
