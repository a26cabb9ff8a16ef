/*
 * Lays out block content as lines. layoutLines repeatedly calls findNextBreak, which goes through
 * breakFrom to collect the subclass's breakers and queue finished LineBreak sequences in
 * pendingBreakers. Each queued sequence is run through a new LineBreakOptimizer, with
 * justifyBreaker applied first for one break class. When the optimizer reports overflow,
 * finalizeBreak lays out the lines that fit and restartBreak rebuilds the queue from the best
 * break position. Otherwise emitBreak handles the result. layoutRange turns the optimizer's
 * LineSpec events into item ranges and spacing states for emitContent and layoutItem, and the
 * break class value is passed from call to call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.buffer.BufferElement;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ElementEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.collections.LayoutCollections;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout5.EdgeMetrics;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Base class for line breakers.
 */
public abstract class LineBreakerBase2
{

	/**
	 * Any break class.
	 */
	public static final int ANY = 8;

	/**
	 * No break class.
	 */
	public static final int NONE = 95;

	/**
	 * Page break class.
	 */
	public static final int PAGE = 104;

	/**
	 * Odd page break class.
	 */
	public static final int odd_PAGE = 100;

	/**
	 * Even page break class.
	 */
	public static final int even_PAGE = 44;

	/**
	 * Column break class.
	 */
	public static final int COLUMN = 28;

	/**
	 * Auto break class.
	 */
	public static final int AUTO = 9;

	/**
	 * Break class with no comment of its own; in this class only breakClassName refers to it.
	 */
	public static final int ALL = 5;

	/**
	 * Line break class.
	 */
	public static final int LINE = 75;

	/**
	 * Passed unchanged to every LineBreakOptimizer that layoutLines creates; subclasses may
	 * replace it before layout.
	 */
	protected EdgeMetrics leadingSpacing = EdgeMetrics.ZERO;

	protected EdgeMetrics trailingSpacing = EdgeMetrics.ZERO;

	/**
	 * Starts true and is ANDed in layoutLines with "no breaker was queued", so it becomes false
	 * after the first findNextBreak that queues one; nothing in this class sets it back.
	 */
	private boolean complete = true;

	/**
	 * Exists only while layoutLines runs and is null before and after; breakFrom adds to it, so
	 * breakFrom and restartBreak must only run inside layoutLines.
	 */
	private GenericList<LineBreak> pendingBreakers;

	/**
	 * Chosen from the break class at the start of each layoutLines call; breakFrom also passes it
	 * as the width argument of createBreakers and createBreakersFrom.
	 */
	protected int lineHeight;
	private int bodyHeight;

	/*package*/ LineBreakerBase2()
	{
	}

	/**
	 * Default for the optimizer's allowsSplit argument; subclasses override it to forbid
	 * splitting.
	 */
	protected boolean allowsSplit()
	{
		return true;
	}

	/**
	 * Start boundary handed to each optimizer.
	 */
	protected abstract LayoutElement getStartBoundary();

	/**
	 * End boundary used by restartBreak to find the page for warnings and by justifyBreaker to
	 * filter items.
	 */
	protected abstract LayoutElement getEndBoundary();

	protected PageBounds getColumnLayout()
	{
		return null;
	}

	protected LineBreakOptimizer.LayoutListener getFrameSpec()
	{
		return null;
	}

	/**
	 * Besides going to the optimizer, this flag lowers bodyHeight in layoutLines and changes which
	 * closing items LineBreak.appendBreakItems adds.
	 */
	protected boolean isFloatingContent()
	{
		return false;
	}

	/**
	 * This value selects the line height, whether justifyBreaker runs, how layoutRange spreads
	 * extra space, and the end class of every LineBreak.
	 */
	protected abstract int getBreakClass();

	/**
	 * Loop condition of layoutLines; the subclass must make it false once its content is used up,
	 * or the loop never ends.
	 */
	protected abstract boolean hasMoreContent();

	/**
	 * Returning null makes breakFrom return the incoming break class unchanged; an empty list
	 * makes it return advancePosition's result.
	 */
	protected abstract GenericList<BufferElement> createBreakers(LayoutState state, int width);

	/**
	 * Reached from breakFrom whenever restartBreak supplies a split position, so subclasses that
	 * can restart inside a node must override it.
	 */
	protected GenericList<BufferElement> createBreakersFrom(LayoutState state, int width, Position2 split, LayoutElement last)
	{
		throw new NotSupportedException2("TODO: implement acceptable fallback");
	}

	protected void onBreakerStart(LineBreak breaker, int breakClass)
	{
	}

	protected void onEmptyLine()
	{
	}

	/**
	 * Averages the positive getSpacing values of the BreakMarker items from startIndex to endIndex
	 * inclusive, then raises the average to the largest height among them. Example: spacings 4 and
	 * 8 with heights 5 and 10 give an average of 6, raised to 10. It returns 0 when no marker has
	 * positive spacing, even if heights are nonzero.
	 */
	private static int computeLineSpacing(ItemList items, int startIndex, int endIndex)
	{
		Enumerator enumerator = new ListCursor<>(items, startIndex);

		int minBefore = 0;
		int beforeCount = 0;
		int minAfter = 0;

		while (enumerator.nextIndex() <= endIndex)
		{
			BreakMarker object = TypeHelper.as((LayoutElement3) enumerator.next(), BreakMarker.class);
			if (object != null)
			{
				if (object.getSpacing() > 0)
				{
					beforeCount++;
					minBefore += object.getSpacing();
				}

				if (object.getHeightLength().getValue() > minAfter)
				{
					minAfter = object.getHeightLength().getValue();
				}
			}
		}

		int space = 0;
		if (minBefore > 0 && beforeCount > 0)
		{
			space = minBefore / beforeCount;
			if (space < minAfter)
			{
				space = minAfter;
			}
		}

		return space;
	}

	/**
	 * Hands each gap its share of slack in proportion to the running weight total: glue when slack
	 * is positive, stretch otherwise. Each gap is asked for its cumulative target minus what
	 * earlier gaps returned, so rounding does not pile up. Example: three gaps of weight 1, slack
	 * 9 and slackWeight 3 give targets 3, 6 and 9. It returns the sum of the measure results.
	 */
	private static int distributeSlack(GenericList<Gap> gaps, int slack, int slackWeight)
	{
		Enumerator enumerator = new ListCursor<>(gaps);
		int extra = 0;
		int weight = 0;
		while (enumerator.hasNext())
		{
			Gap gap = (Gap) enumerator.next();
			weight += slack > 0 ? gap.getGlue() : gap.getGlueStretch();
			extra += ((ElementMeasurer) gap.getOwner()).measure(TypeHelper.toInt(
				Float.valueOf((TypeHelper.toFloat(Integer.valueOf(weight), 9) * slack) / slackWeight),
				13) - extra, gap);
		}

		return extra;
	}

	/**
	 * Same computation as distributeSlack; justifyBreaker uses it for centered gaps.
	 */
	private static int distributeSlackAlt(GenericList<Gap> gaps, int slack, int slackWeight)
	{
		Enumerator enumerator = new ListCursor<>(gaps);
		int extra = 0;
		int weight = 0;
		while (enumerator.hasNext())
		{
			Gap gap = (Gap) enumerator.next();
			weight += slack > 0 ? gap.getGlue() : gap.getGlueStretch();
			extra += ((ElementMeasurer) gap.getOwner()).measure(TypeHelper.toInt(
				Float.valueOf((TypeHelper.toFloat(Integer.valueOf(weight), 9) * slack) / slackWeight),
				13) - extra, gap);
		}

		return extra;
	}

	public boolean isComplete()
	{
		return this.complete;
	}

	/**
	 * Formats and justifies line breakers for the specified layout state and the desired line width.
	 */
	public void layoutLines(int width, boolean explicitBreaks, LayoutState state)
	{
		// Create the initial layout state with line height and width
		LayoutState initial = this.inheritFormat(state);
		// Margins carry the requested line width for the content laid out under this state.
		initial.setMargins(EdgeMetrics.of(width));
		// Break classes 162 and 163 select the smaller line height; every other class gets the
		// larger one.
		if (this.getBreakClass() == 162)
		{
			this.lineHeight = 70;
		}
		else if (this.getBreakClass() == 163)
		{
			this.lineHeight = 70;
		}
		else
		{
			this.lineHeight = 135;
		}

		// Reset on every call; it is lowered only for floating content that also got the smaller
		// line height.
		this.bodyHeight = 135;

		if (this.isFloatingContent() && this.lineHeight == 70)
		{
			this.bodyHeight = 70;
		}

		initial.setLineHeight(this.lineHeight);

		LineBreak breaker;
		LineBreakOptimizer optimizer;
		this.pendingBreakers = new GenericList<LineBreak>();
		// Threaded through findNextBreak and restartBreak so each piece of content knows the class
		// that ended the previous piece.
		int breakClass = ANY;
		while (this.hasMoreContent())
		{
			// Cleared before each findNextBreak so that only the current content's breakers are
			// processed.
			this.pendingBreakers.clear();
			// Layout each piece of content
			breakClass = this.findNextBreak(initial, breakClass);
			this.complete = this.complete && this.pendingBreakers.size() == 0;
			// Layout every complete line stored in the breaker
			for (int i = 0; i < this.pendingBreakers.size(); ++i)
			{
				// Find the optimal breakers
				breaker = this.pendingBreakers.get_Item(i);
				this.enqueueBreakers(breaker);

				// A new optimizer per breaker, because justifyBreaker clears the events and
				// optimize fills them for this breaker only.
				optimizer = new LineBreakOptimizer(this.getStartBoundary(), this.getColumnLayout(),
					this.getFrameSpec(), this.lineHeight, this.bodyHeight,
					this.leadingSpacing, this.trailingSpacing, this.allowsSplit(),
					explicitBreaks, this.isFloatingContent());
				LineBreak optimalBreaker;
				// Only break class 162 justifies gaps before optimizing; justifyBreaker returns a
				// new LineBreak, and the original is still used for the range lookups in
				// layoutRange.
				if (this.getBreakClass() == 162)
				{
					optimalBreaker = this.justifyBreaker(breaker, optimizer, width);
				}
				else
				{
					optimalBreaker = breaker;
				}

				optimizer.setWidth(width);
				// The returned count is the number of LineSpec events that finalizeBreak or
				// emitBreak lay out.
				int breakCount = optimizer.optimize(optimalBreaker, 1.0, true, LineBreakerBase.DEFAULT_MODE);
				// If we couldn't fit some parts together, break them up before retrying
				if (optimizer.getOverflow() != 0)
				{
					// Finalize the broken range before restarting
					this.finalizeBreak(optimizer, breakCount, breaker, optimalBreaker);
					this.pendingBreakers.clear();
					// Restart the break beginning with the last broken node
					breakClass = this.restartBreak(initial, optimizer, optimalBreaker);
					// Set to -1 so the loop increment restarts at index 0 of the queue that
					// restartBreak just rebuilt.
					i = -1;
				}
				else
				{
					// Emit the lines
					this.emitBreak(optimizer, breakCount, breaker, optimalBreaker);
				}
			}
		}

		this.pendingBreakers = null;
	}

	/**
	 * Walks the position chain recursively and returns true as soon as a non-null node is not
	 * positioned. Recursion depth equals the chain length.
	 */
	private boolean needsRestart(Position2 position)
	{
		LayoutElement node = position.getNode();
		if (node != null && !node.isPositioned())
		{
			return true;
		}

		position = position.getNext();
		return position != null && this.needsRestart(position);
	}

	protected abstract void emitBreak(LineBreakOptimizer optimizer, int breakCount, LineBreak breaker, LineBreak optimalBreaker);

	protected void finalizeBreak(LineBreakOptimizer optimizer, int breakCount, LineBreak breaker, LineBreak optimalBreaker)
	{
		this.layoutRange(optimizer, 0, breakCount, breaker, optimalBreaker);
	}

	/**
	 * Processes the LineSpec events startLine to startLine+lineCount-1. For each one it works out
	 * the item range, skips leading non-break-points, builds a spacing state and emits the
	 * content. It then calls layoutItem for every line, empty or not.
	 */
	protected void layoutRange(LineBreakOptimizer optimizer, int startLine, int lineCount, LineBreak breaker, LineBreak optimalBreaker)
	{
		int startIndex = 0;
		int prevEndIndex = 0;
		int startColumnIndex = -1;

		for (int i = startLine; i < startLine + lineCount; ++i)
		{
			LineSpec line = (LineSpec) optimizer.getEvents().get_Item(i);
			int flags;
			// The first line gets the class that was active before the content; each later line
			// takes the break class of the box that ended the previous line, or COLUMN if that
			// item is not a box.
			if (i == 0)
			{
				flags = optimalBreaker.getStart();
			}
			else
			{
				LayoutNode node = optimalBreaker.nodeAt(prevEndIndex);
				if (node.isBox())
				{
					flags = ((LineElement) node).getBreakClass();
				}
				else
				{
					flags = COLUMN;
				}
			}

			// The actual range of this line
			int globalEndIndex = line.getIndex();
			// Only the first iteration sees startIndex 0, because later iterations set it to a
			// line index plus 1, so the breaker's own startIndex offset is added once.
			startIndex = startIndex + (startIndex == 0 ? optimalBreaker.startIndex : 0);
			this.onBreakerStart(optimalBreaker, flags);
			int breakClass = this.getBreakClass();
			// The last line drops the closing items appended by appendBreakItems. Example: size 20
			// with segmentCount 3 turns index 19 into end index 16.
			int endIndex = globalEndIndex - (globalEndIndex == breaker.size() - 1 ? optimalBreaker.segmentCount : 0);

			// A trailing gap does not belong to the line's content
			if (((LayoutElement3) optimalBreaker.get_Item(endIndex)).isGap())
			{
				endIndex--;
			}

			// Skip to the first break point; the line is empty if none lies within its range
			int rangeStart = startIndex;
			for (Enumerator enumerator = new ListCursor<>(optimalBreaker, startIndex); enumerator.hasNext();)
			{
				LayoutElement3 item = (LayoutElement3) enumerator.next();
				if (item.isBreakPoint())
				{
					break;
				}

				++rangeStart;
			}
			boolean emptyLine = rangeStart > endIndex;

			if (!emptyLine)
			{
				LayoutState state = new LayoutState(0, null);
				state.setExpansionRatio(line.expansionRatio);

				// Class 23 sets half the extra space as spacing and class 3 the whole amount.
				// Class 163 spreads it as a per-gap step over the positive-width break points,
				// except at index lineCount-1. Example: extraSpace 12 with 4 such points gives a
				// step of 4; fewer than 2 leaves the step unset.
				if (line.extraSpace != 0 && breakClass == 23)
				{
					state.setSpacing(line.extraSpace / 2);
				}
				else if (line.extraSpace != 0 && breakClass == 3)
				{
					state.setSpacing(line.extraSpace);
				}
				else if (line.extraSpace != 0 && breakClass == 163 && i < lineCount - 1)
				{
					int glueCount = 0;
					Enumerator enumerator = new ListCursor<>(optimalBreaker, rangeStart);
					while (enumerator.nextIndex() <= endIndex)
					{
						LayoutElement3 item = ((LayoutElement3) ((BufferElement) enumerator.next()).getElement());
						if (item.isBreakPoint() && item.getWidth() > 0)
						{
							++glueCount;
						}
					}

					if (glueCount >= 2)
					{
						state.setSpacingStep(line.extraSpace / (glueCount - 1));
					}
				}

				if (breakClass == 162)
				{
					int space = computeLineSpacing(optimalBreaker, rangeStart, endIndex);
					if (space != 0)
					{
						state.setMargins(EdgeMetrics.of(space));
					}
				}

				// Markers cover the range up to globalEndIndex, including the trailing gap and
				// closing items. startColumnIndex is -1 for the first line and the previous line's
				// end index after that.
				PositionMarkers.markRange(optimalBreaker, rangeStart, globalEndIndex, startColumnIndex);
				// The end is exclusive here, hence endIndex + 1.
				this.emitContent(new ItemRange(optimalBreaker, rangeStart, endIndex + 1),
					state);
			}
			else
			{
				this.onEmptyLine();
			}

			this.layoutItem(optimizer, line);
			prevEndIndex = endIndex;
			startIndex = line.getIndex() + 1;
			startColumnIndex = prevEndIndex;
		}
	}

	protected abstract <T> void emitContent(LayoutIterator<T> iterator, LayoutState state);

	protected abstract void layoutItem(LineBreakOptimizer optimizer, LineSpec line);

	/**
	 * Returns the break class after applying content from a position.
	 *
	 * @param state
	 *            the state of the block level content to layout.
	 * @param lastBreakClass
	 *            the break class that was active prior the current content.
	 * @return the break class that follows the current content.
	 */
	protected int advancePosition(LayoutState state, int lastBreakClass)
	{
		// Default keeps the incoming class; subclasses return the class that follows their
		// content.
		return lastBreakClass;
	}

	protected LayoutState inheritFormat(LayoutState state)
	{
		// Layout settings are written to a new child state, so the caller's state object is not
		// reassigned.
		state = new LayoutState(0, state);
		return state;
	}

	protected void resetFormat(LayoutState state)
	{
	}

	/**
	 * Notifies the layout listeners of the breakers about to be laid out.
	 */
	protected void enqueueBreakers(GenericList<BufferElement> breakers)
	{
		// Tagged "breaker"; justifyBreaker raises "breaker-effective" for its rebuilt sequence.
		LayoutListeners.raise(breakers, "breaker", null);
	}

	/**
	 * Collects the breakers of the next piece of content.
	 *
	 * @param state
	 *            the state of the block level content to layout.
	 * @param lastBreakClass
	 *            the break class that was active prior the current content.
	 * @return the break class that follows the content.
	 */
	protected int findNextBreak(LayoutState state, int lastBreakClass)
	{
		// No split position and no carried items, so breakFrom builds fresh breakers through
		// createBreakers.
		return this.breakFrom(state, lastBreakClass, null, null, null);
	}

	/**
	 * Collects breakers, optionally from a split position and after the given items, and queues them for line breaking.
	 */
	protected int breakFrom(LayoutState state, int lastBreakClass, Position2 split, LayoutElement subsequent, GenericList<BufferElement> subsequentItems)
	{
		LineBreak breaker;
		this.resetFormat(state);
		state.setPosition(0);

		// Create breakers into the collection.
		GenericList breakersFactory;
		// There are three sources: fresh breakers, carried items with their three trailing items
		// removed when there is no split, or breakers built from the split with the carried items
		// placed in front.
		if (subsequentItems == null)
		{
			breakersFactory = this.createBreakers(state, this.lineHeight);
		}
		else if (split == null)
		{
			breakersFactory = subsequentItems;
			// Drop the three items that were appended at the end
			Enumerator enumerator = new ListCursor<>(breakersFactory, breakersFactory.size());
			// Removes the three trailing items, matching the count of closing items
			// appendBreakItems adds to non-floating content, so that splitAt does not append them
			// a second time.
			for (int j = 0; j < 3; ++j)
			{
				enumerator.previous();
				enumerator.remove();
			}
		}
		else
		{
			breakersFactory = this.createBreakersFrom(state, this.lineHeight, split, subsequent);
			breakersFactory.insertRange(0, subsequentItems);
		}

		if (breakersFactory == null)
		{
			return lastBreakClass;
		}
		if (breakersFactory.size() == 0)
		{
			return this.advancePosition(state, lastBreakClass);
		}

		// start records the class that was active before this content, and end records this
		// breaker's own class.
		breaker = new LineBreak(lastBreakClass, this.getBreakClass(), this);
		lastBreakClass = this.advancePosition(state, lastBreakClass);

		// Extract ending class from breakers.
		Position2 nextSplitPosition = null;
		// A trailing break-class element is removed from the list. Its position becomes the split
		// position, and its class sets the class that follows: PAGE maps to ANY, the other three
		// page and column classes are kept, and any other value throws.
		if (ListChecks.hasBreakClass(breakersFactory))
		{
			LineElement line = (LineElement) LayoutCollections.removeLast(breakersFactory);
			nextSplitPosition = line.getPosition();

			switch (line.getBreakClass())
			{
				case PAGE:
					lastBreakClass = ANY;
					break;
				case odd_PAGE:
					lastBreakClass = odd_PAGE;
					break;
				case even_PAGE:
					lastBreakClass = even_PAGE;
					break;
				case COLUMN:
					lastBreakClass = COLUMN;
					break;
				default:
					throw new InvalidOperationException2(StringUtil.concat(
						new String[] { "Invalid break class: ", Int32Helper.toText(line.getBreakClass()) }));
			}
		}

		breaker.addRange(breakersFactory);
		// splitAt appends closing items to this sequence and queues a copy. The uncopied sequence
		// itself is never queued, and nothing is queued when only non-break-points remain.
		LineBreak endBreak = breaker.splitAt(nextSplitPosition);
		if (endBreak != null)
		{
			this.pendingBreakers.addItem(endBreak);
		}

		return lastBreakClass;
	}

	/**
	 * Restarts breaking at the optimizer's best node, which must sit on a StartMarker. The
	 * position after it becomes the split unless that chain needs a restart. In that case, items
	 * after the break are carried along from the first break point on until an item's position
	 * chain needs no restart, and the split becomes the position after that item's StartMarker, or
	 * null.
	 */
	private int restartBreak(LayoutState state, LineBreakOptimizer optimizer, LineBreak breaker)
	{
		int breakIndex = optimizer.getBest().startIndex;
		Position2 startPosition = optimizer.getItem(breakIndex).getPosition();
		// The break position must begin with a start marker
		if (!TypeHelper.isInstance(startPosition, PositionMarkers.StartMarker.class))
		{
			throw new NotSupportedException2("Don't know how to restart at position " + startPosition);
		}

		startPosition = startPosition.getNext();
		LayoutElement startNode = null;
		Position2 splitPosition = startPosition;
		GenericList followingContent = new GenericList<>();
		// If we have to split the node, re-layout the content that follows it
		if (this.needsRestart(startPosition))
		{
			if (optimizer.getOverflow() > 0)
			{
				// Warns about the page of the end boundary only when the overflow is positive.
				LayoutWarnings.get(this.getEndBoundary()
					.getAlignment()
					.getPage()
					.getNumber()).nonRestartableContentFlowingToNarrowerPage(this);
			}

			followingContent = new GenericList<>();
			ElementEnumerator enumerator = new ListCursor<>(breaker, breakIndex + 1);
			boolean isRestartableContent = false;
			Position2 position = null;
			// Stops at the first item whose non-null position chain needs no restart, or at the
			// end of the breaker.
			while (enumerator.hasNext() && (position == null || this.needsRestart(position)))
			{
				++breakIndex;
				LayoutElement3 item = (LayoutElement3) enumerator.next();
				position = item.getPosition();
				// Keep the content from the first break point on
				if (item.isBreakPoint())
				{
					isRestartableContent = true;
					followingContent.addItem(item);
				}
				else if (isRestartableContent)
				{
					followingContent.addItem(item);
				}
			}
			if (TypeHelper.isInstance(position, PositionMarkers.StartMarker.class))
			{
				splitPosition = position.getNext();
			}
			else
			{
				splitPosition = null;
			}
		}

		// An index of -1 means the split has no index of its own. Later items are scanned,
		// skipping null positions, EndMarkers and StartMarkers that lead to index -1. That chain
		// is then followed to the split node, and the node after it becomes startNode.
		if (splitPosition != null && splitPosition.getIndex() == -1)
		{
			ElementEnumerator enumerator = new ListCursor<>(breaker, breakIndex + 1);
			Position2 position;
			do
			{
				position = ((LayoutElement3) enumerator.next()).getPosition();
			}
			while (position == null || TypeHelper.isInstance(position, PositionMarkers.EndMarker.class) || TypeHelper.isInstance(position, PositionMarkers.StartMarker.class) && position
				.getNext().getIndex() == -1);

			LayoutElement splitNode = splitPosition.getNode();
			while (position.getNode() != splitNode)
			{
				position = position.getNext();
			}

			startNode = position.getNext().getNode();
		}

		// Restarted content always continues as if after a column break.
		return this.breakFrom(state, COLUMN, splitPosition, startNode, followingContent);
	}

	static String breakClassName(int breakClass)
	{
		switch (breakClass)
		{
			case COLUMN:
				return "COLUMN";
			case PAGE:
				return "PAGE";
			case even_PAGE:
				return "EVEN PAGE";
			case odd_PAGE:
				return "ODD PAGE";
			case LINE:
				return "LINE";
			case ALL:
				return "ALL";
			case AUTO:
				return "AUTO";
			case ANY:
				return "ANY";
			case NONE:
				return "NONE";
		}

		// Unrecognised values are rendered as "??? (n)" with the number.
		return StringUtil.concat(new String[] { "??? (", Int32Helper.toText(breakClass), ")" });
	}

	/**
	 * A collection of line breakers produced for formatting a piece of content.
	 */
	/*package*/ static class LineBreak extends ElementSequence
	{
		/**
		 * Items before this index are never trimmed by appendBreakItems, and layoutRange offsets
		 * the first line by it.
		 */
		int startIndex = 0;

		/**
		 * Number of closing items appendBreakItems added, 1 or 3; layoutRange and justifyBreaker
		 * leave them out of the content.
		 */
		int segmentCount = 0;
		
		private int start;
		
		public int getStart()
		{
			return this.start;
		}
		
		private int end;
		
		public int getEnd()
		{
			return this.end;
		}
		
        /**
         * Consulted only for isFloatingContent when choosing the closing items.
         */
        private LineBreakerBase2 owner;
        
		public LineBreak(int start, int end, LineBreakerBase2 owner)
		{
			super();
			this.start = start;
			this.end = end;
			this.owner = owner;
		}
		
		@Override
		public ItemList finish()
		{
			return this.appendBreakItems(null);
		}

		/**
		 * Trims trailing non-break-points down to startIndex and then appends closing items to
		 * this sequence itself. Floating content of class 163 gets one element. Other content gets
		 * three: an infinite element, a gap and a negative-infinity element carrying the position.
		 * If nothing remains, the sequence is cleared and null is returned.
		 */
		public ItemList appendBreakItems(Position2 position)
		{
			// Remove all trailing items that are not break points
			while (this.size() > this.startIndex && !((LayoutElement3) LayoutCollections.peekLast(this)).isBreakPoint())
			{
				LayoutCollections.removeLast(this);
			}

			// Append the closing break items at the end
			if (this.size() > this.startIndex)
			{
				if (this.getEnd() == 163 && owner.isFloatingContent())
				{
					addItem(new LineElement(0, -LayoutElement3.INFINITY, false, position, false));
					segmentCount = 1;
				}
				else
				{
					addItem(new LineElement(0, LayoutElement3.INFINITY, false, null, false));
					addItem(new Gap(0, 10000000, 0, null, false));
					addItem(new LineElement(0, -LayoutElement3.INFINITY, false, position, false));
					segmentCount = 3;
				}

				return this;
			}
			else
			{
				this.clear();
				return null;
			}
		}

		/**
		 * The returned copy shares start, end, owner and segmentCount; this sequence keeps the
		 * appended closing items too.
		 */
		public LineBreak splitAt(Position2 position)
		{
			ItemList pieces = this.appendBreakItems(position);
			if (pieces == null)
			{
				return null;
			}

			LineBreak breaker = new LineBreak(start, end, this.owner);
			breaker.addRange(pieces);
			breaker.segmentCount = segmentCount;
			return breaker;
		}
	}

	/**
	 * A line produced by the optimizer.
	 */
	/*package*/ static class LineSpec extends LayoutEvent
	{
		/**
		 * The ratio used for expanding the line.
		 */
		double expansionRatio;

		/**
		 * The amount of space to be distributed over the line's gaps.
		 */
		int extraSpace;

		/**
		 * Values carried from the optimizer; this class reads only expansionRatio, extraSpace and
		 * the event index.
		 */
		int minSpace;

		int maxSpace;

		int minWidth;

		int maxWidth;

		int naturalWidth;

		int penalty;

		LineSpec(LayoutElement node, int index, int minSpace, int maxSpace, int minWidth, int maxWidth,
			int naturalWidth, int penalty, double expansionRatio, int extraSpace)
		{
			super(node, index);
			this.expansionRatio = expansionRatio;
			this.extraSpace = extraSpace;
			this.minSpace = minSpace;
			this.maxSpace = maxSpace;
			this.minWidth = minWidth;
			this.maxWidth = maxWidth;
			this.naturalWidth = naturalWidth;
			this.penalty = penalty;
		}
	}

	/**
	 * For each LineSpec, the gaps before the next break point are measured. The line's gaps are
	 * then grouped up to the spec index: LEFT/RIGHT gaps become spacing candidates once a second
	 * break point follows, and CENTER gaps go to their own group. The extra space is then spread
	 * over these groups. Finally a new LineBreak is built from the filtered items without the
	 * closing ones.
	 */
	private LineBreak justifyBreaker(LineBreak breaker, LineBreakOptimizer optimizer, int width)
	{
		optimizer.setWidth(width);
		// For each line spec justify the gaps on the line
		Enumerator breakerEnumerator = new ListCursor<>(breaker);
		Enumerator specEnumerator = new ListCursor<>(optimizer.getEvents());

		LayoutElement3 current = null;
		while (specEnumerator.hasNext())
		{
			LineSpec spec = (LineSpec) specEnumerator.next();
			int justified = 0;
			// Measure the gaps preceding the next break point
			while (breakerEnumerator.hasNext())
			{
				LayoutElement3 item = (LayoutElement3) ((BufferElement) breakerEnumerator.next())
					.getElement();
				if (item.isBreakPoint())
				{
					break;
				}
				else if (item.isGap())
				{
					((ElementMeasurer) item.getOwner())
						.measure((Gap) item);
				}
			}

			// Steps back so the grouping loop reads that break point again.
			breakerEnumerator.previous();

			// Group the gaps of the line by their justification kind
			EdgeMetrics centerMetrics = EdgeMetrics.ZERO;
			EdgeMetrics spaceMetrics = EdgeMetrics.ZERO;
			GenericList<Gap> spaceEligible = new GenericList<>();
			GenericList<Gap> beforeFirstWord = new GenericList<>();
			GenericList<Gap> centerEligible = new GenericList<>();
			boolean hasFirstWord = false;
			while (breakerEnumerator.hasNext() && breakerEnumerator.nextIndex() <= spec.getIndex())
			{
				current = (LayoutElement3) breakerEnumerator.next();
				if (current.isGap())
				{
					Gap gap = (Gap) current;
					LookupTable justification = gap.getKind();
					if (justification.equals(LookupTable.LEFT) || justification.equals(LookupTable.RIGHT))
					{
						beforeFirstWord.addItem(gap);
					}
					else if (justification.equals(LookupTable.CENTER))
					{
						centerMetrics = centerMetrics.withGlue(current.getGlue());
						centerMetrics = centerMetrics.withStretch(current.getGlueStretch());
						centerEligible.addItem(gap);
					}
					else if (justification.equals(LookupTable.NONE))
					{
					}
				}
				else if (current.isBreakPoint())
				{
					// The first break point only marks that a word has started; gaps before it are
					// never made eligible.
					if (!hasFirstWord)
					{
						hasFirstWord = true;
					}
					else
					{
						// Gaps collected before this break point become eligible for spacing
						while (beforeFirstWord.size() != 0)
						{
							Gap gap = (Gap) beforeFirstWord.get_Item(0);
							beforeFirstWord.removeAt(0);
							spaceMetrics = spaceMetrics.withGlue(gap.getGlue());
							spaceMetrics = spaceMetrics.withStretch(gap.getGlueStretch());
							spaceEligible.addItem(gap);
						}
					}
				}
			}

			if (current.isBox() && current.getWidth() > 0)
			{
				((ElementMeasurer) current.getOwner())
					.measure(current.getWidth(), current);
			}

			// Taken when the extra space fits in the stretch of the space-eligible gaps with a
			// nonzero ratio, or is a shrink within their shrink; otherwise the centered gaps are
			// served first.
			if (spec.expansionRatio != 0.0 && spec.extraSpace > 0 && spec.extraSpace <= spaceMetrics.getStretch() || spec.extraSpace < 0 && spec.extraSpace >= spaceMetrics.getShrink())
			{
				int total = spec.extraSpace > 0 ? spaceMetrics.getStretch() : -spaceMetrics.getShrink();
				int allocated = justified + distributeSlack(spaceEligible, spec.extraSpace, total);
			}
			else if (spec.expansionRatio != 0.0)
			{
				// Distribute the extra space between the gaps that expand
				int total = spec.extraSpace > 0 ? centerMetrics.getStretch() : -centerMetrics.getShrink();
				int allocated = justified + distributeSlackAlt(centerEligible, spec.extraSpace, total);
				// distribute the remaining space between space content
				total = spec.extraSpace - allocated > 0 ? spaceMetrics.getStretch() : -spaceMetrics
					.getShrink();
				allocated += distributeSlack(spaceEligible, spec.extraSpace - allocated, total);
			}
		}

		LineBreak justifiedBreaker = new LineBreak(breaker.getStart(), breaker.getEnd(), this);
		// remove artificially added content
		justifiedBreaker.addRange(this.getEndBoundary()
			.filterElements(breaker.getRange(0, breaker.size() - breaker.segmentCount), 0));
		justifiedBreaker.finish();
		LayoutListeners.raise(justifiedBreaker, "breaker-effective", null);
		// Clears the events of this pass so that the optimize call in layoutLines starts from an
		// empty event list.
		optimizer.getEvents().clear();

		return justifiedBreaker;
	}
	
}
