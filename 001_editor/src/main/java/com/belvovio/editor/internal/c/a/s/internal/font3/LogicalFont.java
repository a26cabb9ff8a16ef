/*
 * Extends a LogFont with a full name, style, script and panose bytes. The constructor copies each
 * LogFont property through its setter and leaves the four extra fields null until they are set.
 * equals and hashCode combine the base fields with fullName, style and script. panose takes no
 * part in equality, hashing or toString, so two fonts that differ only in panose compare equal.
 */
package com.belvovio.editor.internal.c.a.s.internal.font3;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class LogicalFont extends LogFont
{
	private String fullName;

	/**
	 Font full name.
	*/
	public final String getFullName()
	{
		return fullName;
	}
	public final void setFullName(String value)
	{
		fullName = value;
	}

	private String style;

	/**
	 Font style.
	*/
	public final String getStyle()
	{
		return style;
	}
	public final void setStyle(String value)
	{
		style = value;
	}

	private String script;

	/**
	 Script.
	*/
	public final String getScript()
	{
		return script;
	}
	public final void setScript(String value)
	{
		script = value;
	}

	/**
	 * The field and getter hand out the same array reference, so changes made to the returned
	 * array show up in this font.
	 */
	private byte[] panose;

	/**
	 Panose classification number.
	*/
	public final byte[] getPanose()
	{
		return panose;
	}
	public final void setPanose(byte[] value)
	{
		panose = value;
	}

	/**
	 Instantiate <see cref="LogicalFont"/>.
	 
	 @param logFont Base <see cref="LogFont"/>.
	*/
	public LogicalFont(LogFont logFont)
	{
		this.setHeight(logFont.getHeight());
		this.setWidth(logFont.getWidth());
		this.setEscapement(logFont.getEscapement());
		this.setOrientation(logFont.getOrientation());
		this.setWeight(logFont.getWeight());
		this.setItalic(logFont.getItalic());
		this.setUnderline(logFont.getUnderline());
		this.setStrikeOut(logFont.getStrikeOut());
		this.setCharSet(logFont.getCharSet());
		this.setOutPrecision(logFont.getOutPrecision());
		this.setClipPrecision(logFont.getClipPrecision());
		this.setQuality(logFont.getQuality());
		this.setPitchAndFamily(logFont.getPitchAndFamily());
		this.setFaceName(logFont.getFaceName());
	}

	/**
	 Returns a string that represents the current object.
	 
	 @return A string that represents the current object.
	*/
	@Override
	public String toString()
	{
		return StringHelper.format("{0}, FullName: {1}, Style: {2}, Script: {3}", new Object[] { super.toString(), getFullName(), getStyle(), getScript() });
	}

	protected final boolean equalsFont(LogicalFont other)
	{
		// String fields go through StringHelper.stringEquals, so null names on either side are
		// passed to it rather than dereferenced here.
		return super.fieldsEqual(other) && StringHelper.stringEquals(fullName, other.fullName) && StringHelper.stringEquals(style, other.style) && StringHelper.stringEquals(script, other.script);
	}

	public boolean equals(Object obj)
	{
		if (ObjectHelper.areSame(null, obj))
		{
			return false;
		}
		if (ObjectHelper.areSame(this, obj))
		{
			return true;
		}
		if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
		{
			return false;
		}

		return equalsFont(((LogicalFont)obj));
	}

        @Override
	public int hashCode()
	{
		// Each step multiplies by 397 before XOR-ing the next field, and a null string adds 0.
		// With a base hash of 1 and all three strings null, the result is 397 * 397 * 397 =
		// 62570773.
		return ((((super.hashCode() * 397) ^ ((fullName != null) ? fullName.hashCode() : 0)) * 397) ^ ((style != null) ? style.hashCode() : 0)) * 397 ^ ((script != null) ? script.hashCode() : 0);
	}
}
