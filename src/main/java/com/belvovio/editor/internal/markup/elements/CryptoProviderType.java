/*
 * Converts between provider names and integer codes through one static NameIndexTable. fromName
 * falls back to 0 for any name the table does not contain, while toName leaves the lookup entirely
 * to nameAt.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class CryptoProviderType
{
	private static final NameIndexTable PROVIDER_NAMES = new NameIndexTable(1,
	new String[]{"rsaAES", "rsaFull", "invalid"});

	public static int fromName(String name)
	{
		return PROVIDER_NAMES.contains(name) ? PROVIDER_NAMES.indexOf(name) : 0;
	}

	public static String toName(int value)
	{
		return PROVIDER_NAMES.nameAt(value);
	}
}
