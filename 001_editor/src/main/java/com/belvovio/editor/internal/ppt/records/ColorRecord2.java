/*
 * Record of type 1037 holding foreground and background values as two 32-bit integers. readData
 * and writeData use the same order, so the body is always 8 bytes. The setters change only the
 * in-memory values, which take effect on the next write.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Record holding two color values.
 */
public class ColorRecord2 extends Record
{
	//fields
	
	private int foregroundColor = (0xb570);
	private int backgroundColor = (0xb570);
	
	
	// constructors
	
	public ColorRecord2()
	{
		getHeader().setRecordType(1037);    
	}
	
	
	// properties
	
	public final void setForegroundColor(int value)
	{
		this.foregroundColor = value;
	}
	
	public final void setBackgroundColor(int value)
	{
		this.backgroundColor = value;
	}
	
	
	// methods
	
	@Override
	protected void readData(BinaryReader2 reader)
	{		
		// Colors        
		this.foregroundColor    = reader.readInt32();
		this.backgroundColor    = reader.readInt32();
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		// Must stay in the order readData uses: foreground first, then background.
		writer.writeInt(foregroundColor);
		writer.writeInt(backgroundColor);
	}

	/**
	 * Fixed at 8 bytes whatever the values are, matching the two writeInt calls.
	 */
	@Override
	public int getRecordSize()
	{
		// Color (4 bytes) + Color (4 bytes)
		return  8;
	}
}
