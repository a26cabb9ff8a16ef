/*
 * Lays out content as a run of segments chosen by a LineBreaker, with subclasses supplying the
 * content and hooks. layoutLines derives break types from the subclass's break class and then
 * repeats passes while hasMoreSegments reports more. In each pass, layoutBreaks gathers break
 * opportunities into BreakOpportunityList chunks in pendingBreaks. Each chunk is fed to a fresh
 * LineBreaker and its segments are placed, via placeBreak or, on overflow, placeBreakWithoutState
 * followed by restartAtPosition. placeBreakRangeWithState turns each chosen segment into
 * constraints and calls layoutNodes and layoutSegment in segment order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout14;

import com.belvovio.editor.internal.c.a.pd.internal.state3.Dimension2;
import com.belvovio.editor.internal.c.a.pd.internal.linebreak.StackUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.html.rendering.ChildList;
import com.belvovio.editor.internal.html.rendering.ItemCursor;
import com.belvovio.editor.internal.html.rendering.ListCursor;
import com.belvovio.editor.internal.html.rendering.RenderItem;

public abstract class BreakingLayout
{
	/**
	 * Set by layoutLines: 70 when the break class is 162 or 163, otherwise 73; passed to
	 * createBreakOpportunities and to every LineBreaker.
	 */
	protected int breakType;
	/**
	 * Start and end boundaries start out EMPTY and are handed unchanged to each LineBreaker built
	 * in layoutLines.
	 */
	protected Dimension2 startBoundary = Dimension2.EMPTY;
	protected Dimension2 endBoundary = Dimension2.EMPTY;
	/**
	 * Exists only while layoutLines runs and is null before and after. layoutBreaks appends to it,
	 * so that method must only be reached from inside layoutLines.
	 */
	private GenericList<BreakOpportunityList> pendingBreaks;
	/**
	 * Starts true and is only ever cleared: one pass that leaves any pending list makes it false
	 * for the rest of this object's life.
	 */
	private boolean allResolved = true;
	/**
	 * Defaults to 73 and becomes 70 only when keep-together is on and the primary break type is
	 * 70.
	 */
	private int secondaryBreakType;

	protected abstract int getBreakClass();

	protected abstract boolean hasMoreSegments();

	protected abstract <T> void layoutNodes(NodeEnumerator<T> nodes, LayoutConstraints state);

	protected abstract void layoutSegment(LineBreaker box, SegmentSpec segment);

	protected abstract Box getStartPosition();

	protected abstract Box getEndPosition();

	/**
	 * Passed straight to each LineBreaker's constructor.
	 */
	@SuppressWarnings("unused")
	protected boolean canSplit()
{
		return true;
	}

	/**
	 * Read in three places: the secondary break type, the LineBreaker, and the trailer shape that
	 * takeTail appends when the end position is 163.
	 */
	@SuppressWarnings("unused")
	protected boolean isKeepTogether()
{
		return false;
	}

	protected SpanSpec getSpanSpec()
{
		return null;
	}

	protected LineBreaker.MarginSpec getMarginSpec()
{
		return null;
	}

	/**
	 * An empty result ends the pass with no pending list; a null result skips list handling
	 * entirely.
	 */
	protected abstract GenericList<RenderItem> createBreakOpportunities(LayoutConstraints state, int breakType);

	@SuppressWarnings("unused")
	protected GenericList<RenderItem> createFallbackList(LayoutConstraints state, int breakType, BlockFormatter formatter, Box box)
{
		throw new NotSupportedException2("TODO: implement acceptable fallback");
	}

	public boolean isAllResolved()
{
		return allResolved;
	}

	/**
	 * Gives diagnostic labels for break classes. Unknown values fall back to a marked number, for
	 * example 7 gives "??? (7)".
	 */
	public static String breakClassName(int breakClass)
{
		switch (breakClass)
		{
			case 5:
				return "ALL";
			case 8:
				return "ANY";
			case 9:
				return "AUTO";
			case 28:
				return "COLUMN";
			case 44:
				return "EVEN PAGE";
			case 75:
				return "LINE";
			case 104:
				return "PAGE";
			case 100:
				return "ODD PAGE";
			case 95:
				return "NONE";
			default:
				return StringUtil.join(new String[] {"??? (", Int32Helper.toText(breakClass), ")"});
		}
	}

	/**
	 * Called once per placed segment with the break class that placeBreakRangeWithState resolved
	 * for it, before its nodes are laid out.
	 */
	@SuppressWarnings("unused")
	protected void onBreakSegment(BreakOpportunityList breaks, int segmentBreakClass)
{
	}

	/**
	 * Called instead of layoutNodes when a segment's item range turns out empty.
	 */
	@SuppressWarnings("unused")
	protected void onLayoutOverflow()
{
	}

	/**
	 * layoutLines sets size and break type on the object returned here rather than on the caller's
	 * constraints.
	 */
	protected LayoutConstraints createChildState(LayoutConstraints losState)
{
		return new LayoutConstraints(0, losState);
	}

	/**
	 * Runs at the start of every layoutBreaks pass, including restarts after overflow.
	 */
	@SuppressWarnings("unused")
	protected void onStateEnter(LayoutConstraints state)
{
	}

	protected void addBreakerMarker(GenericList<RenderItem> p)
{
		LayoutTrace.mark(p, "breaker", null);
	}

	public void layoutLines(int startX, boolean isLastPage, LayoutConstraints losState)
{
		// All passes of this call share one state, so the position reset in layoutBreaks and any
		// hook changes carry across passes.
		LayoutConstraints state = createChildState(losState);
		state.setSize(Dimension2.ofSize(startX));
		int breakClass = getBreakClass();
		if (breakClass == 162)
			this.breakType = 70;
		else if (breakClass == 163)
			this.breakType = 70;
		else
			this.breakType = 73;
		this.secondaryBreakType = 73;
		if (isKeepTogether() && (this.breakType == 70))
			this.secondaryBreakType = 70;
		state.setBreakType(this.breakType);
		this.pendingBreaks = new GenericList<BreakOpportunityList>();
		// Each pass returns the start position for the next one, beginning at 8.
		int fallbackBreakType = 8;
		while (hasMoreSegments())
		{
			pendingBreaks.clear();
			fallbackBreakType = layoutFromPosition(state, fallbackBreakType);
			// A pass that queued any list of breaks marks the layout as not fully resolved.
			this.allResolved = this.allResolved && (pendingBreaks.size() == 0);
			for (int i = 0; i < pendingBreaks.size(); i++)
			{
				BreakOpportunityList pending = pendingBreaks.get_Item(i);
				addBreakerMarker(pending);
				// A new breaker is built per pending list, so no segment state leaks from one list
				// to the next.
				LineBreaker box = new LineBreaker(getStartPosition(), getSpanSpec(), getMarginSpec(), this.breakType, this.secondaryBreakType, this.startBoundary, this.endBoundary, canSplit(), isLastPage, isKeepTogether());
				BreakOpportunityList effectiveBreaks = pending;
				// For break class 162, positioned items are applied first and the list is rebuilt
				// before breaking; placement still receives the original list as the saved breaks.
				if (getBreakClass() == 162)
				{
					effectiveBreaks = rebuildBreaker(pending, box, startX);
				}
				box.setStart(startX);
				double stretchFactor = 1.0;

				int breakPosition = box.layout(effectiveBreaks, stretchFactor, true, BreakPolicy.DEFAULT);
				// Only the segments that fit are placed. The remaining pending lists are discarded
				// and replaced by a list rebuilt from the overflow point. Setting i to -1 makes
				// the loop resume at index 0 of that new list.
				if (box.getOverflow() != 0)
				{
					placeBreakWithoutState(box, breakPosition, pending, effectiveBreaks);
					pendingBreaks.clear();
					fallbackBreakType = restartAtPosition(state, box, effectiveBreaks);
					i = -1;
				}
				else
				{
					placeBreak(box, breakPosition, pending, effectiveBreaks);
				}
			}
		}
		// Cleared so the pass-only list cannot be reused outside layoutLines.
		pendingBreaks = null;
	}

	/**
	 * Walks up the formatter chain and reports true as soon as any formatter has a non-empty box.
	 * Null and empty boxes are skipped, and the root's parent ends the walk with false.
	 */
	private boolean hasPendingBreak(BlockFormatter formatter)
{
		Box box = formatter.getBox();
		if ((box != null) && !box.isEmpty())
			return true;
		formatter = formatter.getParent();
		if (formatter != null)
		{
			boolean pending = hasPendingBreak(formatter);
			return pending;
		}
		return false;
	}

	protected abstract void placeBreak(LineBreaker box, int breakPosition, BreakOpportunityList savedBreaks, BreakOpportunityList effectiveBreaks);

	/**
	 * Places segments 0 up to breakPosition-1 with no parent constraints for the per-segment
	 * state.
	 */
	protected void placeBreakWithoutState(LineBreaker box, int breakPosition, BreakOpportunityList savedBreaks, BreakOpportunityList effectiveBreaks)
{
		placeBreakWithState(box, breakPosition, savedBreaks, effectiveBreaks, null);
	}

	protected void placeBreakWithState(LineBreaker box, int breakPosition, BreakOpportunityList savedBreaks, BreakOpportunityList effectiveBreaks, LayoutConstraints losState)
{
		placeBreakRangeWithState(box, 0, breakPosition, savedBreaks, effectiveBreaks, losState);
	}

	protected void placeBreakRange(LineBreaker box, int start, int length, BreakOpportunityList savedBreaks, BreakOpportunityList effectiveBreaks)
{
		placeBreakRangeWithState(box, start, length, savedBreaks, effectiveBreaks, null);
	}

	/**
	 * Handles segments start to start+length-1. Each one gets its own constraints derived from
	 * losState and is laid out over the item range it covers.
	 */
	protected void placeBreakRangeWithState(LineBreaker box, int start, int length, BreakOpportunityList segOps, BreakOpportunityList effectiveBreaks, LayoutConstraints losState)
{
		int prevPosition = 0;
		int position = 0;
		int lastEnd = -1;
		for (int i = start; i < (start + length); i++)
		{
			SegmentSpec seg = (SegmentSpec)box.getSegments().get_Item(i);
			int segBreakClass;
			// The first segment takes the list's start position as its break class. Later segments
			// take the class of the segment run that ended the previous range, or 28 if that item
			// is not a run.
			if (i == 0)
			{
				segBreakClass = effectiveBreaks.getStartPosition();
			}
			else
			{
				FragmentEntry item = effectiveBreaks.getFragment(position);
				if (item.isSegmentRun())
					segBreakClass = ((SegmentRun)item).getBreakClass();
				else
					segBreakClass = 28;
			}
			int segEnd = seg.getEndIndex();
			// The first segment skips the breakCount leading items; each later segment starts one
			// past the previous segment's end index.
			int rangeStart = prevPosition + (((prevPosition == 0) ? effectiveBreaks.breakCount : 0));
			onBreakSegment(effectiveBreaks, segBreakClass);
			int segmentLimit = segOps.size() - 1;
			// A segment ending on the last index stops before the trailer items that takeTail
			// appended. For example, with 11 items, segEnd 10 and mode 3, position becomes 7.
			position = segEnd - (((segEnd == segmentLimit) ? effectiveBreaks.mode : 0));
			LayoutItem last = (LayoutItem)effectiveBreaks.get_Item(position);
			// A trailing BoxVisitor is excluded from the range.
			if ((last).isBoxVisitor())
				position--;
			ChildList cursor = new ListCursor<>(effectiveBreaks, rangeStart);
			int breakClass = getBreakClass();
			while (cursor.hasNext() && !((LayoutItem)cursor.getCurrent()).isBreakOpportunity())
				rangeStart++;
			// A range whose start has passed its end has no items, so only the overflow hook runs
			// for that segment.
			if (rangeStart <= position)
			{
				LayoutConstraints losState2 = new LayoutConstraints(0, losState);
				losState2.setStretch(seg.stretchFactor);
				// Extra space becomes padding: half of it for break class 23, all of it for break
				// class 3. For example, 30 extra gives padding 15 or 30.
				if ((seg.extraSpace != 0) && (breakClass == 23))
					losState2.setPadding(seg.extraSpace / 2);
				else if ((seg.extraSpace != 0) && (breakClass == 3))
					losState2.setPadding(seg.extraSpace);
				else if ((seg.extraSpace != 0) && (breakClass == 163))
				{
					if (i < (length - 1))
					{
						int opCount = 0;
						cursor = new ListCursor<>(effectiveBreaks, rangeStart);
						while (cursor.index() <= position)
						{
							LayoutItem entry = (LayoutItem)((RenderItem)cursor.getCurrent()).getItem();
							if (entry.isBreakOpportunity() && (entry.getCount() > 0))
								opCount++;
						}
						// Opportunities with a positive count split the extra space into n-1 gaps,
						// for example 40 over 3 opportunities gives spacing 20. With fewer than
						// two, spacing is left unset.
						if (opCount >= 2)
							losState2.setSpacing(seg.extraSpace / (opCount - 1));
					}
				}
				// Break class 162 sizes every item to the range's average, which is left unset
				// when averageItemSize returns 0.
				if (breakClass == 162)
				{
					int width = averageItemSize(effectiveBreaks, rangeStart, position);
					if (width != 0)
						losState2.setSize(Dimension2.ofSize(width));
				}
				LayoutSorter.sort(effectiveBreaks, rangeStart, segEnd, lastEnd);
				// The range passed to layoutNodes is end-exclusive, so position + 1 includes the
				// item at position.
				layoutNodes(new ItemRange(effectiveBreaks, rangeStart, (position + 1)), losState2);
			}
			else
			{
				onLayoutOverflow();
			}
			layoutSegment(box, seg);
			// lastEnd feeds the next segment's sort call, and prevPosition gives the next
			// segment's range start.
			lastEnd = position;
			prevPosition = seg.getEndIndex() + 1;
		}
	}

	/**
	 * Called after an empty list is found, and otherwise before a trailing segment run can
	 * override the value.
	 */
	@SuppressWarnings("unused")
	protected int resolveStartPosition(LayoutConstraints losState, int startPosition)
{
		return startPosition;
	}

	/**
	 * A fresh pass: with no items given, layoutBreaks asks createBreakOpportunities for the list.
	 */
	protected int layoutFromPosition(LayoutConstraints losState, int startPosition)
{
		return layoutBreaks(losState, startPosition, null, null, null);
	}

	/**
	 * Items come from one of three sources: freshly created when items is null, the given items
	 * when there is no formatter, or the fallback list with the items put in front. Returns the
	 * start position for the next pass.
	 */
	protected int layoutBreaks(LayoutConstraints losState, int startPosition, BlockFormatter formatter, Box box, GenericList<RenderItem> items)
{
		onStateEnter(losState);
		// The shared state's position is reset to 0 for each pass.
		losState.setPosition(0);
		GenericList list;
		if (items == null)
		{
			list = createBreakOpportunities(losState, this.breakType);
		}
		else if (formatter == null)
		{
			list = items;
			ChildList el = new ListCursor<>(list, list.size());
			for (int i = 0; i < 3; i++)
			{
				el.advance();
				el.reset();
				el.getCurrent();
			}
		}
		else
		{
			list = createFallbackList(losState, this.breakType, formatter, box);
			list.insertRange(0, items);
		}
		if (list != null)
		{
			// Nothing to break: no list is queued, and the resolved start carries over to the next
			// pass.
			if (list.size() == 0)
				return resolveStartPosition(losState, startPosition);
			// The list records the unresolved start position and uses this layout's break class as
			// its end position.
			BreakOpportunityList breaks = new BreakOpportunityList(startPosition, getBreakClass(), this);
			startPosition = resolveStartPosition(losState, startPosition);
			BlockFormatter parent = null;
			// A trailing segment run is removed from the items. Its formatter becomes the split
			// point, and its class sets the next start: 100, 44 and 28 pass through, while 104
			// becomes 8. Any other class throws.
			boolean hasRun = FlowHelper.hasSegmentRun(list);
			if (hasRun)
			{
				SegmentRun run = (SegmentRun)StackUtil.pop(list);
				parent = run.getFormatter();
				int runBreakClass = run.getBreakClass();
				switch(runBreakClass)
				{
					case 100:
					{
						startPosition = 100;
						break;
					}
					case 44:
					{
						startPosition = 44;
						break;
					}
					case 104:
					{
						startPosition = 8;
						break;
					}
					case 28:
					{
						startPosition = 28;
						break;
					}
					default:
					{
						throw new InvalidOperationException2(StringUtil.join(new String[] {"Invalid break class: ", Int32Helper.toText((run.getBreakClass()))}));
					}
				}
			}
			// splitAt trims non-breakable tail items and appends the trailer. It returns null when
			// no break opportunity is left beyond breakCount, and in that case nothing is queued.
			breaks.addRange(list);
			BreakOpportunityList spanList = breaks.splitAt(parent);
			if (spanList != null)
				this.pendingBreaks.addItem(spanList);
		}
		return startPosition;
	}

	/**
	 * Rebuilds the items from the breaker's cursor index. The formatter there must be a
	 * StartMarker, otherwise this throws.
	 */
	private int restartAtPosition(LayoutConstraints losState, LineBreaker box, BreakOpportunityList data)
{
		int position = box.getCursor().index;
		BlockFormatter formatter = box.getItem(position).getFormatter();
		boolean isStart = TypeHelper.isInstance(formatter, LayoutSorter.StartMarker.class);
		if (!isStart)
		{
			throw new NotSupportedException2("Don't know how to restart at position " + formatter);
		}
		BlockFormatter restartFormatter = formatter.getParent();
		Box restartBox = null;
		BlockFormatter nextFormatter = null;
		GenericList opportunities = new GenericList<>();
		// With no parent, or a parent whose chain still holds a non-empty box, items after the
		// overflow are scanned forward. Collection starts at the first break opportunity and
		// includes every item after it. The scan continues while formatters are null, still hold
		// boxes, or there is no restart formatter.
		if ((restartFormatter == null) || hasPendingBreak(restartFormatter))
		{
			// Positive overflow is recorded on the first line of the end position's content before
			// the restart.
			if (box.getOverflow() > 0)
			{
				OverflowTracker.forLine(getEndPosition().getContent().getLines().getFirst()).markOverflow(this);
			}
			opportunities = new GenericList<>();
			boolean found = false;
			ItemCursor el2 = new ListCursor<>(data, position + 1);
			while (el2.hasNext() && ((nextFormatter == null) || hasPendingBreak(nextFormatter) || (restartFormatter == null)))
			{
				position++;
				LayoutItem item = (LayoutItem)el2.getCurrent();
				nextFormatter = item.getFormatter();
				if (item.isBreakOpportunity())
				{
					found = true;
					opportunities.addItem(item);
				}
				else if (found)
				{
					opportunities.addItem(item);
				}
			}
			// The restart point moves to the parent of the last StartMarker reached; any other
			// formatter leaves no restart formatter.
			if (TypeHelper.isInstance(nextFormatter, LayoutSorter.StartMarker.class))
			{
				restartFormatter = nextFormatter.getParent();
			}
			else
			{
				restartFormatter = null;
			}
		}
		// For a restart formatter with index -1, null formatters, end markers and start markers
		// with unindexed parents are skipped. The walk then climbs to the formatter whose box is
		// the restart region's box and uses its parent's box as the restart box.
		if ((restartFormatter != null) && (restartFormatter.getIndex() == -1))
		{
			ItemCursor el2 = new ListCursor<>(data, position + 1);
			do
			{
				nextFormatter = ((LayoutItem)el2.getCurrent()).getFormatter();
			}
			while ((nextFormatter == null) || TypeHelper.isInstance(nextFormatter, LayoutSorter.EndMarker.class) || TypeHelper.isInstance(nextFormatter, LayoutSorter.StartMarker.class) && (nextFormatter.getParent().getIndex() == -1));
			Box regionStart = restartFormatter.getBox();
			while (nextFormatter.getBox() != regionStart)
				nextFormatter = nextFormatter.getParent();
			restartBox = nextFormatter.getParent().getBox();
		}
		// Restarts with break class 28. A null restart formatter reuses the collected items
		// directly; otherwise they are placed before the fallback list.
		return layoutBreaks(losState, 28, restartFormatter, restartBox, opportunities);
	}

	/**
	 * Used for break class 162. For each breaker segment, positioned items are distributed over
	 * that segment's extra space. The list is then re-laid by the end position without the old
	 * trailer, and the breaker's segments are cleared so it segments the new list afresh.
	 */
	private BreakOpportunityList rebuildBreaker(BreakOpportunityList breaks, LineBreaker box, int startX)
{
		box.setStart(startX);
		ChildList el = new ListCursor<>(breaks);
		ChildList el2 = new ListCursor<>(box.getSegments());
		LayoutItem lastItem = null;
		while (el2.hasNext())
		{
			SegmentSpec seg = (SegmentSpec)el2.getCurrent();
			int segPosition = 0;
			while (el.hasNext())
			{
				LayoutItem current = (LayoutItem)((RenderItem)el.getCurrent()).getItem();
				if (current.isBreakOpportunity())
					break;
				if (current.isBoxVisitor())
				{
					((Positionable)current.getPositionable()).accept((BoxVisitor)current);
				}
			}
			el.advance();
			Dimension2 fixedSize = Dimension2.EMPTY;
			Dimension2 inlineSize = Dimension2.EMPTY;
			GenericList<BoxVisitor> inlineItems = new GenericList<BoxVisitor>();
			GenericList<BoxVisitor> fixedItems = new GenericList<BoxVisitor>();
			GenericList<BoxVisitor> floatingItems = new GenericList<BoxVisitor>();
			BoxVisitor item = null;
			boolean scanning = false;
			// FIXED and INLINE items wait in fixedItems and move to the inline set at each break
			// opportunity after the first, so items before the first opportunity never join it.
			// FLOATING items add to fixedSize, and HIDDEN items are ignored.
			while (el.hasNext() && (el.index() <= seg.getEndIndex()))
			{
				lastItem = (LayoutItem)el.getCurrent();
				if (lastItem.isBoxVisitor())
				{
					item = ((BoxVisitor)lastItem);
					LookupTable positioning = item.getPositioning();
					if (positioning.equals(LookupTable.FIXED) || positioning.equals(LookupTable.INLINE))
					{
						fixedItems.addItem(item);
					}
					else if (positioning.equals(LookupTable.FLOATING))
					{
						fixedSize = fixedSize.addWidth(lastItem.getWidth()).addHeight(lastItem.getHeight());
						floatingItems.addItem(item);
					}
					else if (positioning.equals(LookupTable.HIDDEN))
					{
					}
				}
				else if (lastItem.isBreakOpportunity())
				{
					if (scanning == false)
						scanning = true;
					else
					{
						while (fixedItems.size() != 0)
						{
							item = fixedItems.get_Item(0);
							fixedItems.removeAt(0);
							inlineSize = inlineSize.addWidth(item.getWidth()).addHeight(item.getHeight());
							inlineItems.addItem(item);
						}
					}
				}
			}
			// A last item that is a segment run with a positive count is placed by that count.
			if (lastItem.isSegmentRun() && (lastItem.getCount() > 0))
				((Positionable)lastItem.getPositionable()).place(lastItem.getCount(), lastItem);
			// Extra space is covered entirely by inline items when it is positive and within their
			// maximum with nonzero stretch, or negative and no lower than their minimum. Otherwise
			// floating items take their share first and inline items get what remains.
			if ((seg.stretchFactor != 0.0) && ((seg.extraSpace > 0) && seg.extraSpace <= inlineSize.getMax()) || (seg.extraSpace < 0 && seg.extraSpace >= inlineSize.getMin()))
			{
				segPosition += placeInlineItems(inlineItems, seg.extraSpace, (seg.extraSpace > 0 ? inlineSize.getMax() : -inlineSize.getMin()));
			}
			else if (seg.stretchFactor != 0.0)
			{
				int delta = placeFloatingItems(floatingItems, seg.extraSpace, (seg.extraSpace > 0 ? fixedSize.getMax() : -fixedSize.getMin()));
				segPosition += delta;
				delta = placeInlineItems(inlineItems, seg.extraSpace - segPosition, ((seg.extraSpace - segPosition) > 0 ? inlineSize.getMax() : -inlineSize.getMin()));
				segPosition += delta;
			}
		}
		BreakOpportunityList newBreaks = new BreakOpportunityList(breaks.getStartPosition(), breaks.getEndPosition(), this);
		// size() - mode drops the trailer appended by takeTail before the end position re-lays the
		// items.
		newBreaks.addRange(getEndPosition().layoutItems(breaks.getRange(0, breaks.size() - breaks.mode), 0));
		newBreaks.terminate();
		LayoutTrace.mark(newBreaks, "breaker-effective", null);
		box.getSegments().clear();
		return newBreaks;
	}

	// Average preferred size of the measured items in the range, but no less than their largest minimum size.
	private static int averageItemSize(LayoutItemList items, int start, int end)
{
		// Items with zero preferred size add nothing to the average but still count toward the
		// largest minimum. For example, preferred sizes 10, 20 and 0 with a largest minimum of 18
		// average to 15, which is raised to 18. With no measured preferred size the result is 0.
		int count = 0;
		int total = 0;
		int largestMin = 0;
		ChildList el = new ListCursor<>(items, start);
		while (el.index() <= end)
		{
			MeasuredItem measured = TypeHelper.castAs((LayoutItem)el.getCurrent(), MeasuredItem.class);
			if (measured != null)
			{
				MeasuredItem current = measured;
				if (current.getPreferredSize() > 0)
				{
					count++;
					total += measured.getPreferredSize();
				}
				if (current.getSizeRange().getMin() > largestMin)
				{
					largestMin = current.getSizeRange().getMin();
				}
			}
		}
		int size = 0;
		if (total > 0 && count > 0)
		{
			size = total / count;
			if (size < largestMin)
			{
				size = largestMin;
			}
		}
		return size;
	}

	/**
	 * Spreads space across items in proportion to their cumulative width, or height when space is
	 * negative. Each item is moved by the gap between its scaled target and the total already
	 * placed. For example, widths 10 and 30 with space 20 over total 40 give targets 5 and 20, so
	 * the moves are 5 and 15. Returns the summed moves that place reported.
	 */
	private static int placeInlineItems(GenericList<BoxVisitor> lp, int space, int totalSpace)
{
		ChildList el = new ListCursor<>(lp);
		int lastPos = 0;
		int segPos = 0;
		while (el.hasNext())
		{
			BoxVisitor item = (BoxVisitor)el.getCurrent();
			segPos += ((space > 0) ? item.getWidth() : item.getHeight());
			int pos = TypeHelper.toInt(Float.valueOf((float) segPos * space / totalSpace), 13);
			lastPos += ((Positionable)item.getPositionable()).place(pos - lastPos, item);
		}
		return lastPos;
	}

	/**
	 * Uses the same proportional scheme as placeInlineItems, applied to floating items against
	 * their combined size.
	 */
	private static int placeFloatingItems(GenericList<BoxVisitor> lp, int space, int totalSpace)
{
		ChildList el = new ListCursor<>(lp);
		int lastPos = 0;
		int segPos = 0;
		while (el.hasNext())
		{
			BoxVisitor item = (BoxVisitor)el.getCurrent();
			segPos += ((space > 0) ? item.getWidth() : item.getHeight());
			int pos = TypeHelper.toInt(Float.valueOf((float) segPos * space / totalSpace), 13);
			lastPos += ((Positionable)item.getPositionable()).place(pos - lastPos, item);
		}
		return lastPos;
	}

	/**
	 * A queue of layout items in which breakCount leading items are skipped during placement. mode
	 * counts the trailer items appended by takeTail: 1 for the keep-together case at end position
	 * 163, otherwise 3.
	 */
	public static class BreakOpportunityList extends LayoutItemQueue
	{
		public int breakCount;
		public int mode;
		private int startPosition;
		private int endPosition;
		private BreakingLayout owner;

		public BreakOpportunityList(int startPosition, int endPosition, BreakingLayout owner)
{
			this.breakCount = 0;
			this.mode = 0;
			this.startPosition = startPosition;
			this.endPosition = endPosition;
			this.owner = owner;
		}

		public int getStartPosition()
{
			return startPosition;
		}

		public int getEndPosition()
{
			return endPosition;
		}

		@Override
		public LayoutItemList terminate()
{
			BlockFormatter marker = null;
			return takeTail(marker);
		}

		/**
		 * Pops trailing items until a break opportunity is on top. If any items remain beyond
		 * breakCount, a trailer ending in a closing run with the given formatter is appended and
		 * the list is returned. Otherwise the list is cleared and null is returned.
		 */
		public LayoutItemList takeTail(BlockFormatter formatter)
{
			while ((size() > breakCount) && !((LayoutItem)StackUtil.peek(this)).isBreakOpportunity())
			{
				StackUtil.pop(this);
			}
			if (size() > breakCount)
			{
				if ((getEndPosition() == 163) && owner.isKeepTogether())
				{
					this.addItem(new SegmentRun(0, -LayoutItem.BREAK_SIZE, false, formatter, false));
					this.mode = 1;
				}
				else
				{
					this.addItem(new SegmentRun(0, LayoutItem.BREAK_SIZE, false, null, false));
					addItem(new BoxVisitor(0, 10000000, 0, null, false));
					this.addItem(new SegmentRun(0, -LayoutItem.BREAK_SIZE, false, formatter, false));
					this.mode = 3;
				}
				return this;
			}
			else
			{
				clear();
				return null;
			}
		}

		/**
		 * The trimmed items and mode are copied into a new list with the same positions, whose
		 * breakCount is 0.
		 */
		public BreakOpportunityList splitAt(BlockFormatter formatter)
{
			LayoutItemList tail = takeTail(formatter);
			if (tail != null)
			{
				BreakOpportunityList result = new BreakOpportunityList(this.startPosition, this.endPosition, this.owner);
				result.addRange(tail);
				result.mode = this.mode;
				return result;
			}
			return null;
		}
	}

	/**
	 * Describes one segment chosen by a LineBreaker. stretchFactor and extraSpace drive the
	 * per-segment constraints and item placement in the layout above, and extraSpace is signed so
	 * that negative values shrink items toward their minimum.
	 */
	public static class SegmentSpec extends FlowCursor
	{
		public double stretchFactor;
		public int extraSpace;
		public int columnIndex;
		public int leftPadding;
		public int rightPadding;
		public int minSpace;
		public int maxSpace;
		public int kind;

		public SegmentSpec(Box box, int position, int columnIndex, int leftPadding, int rightPadding, int minSpace, int maxSpace, int kind, double stretchFactor, int extraSpace)
{
			super(box, position);
			this.stretchFactor = stretchFactor;
			this.extraSpace = extraSpace;
			this.columnIndex = columnIndex;
			this.leftPadding = leftPadding;
			this.rightPadding = rightPadding;
			this.minSpace = minSpace;
			this.maxSpace = maxSpace;
			this.kind = kind;
		}
	}
}
