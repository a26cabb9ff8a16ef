package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorConstants;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/*
 * A collection of the 12 theme colors:
 * Dark 1, Light 1, Dark 2, Light 2, Accent 1 to 6, Hyperlink and Followed Hyperlink.
 */
public class ThemeColors implements Cloneable
{
	/**
	 * Lists all referable colors except NONE. isComplete reads them through getValue, so the dark
	 * and light slots satisfy the text and background entries.
	 */
	static int [] slotOrder = new int[]
	{
		ThemeColor.DARK_1,
		ThemeColor.LIGHT_1,
		ThemeColor.DARK_2,
		ThemeColor.LIGHT_2,
		ThemeColor.ACCENT_1,
		ThemeColor.ACCENT_2,
		ThemeColor.ACCENT_3,
		ThemeColor.ACCENT_4,
		ThemeColor.ACCENT_5,
		ThemeColor.ACCENT_6,
		ThemeColor.BACKGROUND_1,
		ThemeColor.BACKGROUND_2,
		ThemeColor.HYPERLINK,
		ThemeColor.FOLLOWED_HYPERLINK,
		ThemeColor.TEXT_1,
		ThemeColor.TEXT_2};

	/*
	 * Gets accent color 1.
	 */
	public java.awt.Color getAccent1()
	{
		return getColor(ThemeColor.ACCENT_1); 
	}

	
	/*
	 * Sets accent color 1.
	 */
	public void setAccent1(java.awt.Color value) 
	{
		setColor(ThemeColor.ACCENT_1, value);
	}

	/*
	 * Gets accent color 2.
	 */
	public java.awt.Color getAccent2()
	{
		return getColor(ThemeColor.ACCENT_2); 
	}
	/*
	 * Sets accent color 2.
	 */
	public void setAccent2(java.awt.Color value) 	 { setColor(ThemeColor.ACCENT_2, value); }
		 

	/*
	 * Gets accent color 3.
	 */
	public java.awt.Color getAccent3()
	{
		return getColor(ThemeColor.ACCENT_3); 
	}
	/*
	 * Sets accent color 3.
	 */
	public void setAccent3(java.awt.Color value) 	 { setColor(ThemeColor.ACCENT_3, value); }
		 

	/*
	 * Gets accent color 4.
	 */
	public java.awt.Color getAccent4()
	{
		return getColor(ThemeColor.ACCENT_4); 
	}
	/*
	 * Sets accent color 4.
	 */
	public void setAccent4(java.awt.Color value) 	 { setColor(ThemeColor.ACCENT_4, value); }
		 

	/*
	 * Gets accent color 5.
	 */
	public java.awt.Color getAccent5()
	{
		return getColor(ThemeColor.ACCENT_5); 
	}
	/*
	 * Sets accent color 5.
	 */
	public void setAccent5(java.awt.Color value) 	 { setColor(ThemeColor.ACCENT_5, value); }
		 

	/*
	 * Gets accent color 6.
	 */
	public java.awt.Color getAccent6()
	{
		return getColor(ThemeColor.ACCENT_6); 
	}
	/*
	 * Sets accent color 6.
	 */
	public void setAccent6(java.awt.Color value) 	 { setColor(ThemeColor.ACCENT_6, value); }
		 

	/*
	 * Gets text/background color 1, also known as Dark 1 color.
	 */
	public java.awt.Color getDark1()
	{
		return getColor(ThemeColor.DARK_1); 
	}
	/*
	 * Sets text/background color 1, also known as Dark 1 color.
	 */
	public void setDark1(java.awt.Color value) 	 { setColor(ThemeColor.DARK_1, value); }
		 

	/*
	 * Gets text/background color 2, also known as Dark 2 color.
	 */
	public java.awt.Color getDark2()
	{
		return getColor(ThemeColor.DARK_2); 
	}
	/*
	 * Sets text/background color 2, also known as Dark 2 color.
	 */
	public void setDark2(java.awt.Color value) 	 { setColor(ThemeColor.DARK_2, value); }
		 

	/*
	 * Gets followed hyperlink color.
	 */
	public java.awt.Color getFollowedHyperlink()
	{
		return getColor(ThemeColor.FOLLOWED_HYPERLINK); 
	}
	/*
	 * Sets followed hyperlink color.
	 */
	public void setFollowedHyperlink(java.awt.Color value) 	 { setColor(ThemeColor.FOLLOWED_HYPERLINK, value); }
		 

	/*
	 * Gets hyperlink color.
	 */
	public java.awt.Color getHyperlink()
	{
		return getColor(ThemeColor.HYPERLINK); 
	}
	/*
	 * Sets hyperlink color.
	 */
	public void setHyperlink(java.awt.Color value)	 { setColor(ThemeColor.HYPERLINK, value); }
		 

	/*
	 * Gets background/text color 1, also known as Light 1 color.
	 */
	public java.awt.Color getLight1()
	{
		return getColor(ThemeColor.LIGHT_1); 
	}
	/*
	 * Sets background/text color 1, also known as Light 1 color.
	 */
	public void setLight1(java.awt.Color value) 	 { setColor(ThemeColor.LIGHT_1, value); }
		 

	/*
	 * Gets background/text color 2, also known as Light 2 color.
	 */
	public java.awt.Color getLight2()
	{
		return getColor(ThemeColor.LIGHT_2); 
	}
	/*
	 * Sets background/text color 2, also known as Light 2 color.
	 */
	public void setLight2(java.awt.Color value) 	 { setColor(ThemeColor.LIGHT_2, value); }
		 

	/**
	 * Indexed directly by ThemeColor value. For valid values, getValue reads only indexes 0 to 11,
	 * and NONE (-1) throws.
	 */
	private ColorValue[] values = new ColorValue[ThemeColor.length];
	private ThemeStyleProvider owner;

	ThemeColors(ThemeStyleProvider owner)
	{
		this.owner = owner;
	}

	/**
	 * Copies each slot value. The owner still points at the original until setOwner is called, as
	 * Theme.copy does. The modified flag is carried over.
	 */
	final ThemeColors copy()
	{
		ThemeColors copy = (ThemeColors)memberwiseClone();

		copy.values = new ColorValue[ThemeColor.length];
		for (int n = 0; n < ThemeColor.length; n++)
		{
			if (values[n] != null)
				copy.values[n] = values[n].copy();
		}

		return copy;
	}

	final void setOwner(ThemeStyleProvider owner)
	{
		this.owner = owner;
	}

	/**
	 * Stores under the raw index without alias mapping, so pass a dark or light slot rather than
	 * TEXT_1 to BACKGROUND_2. This does not set the modified flag or notify the owner.
	 */
	final void setValue(ColorValue colorValue, int slot)
	{
		values[slot] = colorValue;
	}

	final ColorValue getValue(int slot)
	{
		slot = toSlotIndex(slot);
		ColorValue result = values[slot];
		return result;
	}

	final ColorValue getValueByName(String slotName)
	{
		int index = ThemeColorMapper.parseThemeColorIndex(slotName);

		ColorValue result = getValue(index);
		return result;
	}

	private String name;

	/**
	 * A null name reads as an empty string and is stored that way.
	 */
	final String getName()
	{
		if (name == null)
			name = "";

		return name;
	}
	final void setName(String value)  { name = value; } 

	// Text and background slots share the values of the dark and light slots.
	private static int toSlotIndex(int value)
	{
		switch (value)
		{
		case ThemeColor.TEXT_1: return ThemeColor.DARK_1;
		case ThemeColor.BACKGROUND_1: return ThemeColor.LIGHT_1;
		case ThemeColor.TEXT_2: return ThemeColor.DARK_2;
		case ThemeColor.BACKGROUND_2: return ThemeColor.LIGHT_2;
		default: return value;
		}
	}

	/**
	 * An unset slot gives the default color. Otherwise the value is resolved against the owner.
	 */
	private java.awt.Color getColor(int slot) 
	{
		ColorValue colorValue = getValue(slot);
		if (colorValue == null)
			return ColorConstants.DEFAULT_COLOR; 

		return colorValue.transform(owner, null).toColor();
	}

	private void setColor(int slot, java.awt.Color color)
	{
		// Stores two hex digits per channel, so (255, 128, 0) becomes ff8000. The alpha channel is
		// dropped.
		values[slot] = new ColorValue2(StringFormatter.format("{0:x2}{1:x2}{2:x2}", color.getRed() & 0xFF, color.getGreen() & 0xFF, color.getBlue() & 0xFF));
		modified = true;

		// When the owner is a Theme, this reapplies the colors to its document.
		owner.onChange();
	}

	private boolean modified;

	/**
	 * Any color setter sets this flag, and this class never clears it.
	 */
	final boolean hasChanges()  { return modified; } 

	final boolean isComplete()
	{
		for (int e : slotOrder)
		{
			if (getValue(e) == null)
				return false;
		}

		return true;
	}
	
	/**
	 * ThemeColors implements Cloneable, so the catch is not expected to run.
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
