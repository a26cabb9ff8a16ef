/*
 * Builds a protection record of 8 bytes plus two per password character: byte 0 holds the
 * read-only recommendation flag, bytes 2 and 3 the password hash, followed by the length and the
 * password text, with a fixed default string when no password is set.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.WriteProtection;

class WriteProtectionRecord extends BaseRecord
{
	WriteProtectionRecord(WriteProtection writeProtection) throws Exception
	{
		recordId = 0x224;
		String password = writeProtection.password;
		if (password == null)
		{
			password = "Acme";
		}
		data = new byte[8 + (password.length() << 1)];

		if (writeProtection.getRecommendReadOnly())
		{
			data[0] = (byte) 0x01;
		}

		System.arraycopy(com.belvovio.editor.internal.shapes.common.util.ByteConverter.getBytes(writeProtection.getPasswordHash()), 0, data, 2, 2);
		System.arraycopy(com.belvovio.editor.internal.shapes.common.util.ByteConverter.getBytes(password.length()), 0, data, 4, 2);
		BinaryRecordIO.writeNullableString(data, 4, password);
	}

}
