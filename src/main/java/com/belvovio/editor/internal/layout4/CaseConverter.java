/*
 * Converts a string with one of two NamespaceRegistry methods, chosen once by the flag given to
 * the constructor.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.layout4.internal.StringConverter;

final class CaseConverter implements StringConverter
{
	private boolean _toUpper;

	CaseConverter(boolean toUpperCase)
	{
		_toUpper = toUpperCase;
	}

	@Override
	public final String convert(String input)
	{
		return _toUpper ? NamespaceRegistry.toPurlNamespace(input) : NamespaceRegistry.toSchemaNamespace(input);
	}
}
