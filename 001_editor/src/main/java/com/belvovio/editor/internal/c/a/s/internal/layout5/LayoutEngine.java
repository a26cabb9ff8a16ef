/*
 * Lays out a block-level element whose children come lazily from the engine through
 * ElementIterator. fillItems turns incoming items into children, grouping runs of layout
 * processors into LineLayout3 lines and routing layout nodes to list, table or cached storage, and
 * layoutChild lays out each child. During area building, the border callbacks record insets and
 * edges, getParentItem lazily builds the Element2 area from the page context, children add their
 * areas into it, and finishItem completes it. The per-pass state is then cleared.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.internal.borders.BorderInfo;
import com.belvovio.editor.internal.rendering.BidirectionalCursor;
import com.belvovio.editor.internal.rendering.ListCursor;
import com.belvovio.editor.internal.rendering.RemovableCursor;
import com.belvovio.editor.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.pagination.BoxGroup;
import com.belvovio.editor.internal.c.a.s.internal.pagination.Element2;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;
import com.belvovio.editor.internal.c.a.s.internal.layout2.LineBox;
import com.belvovio.editor.internal.fontmetrics.FontMetricsSource;
import com.belvovio.editor.internal.fontmetrics.TextMetrics;
import com.belvovio.editor.internal.c.a.s.internal.layout.ILayoutProcessor;
import com.belvovio.editor.internal.c.a.s.internal.layout.LayoutCache;
import com.belvovio.editor.internal.c.a.s.internal.nodes.LayoutNode;
import com.belvovio.editor.internal.c.a.s.internal.layout.LineLayout3;
import com.belvovio.editor.internal.c.a.s.internal.blocks.PageContext;
import com.belvovio.editor.internal.layout.values.ExtendedSizeProperties;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.LayoutInset;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class LayoutEngine extends ParagraphLayout implements ListLayoutCallback
{
	/**
	 * Area built during one addAreas pass and null outside it; getChildCount, addChildItem,
	 * finishItem, getStartOffset and getBreakIndex all check for null.
	 */
	private Element2 layoutEnv;
	protected BidirectionalCursor<ItemTransform> cursor;

	/**
	 * Defaults until initializeLayout replaces them with metrics from the first resolved font.
	 */
	private int maxWidth = 12000;
	private ExtendedSizeProperties extendedSize;
	private int maxHeight = 2000;

	/**
	 * Set by the border callbacks and read when the area is created, so they must be marked before
	 * the first getParentItem call of a pass; newEndMarker clears them.
	 */
	private boolean hasLeftEdge;
	private boolean hasRightEdge;
	private boolean hasTopEdge;
	private boolean hasBottomEdge;
	private LayoutInset leadingInset;
	private LayoutInset trailingInset;

///#region Constructors

	public LayoutEngine(PageContext parent)
	{
		super(parent);
		cursor = new ElementIterator(this);
	}

///#endregion

///#region ParagraphLayout methods

	@Override
	public void initializeLayout()
	{
		super.initializeLayout();
		PageContext pageContext = getPageContext();
		FontMetricsSource metricsSource = pageContext.getDocument().getFontMetricsSource();
		TextMetrics metrics = metricsSource.getMetrics(pageContext.getTextSettings().resolveFonts(metricsSource)[0],
				getPageContext().getTextSettings().fontSize.resolve(this), pageContext.getTextSettings().getFontStyle());
		maxWidth = metrics.getMaxWidth();
		// maxHeight holds the negated maximum depth of the font metrics.
		maxHeight = -metrics.getMaxDepth();
		extendedSize = pageContext.getSizeRules().forElement(this).getExtended();
		contentWidth = pageContext.getSpacingProperties().contentWidth.resolve(this);
		paddingWidth = pageContext.getSpacingProperties().paddingWidth.resolve(this);
		startSpacing = pageContext.getSpacingProperties().spaceStart.getSpecifier().forElement(this).getLength().resolve(this);
		endSpacing = pageContext.getSpacingProperties().spaceEnd.getSpecifier().forElement(this).getLength().resolve(this);
	}

	@Override
	public List<RenderContext2> layoutLines(LayoutFlags flags, int extraItems)
	{
		return layoutLinesWithStack(flags, extraItems, null, null, null);
	}

	@Override
	public List<RenderContext2> layoutLinesWithStack(LayoutFlags flags, int extraItems, Stack<ItemTransform> anchorList, Position2 lastElementBackward, ItemTransform nextAnchor)
	{
		// Edge flags and insets are cleared before each layout so markers from a previous run do
		// not carry into this one.
		newEndMarker();
		return super.layoutLinesWithStack(flags, extraItems, anchorList, lastElementBackward, nextAnchor);
	}

	@Override
	protected List<RenderContext2> layoutChild(ItemTransform child, LayoutFlags flags, LayoutFlags childFlags, int extraItems, Stack<ItemTransform> anchorList, Position2 lastElementBackward, ItemTransform nextAnchor)
	{
		childFlags.copyFrom(flags);

		if (TypeHelper.isInstance2(child, LineLayout3.class))
		{
			childFlags.setStartOffset(getStartOffset());
		}
		// Only the first child gets flag 16 on top of the copied flags.
		if (child == childItems.get_Item(0))
		{
			childFlags.addFlag(16);
		}

		// Without an anchor stack the child is laid out from the start. With one, a LineLayout3
		// resumes from lastElementBackward, which must then be a GroupPosition, and other children
		// receive the full stack.
		if (anchorList == null)
		{
			return child.layoutLines(childFlags, extraItems);
		}
		else
		{
			LineLayout3 line = TypeHelper.<LineLayout3>asType(child, LineLayout3.class);
			if (line != null)
			{
				return line.layoutFromPosition(childFlags, extraItems, (GroupPosition)lastElementBackward);
			}
			else
			{
				return child.layoutLinesWithStack(childFlags, extraItems, anchorList, lastElementBackward, nextAnchor);
			}
		}
	}

	private void newEndMarker()
	{
		hasLeftEdge = false;
		hasRightEdge = false;
		hasTopEdge = false;
		hasBottomEdge = false;
		leadingInset = null;
		trailingInset = null;
	}

	/**
	 * Pulls items from the cursor until more than count children exist, returning true then, and
	 * false when the cursor runs out; with count 3 it returns true as soon as a fourth child is
	 * added.
	 */
	@Override
	public boolean fillItems(int count)
	{
		ElementContext p = null;
		LineBox numbering = null;
		List<LayoutNode> colist = null;
		while (cursor.hasNext())
		{
			ItemTransform current = cursor.next();
			if (TypeHelper.isInstance2(current, ILayoutProcessor.class) && !TypeHelper.isInstance2(current, LayoutNode.class))
			{
				addChild(buildGroup(current));
			}
			else if (TypeHelper.isInstance2(current, LayoutNode.class))
			{
				LayoutNode node = TypeHelper.<LayoutNode>asType(current, LayoutNode.class);
				// the ElementContext is created lazily
				if (p == null)
				{
					p = new ElementContext(this); 
				}
				if (numbering == null)
				{
					numbering = p.getNumbering();
				}
				// Without a numbering box, or while the cache is dirty, the node goes into the
				// list context items, or failing that into the table children; it is not added as
				// a child of this engine here.
				if (numbering == null || LayoutCache.getInstance().isDirty())
				{
					List<LayoutNode> list = p.getListChildren();
					if (list != null)
					{
						list.addItem(node);
					}
					else
					{
						list = p.getChildrenFor(true);
						node.setParent(this);
						if (list != null)
						{
							list.addItem(node);
						}
					}
				}
				else
				{
					// Otherwise the cache keyed by the numbering box decides: an unseen key is
					// stored, and a known key whose entry can be reused contributes its cached
					// items as children.
					if (colist == null)
					{
						colist = new List<LayoutNode>();
					}

					int index = LayoutCache.getInstance().indexOf(numbering, node.getKey());
					if (index == -1)
					{
						LayoutCache.getInstance().add(numbering, node);
					}
					else
					{
						if (LayoutCache.getInstance().tryReuse(numbering, index))
						{
							node.setParent(this);
							List<ItemTransform> result = node.getCachedItems();
							addChildren(result);
						}
					}
				}
			}
			else
			{
				// Anything that is neither a processor nor a node becomes a child as is.
				addChild(current);
			}
			if (count < childItems.size())
			{
				return true;
			}
		}
		return false;
	}

	private LineLayout3 buildGroup(ItemTransform current)
	{
		LineLayout3 group = new LineLayout3(getPageContext(), extendedSize, maxWidth, maxHeight);
		List<ItemTransform> l = new List<ItemTransform>();
		l.addItem(current);
		// collect the following layout processors into the same group
		while (cursor.hasNext())
		{
			current = cursor.next();
			if (TypeHelper.isInstance2(current, ILayoutProcessor.class))
			{
				l.addItem(current);
			}
			else
			{
				// Stepping back leaves the first non-processor item for fillItems to handle next.
				cursor.previous();
				break;
			}
		}
		group.setItems(l);
		return group;
	}

	@Override
	public BorderInfo getLeadingBorder()
	{
		return getPageContext().getLeadingBorder();
	}

	@Override
	public BorderInfo getRightBorder()
	{
		return getPageContext().getRightBorder();
	}

	@Override
	public BorderInfo getBottomBorder()
	{
		return getPageContext().getBottomBorder();
	}
	
	@Override
	public void addAreas(RemovableCursor<Position2> cursor, LayoutFlags flags)
	{
		// Creates the area now, before any child adds to it.
		getParentItem((LayoutItem)null);
		if (flags.getSpaceBefore() > 0)
		{
			LayoutInset inset = LayoutInset.fromLength(flags.getSpaceBefore());
		    validateLength(0.0, inset);
		}
		ItemTransform lastParent = null;
		LayoutFlags childFlags = new LayoutFlags(0);
		childFlags.setInstruction(flags.getInstruction());
		if (flags.getMaxLines() > 0)
		{
			childFlags.setMaxLines(flags.getMaxLines());
		}
		List<Position2> p = new List<Position2>();
		Position2 firstpos = null;
		Position2 lastpos = null;
		// firstpos and lastpos track positions with a non-negative index. ChildContext positions
		// are unwrapped, and a position is passed on only if another element owns it or it is an
		// IndexRange; its owner becomes lastParent.
		while (cursor.hasNext())
		{
			Position2 l = cursor.next();
			if ((l.getIndex() >= 0))
			{
				if (firstpos == null)
				{
					firstpos = l;
				}
				lastpos = l;
			}
			Position2 last = l;
			if (TypeHelper.isInstance2(l, ChildContext.class))
			{
				last = l.getWrapped();
			}
			if (last != null && (last.getOwner() != this || TypeHelper.isInstance2(last, ParagraphLayout.IndexRange.class)))
			{
				p.addItem(last);
				lastParent = last.getOwner();
			}
		}
		prepareAreas();
		addMarkers(true, isFirstPosition(firstpos), isLastPosition(lastpos));
		ListCursor<Position2> p1 = new ListCursor<Position2>(p);
		LayoutCursor layoutCursor = new LayoutCursor<Position2>(p1);
		ItemTransform element;
		while ((element = layoutCursor.nextElement()) != null)
		{
			// Flag 128 is set only for the owner of the last passed position, and only when the
			// whole range ends here.
			childFlags.setFlag(128, flags.isAtEnd() && element == lastParent);
			childFlags.setBreakClass(flags.getBreakClass());
			element.addAreas(layoutCursor, childFlags);
		}
		addMarkers(false, isFirstPosition(firstpos), isLastPosition(lastpos));
		LayoutHelper.applySpaces(layoutEnv, flags.getInstruction(), leadingInset, trailingInset);
		finishItem();
		// Clearing the area and edge state ends the pass, so the next getParentItem builds a fresh
		// area.
		layoutEnv = null;
		newEndMarker();
		registerEnd(lastpos);
	}
	
	@Override
	public LayoutItem getParentItem(LayoutItem field)
	{
		// The argument is not used. The area is created once per pass with breaks, style,
		// background, visibility, borders and padding from the page context, and the borders
		// depend on the edge flags.
		if (layoutEnv == null)
		{
			layoutEnv = new Element2();
			layoutEnv.setStartOffset(super.getStartOffset());
			PageContext pageContext = getPageContext();
			layoutEnv.setDirection(pageContext.getDirection());
			LayoutHelper.applyBreaks(layoutEnv, pageContext.getBreakBefore(), pageContext.getBreakAfter());
			areaTracker.register(layoutEnv);
			LayoutHelper.applyStyle(layoutEnv, pageContext.getStyle());
			LayoutHelper.applyClass(layoutEnv, pageContext.getStyleClass());
			LayoutHelper.applyBackground(layoutEnv, pageContext.getBackground(), this);
			LayoutHelper.applyVisibility(layoutEnv, pageContext.getVisibility());
			LayoutHelper.applyHorizontalBorders(layoutEnv, pageContext.getBorderPadding(), hasLeftEdge, hasRightEdge, false, false, this);
			LayoutHelper.applyVerticalBorders(layoutEnv, pageContext.getBorderPadding(), hasTopEdge, hasBottomEdge, false, false, this);
			LayoutHelper.applyPadding(layoutEnv, pageContext.getBorderPadding(), contentWidth, paddingWidth, this);
			setCurrentItem(layoutEnv);
		}
		return layoutEnv;
		
	}
	public final int getChildCount()
	{
		if (layoutEnv == null)
		{
			return 0;
		}

		return (layoutEnv.getChildren() == null) ? 0 : layoutEnv.getChildren().size();
	}

	@Override
	public void addChildItem(LayoutItem bdrfield)
	{
		if (layoutEnv == null)
		{
			return;
		}
		// Box groups are merged into the area; any other item must be an Element2.
		BoxGroup group = TypeHelper.<BoxGroup>asType(bdrfield, BoxGroup.class);
		if (group != null)
		{
			layoutEnv.accumulateGroup(group);
		}
		else
		{
			layoutEnv.addChildItem((Element2)bdrfield);
		}
	}

	@Override
	protected void finishItem()
	{
		if (layoutEnv != null)
		{
			LayoutHelper.applyBorderPadding(layoutEnv, getPageContext().getBorderPadding(), this);
			super.finishItem();
		}
	}

	public final PageContext getPageContext()
	{
		return (PageContext)layoutContext;
	}

	@Override
	public int getStartOffset()
	{
		if (layoutEnv != null)
		{
			return layoutEnv.getStartOffset();
		}
		else
		{
			return super.getStartOffset();
		}
	}

	@Override
	public int getBreakIndex()
	{
		// -1 means no area exists yet.
		if (layoutEnv != null)
		{
			return layoutEnv.getBreakIndex();
		}
		else
		{
			return -1;
		}
	}

	@Override
	public boolean isBlockArea()
	{
		return true;
	}

///#endregion

///#region Border resolution callbacks
	
	@Override
	public final void setInset(RelativeSide side, LayoutInset inset)
	{
		// Any side other than BEFORE sets the trailing inset.
		if (RelativeSide.BEFORE == side)
		{
			leadingInset = inset;
		}
		else
		{
			trailingInset = inset;
		}
	}

	@Override
	public final void markHorizontalEdge(RelativeSide side, LayoutInset padding)
	{
		// An edge is marked only when no padding is given; BEFORE marks the left edge and any
		// other side the right.
		if (padding == null)
		{
			if (RelativeSide.BEFORE == side)
			{
				hasLeftEdge = true;
			}
			else
			{
				hasRightEdge = true;
			}
		}
	}

	@Override
	public final void markVerticalEdge(RelativeSide side, LayoutInset padding)
	{
		// Same rule for vertical edges: BEFORE marks the top and any other side the bottom.
		if (padding == null)
		{
			if (RelativeSide.BEFORE == side)
			{
				hasTopEdge = true;
			}
			else
			{
				hasBottomEdge = true;
			}
		}
	}

	@Override
	public boolean supportsBorderResolution() 
	{
		return true;
	}

///#endregion

	protected static class ElementIterator extends ItemListIterator
	{
		private LayoutEngine engine;
		public ElementIterator(LayoutEngine engine)
		{
			super(engine);
			// Starts with an empty buffer that fetchUpTo fills from the engine on demand.
			this.items = new List<>(10);
			this.engine = engine;
		}

		@Override
		public boolean hasNext()
		{
			// When the buffer is exhausted, hasNext asks the engine for more before answering.
			return index < items.size() || fetchUpTo(index);
		}

		protected final boolean fetchUpTo(int index)
		{
			// Requests just enough items to make index valid: with index 10 and 10 buffered items
			// it asks for one. A null result leaves the buffer unchanged and hasNext false.
			List<ItemTransform> list = this.engine.fetchItems(index + 1 - items.size());
			if (list != null)
			{
				items.addRange(list);
			}
			return index < items.size();
		}
	}
}
