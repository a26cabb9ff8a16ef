/*
 * Holds one flag byte and streams it through the BaseXmlWriter read and write overrides.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;

/** 
 Byte valued flag record
*/
public class ByteFlagRecord extends BaseXmlWriter
{
	/** 
	 Entry value.
	*/
	private byte privateValue;
	public byte getValue()
	{
		return privateValue;
	}
	public void setValue(byte value)
	{
		privateValue = value;
	}

	@Override
	protected void emitValue(BinaryReader2 reader)
	{
		// Only the low five bits are kept
		privateValue = (byte)((byte)(reader.readByte() & 0xFF) & 0x1F);
	}

	@Override
	protected void emitAttribute(BinaryWriter writer)
	{
		// Writes the whole byte, so high bits set through setValue are written but lost on the
		// next read: 0x25 is written as 0x25 and read back as 0x05.
		writer.write(privateValue);
	}
}
