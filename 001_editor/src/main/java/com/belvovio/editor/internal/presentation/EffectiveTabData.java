/*
 * Holds the effective values of a tab stop: a position and an alignment. The values come from a
 * Tab or are copied from another instance. Instances are ordered by position against a Tab and
 * compared with a tolerant double equality.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;

final class EffectiveTabData extends FillFormatBase<Tab, EffectiveTabData> implements ITabEffectiveData
{
	/**
	 * NaN marks a tab whose position has not been set.
	 */
	private double position = Double.NaN;
	private int alignment = 0;

	EffectiveTabData()
	{
	}

	EffectiveTabData(Tab data)
	{
		this();
		this.position = data.getPosition();
		this.alignment = data.getAlignment();
	}

	@Override
	public final double getPosition()
	{
		return this.position;
	}

	@Override
	public final int getAlignment()
	{
		return this.alignment;
	}

	@Override
	public final int compareTo(Object obj)
	{
		// The argument must be a Tab; any other type fails the cast.
		return DoubleUtils.compare(this.getPosition(), ((Tab) obj).getPosition());
	}

	final void copyFrom(ILayoutMarker source)
	{
		EffectiveTabData src = (EffectiveTabData) source;
		this.position = src.position;
		this.alignment = src.alignment;
	}

	@Override
	void applyFormat(ILayoutMarker marker, Tab data)
	{
		// The copied values are overwritten straight away, so the result always matches data. The
		// marker must still be an EffectiveTabData or the cast in copyFrom fails.
		copyFrom(marker);
		this.position = data.getPosition();
		this.alignment = data.getAlignment();
	}

	@Override
	boolean isEqualTo(EffectiveTabData other)
	{
		if (other == null)
		{
			return false;
		}

		return MiscUtils.equalsDouble(this.position, other.position) && this.alignment == other.alignment;
	}
}
