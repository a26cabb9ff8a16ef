/*
 * Compares preset shadow effects by value for hashed use. Two shadows are equal when direction,
 * distance, preset and shadow color all match, with the color check delegated to
 * ColorFormatComparer. One shared INSTANCE is exposed.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class PresetShadowComparer extends HashComparerBase<IPresetShadow, PresetShadowComparer>
{

	public static final PresetShadowComparer INSTANCE = new PresetShadowComparer();
	
	@Override
	protected boolean isEqual(IPresetShadow valueA, IPresetShadow valueB)
	{

		return MiscUtils.equalsFloat(valueA.getDirection(), valueB.getDirection())
				&& MiscUtils.equalsDouble(valueA.getDistance(), valueB.getDistance())
				&& valueA.getPreset() == valueB.getPreset()
				&& ColorFormatComparer.INSTANCE.equals(valueA.getShadowColor(), valueB.getShadowColor());
	}

	@Override
	protected int computeHash(IPresetShadow value) {
		// Folds direction, distance, color and preset into one int by repeated multiply-and-add;
		// overflow wraps as usual for Java int arithmetic.
		return (((-324743029 + SingleUtils.getHashCode(value.getDirection())) * 486187739
				+ DoubleUtils.getHashCode(value.getDistance())) * 486187739
				+ ColorFormatComparer.INSTANCE.getHashCode(value.getShadowColor())) * 486187739
				+ EnumFormatter.getHashCode(value.getPreset());
	}
}
