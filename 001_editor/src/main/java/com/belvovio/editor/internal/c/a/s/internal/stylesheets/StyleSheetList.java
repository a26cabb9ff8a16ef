/*
 * Gathers the style sheets of a DOM document into a list. It reads them from STYLE and LINK
 * elements, in the order the node list yields them, and exposes them by iteration, size and index.
 * The constructor walks the nodes matching the tag names and routes each one by the tag's position
 * in the name index. A STYLE element adds its stored sheet, and a LINK whose rel is "stylesheet"
 * has its href loaded through the document's layout context. Elements that yield null add nothing.
 */
package com.belvovio.editor.internal.c.a.s.internal.stylesheets;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.counter.LayoutContext;
import com.belvovio.editor.internal.css.internal.values.HasStore;
import com.belvovio.editor.internal.css.internal.values.PropertyContainer;
import com.belvovio.editor.internal.css.internal.values.StoreAccess;
import com.belvovio.editor.internal.css.internal.values.StyleSheetBase;
import com.belvovio.editor.internal.css.internal.values.StyleSheets;
import com.belvovio.editor.internal.dom.AbstractNodeList;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.DomElement;
import com.belvovio.editor.internal.html.DomLinkElement;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 Collects style sheets from embedded style
 tags and linked style sheets.
 */
public class StyleSheetList implements StyleSheets
{
	/**
	 * Filled only by the constructor, so the indexes that get uses follow the order in which
	 * elements were encountered.
	 */
	private List<StyleSheetBase> styleSheets;
	/**
	 Search style sheets in a HTML DOM tree.
	 @param document               The document to search style sheets.
	 */
	public StyleSheetList(DomDocument document)
	{
		final LayoutContext layoutContext = ((PropertyContainer)document).getLayoutContext();

		final AbstractNodeList nodes = document.createNodeList(ArrayHelper2.asList(tagNames));
		this.styleSheets = new List<StyleSheetBase>();

		IGenericEnumerator enumerator = nodes.iterator();
		while (enumerator.hasNext())
		{
			final DomElement element = (DomElement)enumerator.next();
			// The case numbers are positions in tagIndex, so tagNames and tagIndex must list the
			// same names in the same order, or elements reach the wrong branch.
			switch (tagIndex.indexOf(element.getTagName()))
			{
				case 0: // STYLE
				{
					final HasStore style = (HasStore)element;
					if(style.getStore() != null)
						this.styleSheets.addItem(style.getStore());
					break;
				}
				case 1: // LINK
				{
					final DomLinkElement link = (DomLinkElement)element;
					// The rel check ignores case, so "StyleSheet" also matches, and a missing rel
					// attribute skips the element.
					if (link.getRel() != null && StringHelper.equalsIgnoreCase(link.getRel(), "stylesheet", (short)5))
					{
						final String href = link.getHref();

						// A null or empty href leaves the switch without trying to load anything.
						if (StringHelper.isNullOrEmpty(href)) break;

						// Resolve the linked external style sheet.
						final StoreAccess store = layoutContext.loadStyleSheet(href, link);
						if (store != null)
						{
							this.styleSheets.addItem(store);
						}
					}
					break;
				}
				default:
					break;
			}
		}
	}

	final static private String [] tagNames ={
		"STYLE",
		"LINK"
	};

	final static private NameIndex tagIndex = new NameIndex("STYLE", "LINK");

	/**
	 Returns an iterator over elements of type {@code StyleSheetBase}.
	 @return an Iterator.
	 */
	@Override
	public final IGenericEnumerator<StyleSheetBase> iterator()
	{
		return this.styleSheets.iterator();
	}


	@Override
	public final long size()
	{
		return this.styleSheets.size();
	}


	@Override
	public final StoreAccess get(int i)
	{
		return (StoreAccess)this.styleSheets.get_Item(i);
	}
}
