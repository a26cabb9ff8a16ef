/*
 * Gathers, for one layout element, the enclosing structures found by walking its parent chain: the
 * nearest LineBox, ListLayoutManager, ParagraphLayoutManager, LayoutBox and LineLayout. The
 * constructor looks these up once. resolveChildren then takes the child node list from the first
 * source that has one: explicit children, the LayoutCache, the list context, then the table
 * context.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.layout2.LineBox;
import com.belvovio.editor.internal.c.a.s.internal.layout4.ListLayoutManager;
import com.belvovio.editor.internal.c.a.s.internal.layout.LayoutCache;
import com.belvovio.editor.internal.c.a.s.internal.nodes.LayoutNode;
import com.belvovio.editor.internal.c.a.s.internal.layout.LineLayout;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ElementContext
{
	private ItemTransform element;
	private List<LayoutNode> children = null;
	private ListLayoutManager style = null;
	private LineBox numbering = null;
	private ParagraphLayoutManager listContext = null;
	private LayoutBox tableContext;
	private boolean numbered = false;
	private int resolveDepth = 0;

	public final ItemTransform getElement()
	{
		return element;
	}

	public final List<LayoutNode> getChildren()
	{
		return children;
	}

	public final void setChildren(List<LayoutNode> value)
	{
		children = value;
	}
	public final ListLayoutManager getStyle()
	{
		return style;
	}
	public final LineBox getNumbering()
	{
		return numbering;
	}
	public final ParagraphLayoutManager getListContext()
	{
		return listContext;
	}
	public final boolean isNumbered()
	{
		return numbered;
	}

	/**
	 * The element must not be null, because findListContext, findTableContext and findFormat call
	 * getParent on it without a check; numbered is true when some ancestor is a LineLayout.
	 */
	public ElementContext(ItemTransform element)
	{
		this.element = element;
		numbering = findNumbering(this.element);
		style = findStyle(this.element);
		listContext = findListContext(this.element);
		tableContext = findTableContext(this.element);
		numbered = findFormat(this.element) != null;
	}

	public final int getDepth()
	{
		return element.getLayoutContext().getListState().getCurrentList().getNestingLevel();
	}

	/**
	 * Unlike the parent-only searches below, this one tests the element itself before climbing, so
	 * a LineBox element is its own numbering.
	 */
	private LineBox findNumbering(ItemTransform element)
	{
		if (element == null)
		{
			return null;
		}
		LineBox line = TypeHelper.<LineBox>asType(element, LineBox.class);
		if (line != null)
		{
			return line;
		}
		return findNumbering(element.getParent());
	}

	public static ListLayoutManager findStyle(ItemTransform element)
	{
		if (element == null)
		{
			return null;
		}
		ListLayoutManager list = TypeHelper.<ListLayoutManager>asType(element, ListLayoutManager.class);
		if (list != null)
		{
			return list;
		}
		return findStyle(element.getParent());
	}

	/**
	 * Starts at the parent and stops with null at the first LayoutBox, so a ParagraphLayoutManager
	 * beyond a LayoutBox is never used.
	 */
	private ParagraphLayoutManager findListContext(ItemTransform element)
	{
		ItemTransform parent = element.getParent();
		if (parent == null || TypeHelper.isInstance2(parent, LayoutBox.class))
		{
			return null;
		}

		if (TypeHelper.isInstance2(parent, ParagraphLayoutManager.class))
		{
			return TypeHelper.<ParagraphLayoutManager>asType(parent, ParagraphLayoutManager.class);
		}
		return findListContext(parent);
	}

	private LineLayout findFormat(ItemTransform parent)
	{
		ItemTransform parent2 = parent.getParent();
		if (parent2 == null)
		{
			return null;
		}

		if (TypeHelper.isInstance2(parent2, LineLayout.class))
		{
			return TypeHelper.<LineLayout>asType(parent2, LineLayout.class);
		}
		return findFormat(parent2);
	}

	public final List<LayoutNode> getListChildren()
	{
		if (listContext == null)
		{
			return null;
		}
		return listContext.getListItems();
	}

	public final List<LayoutNode> getOwnChildren()
	{
		return getChildrenFor(false);
	}

	private LayoutBox findTableContext(ItemTransform parent)
	{
		ItemTransform container = parent.getParent();
		if (container == null)
		{
			return null;
		}
		if (TypeHelper.isInstance2(container, LayoutBox.class))
		{
			return TypeHelper.<LayoutBox>asType(container, LayoutBox.class);
		}
		return findTableContext(container);
	}

	/**
	 * Children come only from the table context, and with none it returns null; when isAutoLayout
	 * is false and the table's getWidth is true it also returns null.
	 */
	public final List<LayoutNode> getChildrenFor(boolean isAutoLayout)
	{
		if (tableContext != null)
		{
			if (!isAutoLayout && tableContext.getWidth())
			{
				return null;
			}
			return tableContext.newEmptyBreak();
		}
		return null;
	}

	/**
	 * resolveDepth records which source answered: 1 for explicit children, 3 for the cache, 4 for
	 * list items and 2 for own children, staying 0 when all are null. The cache is asked only when
	 * there is a numbering box and the cache is not dirty, and a null cache hit falls through to
	 * the next source.
	 */
	public final List<LayoutNode> resolveChildren()
	{
		resolveDepth = 0;
		if (children != null)
		{
			resolveDepth = 1;
			return children;
		}
		if (numbering != null && !LayoutCache.getInstance().isDirty())
		{
			List<LayoutNode> result = LayoutCache.getInstance().getCached(numbering);
			if (result != null)
			{
				resolveDepth = 3;
				return result;
			}
		}
		List<LayoutNode> nodes = getListChildren();
		if (nodes != null)
		{
			resolveDepth = 4;
			return nodes;
		}
		nodes = getOwnChildren();
		if (nodes != null)
		{
			resolveDepth = 2;
		}
		return nodes;
	}
}
