/*
 * Ordered list of Match objects filled through the package-private add. Reads use zero-based
 * indexes, and get throws for out-of-range positions as ArrayList does.
 */
package com.belvovio.editor.internal.c.a.ms.System.Text.RegularExpressions;

import java.util.ArrayList;
import java.util.Iterator;

public class MatchCollection implements Iterable<Match>
{
	private ArrayList<Match> mMatches;

	public MatchCollection()
	{
		mMatches = new ArrayList<Match>();
	}

	void add(Match m)
	{
		mMatches.add(m);
	}

	public int getCount()
	{
		return mMatches.size();
	}

	public Match get(int index)
	{
		return mMatches.get(index);
	}

	@Override
	public Iterator<Match> iterator()
	{
		return mMatches.iterator();
	}
}
