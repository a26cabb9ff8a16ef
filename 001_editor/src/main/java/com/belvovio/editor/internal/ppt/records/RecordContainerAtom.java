package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Serialized as an optional 16-bit level, then the paragraph header, then the character body;
 * readFrom, writeTo and getSize must keep this order.
 */
public class RecordContainerAtom
{
	/// <summary>
	/// Level specifying where this properties should be applied.
	/// </summary>
	private int level;
	/// <summary>
	/// Header of the atom.
	/// </summary>
	private TextParagraphProps header;
	/// <summary>
	/// Body of the atom.
	/// </summary>
	private TextCharacterFormat body;
	
	/// <summary>
	/// Construct empty.
	/// </summary>
	public RecordContainerAtom()
	{
		this.setLevel(0);
		this.header = new TextParagraphProps();
		this.body = new TextCharacterFormat();
	}
	
	/// <summary>
	/// Construct with specified level.
	/// </summary>
	/// <param name="level">Text master level style, should be lesser than 0x5.</param>
	public RecordContainerAtom(int level)
	{
		this.setLevel(level);
		this.header = new TextParagraphProps();
		this.body = new TextCharacterFormat();
	}
	
	/// <summary>
	/// Sets level specifying where this properties should be applied.
	/// </summary>
	/// <param name="value">Text master level style, must be less than 0x5.</param>
	public final void setLevel(int value)
	{
		// Only the low 16 bits are checked, and they must be 0 to 4. The value itself is stored as
		// given.
		if ((value & 0xFFFF) >= 5)
		{
			throw new ArgumentOutOfRangeException("2.9.36 TextMasterStyleLevel.level can't be more than 0x5.");
		}
		this.level = value;
	}
	
	/// <summary>
	/// Gets atom header.
	/// </summary>
	/// <returns>Returns the header.</returns>
	public final TextParagraphProps getHeader()
	{
		return this.header;
	}

	/**
	 * The paragraph properties of this level; the same object as getHeader().
	 */
	public final TextParagraphProps getParagraphProperties()
	{
		return this.header;
	}
	
	/// <summary>
	/// Gets atom body.
	/// </summary>
	/// <returns>TextCharFormat object with information about formatting properties.</returns>
	public final TextCharacterFormat getBody()
	{
		return this.body;
	}
	
	/// <summary>
	/// Overrides default method to return human-readable text level description.
	/// </summary>
	/// <returns>Human-readable representation of text level object.</returns>
	@Override
	public String toString()
	{
		TextBuilder2 retStr = new TextBuilder2();
		retStr.append("TextMasterStyleLevel: ");
		retStr.append(this.header.toString());
		retStr.append(this.body);
		// Continuation lines get two extra spaces of indent, so nested dumps line up under this
		// one.
		return StringHelper.replace(retStr.toString(), "\n", "\n  ");
	}
	
	/// <summary>
	/// Copy this level and from another.
	/// </summary>
	/// <param name="other">Source object to copy from.</param>
	public final void copyFrom(RecordContainerAtom other)
	{
		// The level is left unchanged; only the header and body are copied.
		this.header = other.header.copy();
		this.body.copyFrom(other.body);
	}
	
	public final void copyFromDeep(RecordContainerAtom other)
	{
		this.header = other.header.copy();
		// copy() shares the bullet color and the tab stops; the deep copy takes its own.
		if (this.header.getBulletColor() != null)
			this.header.setBulletColor(this.header.getBulletColor().copy());
		if (this.header.getTabStops() != null)
			this.header.setTabStops(this.header.getTabStops().copy());
		this.body = other.body.copyFormat();
	}
	
	final void readFrom(BinaryReader2 reader, short version)
	{
		// The level field exists only from version 5 on. It is read straight into the field, so
		// setLevel's range check does not run here.
		if (version >= 5)
		{
			this.level = reader.readUInt16();
		}
		this.header.read(reader);
		this.body.read(reader);
	}
	
	final void writeTo(BinaryWriter writer, int level, short version)
	{
		if (version >= 5)
		{
			writer.writeShort(this.level);
		}
		this.header.write(writer);
		this.body.write(writer);
	}
	
	final int getSize(short version)
	{
		// Must match writeTo. For example, at version 5 the size is 2 bytes of level plus the
		// header and body sizes; below 5 the level adds 0.
		return (version >= 5 ? 2 : 0) + this.header.getSize() + this.body.getSize();
	}
}
