package com.belvovio.editor.internal.layout4;

/**
 Separator symbol for the '.' character.
*/
final class DottedSeparatorSymbol extends CharSetMatcher
{
	/**
	 * Every instance matches the same '.' character as a separator.
	 */
	DottedSeparatorSymbol()
	{
		super(SymbolKind.SEPARATOR, '.', 3);
	}
}
