/*
 * Walks the entries of a UrlSearchParams as two-element name and value arrays. The count is fixed
 * at construction, so entries added later are not visited.
 */
package com.belvovio.editor.internal.c.a.pd.internal.uri;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;

public class SchemeEnumerator implements Enumerator<String[]>
{

	private UrlSearchParams source;


	private int index = -1;


	private final int count;

	public SchemeEnumerator(UrlSearchParams urlSearchParams)
	{
		source = urlSearchParams;
		count = source.entries.size();
	}

	@Override
	public void dispose()
	{
		source = null;
	}

	@Override
	public boolean hasNext()
	{
		// This advances as well as tests, so each hasNext call moves one entry and next only reads
		// the current one.
		index++;
		return index < count;
	}

	@Override
	public void reset()
	{
		index = -1;
	}

	public String[] currentPair()
	{
		// Returns null before the first hasNext and after the last entry.
		if (index != -1 && index < count)
		{
			return new String[] {source.entries.get_Item(index).getFirst(),source.entries.get_Item(index).getSecond()};
		}
		else
		{
			return null;
		}
	}

	@Override
	public void remove()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public String[] next()
	{
		return currentPair();
	}

}
