package com.belvovio.editor.internal.c.a.pd.internal.formfields;

import java.util.HashSet;

/** 
 The information on source item to delete the form fields on given pages.
*/
public final class PageDeleteOptions extends FieldItemList
{
	private HashSet<Integer> pages;

	/** 
	 The collection of indexes of pages whose fields are deleted.
	 
	 @return HashSet<Integer> of indexes.
	*/
	public final HashSet<Integer> getPages()
	{
			return this.pages;
	}

	/** 
	 The information on source item for a set of pages.
	 
	 @param pages The collection of page indexes.
	*/
	public PageDeleteOptions(HashSet<Integer> pages)
	{
			// Keeps the caller's set itself, so later changes to it affect which pages are
			// processed.
			this.pages = pages;
	}

	/** 
	 The information on source item for a single page.
	 
	 @param page The page index.
	*/
	public PageDeleteOptions(int page)
	{
		this.pages = new HashSet<Integer>();
		this.pages.add(page);
	}

	/** 
	 The information on source item for a range of pages.
	 
	 @param from Start index.
	 @param to End index.
	*/
	public PageDeleteOptions(int from, int to)
	{
		this.pages = new HashSet<Integer>();
		// The range is inclusive: from 2 to 4 gives {2, 3, 4}. A from greater than to gives an
		// empty set.
		for (int i = from; i <= to; i++)
		{
			this.pages.add(i);
		}
	}
}
