/*
 * Builds a type-133 record holding a string in one of two forms. It is compressed to one byte per
 * character when every character fits in 7 bits, and stored as two-byte units otherwise. write
 * emits the type, the length, a 4-byte flags field, the index and the payload.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;

class UnicodeStringRecord6 extends RecordBase2
{
	private int flags;
	private short index;

	UnicodeStringRecord6(short index, String text) throws Exception
	{
		this.setType(133);
		this.flags = 0;
		this.index = index;

		byte[] unicodeData = Encoding.getUnicode().getBytes(text);
		boolean isLatin1 = true;
		// Checks each two-byte unit: the even byte must be at most 127 and the odd byte zero. 'A'
		// as 0x41, 0x00 passes, while any odd byte other than zero fails.
		for (int i = 0; i < unicodeData.length; i++)
		{
			if (i % 2 == 0)
			{
				int len = (int) unicodeData[i] & 0xff;
				if (len > 127)
				{
					isLatin1 = false;
					break;
				}
			}
			else
			{
				if (unicodeData[i] != 0)
				{
					isLatin1 = false;
					break;
				}
			}
		}
		if (!isLatin1)
		{
			data = new byte[2 + text.length() * 2];
			// Byte 0 holds the character count cut to one byte; byte 1 marks the form, 1 for
			// two-byte and 0 for compressed.
			data[0] = (byte) text.length();
			data[1] = 1;
			System.arraycopy(unicodeData, 0, this.data, 2, unicodeData.length);
			// The length covers flags (4), index (2) and the payload (2 + 2n), giving 8 + 2n; 3
			// characters give 14.
			this.setLength((short) (4 + (4 + text.length() * 2)));
		}
		else
		{
			data = new byte[2 + text.length()];
			data[0] = (byte) text.length();
			byte[] lverData = new byte[text.length()];
			data[1] = 0;
			for (int i = 0; i < lverData.length; i++)
			{
				// Keeps only the even byte of each unit, which the scan has shown holds the whole
				// character.
				lverData[i] = unicodeData[i * 2];
			}
			System.arraycopy(lverData, 0, this.data, 2, lverData.length);
			this.setLength((short) (4 + (4 + text.length())));
		}
	}

	@Override
	void write(RecordWriter writer) throws Exception
	{
		writer.writeInt16(this.getType2());
		writer.writeInt16(this.getLength());
		writer.writeInt32(this.flags);
		writer.writeInt16(this.index);
		writer.writeBytes(this.data);
	}
}
