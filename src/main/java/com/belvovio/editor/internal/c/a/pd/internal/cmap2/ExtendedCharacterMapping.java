/*
 * Extends CharacterMapping with lookups that work on Unicode text and integer value sequences
 * instead of CMapValue. It also adds several entry points for creating mappings from an int, a
 * char, another code, a list or an array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cmap2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public interface ExtendedCharacterMapping extends CharacterMapping
{
	String toUnicode(long code);

	GenericList<Integer> getChars(long code);
	int getFirstChar(long code);
	long codeOfChars(GenericList<Integer> chars);


	long codeOfChar(int ch);

	GenericList<Long> codesOfChars(GenericList<Integer> chars);

	GenericList<Long> codesOfChar(int ch);

	void mapCodeToInt(long code, int ch);

	void mapCodeToCode(long code, long mapped);
	void mapCodeToChar(long code, char ch);
	void mapCodeToChars(long code, GenericList<Integer> chars);
	void mapCodeToArray(long code, Integer[] chars);
	void mapCodeSingle(long code, int ch);
	void replaceCharsOf(long code, GenericList<Integer> chars);
}
