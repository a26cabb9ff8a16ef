/*
 * Lays out a list item as two columns, a label and a body, each handled by its own
 * ListBlockLayout. layoutLines lays out the label and then the body into separate element lists.
 * mergeItems then combines them into one list of boxes and breaks at offsets where both sides can
 * break. Each merged element carries a ListItemPosition holding the label and body index ranges it
 * covers. layoutChildren reads those ranges back, replays the matching slices of each side's list
 * through its block, and sizes the list area to the taller child area.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout4;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.borders.LayoutSpacing;
import com.belvovio.editor.internal.c.a.s.internal.blocks.ListContext;
import com.belvovio.editor.internal.c.a.s.internal.blocks.ListItemBody;
import com.belvovio.editor.internal.c.a.s.internal.blocks.ListItemLabel;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.LayoutInset;
import com.belvovio.editor.internal.c.a.s.internal.layout5.Box;
import com.belvovio.editor.internal.c.a.s.internal.layout5.BreakContext;
import com.belvovio.editor.internal.c.a.s.internal.layout5.BreakOption;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ChildContext;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ChildEnumerator;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutAdjuster;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutBox;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutFlags;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutHelper;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutListCallback;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutNode;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ItemTransform;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LineFit;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ListItemWithLabel;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ParagraphLayout;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutPenalty;
import com.belvovio.editor.internal.c.a.s.internal.layout5.Position2;
import com.belvovio.editor.internal.c.a.s.internal.layout5.RelativeSide;
import com.belvovio.editor.internal.c.a.s.internal.layout5.SizedItem;
import com.belvovio.editor.internal.c.a.s.internal.pagination.Element2;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;
import com.belvovio.editor.internal.rendering.BidirectionalCursor;
import com.belvovio.editor.internal.rendering.ListCursor;
import com.belvovio.editor.internal.rendering.RemovableCursor;
import com.belvovio.editor.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.globalization.MathHelper;

public class ListLayoutManager extends ParagraphLayout implements LayoutListCallback
{
	/**
	 * Area of the current layoutChildren pass. obtainLayoutItem creates it lazily, and it is set
	 * back to null at the end of each pass.
	 */
	private Element2 listLayout = null;

	private ListBlockLayout startLayoutBlock;
	private ListBlockLayout endLayoutBlock;

	/**
	 * Label and body element lists kept from layoutLines. layoutChildren slices them using the
	 * ranges stored in each ListItemPosition.
	 */
	private List<RenderContext2> startItems = null;
	private List<RenderContext2> endItems = null;
	
	/**
	 * Set by notifyBorder and notifyPadding, read when obtainLayoutItem adds borders and padding
	 * to a new area, and cleared by newEndMarker.
	 */
	private boolean hasLeadingLabel;
	private boolean hasTrailingLabel;
	private boolean hasLeadingBody;
	private boolean hasTrailingBody;

	/**
	 * Insets reported by notifySpace and applied as space before and after the area at the end of
	 * layoutChildren.
	 */
	private LayoutInset leadingInset;
	private LayoutInset trailingInset;
	
	/**
	 * Pending end options of the label and of the body, taken in layoutLines. mergeItems folds
	 * each one in once its side reaches its last element, so both must be set before mergeItems
	 * runs.
	 */
	private BreakOption startMode;
	private BreakOption endMode;
	/**
	 * True only while the label block's layoutLines runs; the body is laid out with it false.
	 */
	private boolean layouting = false;

	public ListLayoutManager( ListContext listContext )
	{
		super( listContext );

		// Both blocks exist from construction on, and layoutLines, resolveItems, layoutChildren
		// and reset use them without checks.
		setStartContext( listContext.getLabel() );
		setEndContext( listContext.getBody() );
	}

	protected final ListContext getWidth()
	{
		return (ListContext)state;
	}

	public final void setStartContext( ListItemLabel state )
	{
		startLayoutBlock = new ListBlockLayout( state );
		startLayoutBlock.addChild( this );
	}

	public final void setEndContext( ListItemBody state )
	{
		endLayoutBlock = new ListBlockLayout( state );
		endLayoutBlock.addChild( this );
	}

	@Override
	public void initialize()
	{
		contentWidth = getWidth().getMarginBlock().startIndent.getValue( this );
		paddingWidth = getWidth().getMarginBlock().endIndent.getValue( this );
	}

	private void newEndMarker(  )
	{
		// Clears everything the notify callbacks collected, so borders, padding and spaces
		// reported for one area are not applied to the next.
		hasLeadingLabel = false;
		hasTrailingLabel = false;
		hasLeadingBody = false;
		hasTrailingBody = false;

		leadingInset = null;
		trailingInset = null;
	}

	/// <summary>
	/// If true, there is a layouting code parsing (a part of the) list element.
	/// </summary>
	public final boolean newEmptyBreak()
	{
		return layouting;
	}

	@Override
	public List<RenderContext2> layoutLines(LayoutFlags flags, int level)
	{
		// availableWidth is stored for obtainLayoutItem, which sizes the list area from it.
		availableWidth = flags.getAvailableWidth();
		List<RenderContext2> items = new List<RenderContext2>();
		// When tryLayoutEmpty returns false, the list is returned with whatever it added, and
		// nothing else runs.
		if (tryLayoutEmpty(flags, items) == false)
			return items;

		beginLayout(items, flags, level);

		// Each side gets its own clone of the flags. Its start/end options and trailing space can
		// then be read on their own and folded back into flags afterwards.
		LayoutFlags startFlags = cloneState(flags);
		startLayoutBlock.initialize();
		// The finally block keeps layouting from staying true if the label layout throws.
		try
		{
			layouting = true;
			startItems = startLayoutBlock.layoutLines(startFlags, level);
		}
		finally
		{
			layouting = false;
		}
		LayoutInset space = startFlags.getTrailingSpace();
		// A side that reports no trailing space counts as zero, so the sum below never meets null.
		if (space == null)
			space = LayoutInset.ZERO;
		LayoutInset leadingRunInset = space;
		LayoutAdjuster.resolveElementList(startItems);
		flags.updateStartOption(startFlags.getPendingStartOption());
		startMode = startFlags.getPendingEndOption();

		LayoutFlags endFlags = cloneState(flags);
		endLayoutBlock.initialize();
		endItems = endLayoutBlock.layoutLines(endFlags, level);

		space = endFlags.getTrailingSpace();
		if (space == null)
			space = LayoutInset.ZERO;
		LayoutInset trailingRunInset = space;
		// The combined trailing space is the label's trailing space widened by the body's minimum
		// through plusMin and by the body's maximum through plusMax.
		flags.setTrailingSpace(leadingRunInset.plusMin(trailingRunInset.getMin()).plusMax(trailingRunInset.getMax()));
		LayoutAdjuster.resolveElementList(endItems);

		flags.updateStartOption(endFlags.getPendingStartOption());
		endMode = endFlags.getPendingEndOption();

		// The two lists are merged before being appended to items, after the decorations
		// beginLayout put there.
		List<RenderContext2> list = mergeItems(startItems, endItems, flags);
		mergeItemsTo(list, items, true);
		endLayout(items, flags, level);
		tryAddBreakFromState(items, flags);
		// Both sides' end options are folded in first, then this layout's own policies. The
		// per-pass notify state is cleared last.
		flags.updateEndOption(startMode);
		flags.updateEndOption(endMode);
		flags.updateEndOption( getTrailingPolicy() );
		flags.updateStartOption( getLeadingPolicy() );
		setFinished(true);
		newEndMarker();
		return items;
	}

	@Override
	protected void beginLayout(List<RenderContext2> items, LayoutFlags flags, int level)
	{
		addLeftDecoration(items, level);
		// The border flag is true only until the first pass has run, since leadingDone stays true
		// afterwards.
		addLeftBorder(items, !leadingDone);
		leadingDone = true;

		addBorderItems(flags);
	}

	// Merge lists
	private List<RenderContext2> mergeItems(List<RenderContext2> startList,
			List<RenderContext2> endList, LayoutFlags flags)
	{
		// Each side is wrapped in a new List built from it. lineLength holds each side's total
		// width, and cursor the width consumed so far.
		List<RenderContext2>[] lists = new List[] { new List<RenderContext2>(startList), new List<RenderContext2>(endList) };
		int[] lineLength = new int[] { LineFit.sumWidth(lists[0]), LineFit.sumWidth(lists[1]) };

		int[] cursor = { 0, 0 };
		// start and end hold the inclusive index range each side covers in the current step. Both
		// begin at -1, so the first step starts at index 0.
		int[] start = { -1, -1 };
		int[] end = { -1, -1 };

		int maxLength = MathHelper.max(lineLength[0], lineLength[1]);
		int position = 0;
		int delta;
		BreakOption rule = BreakOption.AUTO;
		List<RenderContext2> mergedItems = new List<RenderContext2>();
		while ((delta = advanceCursor(lists, start, end, cursor)) > 0)
		{
			// rule accumulates and is never reset. Once a side's last element falls in a step,
			// that side's pending end option stays merged into every later break.
			if ((end[0] + 1 == lists[0].size()))
				rule = rule.merge(startMode);
			if ((end[1] + 1 == lists[1].size()))
				rule = rule.merge(endMode);
			// waste is how far this step overshoots once the larger remaining width is added. With
			// totals {30,100}, maxLength is 100. A delta of 40 with cursor {30,40} gives waste
			// 40+60-100=0 and a box of width 40. A later delta of 100 with cursor {30,100} gives
			// waste 0 and a box of 100-40=60.
			int waste = delta + maxOffsetDelta(lineLength, cursor) - maxLength;
			int additionalWidth = 0;
			int priority = 0;
			// Only the last element of each side's step is checked. If either is a penalty, the
			// break gets the larger of their widths and penalties; priority starts at 0.
			SizedItem sizedItem = (SizedItem)lists[0].get_Item(end[0]);
			if (TypeHelper.isInstance2(sizedItem, LayoutPenalty.class))
			{
				additionalWidth = sizedItem.getWidth();
				priority = MathHelper.max(priority, sizedItem.getPenalty());
			}

			sizedItem = (SizedItem)lists[1].get_Item(end[1]);
			if (TypeHelper.isInstance2(sizedItem, LayoutPenalty.class))
			{
				additionalWidth = MathHelper.max(additionalWidth, sizedItem.getWidth());
				priority = MathHelper.max(priority, sizedItem.getPenalty());
			}

			int endPosition = delta - position - waste;
			// delta is reused as the width of the break that follows this box.
			delta = waste + additionalWidth;
			List<Position2> label = null;
			// Labels of every ListItemWithLabel in either side's range are gathered. If any are
			// found, the merged element is a ListItemWithLabel instead of a plain Box.
			for (int word = 0; word < lists.length; word++)
			{
				for (int j = start[word]; j <= end[word]; j++)
				{
					LayoutNode child = (LayoutNode)lists[word].get_Item(j);
					if (TypeHelper.isInstance2(child, ListItemWithLabel.class) &&
							((ListItemWithLabel)child).hasLabels() == true)
					{
						if (label == null)
							label = new List<Position2>();
						label.addRange(((ListItemWithLabel)child).getLabels());
					}
				}
			}
			position += endPosition;
			// The position records both inclusive ranges, so layoutChildren can replay exactly
			// these elements of each side.
			ListItemPosition parentTransform = new ListItemPosition(this, start[0], end[0], start[1], end[1]);
			if (label == null)
				mergedItems.addItem(new Box( endPosition, parentTransform, false ));
			else
				mergedItems.addItem(new ListItemWithLabel( endPosition, label, new List<LayoutBox>(), parentTransform, false ));
			// No break follows the element that brings position up to the wider side's total
			// width.
			if (position < maxLength)
			{
				BreakOption punctuation = rule.merge(getParagraphs());
				int penalty = priority;
				// Unless the penalty is -1000 or lower, it is raised to at least the rank of the
				// rule merged with getParagraphs().
				if (penalty > -1000)
					penalty = MathHelper.max(penalty, punctuation.getRank());
				mergedItems.addItem(new BreakContext( parentTransform, delta,
						penalty, punctuation.getPriority(), flags ));
			}
		}
		return mergedItems;
	}

	// Moves both lists on to their next break and returns the common break offset, or 0 when both are exhausted
	private int advanceCursor(List<RenderContext2>[] list, int[] sideStart,
			int[] sideEnd, int[] lineLength)
	{
		// lineLength here is the caller's cursor array of consumed widths; prevLength keeps the
		// values to roll back to.
		int[] prevLength = { lineLength[0], lineLength[1] };
		sideStart[0] = sideEnd[0] + 1;
		sideStart[1] = sideEnd[1] + 1;
		int shorter = 0;
		for (int i = 0; i < sideStart.length; i++)
		{
			// A side walks forward, adding widths, until it stops at a section element with
			// penalty below 1000 or at a break element directly preceded by a border element. The
			// stopping element's width is not added. Sections with penalty 1000 or more are passed
			// over without adding width.
			while (sideEnd[i] + 1 < list[i].size())
			{
				sideEnd[i]++;
				SizedItem rc = (SizedItem)list[i].get_Item(sideEnd[i]);
				if (rc.isSection())
				{
					if (rc.getPenalty() >= 1000)
						continue;
				}
				else
				{
					if (!rc.isBreak())
					{
						lineLength[i] += rc.getWidth();
						continue;
					}
					if (sideEnd[i] <= 0 || !((SizedItem)list[i].get_Item(sideEnd[i] - 1)).isBorder())
					{
						lineLength[i] += rc.getWidth();
						continue;
					}
				}
				break;
			}

			// A side with nothing left keeps its width and does not count in shorter. When neither
			// side moved, 0 is returned and the merge loop ends.
			if (sideEnd[i] < sideStart[i])
				lineLength[i] = prevLength[i];
			else
				shorter++;
		}

		if (shorter == 0)
			return 0;

		int boundary;
		// On the first step, while both widths are still 0, the boundary is the wider side's
		// offset, so neither side is rolled back. After that it is the narrower one. The MIN/MAX
		// sentinels keep sides that did not move out of the choice.
		if (prevLength[0] == 0 && prevLength[1] == 0)
		{
			boundary = MathHelper.max((sideEnd[0] >= sideStart[0] ? lineLength[0] : Integer.MIN_VALUE),
					(sideEnd[1] >= sideStart[1] ? lineLength[1] : Integer.MIN_VALUE));
		}
		else
		{
			boundary = MathHelper.min((sideEnd[0] >= sideStart[0] ? lineLength[0] : Integer.MAX_VALUE),
					(sideEnd[1] >= sideStart[1] ? lineLength[1] : Integer.MAX_VALUE));
		}

		for (int i = 0; i < lineLength.length; i++)
		{
			// A side that walked past the boundary is undone, leaving the empty range end = start
			// - 1, which the next call walks again.
			if (lineLength[i] > boundary)
			{
				lineLength[i] = prevLength[i];
				sideEnd[i] = sideStart[i] - 1;
			}
		}
		return boundary;
	}

	private int maxOffsetDelta(int[] maxLength, int[] lengthNow)
	{
		// Largest width either side still has left, computed as the totals minus the consumed
		// widths.
		return MathHelper.max(maxLength[0] - lengthNow[0], maxLength[1] - lengthNow[1]);
	}

	@Override
	public List<RenderContext2> resolveItems(List<RenderContext2> items, int contextBlockLevel)
	{
		// The label list is resolved on its own and stored back. Each merged item's position is
		// then replaced by that position's parent, or by a new Position2 on this layout when it
		// has none, before the body block resolves the list.
		startItems = startLayoutBlock.resolveItems(startItems, contextBlockLevel);
		BidirectionalCursor<RenderContext2> enumerator = new ListCursor<RenderContext2>(items);
		while (enumerator.hasNext())
		{
			SizedItem item = (SizedItem)enumerator.next();
			Position2 trans = item.getPosition().getParent();
			if (trans != null)
				item.setPosition(trans);
			else
				item.setPosition( new Position2(this) );
		}

		items = endLayoutBlock.resolveItems(items, contextBlockLevel);
		List<RenderContext2> resultItems = new List<RenderContext2>();
		enumerator = new ListCursor<RenderContext2>(items);
		while (enumerator.hasNext())
		{
			SizedItem item = (SizedItem)enumerator.next();
			// The returned list is new, and every item in it carries a ChildContext position owned
			// by this layout.
			item.setPosition( new ChildContext( this, item.getPosition() ) );
			resultItems.addItem(item);
		}
		return resultItems;
	}

	@Override
	public void layoutChildren( RemovableCursor<Position2> children, LayoutFlags flags )
	{
		// The list area is created before startAreas, so the areas produced while the two sides
		// are laid out below have a parent to be appended to.
		obtainLayoutItem( (LayoutItem)null );
		startAreas();

		LayoutFlags childFlags = new LayoutFlags( 0 );
		Position2 firstPos = null;
		Position2 lastPos = null;

		List<Position2> positions = new List<Position2>();
		while( children.hasNext() )
		{
			Position2 pos = children.next();
			if( pos.getIndex() >= 0 )
			{
				if( firstPos == null )
					firstPos = pos;
				lastPos = pos;
			}
			// Only ChildContext positions with a parent are kept; their parents are cast to
			// ListItemPosition below.
			if( TypeHelper.isInstance2(pos, ChildContext.class) && pos.getParent() != null )
				positions.addItem(pos.getParent());
		}

		addMarkers( true, isFirstPosition( firstPos ), isLastPosition( lastPos ) );

		// The first and last collected positions give the label and body ranges, so at least one
		// position is needed. The ranges are inclusive, hence end + 1 for ChildEnumerator.
		int labelStart = ((ListItemPosition) positions.get_Item(0)).getLabelStart();
		int labelEnd = ((ListItemPosition) positions.get_Item(positions.size() - 1)).getLabelEnd();
		
		int bodyStart = ((ListItemPosition) positions.get_Item(0)).getBodyStart();
		int bodyEnd = ((ListItemPosition) positions.get_Item(positions.size() - 1)).getBodyEnd();

		// Each side's conditional elements are notified for the range about to be laid out,
		// together with the break index found before that range's start.
		int index = LineFit.findPrevBreak(startItems, labelStart);
		LayoutAdjuster.notifyConditionals( startItems, labelStart, labelEnd, index );
		index = LineFit.findPrevBreak(endItems, bodyStart);
		LayoutAdjuster.notifyConditionals( endItems, bodyStart, bodyEnd, index );

		// A side whose range is empty, with start past end as a rollback in advanceCursor leaves
		// it, is not laid out.
		if( labelStart <= labelEnd )
		{
			ChildEnumerator childEnum = new ChildEnumerator( startItems, labelStart, labelEnd + 1 );
			// childFlags is shared by both sides. Each side sets all four values, so nothing
			// carries over from the label to the body.
			childFlags.setFlag( 32, flags.isFirstArea() );
			childFlags.setFlag( 128, flags.isLastArea() );
			childFlags.setSpaceAdjust( flags.getSpaceAdjust() );
			childFlags.setStackLimit( flags.getStackLimit() );
			startLayoutBlock.layoutChildren( childEnum, childFlags );
		}

		if( bodyStart <= bodyEnd )
		{
			ChildEnumerator childEnum = new ChildEnumerator( endItems, bodyStart, bodyEnd + 1 );
			childFlags.setFlag( 32, flags.isFirstArea() );
			childFlags.setFlag( 128, flags.isLastArea() );
			childFlags.setSpaceAdjust( flags.getSpaceAdjust() );
			childFlags.setStackLimit( flags.getStackLimit() );
			endLayoutBlock.layoutChildren( childEnum, childFlags );
		}

		// The list area's height is the taller of its first two child areas; with only one child
		// area, that area's height is used.
		int itemCount = listLayout.getChildAreas().size();
		int height = ((Element2)listLayout.getChildAreas().get_Item(0)).getHeight();
		if( itemCount == 2 )
			height = MathHelper.max( height, ((Element2)listLayout.getChildAreas().get_Item(1)).getHeight() );
		listLayout.setHeight( height );

		addMarkers( false, isFirstPosition( firstPos ), isLastPosition( lastPos ) );
		// Background and spaces are added only after the children are placed and the height is
		// set. The spaces use the insets from notifySpace.
		LayoutHelper.addBackground( listLayout, getWidth().getBorderPaddingBackground(), this );
		LayoutHelper.addSpaceBeforeAfter( listLayout, flags.getSpaceAdjust(), leadingInset, trailingInset );

		flushAreas();
		// Clearing the area and the notify state lets the next pass start a new area without this
		// one's borders and padding.
		listLayout = null;
		newEndMarker();
		markLayoutEnd( lastPos );
	}

	@Override
	public LayoutItem obtainLayoutItem( LayoutItem contextItem )
	{
		if (listLayout == null)
		{
			listLayout = new Element2();
			elementMeasure.measure(listLayout);
			ListContext cdSection = getWidth();
			LayoutHelper.setProducerId( listLayout, cdSection.getId() );
			// Borders use the flags set by notifyBorder and padding the flags set by
			// notifyPadding, both gathered since the last newEndMarker.
			LayoutHelper.addBorders( listLayout, cdSection.getBorderPaddingBackground(), hasLeadingLabel, hasTrailingLabel, false, false, this );
			LayoutHelper.addPadding( listLayout, cdSection.getBorderPaddingBackground(), hasLeadingBody, hasTrailingBody, false, false, this );
			LayoutHelper.addMargins( listLayout, cdSection.getBorderPaddingBackground(), cdSection.getMarginBlock(), this );
			LayoutHelper.addBreaks( listLayout, cdSection.getBreakBefore(), cdSection.getBreakAfter() );
			// availableWidth comes from the last layoutLines call; the area is narrowed by the
			// inline indent.
			int width = availableWidth - getInlineIndent();
			listLayout.setWidth( width );
			setCurrentArea(listLayout);
		}

		return listLayout;
	}

	@Override
	public void appendLayoutItem(LayoutItem elem)
	{
		// Areas appended while no list area is open are dropped.
		if ((listLayout != null))
			listLayout.addChildArea( (Element2)elem );
	}

	@Override
	public LayoutSpacing getPaddingStart()
	{
		return getWidth().getPaddingStart();
	}

	@Override
	public LayoutSpacing getPaddingEnd()
	{
		return getWidth().getPaddingEnd();
	}

	@Override
	public LayoutSpacing getPaddingTotal()
	{
		return getWidth().getPaddingTotal();
	}

	@Override
	public final void notifySpace( RelativeSide run, LayoutInset inset )
	{
		// Any side other than BEFORE is stored as trailing.
		if( RelativeSide.BEFORE == run )
			leadingInset = inset;
		else
			trailingInset = inset;
	}

	@Override
	public final void notifyBorder( RelativeSide run, LayoutInset inset )
	{
		// Only a null inset sets a flag; a non-null inset leaves the flags as they are.
		if( inset == null )
		{
			if( RelativeSide.BEFORE == run )
				hasLeadingLabel = true;
			else
				hasTrailingLabel = true;
		}
	}

	@Override
	public final void notifyPadding( RelativeSide run, LayoutInset inset )
	{
		if( inset == null )
		{
			// As in notifyBorder, only a null inset marks the padding side.
			if( RelativeSide.BEFORE == run )
				hasLeadingBody = true;
			else
				hasTrailingBody = true;
		}
	}

	@Override
	public void reset()
	{
		super.reset();

		// The two side blocks are reset along with this layout.
		startLayoutBlock.reset();
		endLayoutBlock.reset();
	}

	/**
	 * Position of one merged element, holding the inclusive index ranges it covers in the label
	 * list and in the body list. A side with nothing in the step has end = start - 1.
	 */
	private static class ListItemPosition extends Position2
	{
		private int labelStart;
		private int labelEnd;
		private int bodyStart;
		private int bodyEnd;

		
		public ListItemPosition( ItemTransform layout, int labelStart, int labelEnd, int bodyStart, int bodyEnd )
		{
			super( layout );
			this.labelStart = labelStart;
			this.labelEnd = labelEnd;

			this.bodyStart = bodyStart;
			this.bodyEnd = bodyEnd;
		}
		
		public final int getLabelStart()
		{
			return labelStart;
		}
		
		public final int getLabelEnd()
		{
			return labelEnd;
		}
		
		public final int getBodyStart()
		{
			return bodyStart;
		}

		public final int getBodyEnd()
		{
			return bodyEnd;
		}

		
		@Override
		public boolean isRoot()
		{
			return true;
		}

		@Override
		public String toString()
		{
			// Prints the index and both ranges, for example ListItemPosition:3(label:0-2
			// body:0-4).
			TextBuilder2 s = new TextBuilder2( "ListItemPosition:" );
			s.appendNumber( getIndex() ).append( "(" );
			s.append( "label:" ).appendNumber( labelStart ).append( "-" ).appendNumber( labelEnd );
			s.append( " body:" ).appendNumber( bodyStart ).append( "-" ).appendNumber( bodyEnd );
			s.append( ")" );
			
			return s.toString();
		}
	}
}
