/*
 * Gives effect formats value equality and hashing by comparing the no-effects flag and eight
 * effect kinds, each through its own comparer singleton. equalsValues and hashValue read the same
 * components in the same order, so formats that compare equal also hash alike. A component added
 * to one method must be added to the other.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.dotnet.System.BooleanHelper;

class EffectFormatComparer extends HashComparerBase<IEffectFormat, EffectFormatComparer>
{

	/**
	 An instance of EffectFormatComparer
	*/
	public static final EffectFormatComparer INSTANCE = new EffectFormatComparer();

	@Override
	protected boolean equalsValues(final IEffectFormat val1, final IEffectFormat val2)
	{
		// The && chain stops at the first component that differs, so later effect comparers run
		// only while every earlier part matches.
		return val1.isNoEffects() == val2.isNoEffects() &&
								   BlurComparer.INSTANCE.equals(val1.getBlurEffect(), val2.getBlurEffect()) &&
								   FillOverlayComparer.INSTANCE.equals(val1.getFillOverlayEffect(), val2.getFillOverlayEffect()) &&
								   GlowComparer.Instance.equals(val1.getGlowEffect(), val2.getGlowEffect()) &&
								   InnerShadowComparer.instance.equals(val1.getInnerShadowEffect(), val2.getInnerShadowEffect()) &&
								   OuterShadowComparer.instance.equals(val1.getOuterShadowEffect(), val2.getOuterShadowEffect()) &&
								   PresetShadowComparer.INSTANCE.equals(val1.getPresetShadowEffect(), val2.getPresetShadowEffect()) &&
								   ReflectionEqualityComparer.instance.equals(val1.getReflectionEffect(), val2.getReflectionEffect()) &&
								   SoftEdgeComparer.INSTANCE.equals(val1.getSoftEdgeEffect(), val2.getSoftEdgeEffect());
	}

	@Override
	protected int hashValue(final IEffectFormat obj)
	{
		int hash = -324743029;
		hash += BooleanHelper.toInt(obj.isNoEffects());
		// Each step multiplies the running value by the same constant before adding the next
		// component, so swapping two effects changes the hash. Int overflow wraps silently, as
		// Java defines.
		hash = hash * 486187739 + BlurComparer.INSTANCE.getHashCode(obj.getBlurEffect());
		hash = hash * 486187739 + FillOverlayComparer.INSTANCE.getHashCode(obj.getFillOverlayEffect());
		hash = hash * 486187739 + GlowComparer.Instance.getHashCode(obj.getGlowEffect());
		hash = hash * 486187739 + InnerShadowComparer.instance.getHashCode(obj.getInnerShadowEffect());
		hash = hash * 486187739 + OuterShadowComparer.instance.getHashCode(obj.getOuterShadowEffect());
		hash = hash * 486187739 + PresetShadowComparer.INSTANCE.getHashCode(obj.getPresetShadowEffect());
		hash = hash * 486187739 + ReflectionEqualityComparer.instance.getHashCode(obj.getReflectionEffect());
		hash = hash * 486187739 + SoftEdgeComparer.INSTANCE.getHashCode(obj.getSoftEdgeEffect());
		return hash;
	}
}
