/*
 * Holds a shape's id and a flags bit set, which readBody and writeBody read and write as two int
 * values, shape id first. Each boolean property tests or changes one bit of flags, using
 * MapUtil.setBit for writes. getFlipType and setFlipType combine the 0x40 and 0x80 bits into one
 * code. setShapeType writes to the inherited header instead of to either field.
 */
package com.belvovio.editor.internal.core.engine.model;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Shape record holding the shape id and the shape flags bit set.
 */
class EscherSpRecord extends EscherRecord {
	private int shapeId;
	private int flags;
	
	EscherSpRecord()
	{
		super(61450, 2);
	}
	
	@Override
	public String toString() 
	{
		StringBuilder result;
		result = new StringBuilder();
		MapUtil.appendFormat(result, "{0}\n", super.toString());
		// The id and flags are printed in hexadecimal, and the flags again in decimal.
		MapUtil.appendFormat(result, "ShapeId:{0:X}, ShapeRecordFlags:{1:X} ({2})\n", this.shapeId, this.flags, this.flags);
		return result.toString();
	}
	
	@Override
	protected final void readBody(BinaryReader2 reader) throws Exception 
	{
		// The order must match writeBody, which writes the same two values in the same sequence.
		this.shapeId = reader.readInt();
		this.flags = reader.readInt();
	}
	
	@Override
	protected final void writeBody(DocumentSink writer) throws Exception 
	{
		writer.write(this.shapeId);
		writer.write(this.flags);
	}
	
	final int getShapeId()
	{
		return this.shapeId;
	}
	
	final void setShapeId(int value)
	{
		this.shapeId = value;
	}
	
	final boolean isGroup()
	{
		return (this.flags & 1) != 0;
	}
	
	final void setGroup(boolean value)
	{
		this.flags = MapUtil.setBit(this.flags, 0x01, value);
	}
	
	final boolean isChild()
	{
		return (this.flags & 2) != 0;
	}
	
	final void setChild(boolean value)
	{
		this.flags = MapUtil.setBit(this.flags, 0x02, value);
	}
	
	final boolean isPatriarch()
	{
		return (this.flags & 4) != 0;
	}
	
	// Always sets the flag, whatever the argument.
	final void setPatriarch(boolean value)
	{
		this.flags = MapUtil.setBit(this.flags, 0x04, true);
	}
	
	/**
	 * Bit 0x08 can be read here, but no method in this class sets it directly.
	 */
	final boolean isDeleted()
	{
		return (this.flags & 8) != 0;
	}
	
	final boolean isOleShape()
	{
		return (this.flags & 0x10) != 0;
	}
	
	final void setOleShape(boolean value)
	{
		this.flags = MapUtil.setBit(this.flags, 0x10, value);
	}
	
	private boolean isFlipHorizontal()
	{
		return (this.flags & 0x40) != 0;
	}
	
	private void setFlipHorizontal(boolean value)
	{
		this.flags = MapUtil.setBit(this.flags, 0x40, value);
	}
	
	private boolean isFlipVertical()
	{
		return (this.flags & 0x80) != 0;
	}
	
	private void setFlipVertical(boolean value)
	{
		this.flags = MapUtil.setBit(this.flags, 0x80, value);
	}
	
	/**
	 * Bit 0x100 has a setter but no getter in this class.
	 */
	final void setConnector(boolean value)
	{
		this.flags = MapUtil.setBit(this.flags, 0x100, value);
	}
	
	final boolean isBackground()
	{
		return (this.flags & 0x400) != 0;
	}
	
	final void setBackground(boolean value)
	{
		this.flags = MapUtil.setBit(this.flags, 0x400, value);
	}
	
	// Always sets the flag, whatever the argument.
	final void setHaveAnchor(boolean value)
	{
		this.flags = MapUtil.setBit(this.flags, 0x200, true);
	}
	
	final boolean isHaveSpt()
	{
		return (this.flags & 0x800) != 0;
	}
	
	final void setHaveSpt(boolean value)
	{
		this.flags = MapUtil.setBit(this.flags, 0x800, value);
	}
	
	final void setShapeType(int value)
	{
		// Changes the type in the header obtained from getHeader, leaving shapeId and flags as
		// they are.
		this.getHeader().setType(value);
	}
	
	// 0 = none, 1 = horizontal, 2 = vertical, 3 = both.
	final int getFlipType()
	{
		// Both flip bits are tested first. For example, flags 0xC0 gives 3, and flags 0x40 alone
		// gives 1.
		if (this.isFlipHorizontal() && this.isFlipVertical())
			return 3;
		else if (this.isFlipHorizontal())
			return 1;
		else if (this.isFlipVertical())
			return 2;
		else
			return 0;
	}
	
	final void setFlipType(int value)
	{
		switch (value)
		{
			case 0: 
				this.setFlipHorizontal(false);
				this.setFlipVertical(false);
				break;
			case 1: 
				this.setFlipHorizontal(true);
				this.setFlipVertical(false);
				break;
			case 2: 
				this.setFlipHorizontal(false);
				this.setFlipVertical(true);
				break;
			case 3: 
				this.setFlipHorizontal(true);
				this.setFlipVertical(true);
				break;
			// Any value outside 0 to 3 throws IllegalStateException before either flip bit is
			// changed.
			default: 
				throw new IllegalStateException("Unknown flip type.");
		}
	}
}
