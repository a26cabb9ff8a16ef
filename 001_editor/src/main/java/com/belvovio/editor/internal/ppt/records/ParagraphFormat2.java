/*
 * Paragraph format exposing three optional inherited fields, each gated by a flag bit: 0x800000
 * for the font size kept in bulletBlip, 0x2000000 for the scheme boolean, 0x1000000 for the bullet
 * scheme. Getters return an empty value, -1 or null when the bit is clear, and setters store the
 * value and set or clear the bit.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

/**
 * Paragraph format exception of level 9.
 */
public class ParagraphFormat2 extends ParagraphProperties
{
	public final Nullable<Short> getFontSize()
	{
		if (hasFlag(0x800000))
		{
			return new Nullable<Short>((short)this.bulletBlip);
		}
		else
		{
			return new Nullable<Short>();
		}
		
	}
	
	public final void setFontSize(Nullable<Short> value)
	{
		if (value.hasValue())
		{
			// An empty value keeps the old bulletBlip but clears the flag, so the getter hides it.
			this.bulletBlip = value.getValue();
		}
		setFlag(0x800000, value.hasValue());
	}

	/**
	 * Returns 1 or 0 when the flag is set, otherwise -1.
	 */
	public final byte getAlignment()
	{
		if (hasFlag(0x2000000))
		{
			return bulletHasScheme ? (byte)1 : 0;
		}
		else
		{
			return -1;
		}
	}
	
	public final void setAlignment(byte value)
	{
		// Only 1 stores true; 0 stores false with the flag set, and -1 clears the flag.
		this.bulletHasScheme = value == 1;

		setFlag(0x2000000, value != -1);
	}

	public final AutoNumberScheme getBulletStyle()
	{
		if (hasFlag(0x1000000))
		{
			return this.bulletScheme;
		}
		else
		{
			return null;
		}
	}

	public final void setBulletStyle(AutoNumberScheme value)
	{
		this.bulletScheme = value;
		// Passing null both clears the scheme and clears the flag.
		setFlag(0x1000000, value != null);
	}

	@Override
	public String toString()
	{
		TextBuilder2 textBuilder = new TextBuilder2();
		textBuilder.appendLine("TextPFException9");
		textBuilder.append(super.toString());
		return textBuilder.toString();
	}
}
