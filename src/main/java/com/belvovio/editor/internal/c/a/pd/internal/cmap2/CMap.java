package com.belvovio.editor.internal.c.a.pd.internal.cmap2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * A CharacterMapping from codes to single int values (cids, or the code itself for identity
 * maps), with the reverse lookups by value.
 */
public interface CMap extends CharacterMapping
{
	int toUnicode(long code);

	long codeOfChar(int ch);

	GenericList<Long> codesOfChar(int ch);

	void mapCodeToInt(long code, int ch);

	void mapCodeToCode(long code, long mapped);

	void mapCodeToChar(long code, char ch);
}
