/*
 * Takes a snapshot of a style's two color states and its pattern, which can then be compared with
 * another snapshot or written back onto a style.
 */
package com.belvovio.editor.internal.shapes;

class SolidFillFormat
{
	static boolean isSameState(SolidFillFormat b1, SolidFillFormat b2)
	{
		// Two null snapshots count as the same state; one null and one non-null count as
		// different.
		if (b1 == null && b2 == null)
		{
			return true;
		}
		if (b1 != null && b2 != null)
		{
			if (b1.borderState.isEqual(b2.borderState))
			{
				return false;
			}
			if (b1.fillState.isEqual(b2.fillState))
			{
				return false;
			}
			if (!b1.pattern.equals(b2.pattern))
			{
				return false;
			}
			return true;
		}
		return false;
	}

	static SolidFillFormat capture(Style style)
	{
		SolidFillFormat settings = new SolidFillFormat();
		// Each color state is copied with assign. When it is set, value slot 1 also receives the
		// matching style call.
		settings.fillState.assign(style.a);
		if (style.a.isSet())
		{
			settings.fillState.setValue(1, style.a());
		}
		settings.borderState.assign(style.b);
		if (style.b.isSet())
		{
			settings.borderState.setValue(1, style.b());
		}
		settings.pattern = CellRangeFormatter.toKey(style.getPattern());
		return settings;
	}

	void applyTo(Style target)
	{
		// The pattern is stored as a string key via toKey. It is converted back with fromKey only
		// when the key is non-null and non-empty.
		if (pattern != null && pattern.length() > 0)
		{
			target.setPattern(CellRangeFormatter.fromKey(pattern));
		}
		if (!borderState.isSet())
		{
			target.b.assign(borderState);
			target.a(8388608);
			target.g(true);
		}
		if (!fillState.isSet())
		{
			target.a.assign(fillState);
			target.a(16777216);
			target.g(true);
		}
	}

	String pattern = null;
	ColorValue2 borderState = new ColorValue2(false);
	ColorValue2 fillState = new ColorValue2(false);
}
