/*
 * Lays out one table cell's items as a sequence of steps, each ending at a break opportunity, so a
 * caller can decide pass by pass how much of the cell fits. The constructor pads the list via
 * adjustItems, then loadNextStep scans a shared cursor; currentStep is the candidate part,
 * nextStep the step after it, and baseStep the last committed part. advance and advanceLine grow
 * currentStep while steps fit, breakAt commits it, moveNext shifts all three, and createResult
 * builds a LayoutPart. Border and measurement widths are folded into step lengths, and
 * increasePass and markWrapped swap them between passes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout6;

import com.belvovio.editor.internal.c.a.pd.internal.css2.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ListNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.BoxNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.BreakMarker;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.FloatItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.HorizontalAlignment;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LineElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ListChecks;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout5.EdgeMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.table.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.tables.TableRow;

public class CellLayoutCursor
{
	private TableCell context;
	private GenericList<ListNode> items;
	private Enumerator<ListNode> cursor;
	/**
	 * Compared against by isCurrentIndex and markWrapped; set to r plus the table's item count
	 * minus one.
	 */
	private int endIndex;
	/**
	 * Recomputed by breakAt from spanEnd, the committed step's index and nextStep.trailing;
	 * getTrailingEdge adds it to baseY and tailWidth.
	 */
	private int spanBase;
	private int spanEnd;
	/**
	 * Holds currentStep.index at the last accepted breakAt and is -1 until then, so isActive is
	 * false before any commit.
	 */
	private int activeIndex;
	private int leftPadding;
	private int topPadding;
	private int bottomPadding;
	private int rightPadding;
	/**
	 * baseX and gapWidth are folded into every step's length; baseY and tailWidth feed
	 * getTrailingEdge, and baseY also gives the padding of later parts.
	 */
	private int baseX;
	private int baseY;
	private int tailWidth;
	private int gapWidth;
	private boolean wrapped;
	private HorizontalAlignment breakType;
	private int passCount;
	private Step baseStep;
	private Step currentStep;
	private Step nextStep;
	CellLayoutCursor(TableCell ctx, TableRow row, int r, int index, ColumnRange cellLayout)
	{
		super();
		this.passCount = 0;
		this.context = ctx;
		Border2 borders = ctx.getTable().getBorders();
		LineBox line = ctx.getLine();
		this.leftPadding = borders.getSideWidth(false, line);
		this.topPadding = borders.getSideWidth(true, line);
		this.bottomPadding = borders.getSideSpace(false, line);
		this.rightPadding = borders.getSideSpace(true, line);
		this.baseX = this.leftPadding + ctx.measureTop(0, 0);
		this.baseY = this.topPadding + ctx.measureTop(0, 2);
		this.tailWidth = this.bottomPadding + ctx.getLastRowEdge(0);
		this.gapWidth = this.rightPadding + ctx.measureBottom(0, 2);
		this.items = ctx.getItems();
		this.adjustItems(ctx.getTable().getGrid().getColumns(cellLayout), row.getMetrics());
		this.cursor = new ListCursor<ListNode>(this.items);
		this.activeIndex = -1;
		this.spanEnd = index + ListChecks.count(this.items);
		this.endIndex = r + ctx.getTable().getItemCount() - 1;
		this.breakType = HorizontalAlignment.DEFAULT;
		this.spanBase = this.spanEnd - index;
		// nextStep starts at the offset index with end -1, and baseStep copies it before any scan,
		// so it describes an empty committed part.
		this.nextStep = new Step(index);
		this.baseStep = new Step(this.nextStep);
		this.loadNextStep();
		this.currentStep = new Step(this.nextStep);
		// Loading again keeps nextStep one step ahead; this is skipped when the first step already
		// ends at the last item, leaving nextStep equal to currentStep.
		if (this.nextStep.end < this.items.size() - 1)
		{
			this.loadNextStep();
		}
	}

	/**
	 * Walks items until their widths reach trim, the smaller of the two start edges: text items
	 * that would still end short of trim are widened into PortionItems, and a spacer following a
	 * box gets a PortionItem inserted ahead of it. A SpacerItem is then appended when the cell
	 * index is below frontWidth.
	 */
	private void adjustItems(EdgeMetrics table, EdgeMetrics row)
	{
		int trim = MathUtil.min(table.getStart(), row.getStart());
		if (trim > 0)
		{
			Enumerator it = new ListCursor<ListNode>(this.items);
			int len = 0;
			boolean afterBox = false;
			while (it.hasNext() && len < trim)
			{
				LayoutElement data = (LayoutElement) it.next();
				if (data.isBox())
				{
					afterBox = true;
					len += data.getWidth();
				}
				else if (data.isSpacer())
				{
					if (afterBox)
					{
						// Goes at the spacer's own position, just ahead of it, with the width
						// still missing to trim; for example trim 12 and len 7 give width 5.
						this.items.insertItem(it.nextIndex() - 1, new PortionItem(trim - len));
					}
					afterBox = false;
					len += data.getWidth();
				}
				else
				{
					afterBox = false;
					if (len + data.getWidth() < trim)
					{
						// The replacement keeps the source's penalty, character and flags but
						// takes width trim - len, while its length field keeps the original width;
						// for example trim 10, len 3 and width 4 give width 7.
						it.set(new PortionItem((LineElement) data, trim - len));
					}
				}
			}
		}
		// Example: trim 10 with end edges 6 and 8 gives frontWidth 6, and computeCellIndex() 2
		// then appends a SpacerItem of width 4. When trim is zero or negative, frontWidth is too.
		int frontWidth = MathUtil.min(trim, MathUtil.min(table.getEnd(), row.getEnd()));
		if (this.context.computeCellIndex() < frontWidth)
		{
			this.items.addItem(new SpacerItem(frontWidth - this.context.computeCellIndex()));
		}
	}

	TableCell getContext()
	{
		return this.context;
	}

	boolean isCurrentIndex(int index)
	{
		return index == this.endIndex;
	}

	/**
	 * Zero once the committed step covers the last item; otherwise baseY plus spanBase plus
	 * tailWidth.
	 */
	int getTrailingEdge()
	{
		if (this.isActive() && this.currentStep.end == this.items.size() - 1)
		{
			return 0;
		}
		return this.baseY + this.spanBase + this.tailWidth;
	}

	// Reads items up to the next break opportunity into nextStep.
	private void loadNextStep()
	{
		// Only the per-step fields are reset; index and start carry over, so index keeps
		// accumulating widths from the constructor's offset across steps.
		this.nextStep.penalty = 0;
		this.nextStep.column = 0;
		this.nextStep.trailing = 0;
		this.nextStep.breakKind = 9;
		if (this.nextStep.floats != null)
		{
			this.nextStep.floats.clear();
		}
		boolean found = false;
		boolean afterBox = false;
		boolean seenBox = false;
		while (!found && this.cursor.hasNext())
		{
			LayoutElement data = (LayoutElement) this.cursor.next();
			if (data.isText())
			{
				afterBox = false;
				// Text items with penalty at or above INFINITY are skipped as non-breaks, except
				// for character 104, which still ends the step.
				if (data.getPenalty() >= LayoutElement.INFINITY && ((LineElement) data).getCharacter() != 104)
				{
					continue;
				}
				found = true;
				LineElement source = (LineElement) data;
				// The break item's width goes into penalty and its penalty into column; only
				// marked items override breakKind, which otherwise stays 9.
				this.nextStep.penalty = source.getWidth();
				this.nextStep.column = source.getPenalty();
				if (source.isMarked())
				{
					this.nextStep.breakKind = source.getCharacter();
				}
			}
			else if (data.isSpacer())
			{
				// A spacer right after a box ends the step without adding its width; any other
				// spacer widens the step and counts toward trailing while no box has been seen in
				// this step.
				if (afterBox)
				{
					found = true;
				}
				else
				{
					this.nextStep.index += data.getWidth();
					if (!seenBox)
					{
						this.nextStep.trailing += data.getWidth();
					}
				}
				afterBox = false;
			}
			else
			{
				// Boxes and other items add their width, and floats carried by a BreakMarker are
				// collected into the step.
				if (data instanceof BreakMarker && ((BreakMarker) data).hasFloats())
				{
					if (this.nextStep.floats == null)
					{
						this.nextStep.floats = new GenericList<FloatItem>();
					}
					this.nextStep.floats.addRange(((BreakMarker) data).getFloats());
				}
				afterBox = true;
				seenBox = true;
				this.nextStep.index += data.getWidth();
			}
		}
		// The index of the last item consumed: the break item when one was found, otherwise the
		// list's last item.
		this.nextStep.end = this.cursor.nextIndex() - 1;
		// Example: baseX 4, index 50, break width 3 and gapWidth 6 give length 63.
		this.nextStep.length = this.baseX + this.nextStep.index + this.nextStep.penalty + this.gapWidth;
	}

	int getStepStart()
	{
		return this.currentStep.length;
	}

	int getBottomBound()
	{
		return this.baseX + this.spanEnd + this.bottomPadding + this.context.getLastRowEdge(1);
	}

	/**
	 * Merges following steps into currentStep while nextStep's length fits within limit and
	 * currentStep's breakKind is 9, so merging a step with another breakKind stops the loop.
	 * currentStep keeps its own trailing, copyFrom appends nextStep's floats to those it holds,
	 * and nothing more is read once nextStep covers the last item.
	 */
	private void advanceTo(int limit)
	{
		if (this.currentStep.end < this.items.size() - 1)
		{
			while (this.nextStep.length <= limit && this.currentStep.breakKind == 9)
			{
				int trail = this.currentStep.trailing;
				this.currentStep.copyFrom(this.nextStep);
				this.currentStep.trailing = trail;
				if (this.nextStep.end >= this.items.size() - 1)
				{
					return;
				}
				this.loadNextStep();
			}
		}
	}

	void advance(int x)
	{
		this.advanceTo(x);
	}

	void advanceLine(int pos)
	{
		this.advanceTo(pos);
	}

	/**
	 * Acts only after a breakAt commit: currentStep becomes baseStep, nextStep becomes
	 * currentStep, and the new length is returned; when nothing remains, start is set to the item
	 * count and -1 is returned. Without a commit the current length comes back unchanged.
	 */
	int moveNext()
	{
		if (this.isActive())
		{
			this.baseStep.copyFrom(this.currentStep);
			if (this.currentStep.end >= this.items.size() - 1)
			{
				this.currentStep.start = this.items.size();
				return -1;
			}
			this.currentStep.copyFrom(this.nextStep);
			this.currentStep.start = this.baseStep.end + 1;
			// nextStep shares the start so that steps merged later by advanceTo keep this part's
			// first item.
			this.nextStep.start = this.currentStep.start;
			if (this.nextStep.end < this.items.size() - 1)
			{
				this.loadNextStep();
			}
		}
		return this.currentStep.length;
	}

	private boolean isActive()
	{
		return this.activeIndex == this.currentStep.index;
	}

	/**
	 * Commits currentStep when its length fits r and returns its breakKind; otherwise returns 9
	 * and changes nothing.
	 */
	int breakAt(int r)
	{
		if (this.currentStep.length <= r)
		{
			this.activeIndex = this.currentStep.index;
			// Subtracts the spacer width that opens the following step, as measured when nextStep
			// was loaded.
			this.spanBase = this.spanEnd - this.activeIndex - this.nextStep.trailing;
			return this.currentStep.breakKind;
		}
		return 9;
	}

	/**
	 * Swaps the old gapWidth for the next pass's measurement in both pending lengths; for example
	 * a gap going from 5 to 8 turns length 100 into 103.
	 */
	void increasePass()
	{
		++this.passCount;
		this.currentStep.length -= this.gapWidth;
		this.nextStep.length -= this.gapWidth;
		this.gapWidth = this.rightPadding + this.context.measureBottom(this.passCount, 2);
		this.currentStep.length += this.gapWidth;
		this.nextStep.length += this.gapWidth;
	}

	/**
	 * When value equals endIndex, the gap inside currentStep's length becomes bottomPadding plus
	 * the last row edge and wrapped is set; otherwise only baseY is remeasured for the next pass.
	 */
	void markWrapped(int value)
	{
		if (this.isCurrentIndex(value))
		{
			this.currentStep.length -= this.gapWidth;
			this.gapWidth = this.bottomPadding + this.context.getLastRowEdge(1);
			this.currentStep.length += this.gapWidth;
			this.wrapped = true;
		}
		else
		{
			this.baseY = this.topPadding + this.context.measureTop(this.passCount + 1, 2);
		}
	}

	boolean reachesEnd(int index)
	{
		return this.currentStep.length <= index && this.currentStep.end == this.items.size() - 1;
	}

	LayoutPart createResult()
	{
		if (this.currentStep.end + 1 == this.items.size())
		{
			this.breakType = this.context.getHorizontalAlignment();
		}
		int padding;
		// The first part uses the cell's top measurement plus leftPadding; later parts use baseY,
		// which markWrapped may have updated.
		if (this.currentStep.start == 0)
		{
			padding = this.context.measureTop(0, 1) + this.leftPadding;
		}
		else
		{
			padding = this.baseY;
		}
		// Width added since the previous committed step, less its leading spacers; for example
		// current index 70, trailing 5 and base index 40 give 25.
		int max = this.currentStep.index - this.currentStep.trailing - this.baseStep.index;
		if (this.isActive() && this.currentStep.start != this.items.size())
		{
			return new LayoutPart(this.context, this.currentStep.start, this.currentStep.end, this.wrapped, this.currentStep.trailing, max, this.currentStep.penalty, this.baseX, padding, this.tailWidth, this.gapWidth);
		}
		// Without an active step, or after moveNext ran past the end, the part covers baseStep's
		// range and reports zero trailing and width.
		return new LayoutPart(this.context, this.currentStep.start, this.baseStep.end, this.wrapped, 0, 0, this.baseStep.penalty, this.baseX, padding, this.tailWidth, this.gapWidth);
	}

	/**
	 * Hands currentStep's floats over once by clearing them afterwards; nothing happens before a
	 * commit.
	 */
	void drainFloats(GenericList<FloatItem> list)
	{
		if (this.isActive() && this.currentStep.floats != null)
		{
			list.addRange(this.currentStep.floats);
			this.currentStep.floats.clear();
		}
	}

	HorizontalAlignment getBreakType()
	{
		return this.breakType;
	}

	int getColumnIndex()
	{
		if (this.isActive())
		{
			return this.currentStep.column;
		}
		return this.baseStep.column;
	}

	@Override
	public String toString()
	{
		return StringExtensions.concat(new String[]{"Cell ", Int32Helper.toString(this.context.getRowIndex() + 1), ".", Int32Helper.toString(this.context.getColIndex() + 1)});
	}

	/**
	 * Reports an item's length without the padding adjustItems added: a PortionItem gives its
	 * stored length, which is 0 for inserted ones, a SpacerItem gives 0, and anything else its
	 * width.
	 */
	static int itemLength(LayoutElement item)
	{
		if (item instanceof PortionItem)
		{
			return ((PortionItem) item).length;
		}
		if (item instanceof SpacerItem)
		{
			return 0;
		}
		return item.getWidth();
	}

	private static class SpacerItem extends BoxNode
	{
		SpacerItem(int w)
		{
			super(w, null, true);
		}
	}

	/**
	 * Text element widened or inserted by adjustItems; length keeps the width itemLength should
	 * report.
	 */
	private static class PortionItem extends LineElement
	{
		int length;
		PortionItem(LineElement source, int w)
		{
			super(w, source.getPenalty(), source.isHyphenated(), source.getCharacter(), source.getFlags(), source.isAux());
			this.length = source.getWidth();
		}

		PortionItem(int w)
		{
			super(w, 0, false, null, true);
			this.length = 0;
		}
	}

	/**
	 * A stretch of items ending at a break opportunity: start and end are inclusive item indices,
	 * index the accumulated width offset, length the full extent including baseX and gapWidth, and
	 * penalty and column the break item's width and penalty.
	 */
	private static class Step
	{
		int start;
		int end;
		int index;
		int length;
		int penalty;
		int column;
		GenericList<FloatItem> floats;
		int trailing;
		int breakKind;
		Step(int offset)
		{
			super();
			this.index = offset;
			this.end = -1;
		}

		Step(Step other)
		{
			super();
			this.copyFrom(other);
		}

		/**
		 * Appends other's floats to this list rather than replacing it, and leaves this list
		 * untouched when other has none.
		 */
		void copyFrom(Step other)
		{
			this.start = other.start;
			this.end = other.end;
			this.index = other.index;
			this.length = other.length;
			this.penalty = other.penalty;
			this.column = other.column;
			if (other.floats != null)
			{
				if (this.floats == null)
				{
					this.floats = new GenericList<FloatItem>();
				}
				this.floats.addRange(other.floats);
			}
			this.trailing = other.trailing;
			this.breakKind = other.breakKind;
		}

		@Override
		public String toString()
		{
			return StringExtensions.concat(new String[]{"Step: start=", Int32Helper.toString(this.start), " end=", Int32Helper.toString(this.end), " length=", Int32Helper.toString(this.length)});
		}
	}

}
