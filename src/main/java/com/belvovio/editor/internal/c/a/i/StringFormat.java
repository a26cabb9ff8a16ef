package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

/**
 * Encapsulates text layout information (such as alignment, orientation and tab stops), display
 * manipulations (such as ellipsis insertion and national digit substitution) and the indent
 * added to each measured character.
 */
public final class StringFormat
{
	private int formatFlags;
	private int alignment = StringAlignment.Near;
	private int lineAlignment = StringAlignment.Near;
	private int hotkeyPrefix;
	/** The default trimming is Character (1), as in GDI+. */
	private int trimming = 1;
	private int digitSubstitutionMethod = StringDigitSubstitute.User;
	private int digitSubstitutionLanguage;
	private float firstTabOffset;
	private float[] tabStops = new float[0];
	/** Added to the width and height of every measured character; empty unless set. */
	private final PointF customCharIdent = new PointF();

	public StringFormat()
	{
		this(0);
	}

	/**
	 * @param options The StringFormatFlags for the new format.
	 */
	public StringFormat(int options)
	{
		this.formatFlags = options;
	}

	public int getFormatFlags()
	{
		return this.formatFlags;
	}

	public void setFormatFlags(int value)
	{
		this.formatFlags = value;
	}

	public int getAlignment()
	{
		return this.alignment;
	}

	public void setAlignment(int value)
	{
		this.alignment = value;
	}

	public int getLineAlignment()
	{
		return this.lineAlignment;
	}

	public void setLineAlignment(int value)
	{
		this.lineAlignment = value;
	}

	public int getHotkeyPrefix()
	{
		return this.hotkeyPrefix;
	}

	public void setHotkeyPrefix(int value)
	{
		this.hotkeyPrefix = value;
	}

	public int getTrimming()
	{
		return this.trimming;
	}

	public void setTrimming(int value)
	{
		this.trimming = value;
	}

	public int getDigitSubstitutionMethod()
	{
		return this.digitSubstitutionMethod;
	}

	public void setDigitSubstitutionMethod(int value)
	{
		this.digitSubstitutionMethod = value;
	}

	public int getDigitSubstitutionLanguage()
	{
		return this.digitSubstitutionLanguage;
	}

	public void setDigitSubstitutionLanguage(int value)
	{
		this.digitSubstitutionLanguage = value;
	}

	public float getFirstTabOffset()
	{
		return this.firstTabOffset;
	}

	/** A copy of the tab stops, so callers cannot change this format through it. */
	public float[] getTabStops()
	{
		return this.tabStops.clone();
	}

	/**
	 * Replaces the tab stops. Both checks run before any field changes, so a failed call keeps
	 * the old tab stops.
	 */
	public void setTabStops(float firstTabOffset, float[] tabStops)
	{
		if (firstTabOffset < 0)
		{
			throw new ArgumentException("Must be positive number.", "firstTabOffset");
		}
		if (tabStops == null)
		{
			throw new ArgumentNullException("tabStops");
		}

		this.firstTabOffset = firstTabOffset;
		this.tabStops = tabStops.clone();
	}

	public PointF getCustomCharIdent()
	{
		return this.customCharIdent;
	}
}
