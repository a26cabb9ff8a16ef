package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class LabelRecord extends ComObjectBase
{
	private String name;
	private String value;

	@Override
	final void writeTo(BinaryWriter writer) throws Exception
	{
		{
			writer.writeShort(((short)0));
			// The count is name.length() + 1, for example 5 for "Demo". An empty or null name
			// writes 0 and no text.
			if (StringUtils.isNotEmpty(this.name))
			{
				writer.writeInt(this.name.length() + 1);
				ExtensionRegistry.writeAnsiString(writer, this.name, 1251, false);
			}
			else
			{
				writer.writeInt(0);
			}
			writer.writeUShort(((short)0xFFFF));
			writer.writeUShort(((short)0xDEAD));
			writer.writeBytes(new byte[16]);
			writer.writeBytes(new byte[4]);
			byte[] valueBuffer = CodePage.getUnicode().getBytes(value);
			// Counts the bytes that follow: the 4-byte length, the 2-byte marker and the value. A
			// 5-byte value gives 11.
			writer.writeInt(
				+2
				+4
				+valueBuffer.length
			);
			writer.writeInt(valueBuffer.length);
			writer.writeUShort(((short)0x0003));
			writer.writeBytes(valueBuffer);
		}
	}

	@Override
	final Guid2 getGuid()
	{
		return primaryGuid;
	}

	final void setText(String value)
	{
		this.value = value;
	}
}
