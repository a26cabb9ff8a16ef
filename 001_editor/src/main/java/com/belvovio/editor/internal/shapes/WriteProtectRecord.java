package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.shapes.common.util.ByteConverter;

class WriteProtectRecord extends RecordBase2 
{
	WriteProtectRecord(Workbook wb) throws Exception
	{
		setType(0x005B);

		String author = wb.getSettings().getAuthor();
		// If the author is not set, use a default name.
		if (author == null) author = "Acme";

		byte[] bs = Encoding.getASCII().getBytes(author);

		// The author bytes start at offset 7, after the fixed 7-byte part; a 4-character author
		// gives a length of 11.
		setLength((short) (7 + bs.length));
		data = new byte[getLength()];

		WriteProtection pro = wb.getSettings().getWriteProtection();
		if (pro.getRecommendReadOnly())
		{
			data[0x0] = 0x01;
		}

		byte[] byteArray = ByteConverter.getBytes(pro.getPasswordHash());
		// Only the first two bytes of the converted hash are copied, into offsets 2 and 3.
		System.arraycopy(byteArray, 0, data, 0x2, 2);

		// Set the number of bytes in the Author field.
		data[0x4] = (byte) bs.length;
		System.arraycopy(bs, 0, data, 0x7, bs.length);
	}
}
