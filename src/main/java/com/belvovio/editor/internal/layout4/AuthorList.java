/*
 * Keeps a list of unique author names and gives each a stable index by insertion order.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

final class AuthorList
{
	private ArrayList<String> authors = new ArrayList<String>();
	
	AuthorList(boolean addUnknown)
	{
		if (addUnknown)
		{
			// When requested, "Unknown" takes index 0.
			add("Unknown");
		}
	}
	
	final int add(String author)
	{
		if (author == null)
		{
			throw new NullPointerException("Value cannot be null.\r\nParameter name: author");
		}
		// A repeated name returns its existing index instead of adding a duplicate.
		int authorIndex = this.authors.indexOf(author);
		if (authorIndex == -1)
		{
			ListUtil.add(this.authors, author);
			return this.authors.size() - 1;
		}
		else
		{
			return authorIndex;
		}
	}
	
	final String get(int authorIndex)
	{
		// Any index at or past the end yields "Unknown"; a negative index still reaches
		// ArrayList.get.
		if (authorIndex >= this.authors.size())
		{
			return "Unknown";
		}
		return this.authors.get(authorIndex);
	}
	
	final int getCount()
	{
		return this.authors.size();
	}
}
