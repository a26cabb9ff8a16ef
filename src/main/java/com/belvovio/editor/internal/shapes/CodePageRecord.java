/*
 * Builds a four-byte record of type 0x8C that holds two codes, copied as two bytes each. A
 * language code of 0 is replaced by a value derived from the current culture. An encoding code of
 * 0 is replaced by a value derived from the current region, falling back to the language. The
 * culture is fetched at most once and reused for both.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.collections.StringIndexMap;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.shapes.runtime.system.globalization.RegionSettings;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class CodePageRecord extends RecordBase2
{
	private static final StringIndexMap LANGUAGE_CODES = new StringIndexMap("BEL",
		"spa", "deu", "fra", "fre", "frm", "fro");

	public CodePageRecord(int languageCode, int encodingCode)
	{
		super();
		setType(0x8C);
		setLengthInt(4);
		data = new byte[4];

		CultureInfo settings = null;

		if (languageCode == 0)
		{
			settings = CultureInfo.getCurrentCulture();
			languageCode = lookupLanguageCharset(settings);
		}
		System.arraycopy(ByteConverter2.getBytes(languageCode), 0, data, 0, 2);

		if (encodingCode == 0)
		{
			if (settings == null)
			{
				settings = CultureInfo.getCurrentCulture();
			}
			encodingCode = lookupCharset(RegionSettings.getCurrent(), settings);
		}
		System.arraycopy(ByteConverter2.getBytes(encodingCode), 0, data, 2, 2);
	}

	private int lookupCharset(RegionSettings currentEncoding, CultureInfo settings)
	{
		try
		{
			// Reading the region may throw; the language is used then.
			switch (LANGUAGE_CODES.indexOf(currentEncoding.getRegionCode()))
			{
				case 0:
					return 32;
				default:
					return lookupLanguageCharset(settings);
			}
		}
		catch (Exception ex)
		{
		}
		return lookupLanguageCharset(settings);
	}

	private int lookupLanguageCharset(CultureInfo settings)
	{
		// Language index 1 gives 34, 2 gives 49 and 3 to 6 give 33; anything else gives 1.
		switch (LANGUAGE_CODES.indexOf(settings.getThreeLetterISOLanguageName()))
		{
			case 1:
				return 34;
			case 2:
				return 49;
			case 3:
			case 4:
			case 5:
			case 6:
				return 33;
			default:
				return 1;
		}
	}
}
