/*
 * Common contract for code-to-character maps: lookups in both directions through CMapValue, adding
 * mappings, bracketing them with beginMapping and endMapping, byte-length queries for codes,
 * counting, and optimize.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cmap2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public interface CharacterMapping
{
	CMapValue toCharCode(long code);

	long toCode(CMapValue ch);
	GenericList<Long> getCodesOf(CMapValue ch);
	GenericList<Long> getAllCodes();

	void addMapping(long code, CMapValue ch);
	void reset();
	void beginMapping();
	void endMapping();
	boolean isMultiByte(long code);
	int getByteLength(long code);
	boolean isDefined(long code);
	int getCount();
	void optimize();
}
