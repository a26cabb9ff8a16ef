/*
 * Builds a record of type 4109 holding text: a 4-byte header followed by the encoded characters,
 * or just 4 zero bytes when the text is null or empty.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class UnicodeStringRecord4 extends RecordBase2
{
	UnicodeStringRecord4(String unicodeText)
	{
		this.setType(4109);
		if(StringHelper.isNullOrEmpty(unicodeText))
		{
			this.setLengthInt(4);
			this.data = new byte[4];
		}
		else
		{
			if(unicodeText.length() > 255)
				unicodeText = unicodeText.substring(0, 255);
			byte[] unicodeTextBinary = Encoding.getUnicode().getBytes(unicodeText);
			this.setLength((short)(4 + unicodeTextBinary.length));
			this.data = new byte[this.getLength()];
			// Byte 2 holds the character count, at most 255 after truncation, so it fits one
			// unsigned byte.
			this.data[2] = (byte)unicodeText.length();
			this.data[3] = (byte)1;
			System.arraycopy(unicodeTextBinary, 0, this.data, 4, unicodeTextBinary.length);
		}
	}
}
