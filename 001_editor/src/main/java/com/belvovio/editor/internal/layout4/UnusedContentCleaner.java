/*
 * Removes unused styles, lists and list templates from a document according to cleanup options.
 * First a document traversal records every style and list that runs, paragraphs, rows and sections
 * refer to. Marking then spreads through base styles, following styles, list templates and the
 * lists of used styles. Removal comes next, after which duplicate styles may be merged and style
 * ids remapped.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ObjectSet;

final class UnusedContentCleaner extends StyleApplyingVisitor
{
	/**
	 * Set at the start of cleanup, before traversal, because every process callback reads styles
	 * and lists through it.
	 */
	private DocumentBase document;
	private ObjectSet<Integer> usedStyleIds = new ObjectSet<Integer>();
	private ObjectSet<Integer> usedListIds = new ObjectSet<Integer>();
	private ObjectSet<Integer> usedListTemplates = new ObjectSet<Integer>();
	private CleanupOptions options;
	
	private UnusedContentCleaner(CleanupOptions options)
	{
		this.options = options;
	}
	
	static void cleanDocument(DocumentBase doc, CleanupOptions options) throws Exception
	{
		UnusedContentCleaner cleaner = new UnusedContentCleaner(options);
		cleaner.cleanup(doc);
	}
	
	@Override
	protected final void processFontProperties(RunProperties properties)
	{
		markStyleUsed(properties.getStyleId());
	}
	
	@Override
	protected final void processParagraphProperties(ParagraphFormat3 properties)
	{
		markStyleUsed(properties.getStyleId());
		// A list id of 0 means the paragraph has no list.
		if (properties.getListId() != 0)
			markListUsed(properties.getListId());
	}
	
	@Override
	protected final void processRowProperties(TableProperties properties)
	{
		markStyleUsed(properties.getStyleId());
	}
	
	@Override
	protected final void processSectionProperties(DocumentSettings2 properties)
	{
		Style s;
		// Two section values are looked up as style ids, and each is marked only if a style
		// resolves.
		if ((s = document.getStyles().getStyleById(properties.pageNumberStart, false)) != null)
			markStyleUsed(s.getStyleId());
		
		if ((s = document.getStyles().getStyleById(properties.languageId, false)) != null)
			markStyleUsed(s.getStyleId());
	}
	
	private void cleanup(DocumentBase doc) throws Exception
	{
		document = doc;
		
		traverseDocument(doc);
		
		if (!options.getUnusedBuiltinStyles())
			markBuiltinStyles();
		
		// Runs after all style marking, so lists whose style became used through base, next or
		// builtin chains are kept too.
		markListsOfUsedStyles();
		
		if (options.getUnusedLists())
		{
			removeUnusedLists();
			removeUnusedListTemplates();
		}
		
		if (options.getUnusedStyles())
			removeUnusedStyles();
		
		if (options.getDuplicateStyle())
			DuplicateStyleMerger.run(doc);
		
		if (options.getUnusedStyles() || options.getDuplicateStyle())
		{
			// Remapping runs whenever styles may have been removed or merged.
			StyleIdRemapper.run(doc);
		}
	}
	
	// Marks the style, its base styles and the chain of following styles as used.
	private void markStyleUsed(int styleId)
	{
		// The loop stops once an id is already marked, so chains that loop back end. The base
		// style chain is followed by recursion, and the next style chain by iteration.
		while (!usedStyleIds.contains(styleId))
		{
			Style s = document.getStyles().getStyleById(styleId, false);
			// The id is marked even when no style exists for it, which ends the walk.
			usedStyleIds.add(styleId);
			if (s == null)
				break;
			if (s.getParagraphProperties().getListId() != 0)
				markListUsed(s.getParagraphProperties().getListId());
			// The value 0x2FFF ends the chain here, for both the base and the next index.
			if (s.getBaseStyleIndex() != 0x2FFF)
				markStyleUsed(s.getBaseStyleIndex());
			if (s.getNextStyleIndex() == 0x2FFF)
				break;
			
			styleId = s.getNextStyleIndex();
		}
	}
	
	private void markListUsed(int listId)
	{
		// The list id is recorded even if no list matches it. A found list also marks its
		// template's style and template id.
		usedListIds.add(listId);
		List l = document.getLists().getListByListId(listId);
		if (l != null)
		{
			ListTemplate listTemplate = l.getTemplate();
			markStyleUsed(listTemplate.getStyleId());
			usedListTemplates.add(listTemplate.getListId());
		}
	}
	
	private void markBuiltinStyles()
	{
		for (Style style : document.getStyles())
		{
			if (style.getBuiltIn())
				markStyleUsed(style.getStyleId());
		}
	}
	
	private void markListsOfUsedStyles()
	{
		for (List list : document.getLists())
		{
			if (list.getStyle() != null &&
				usedStyleIds.contains(list.getStyle().getStyleId()))
			{
				markListUsed(list.getListId());
			}
		}
	}
	
	private void removeUnusedStyles()
	{
		int index = 0;
		// The index is not advanced after a removal, so the same slot is checked again for the
		// element that moves into it.
		while (index < document.getStyles().getCount())
		{
			Style style = document.getStyles().get(index);
			if (!usedStyleIds.contains(style.getStyleId()))
			{
				document.getStyles().removeStyle(style);
				continue;
			}
			
			index++;
		}
	}
	
	private void removeUnusedLists()
	{
		int index = 0;
		while (index < document.getLists().getCount())
		{
			List list = document.getLists().get(index);
			if (isUnusedList(list.getListId()))
			{
				document.getLists().removeList(list.getListId());
				continue;
			}
			
			index++;
		}
	}
	
	private boolean isUnusedList(int listId)
	{
		// A document with exactly one list keeps it whenever any list is used, even if that one
		// list was never marked.
		if (usedListIds.getCount() > 0 && document.getLists().getCount() == 1)
			return false;
		
		if (!usedListIds.contains(listId))
			return true;
		
		return false;
	}
	
	private void removeUnusedListTemplates()
	{
		int index = 0;
		while (index < document.getLists().getDefinitions().size())
		{
			ListTemplate listTemplate = (ListTemplate)document.getLists().getDefinitions().get(index);
			if (!usedListTemplates.contains(listTemplate.getListId()))
			{
				document.getLists().getDefinitions().remove(index);
				continue;
			}
			
			index++;
		}
	}
}
