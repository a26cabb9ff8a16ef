/*
 * Adapts an embedded CMap for decoding: the constructor stores the map as the inherited code space
 * and keeps its mapping, viewed as a UnicodeCMap, which every lookup below queries for characters,
 * codes and Unicode strings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics5;

import com.belvovio.editor.internal.c.a.pd.internal.cmap2.CharacterMapping;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.EmbeddedCMap;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.UnicodeCMap;
import com.belvovio.editor.internal.c.a.pd.internal.font.encoding.CMapDecoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class CharacterMapAdapter extends CMapDecoder
{
	protected UnicodeCMap mapper;

	public CharacterMapAdapter(EmbeddedCMap map)
	{
		this.codeSpace = map;
		initMapper(map.getMapping());
	}

	private void initMapper(CharacterMapping encoding)
	{
		this.mapper = TypeHelper.asType(encoding, UnicodeCMap.class);
	}

	public EmbeddedCMap getSource()
	{
		return (EmbeddedCMap) this.codeSpace;
	}

	public UnicodeCMap getMapper()
	{
		return this.mapper;
	}

	@Override
	protected char toChar(long code)
	{
		// Only the first mapped value is used; unboxing to int and narrowing to char keeps its low
		// 16 bits, and a code with no mapping yields '\0'.
		GenericList<Integer> list = mapper.getChars(code);
		if (list.size()==0)
			return '\0';
		return (char) (int)list.get_Item(0);
	}

	@Override
	protected GenericList<Long> lookupCodes(char ch)
	{
		return mapper.codesOfChar(ch);
	}

	@Override
	public String decodeCharString(char code)
	{
		String s = mapper.toUnicode((long) code);
		// An empty Unicode result becomes a one-character NUL string, so a returned value is never
		// empty.
		return s.length()==0 ? StringUtil.fromChars(new char[]{'\0'}) : s;
	}

}
