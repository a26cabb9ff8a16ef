/*
 * Lays out one side of a list item, the label or the body, as a single area. layoutChildren opens
 * the area through obtainLayoutItem, collects the paragraph positions from the cursor, and lays
 * out each paragraph over its share of that cursor with first/last flags set. It then flushes the
 * area and drops it. appendLayoutItem attaches the child areas produced in between to the open
 * area.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout4;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.borders.LayoutSpacing;
import com.belvovio.editor.internal.c.a.s.internal.blocks.ListItemBody;
import com.belvovio.editor.internal.c.a.s.internal.blocks.ListItemLabel;
import com.belvovio.editor.internal.c.a.s.internal.blocks.ListItemPart;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.layout5.BreakOption;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ChildContext;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutAdjuster;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutCursor;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutFlags;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutHelper;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ItemTransform;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ParagraphLayout;
import com.belvovio.editor.internal.c.a.s.internal.layout5.Position2;
import com.belvovio.editor.internal.c.a.s.internal.pagination.Element2;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;
import com.belvovio.editor.internal.rendering.ListCursor;
import com.belvovio.editor.internal.rendering.RemovableCursor;

public class ListBlockLayout extends ParagraphLayout
{
	private int listLevel;
	private int indent;
	
	/**
	 * Area of the current layoutChildren pass. It is null between passes, which makes
	 * obtainLayoutItem build a new one and makes appendLayoutItem drop what it is given.
	 */
	private Element2 layoutState;
	
	public ListBlockLayout( ListItemLabel state )
	{
		super( state );
	}
	
	public ListBlockLayout( ListItemBody state )
	{
		super( state );
	}

	public final ListItemPart getWidth()
	{
		return (ListItemPart) state;
	}
	
	@Override
	public void layoutChildren( RemovableCursor<Position2> children, LayoutFlags flags )
	{
		Position2 startPos = null;
		Position2 endPos = null;
		LayoutFlags paraFlags = new LayoutFlags(0);

		ItemTransform firstPara = null;
		ItemTransform lastPara = null;
		List<Position2> paragraphs = new List<Position2>();
		
		// The area is created before startAreas. Child areas appended in the loop below are then
		// kept, because appendLayoutItem ignores them while no area is open.
		obtainLayoutItem( (LayoutItem)null );
		startAreas();

		while( children.hasNext() )
		{
			Position2 pos = children.next();
			if( pos == null )
				continue;
			
			// Only positions with a non-negative index bound the range used for the first/last
			// checks and for markLayoutEnd. Null positions were skipped just above.
			if( pos.getIndex() >= 0 )
			{
				if( startPos == null )
					startPos = pos;
				endPos = pos;
			}
			
			// A child position adds its parent, and the parent's layout is tracked as the first
			// and last paragraph. A marker position is queued as it is, so the cursor below meets
			// both kinds in their original order.
			if( TypeHelper.isInstance2(pos, ChildContext.class) )
			{
				paragraphs.addItem(pos.getParent());
				lastPara = pos.getParent().getLayout();
				if( firstPara == null )
					firstPara = lastPara;
				
			}
			else if( TypeHelper.isInstance2(pos, LayoutAdjuster.Marker.class))
			{
				paragraphs.addItem(pos);
			}
		}

		addMarkers( true, isFirstPosition( startPos ), isLastPosition( endPos ) );

		ListCursor<Position2> paraEnum = new ListCursor<Position2>( paragraphs );
		LayoutCursor<Position2> cursor = new LayoutCursor<Position2>( paraEnum );
		ItemTransform paragraph;
		while( (paragraph = cursor.nextLayout()) != null )
		{
			// 32 marks the first paragraph, 128 the last one
			paraFlags.setFlag( 32, paragraph == firstPara );
			paraFlags.setFlag( 128, paragraph == lastPara );
			// paraFlags is one object reused for every paragraph. The first/last flags, space
			// adjust and stack limit are therefore all rewritten each round, so no value leaks
			// from one paragraph to the next.
			paraFlags.setSpaceAdjust( flags.getSpaceAdjust() );
			paraFlags.setStackLimit( flags.getStackLimit() );
			
			paragraph.layoutChildren( cursor, paraFlags );
		}

		addMarkers( false, isFirstPosition( startPos ), isLastPosition( endPos ) );
		flushAreas();
		// Clearing the area here makes the next pass start with a new one.
		layoutState = null;
		markLayoutEnd(endPos);
	}

	@Override
	public LayoutItem obtainLayoutItem( LayoutItem contextItem )
	{
		if (layoutState == null)
		{
			layoutState = new Element2();
			layoutState.setKind(2);
			layoutState.setOffset(listLevel, false, false);
			// The width starts as indent and is then replaced by the measured width of the
			// configured element.
			layoutState.setWidth(indent);
			LayoutHelper.setProducerId( layoutState, getWidth().getId() );

			int width = elementMeasure.measure(layoutState).getWidth();
			layoutState.setWidth( width );
			
			setCurrentArea(layoutState);
		}

		return layoutState;
	}

	@Override
	public void appendLayoutItem(LayoutItem elem)
	{
		if ((layoutState != null))
			layoutState.addChildArea( (Element2)elem );
	}

	@Override
	public LayoutSpacing getPaddingStart()
	{
		return getWidth().getPaddingStart();
	}

	@Override
	public BreakOption getTrailingPolicy()
	{
		// Both break policies of a list side are AUTO, so neither side adds a break constraint of
		// its own.
		return BreakOption.AUTO;
	}

	@Override
	public BreakOption getLeadingPolicy()
	{
		return BreakOption.AUTO;
	}

}
