/*
 * Holds text layout settings: format flag bits from StringFormatFlags, horizontal and line
 * alignment from StringAlignment, trimming, hotkey prefix, digit substitution, and a first tab
 * offset with a list of tab stops. Instances are built empty, from a flag mask, through the two
 * factories, or by copying another instance. After that, every field is a plain getter and setter
 * pair except the tab stops, which only setTabStops replaces, together with the offset. toString
 * reports only the flags.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;

public final class Pen3 extends DisposableObject2
{
	private int formatFlags;
	private int digitSubstitutionLanguage;
	private int digitSubstitutionMethod;
	private int trimming;
	private int alignment;
	private int hotkeyPrefix;
	private int lineAlignment;
	private final FloatList tabStops = new FloatList();
	private float firstTabOffset;

	public Pen3()
	{
		this(0);
	}

	/**
	 * Starts with the given flags, Near alignment on both axes, User digit substitution and
	 * trimming 1; firstTabOffset stays 0 and the tab list stays empty.
	 */
	public Pen3(int options)
	{
		formatFlags = options;
		digitSubstitutionLanguage = 0;
		digitSubstitutionMethod = StringDigitSubstitution.User;
		trimming = 1;
		alignment = StringAlignment.Near;
		hotkeyPrefix = 0;
		lineAlignment = StringAlignment.Near;
	}

	/**
	 * Copies every field, adding the tab stops into this instance's own list, so a later
	 * setTabStops on either object leaves the other's stops unchanged.
	 */
	public Pen3(final Pen3 format)
	{
		if (format == null)
		{
			throw new ArgumentNullException("format");
		}
		alignment = format.alignment;
		digitSubstitutionLanguage = format.digitSubstitutionLanguage;
		digitSubstitutionMethod = format.digitSubstitutionMethod;
		firstTabOffset = format.firstTabOffset;
		formatFlags = format.formatFlags;
		hotkeyPrefix = format.hotkeyPrefix;
		lineAlignment = format.lineAlignment;
		tabStops.addRange(format.tabStops.toArray());
		trimming = format.trimming;
	}

	public static Pen3 getGenericDefault()
	{
		return new Pen3();
	}

	public static Pen3 getGenericTypographic()
	{
		// FitBlackBox, LineLimit and NoClip combine to 4 | 8192 | 16384 = 24580, and trimming is
		// then set to 0 instead of the constructor's 1.
		Pen3 format = new Pen3(StringFormatFlags.FitBlackBox | StringFormatFlags.LineLimit | StringFormatFlags.NoClip);
		format.trimming = 0;
		return format;
	}

	public int getFormatFlags()
	{
		return formatFlags;
	}

	public void setFormatFlags(int value)
	{
		formatFlags = value;
	}

	public int getAlignment()
	{
		return alignment;
	}

	public void setAlignment(int value)
	{
		alignment = value;
	}

	public int getLineAlignment()
	{
		return lineAlignment;
	}

	public void setLineAlignment(int value)
	{
		lineAlignment = value;
	}

	public int getHotkeyPrefix()
	{
		return hotkeyPrefix;
	}

	public void setHotkeyPrefix(int value)
	{
		hotkeyPrefix = value;
	}

	public int getTrimming()
	{
		return trimming;
	}

	public void setTrimming(int value)
	{
		trimming = value;
	}

	public int getDigitSubstitutionMethod()
	{
		return digitSubstitutionMethod;
	}

	public void setDigitSubstitutionMethod(int value)
	{
		digitSubstitutionMethod = value;
	}

	public int getDigitSubstitutionLanguage()
	{
		return digitSubstitutionLanguage;
	}

	public void setDigitSubstitutionLanguage(int value)
	{
		digitSubstitutionLanguage = value;
	}

	public float getFirstTabOffset()
	{
		return firstTabOffset;
	}

	public float[] getTabStops()
	{
		return tabStops.toArray();
	}

	public Pen3 deepClone()
	{
		return new Pen3(this);
	}

	public void setTabStops(float firstTabOffset, float[] tabStops)
	{
		// Zero passes and only negative offsets are rejected; both checks run before any field
		// changes, so a failed call keeps the old offset and stops.
		if (firstTabOffset < 0)
		{
			throw new ArgumentException("Must be positive number.", "firstTabOffset");
		}
		if (tabStops == null)
		{
			throw new ArgumentNullException("tabStops");
		}

		this.firstTabOffset = firstTabOffset;
		// Clearing first makes the new array replace the old stops rather than append to them.
		this.tabStops.clear();
		this.tabStops.addRange(tabStops);
	}

	public String toString()
	{
		// The flags are written out through the StringFormatFlags constant names registered with
		// EnumBase.
		return StringUtils.concat(new String[] {
			"[StringFormat, FormatFlags=",
			EnumBase.toString(StringFormatFlags.class, formatFlags),
			"]"});
	}
}
