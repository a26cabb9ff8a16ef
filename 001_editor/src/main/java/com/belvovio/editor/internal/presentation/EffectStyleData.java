/*
 * Holds the effective effect and 3D format settings of an effect style as two sub-objects and
 * forwards every operation to both of them. initialize copies the master's data first and then
 * loads the style, in that order. Equality compares both sub-objects.
 */
package com.belvovio.editor.internal.presentation;

final class EffectStyleData extends FillFormatBase<EffectStyle, EffectStyleData> implements IEffectStyleEffectiveData
{
	/**
	 * Both parts start empty, built without a source format.
	 */
	EffectFormatData effectFormat = new EffectFormatData((EffectFormat)null);
	ThreeDFormatData threeDFormat = new ThreeDFormatData((ThreeDFormat)null);

	final void reset()
	{
		effectFormat.reset();
		threeDFormat.reset();
	}

	@Override
	public final IEffectFormatEffectiveData getEffectFormat()
	{
		return this.effectFormat;
	}

	@Override
	public final IThreeDFormatEffectiveData getThreeDFormat()
	{
		return this.threeDFormat;
	}

	final void copyFrom(ILayoutMarker obj)
	{
		if (obj == null)
		{
			return;
		}

		// A non-null argument must be an EffectStyleData, or the cast throws ClassCastException.
		EffectStyleData objData = (EffectStyleData)obj;
		this.effectFormat.copyFrom((ILayoutMarker)objData.effectFormat);
		this.threeDFormat.copyFrom((ILayoutMarker)objData.threeDFormat);
	}

	@Override
	void initialize(ILayoutMarker master, EffectStyle style)
	{
		copyFrom(master);
		// A null master or a null style is skipped by the called method, so either step can do
		// nothing.
		loadStyle(style);
	}

	final void loadStyle(EffectStyle value)
	{
		if (value == null)
		{
			return;
		}

		this.effectFormat.load((EffectFormat)value.getEffectFormat());
		this.threeDFormat.load((ThreeDFormat)value.getThreeDFormat());
	}

	@Override
	void bindSlide(IBaseSlide slide, StyleKey context)
	{
		this.effectFormat.bindSlide(slide, context);
		this.threeDFormat.bindSlide(slide, context);
	}

	@Override
	boolean equalsEffects(EffectStyleData other)
	{
		if (other == null)
		{
			return false;
		}

		// Equal only when both the effect part and the 3D part compare equal.
		return this.effectFormat.equalsEffect(other.effectFormat) && this.threeDFormat.equalsEffect(other.threeDFormat);
	}
}
