/*
 * Lays out a table cell over a cell range by overriding the bounds and placement hooks of
 * AbstractRangeLayout. getInitialBounds and computeSecondaryBounds choose a TextRange from the
 * shared context, depending on record type, merge state and wrap type. fitsWithin, canUseStart and
 * canUseEnd gate placement on record type and alignment codes. findNextStart and findPreviousStart
 * step by the range height, limited by cellRangeAt, which narrows a candidate range against every
 * range from getRanges.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CellRange;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class TableCellLayout2 extends AbstractRangeLayout
{
	TableCellLayout2(CellElement cell, CellRange range) throws Exception 
	{
		super(cell, range);
	}

	@Override
	protected final TextRange getInitialBounds(LayoutBox2 box) throws Exception 
	{
		// All three conditions are needed: vertical merge code 2, first in row, and not merged.
		// Any other case falls back to the inherited bounds.
		boolean isMergeStart = getContext().getFormat().getVerticalMerge() == 2 && getContext().isFirstInRow() && !getContext().isMerged();
		if (isMergeStart) 
		{
			ColumnSection section = (ColumnSection)getContext().getRecords().getRecord(2);
			// Example: section start 100, padding 5, end 300 and right padding 10 give the range
			// 105 to 290.
			return new TextRange(section.getStartPos() + section.getPadding(), section.getEnd() - section.getRightPadding());
		}
		return super.getInitialBounds(box);
	}

	@Override
	protected final TextRange computeSecondaryBounds(LayoutBox2 box) throws Exception
	{
		// The range stays null when no branch matches, so null means no secondary bounds for that
		// combination.
		TextRange range = null;
		if (getContext().getRecordType() == 25604) 
		{
			if (getContext().isMerged()) 
			{
				long offset = getContext().getTextInfo().getOffset();
				// Only wrap types 0 to 2 give a range here. For example, an offset whose high half
				// is 20 and a box spanning 50 to 80 give 30 to 60.
				switch (getWrapType2()) 
				{
					case 0: 
					case 1: 
					case 2: 
					{
						// The high 32 bits of the offset shift both ends.
						range = new TextRange(box.getStart() - (int) (offset >> 32), box.getEnd() - (int) (offset >> 32));
					}
				}
			}
			else 
			{
				switch (getWrapType2()) 
				{
					case 0: 
					case 1: 
					case 4: 
					case 5: 
					case 6: 
					case 7:
					{
						range = getContext().getBounds();
						break;
					}
					case 2: 
					{
						if (getContext().isFirstInRow()) 
						{
							range = new TextRange(box.getStart(), box.getEnd());
						}
						else 
						{
							// Record 1024 is looked up only for rows after the first, and a cell
							// record that is not a header leaves the range null.
							CellRecord record = (CellRecord)getContext().getRecords().getRecord(1024);
							if (record.isHeader()) 
							{
								int halfHeight;
								// Example: a box height of 40 gives start 20. A parent top offset
								// of -5 is clamped to 0, giving the range 0 to 20, while an offset
								// of 8 gives 0 to 28.
								int start = halfHeight = box.getHeight() / 2;
								LayoutBox2 sameBox = box;
								ContainerNode parent;
								int end = start + Math.max(0, ((CellMetrics)(parent = (ContainerNode)box.getParent())
									.getStyle()).getTopOffset());
								range = new TextRange(0, end);
							}
						}
						break;
					}
				}
			}
		}
		else if (!getContext().isMerged()) 
		{
			// A merged cell of any other record type gets no secondary bounds. For wrap type 2,
			// only record type 21537 uses the outer bounds.
			switch (getWrapType2()) 
			{
				case 0: 
				case 1:
				{
					range = getContext().getBounds();
					break;
				}
				case 2: 
				{
					if (getContext().getRecordType() == 21537) 
					{
						range = getContext().getOuterBounds();
					}
					break;
				}
			}
		}
		return range;
	}

	@Override
	protected final boolean fitsWithin(int pos) 
	{
		// The inherited check runs only for record types other than 25604 whose horizontal
		// alignment is 3.
		if (getContext().getRecordType() == 25604) 
		{
			return false;
		}
		if (getContext().getFormat().getHorizontalAlignment() != 3) 
		{
			return false;
		}
		return super.fitsWithin(pos);
	}

	@Override
	protected final int findNextStart(int pos) 
	{
		TextRange bounds;
		int min;
		// Example: pos 10, height 30 and a cell range ending at 25 give 25, the smaller of 25 and
		// 40.
		return min = Math.min((bounds = cellRangeAt(pos)).getEndPos(), pos + getRangeHeight());
	}

	private TextRange cellRangeAt(int pos) 
	{
		CellRange range;
		// The candidate range is built from the layout range's start position, pos, and the range
		// width and height before it is narrowed.
		int top = (range = new CellRange(getRange().getStartPos(), pos, getRangeWidth(), getRangeHeight())).getTop();
		int bottom = range.getBottom();
		// Narrow the range by every range that intersects it.
		for (CellRange other :  getRanges()) 
		{
			CellRange r = other;
			if (range.intersects(r)) 
			{
				top = Math.max(top, r.getBottom());
				bottom = Math.min(bottom, r.getBottomExclusive());
			}
		}
		range.getTop();
		range.getBottom();
		return new TextRange(bottom, top);
	}

	@Override
	protected final boolean canUseStart(int start, int end) 
	{
		int notBeforeRange;
		// Rejected if the start lies above the range top, if record type 25604 has anchor
		// alignment 3, or if vertical alignment is 3. With no secondary bounds the start is
		// accepted; otherwise start plus height must not pass their end. For example, start 50 and
		// height 20 pass an end of 70 but fail an end of 69.
		if ((notBeforeRange = start < getRange().getTop() ? 1 : 0) != 0)
		{
			return false;
		}
		int anchorAligned;
		if ((anchorAligned = getContext().getRecordType() == 25604 && getContext().getFormat().getAnchorAlignment() == 3 ? 1 : 0) != 0)
		{
			return false;
		}
		if (getContext().getFormat().getVerticalAlignment() == 3) 
		{
			return false;
		}
		if (!hasSecondaryBounds()) 
		{
			return true;
		}
		int next;
		TextRange bounds;
		if ((next = start + getRangeHeight()) <= (bounds = getSecondaryBounds()).getEndPos()) 
		{
			return true;
		}
		return false;
	}

	@Override
	protected final int findPreviousStart(int pos) 
	{
		int clamped;
		// This picks the smaller of the range top and pos. Example: top 40, pos 60 and a cell
		// range starting at 45 give 45 minus height 20, which is 25.
		int start = (clamped = getRange().getTop() < pos ? 1 : 0) != 0 ? getRange().getTop() : pos;
		TextRange bounds;
		int bottom; 
		int max;
		int result;
		return result = (max = Math.max(bottom = (bounds = cellRangeAt(start)).getStart(), start)) - getRangeHeight();
	}

	@Override
	protected final boolean canUseEnd(int start, int end)
	{
		// Accepted only when all of these hold: the record type is not 25604, vertical alignment
		// is 3, wrap type is 0 or 1, and secondary bounds exist with a start at or before start.
		if (getContext().getRecordType() == 25604) 
		{
			return false;
		}
		if (getContext().getFormat().getVerticalAlignment() != 3) 
		{
			return false;
		}
		int flag;
		if ((flag = getWrapType2() != 0 && getWrapType2() != 1 ? 0 : 1) != 0 && hasSecondaryBounds())
		{
			TextRange bounds;
			if ((bounds = getSecondaryBounds()).getStart() <= start) 
			{
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	protected final long fallbackOffset(long offset) 
	{
		// The range's start position is combined with the high 32 bits of offset, and the low 32
		// bits are dropped.
		return MapUtil.combine(getRange().getStartPos(), (int) (offset >> 32));
	}
}
