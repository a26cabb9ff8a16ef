/*
 * Gathers facts about the current section from node pairs passed to compare, dispatching on the
 * second node's type. Type 2 treats the first node as a Section, clears the body-derived state and
 * copies its page flags; types 3 and 4 mark entering and leaving a body. Inside a body, paragraphs
 * add their nonzero list ids and the first type-21 node becomes the first run. The child,
 * paragraph and style-list lookups are filled lazily and cached.
 */
package com.belvovio.editor.internal.layout4;

final class ListTracker implements NodePairComparer
{	
	private boolean insideBody;
	private boolean differentFirstPage;
	private boolean oddEvenPages;
	private boolean hasNumbering;
	private Body body;
	private Node firstChild;
	private Node lastChild;
	private NodeCollection paragraphs;
	private com.belvovio.editor.internal.support.internal.ObjectSet<Integer> listIds = new com.belvovio.editor.internal.support.internal.ObjectSet<Integer>();
	private Run firstRun;
	private DocumentBase document;
	private com.belvovio.editor.internal.support.internal.ObjectSet<Integer> styleListIds;
	
	@Override
	public final void compare(Node a, Node b) 
	{
		switch (b.getNodeType())
		{
			case 2:
				
				// Only the first section supplies the document; reset and the flag copies below
				// run for every section.
				if (document == null)
				    document = (((Section)a).getDocument());
				    reset();
				    differentFirstPage = (((Section)a).hasDifferentFirstPage());
				    oddEvenPages = (((Section)a).hasOddEvenPages());
				    return;
				    
			case 3:
				body = (Body)b;
				insideBody = true;
				return;
				
			case 4:
				insideBody = false;
				return;
				
			case 8:
				Paragraph paragraph = (Paragraph)a;
				// The first node's direct attribute 1120 is checked here; once set, hasNumbering
				// stays true for the tracker's life because reset never clears it, and the check
				// is then skipped.
				if (!hasNumbering)
				{
				    Object listId = paragraph.getDirectParaAttrs().get(1120);
				    if (listId != null)
				    {
				        List list = document.getLists().getListByListId((Integer)listId);
				        if (list != null && getStyleListIds().contains(list.getDefinitionId()))
				            hasNumbering = true;
				    }
				} 
				
			  if (insideBody)
			  {
			      Paragraph paragraph2 = (Paragraph)b;
			      // List ids come from the second node; zero is skipped, so hasListIds counts only
			      // paragraphs that carry a list.
			      int listId = (Integer)paragraph2.fetchParaAttr(1120);
			      if (listId != 0)
			          listIds.add(listId);
			      return;
			  }
			    
			  break;
			    
			case 21:
				// Neither reset nor later sections clear firstRun, so it keeps the earliest run
				// seen in any body.
				if (firstRun == null && insideBody)
				    firstRun = (Run)b;
      		
					break;
  	}
	}
	
	// очищаем список индексов списка
	private void reset()
	{
		// Dropping the cached first and last child and the paragraph collection makes the lazy
		// getters re-read the next body; the document, hasNumbering and firstRun are left as they
		// are.
		insideBody = false;
		body = null;
		firstChild = null;
		lastChild = null;
		paragraphs = null;
		listIds.clear();
	}
	
	final Node getFirstChild()
	{	
		// Null until a body has been seen since the last reset; the first value found is cached.
		if(firstChild == null && body != null)
			firstChild = body.getFirstBlock();
		return firstChild;
	}

	final Node getLastChild()
	{	
		if(lastChild == null && body != null)
			lastChild = body.getLastBlock();
		return lastChild;
	}

	final boolean startsWithTable()
	{	
		if(getFirstChild() != null && getFirstChild().getNodeType() == 5)
			return true;
		else 
			return false;
	}

	final boolean startsWithNodeType28()
	{	
		if(getFirstChild() != null && getFirstChild().getNodeType() == 28)
			return true;
		else 
			return false;
	}

	final boolean endsWithNodeType28()
	{	
		if(getLastChild() != null && getLastChild().getNodeType() == 28)
			return true;
		else 
			return false;
	}

	final boolean hasListIds()
	{	
		if(listIds.getCount() > 0)
			return true;
		else 
			return false;
	}

	final boolean hasSingleListId()
	{	
		if(listIds.getCount() == 1)
			return true;
		else 
			return false;
	}

	// все абзацы тела, включая вложенные
	final NodeCollection getParagraphs()
	{	
		if(paragraphs == null && body != null)
			paragraphs = new NodeCollection<>(body, 8, true);
		return paragraphs;
	}

	final boolean getDifferentFirstPage()
	{	
		return differentFirstPage;
	}
	
	final boolean getOddEvenPages()
	{	
	 	return oddEvenPages;
	}
	
	final Run getFirstRun()
	{	
		return firstRun;
	}

	/**
	 * Built on the first call and kept for the tracker's life, holding each distinct list
	 * definition id reachable from any style's paragraph property 1120; document must already be
	 * set by a type-2 pair.
	 */
	private com.belvovio.editor.internal.support.internal.ObjectSet<Integer> getStyleListIds()
	{	
		Integer listId;
		if(styleListIds == null)
		{
			List list;
			styleListIds = new com.belvovio.editor.internal.support.internal.ObjectSet<Integer>();
			for(Style style : document.getStyles())
			{
				listId = (Integer)style.getParagraphProperties().get(1120);
				if(listId != null)
				{
					list = document.getLists().getListByListId(listId);
					if(list != null && !styleListIds.contains(list.getDefinitionId()))
						styleListIds.add(list.getDefinitionId());
				}
			}
		}
		return styleListIds;
	}

	final boolean getHasNumbering()
	{	
		return hasNumbering;
	}
}
