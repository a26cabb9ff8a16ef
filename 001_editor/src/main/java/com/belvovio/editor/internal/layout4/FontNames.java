/*
 * Pulls a family name and a subfamily name out of a byte block of length-prefixed records,
 * decoding the text with the given code page. A null block yields both names as null.
 */
package com.belvovio.editor.internal.layout4;

final class FontNames
{
	private String familyName;

	private String subfamilyName;

	private FontNames(String familyName, String subfamilyName)
	{
		this.familyName = familyName;
		this.subfamilyName = subfamilyName;
	}

	final String getFamilyName()
	{
		return this.familyName;
	}

	final String getSubfamilyName()
	{
		return this.subfamilyName;
	}

	static FontNames parse(byte[] bytes, com.belvovio.editor.internal.support.internal.CodePage codePage)
	{
		if (bytes == null)
		{
			return new FontNames(null, null);
		}

		String familyName = null;
		String subfamilyName = null;

		// Records start at offset 4, each a 2-byte platform id and a 2-byte length followed by the
		// data; for example, a record at 4 with length 6 has its text at 8, and the next record
		// starts at 14.
		for (int index = 4; index < bytes.length && index + 4 < bytes.length; )
		{
			short platformId = com.belvovio.editor.internal.support.internal.MapUtil.readShort(bytes, index);
			index += 2;

			short length = com.belvovio.editor.internal.support.internal.MapUtil.readShort(bytes, index);
			index += 2;

			// skip unsupported types and codes
			if (platformId != 0 && platformId != 2)
			{
				index += length;
				continue;
			}

			// stop at a record running past the end of the data
			if (index + length > bytes.length)
			{
				break;
			}

			if (length > 0)
			{
				// Only length - 1 bytes are decoded; a later valid record of the same platform
				// replaces an earlier name.
				String name = com.belvovio.editor.internal.support.internal.StringFormatter.decode(
                        codePage.getString(bytes, index, length - 1));

				if (com.belvovio.editor.internal.support.internal.UriHelper.isValidName(name))
				{
					if (platformId == 0)
					{
						familyName = name;
					}
					else
					{
						subfamilyName = name;
					}
				}
			}

			index += length;
		}

		return new FontNames(familyName, subfamilyName);
	}
}
