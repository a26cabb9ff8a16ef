/*
 * Builds one List from a type 69 element of an RTF import. visitElement creates the list with the
 * next free id. Closing \listid and \ls tokens set its definition id and list id. onEnterNode
 * registers the list and links the matching style. Level children get a ListLevelHandler that
 * shares the same list.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
	Top-level element handler for a list.
*/
final class ListParagraphHandler extends ElementHandler
{
	private IntKeyMap<Style> styles;
	private List list;

	ListParagraphHandler(RtfImportContext context, IntKeyMap<Style> styles)
	{
		super(context);
		this.styles = styles;
	}

	@Override
	final void visitElement(TextToken token)
	{
		if (getOptions().getType() == 69)
		{
			// The list exists only after this call, so onElementClose and getChildHandler depend
			// on visitElement having run first.
			int listId = this.context.getDocument().getLists().nextListId();
			list = new List(this.getDocument(), listId);
		}
	}

	@Override
	final void onEnterNode()
	{
		if (getOptions().getType() == 69)
		{
			this.getDocument().getLists().registerList(list);

			Style style;
			// A style is linked only when the map has an entry for the list's style key; the
			// style's list format then points at the list id.
			if ((style = this.styles.get(list.getStyleKey())) != null)
			{
				style.getListFormat().setListOverride(list.getListId());
			}
		}
	}

	@Override
	final void onElementClose(TextToken token) throws Exception
	{
		switch (CONTROL_WORDS.indexOf(token.getName()))
		{
			case 0 :
				list.setDefinitionId(token.parseInt());
				break;
			case 1 :
				// \ls replaces the id that was allocated in visitElement with the one given in the
				// file.
				list.setListId(token.parseInt());
				break;
			default :
				applyElementName(token);
				break;
		}
	}

	@Override
	final ElementHandler getChildHandler(TypedName name)
	{
		switch (name.getType())
		{
			case 70 :
				// Each type 70 child gets a new handler that writes into this same list.
				return new ListLevelHandler(this.context, this.list);
			case 69 :
				return this;
			default :
				return null;
		}
	}

	private static final KeywordTable CONTROL_WORDS = new KeywordTable("\\listid", "\\ls");
}
