/*
 * Holds hyphenation settings with fixed defaults: auto-hyphenation off, hyphen limit 0, zone 360
 * and caps hyphenated. Public setters check their ranges and throw IllegalArgumentException when a
 * value falls outside them. The package-level Unchecked setters write the same fields with no
 * check. copy duplicates all fields through clone.
 */
package com.belvovio.editor.internal.layout4;

public class HyphenationOptions implements Cloneable
{
	private boolean autoHyphenation;

	private int consecutiveHyphenLimit = 0;

	/**
	 * Default 360 lies inside the public setter's range of 1 to 31680.
	 */
	private int hyphenationZone = 360;

	private boolean hyphenateCaps = true;

	/**
	 * Every field is a primitive, so the copy shares no state with the original.
	 */
	final HyphenationOptions copy()
	{
		return (HyphenationOptions)this.memberwiseClone();
	}

	final void setConsecutiveHyphenLimitUnchecked(int value)
	{
		consecutiveHyphenLimit = value;
	}

	final void setHyphenationZoneUnchecked(int value)
	{
		hyphenationZone = value;
	}

	private static boolean isValidConsecutiveHyphenLimit(int value)
	{
		// Accepts 0 to 32767 inclusive, so 0 passes and -1 fails.
		return value >= 0 && value <= Short.MAX_VALUE;
	}

	private static boolean isValidHyphenationZone(int value)
	{
		// Zero fails here, although the hyphen limit accepts it.
		return value > 0 && value <= 31680;
	}

	public boolean getAutoHyphenation()
	{
		return autoHyphenation;
	}

	public void setAutoHyphenation(boolean value)
	{
		autoHyphenation = value;
	}

	public int getConsecutiveHyphenLimit()
	{
		return consecutiveHyphenLimit;
	}

	public void setConsecutiveHyphenLimit(int value)
	{
		if (!isValidConsecutiveHyphenLimit(value))
		{
			throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
		}
		consecutiveHyphenLimit = value;
	}

	public int getHyphenationZone()
	{
		return hyphenationZone;
	}

	public void setHyphenationZone(int value)
	{
		if (!isValidHyphenationZone(value))
		{
			throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
		}
		hyphenationZone = value;
	}

	public boolean getHyphenateCaps()
	{
		return hyphenateCaps;
	}

	public void setHyphenateCaps(boolean value)
	{
		hyphenateCaps = value;
	}

	/**
	 * The class implements Cloneable, so clone should succeed; the checked exception is rethrown
	 * as unchecked.
	 */
	protected Object memberwiseClone()
	{
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
