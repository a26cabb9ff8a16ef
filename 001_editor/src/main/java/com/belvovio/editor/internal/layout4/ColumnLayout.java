package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CellRange;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Organizes content flow into columns.
 * 
 */
final class ColumnLayout extends LayoutScanner
{
	/**
	 * Holds the columns in ascending order.
	 */
	private ArrayList<ColumnSection> columns;

	/**
	 * Whether only one column is laid out.
	 */
	private boolean singleColumn;

	/**
	 * Gets rectangle that encloses all section columns.
	 */
	private CellRange bounds;

	/**
	 * Constructor.
	 * @param container Container to lay out.
	 */
	ColumnLayout(LayoutBox2 container)
	{
		super(container);
	}

	/**
	 * Organizes columns.
	 */
	@Override
	final void layout() throws Exception 
	{

		LayoutBox2 box;

		// With several children, they are all laid out as one column set. With one child, each
		// standalone column in its linked chain is laid out on its own.
		if ((ColumnSection)(box = getContainer()).getFirstChild() != getContainer().getLastChild())
		{
			setColumns(getNodes());
			distributeColumnSpacing();
			return;
		}

		for (ColumnSection column : 
			((ColumnSection)(box = getContainer()).getFirstChild()).getLinkedColumns())
		{

			ColumnSection column_;

			if (isStandalone((column_ = column)))
			{
				ArrayList items;

				// Apply layout separately.
				ListUtil.add((items = new ArrayList()), column_);

				// setColumns rebinds columns, bounds and singleColumn, so each standalone column
				// is spaced independently of the others.
				setColumns(items);
				distributeColumnSpacing();
			}
		}
	}

	/**
	 * Binds specified columns to the properties.
	 * @param columns ArrayList of source columns in ascending order.
	 */
	private void setColumns(ArrayList<ColumnSection> columns) throws Exception 
	{

		this.columns = columns;

		// Requires at least one column; an empty list throws IndexOutOfBoundsException.
		ColumnSection last = 
				this.columns.get(this.columns.size() - 1);

		singleColumn = this.columns.size() == 1; 

		// Bounds start at the first column and end at the last column's bottom less its spacing.
		bounds = computeRange(this.columns.get(0), last.getBottom() - getSpacingTotal(last));
	}

	/**
	 * Determines boundary of the last non-empty column in chain.
	 */
	private ActionContext findLastPartBoundary()
	{

		// Scans from the last column backwards and returns null when every column is empty.
		for (int i = columns.size() - 1; i >= 0; --i)
		{

			if (!columns.get(i).isEmpty())
			{
				return columns.get(i).getLastPart();
			}
		}

		return null;
	}

	/**
	 * Distributes equal spacing between the rows of the grid.
	 */
	private void distributeColumnSpacing() throws Exception
	{
		ChartXmlWriter grid;

		// With fewer than two rows there is no gap to distribute.
		if ((grid = buildColumnGrid()).getSeriesGroups().size() <= 1)
			return;

		// Free height is the bounds height minus the depth already taken by content.
		int spacing = 
				(bounds.getHeight() - computeExtraWidth());

		/// There are no room for expansions.

		int separator;

		// Integer division spreads the free height over the gaps between rows. For example, 90
		// units over 4 rows gives 30 per gap.
		if ((separator = spacing / (grid.getSeriesGroups().size() - 1)) <= 0) 
			return;

		/// Scale grid.

		for (ColumnGridBox item : grid.getItems())
		{
			// Grid boxes shift by their row times the gap, so a box in row 2 moves by twice the
			// separator.
			ColumnGridBox item_;
			(item_ = item).getContent().moveBy(separator * item_.getRow());
		}

		/// Actual spread.

		for (int i = 0; i < grid.getSeriesGroups().size(); i++)
		{

			ArrayList boxes = (ArrayList)grid.getSeriesGroups().get(i);

			// Row i moves by i gaps, so row 0 stays in place.
			int offset = i * separator;

			for (ActionContext box : (ArrayList<ActionContext>)boxes)
			{
				ActionContext box_;
				((MovableBox)(box_ = box)).moveBy(offset);
			}
		}
	}

	/**
	 * Determines an additional width to cover regions that are outside of the bounds designated.
	 * @return The additional width.
	 */
	private int computeExtraWidth() throws Exception
	{
		// findColumnStart reads from its argument, so at least one column must be non-empty here.
		ActionContext lastPart = findLastPartBoundary();
		lastPart = chooseFallback(lastPart, findColumnStart(lastPart));


		int extra = lastPart == null ? 0 : computeRelativeOffset(lastPart);

		// Keeps the larger of the content depth and the deepest level inside bounds, measured from
		// the bounds top.
		extra = Math.max(extra, getMaxLevelIn(bounds) - bounds.getTop());
		return extra;
	}

	/**
	 * Determines whether columns are stacked on top of the other.
	 * @param columns Columns in layout.
	 * @return Operation result.
	 */
	static boolean isSingleStack(ArrayList<ColumnSection> columns)
	{

		ColumnSection current;
		ColumnSection next;

		int count = columns.size();

		if (count == 1) return true;
		
		
		for (int i = 0; i < columns.size() - 1; i++)
		{

			if ((next = (ColumnSection)(current = columns.get(i)).getNext()) != null)
			{
				// Any column whose next column links back to it makes the result false.
				if (next.getPrevious() == current) return false;
			}
		}

		return isTrailingEmpty(columns.get(count - 1));
	}

	/**
	 * Grids source into the rows and cells.
	 */
	private ChartXmlWriter buildColumnGrid() throws Exception 
	{

		ChartXmlWriter grid = new ChartXmlWriter();
		grid.setItems(collectColumnBoxes());
		grid.setSeriesGroups(new ArrayList());

		ArrayList rList = null;

		// Deepest bottom, below the bounds top, of frames that cross a side edge; -1 when none do.
		int pGap = findMaxOverlapEnd();

		int row = 0; 

		int top = 0;

		ArrayList parts;
		for (Iterator iterator = (parts = collectParts()).iterator(); iterator.hasNext();)
		{
			ActionContext box = (ActionContext)iterator.next();


			ActionContext box_;
			int bypass;

			/// Bypass.

			if ((bypass = NodeTypeChecker.getSkipFlag(box_ = box) != 0 ? 1 : 0) != 0) continue;

			/// Nodes of a single column do not start a row.

			int __inclusive;

			// With a single column, LayoutNode boxes join the open row instead of starting a new
			// one.
			__inclusive = singleColumn && box_ instanceof LayoutNode ? 1 : 0;

			/// Is this the first box in row.

			int __isFirstInRow;

			// A row opens only once every earlier row is closed, that is, when the group count has
			// caught up with row.
			__isFirstInRow = grid.getSeriesGroups().size() == row && __inclusive == 0 ? 1 : 0;

			/// If yes, then create a new row.

			if (__isFirstInRow != 0)
			{
				rList = new ArrayList();
				ListUtil.add(grid.getSeriesGroups(), (Object)rList);
				// top records the first box's top; continued grid boxes use it to test overlap
				// with this row.
				top = box_.getTop();
			}

			/// Add to the grid.

			ListUtil.add(rList, box_);

			/// A box linked to the following one, or one that ends
			/// above the overlap limit, keeps the current row open.

			ActionContext link;

			int extent;
			// A box continued by a part of the same source, by a split list, or by a LayoutBox
			// under a hidden owner does not close the row.
			if ((link = box_.getNextPart()) != null && (box_.getSource() == link.getSource() || (link instanceof ControlItemList && ((ControlItemList)link).isSplit())) || 
					(box_.getOwner().isHidden() && link instanceof LayoutBox && box_ instanceof LayoutBox))
			{
				continue;
			}
			else if ((extent = computeRelativeOffset(box_)) < pGap) 
				continue;

			/// Search for grid boxes that cover the extent.

			int __startNewRow = 0;
			for (ColumnGridBox gbox : grid.getItems())
			{

				ColumnGridBox gbox_;
				// A grid box straddling the extent would be cut by a row boundary there, so row is
				// not advanced.
				if ((gbox_ = gbox).getTop() < extent && extent < gbox_.getBottom())
				{
					__startNewRow = 1;
				}

				/// Continued boxes that overlap the row move to the current row.

				if (gbox_.isContinued() && gbox_.getTop() < extent && top < gbox_.getBottom())
				{
					// Scaling later shifts such boxes by row times the separator.
					gbox_.setRow(row);
				}
			}

			/// Next item must go into new row.

			if (__startNewRow == 0 && !(box_ instanceof LayoutNode)) 
				row++;
		}

		return grid;
	}

	/**
	 * Collects all available content wrapped inside the column boxes.
	 * @return Column boxes.
	 */
	private ArrayList<ColumnGridBox> collectColumnBoxes() throws Exception 
	{

		ArrayList list = new ArrayList();

		for (CellElement entry : getEntries())
		{

			CellElement entry_;

			/// Only entries inside the bounds are collected.

			if (bounds.contains(
					(entry_ = entry).getInnerFrame(true).getRange()))
			{
				// Entries whose inner frame is not contained in bounds stay out of the grid.
				ListUtil.add(list, new ColumnGridBox(entry_, bounds.getTop()));
			}
		}

		return list;
	}

	/**
	 * Determines maximal gap and end depth that is bounded on some columns inside frame.
	 */
	private int findMaxOverlapEnd() throws Exception 
	{

		int pGap = -1;

		int lo;
		int ro;

		for (CellElement entry : getEntries())
		{

			CellElement entry_;
			CellRange gap;

			// An edge counts only when the frame crosses it strictly; a frame that merely touches
			// the edge is ignored.
			lo = (gap = (entry_ = entry).getFrame().getRange()).getLeft() < bounds.getLeft() && bounds.getLeft() < gap.getRight() ? 1 : 0;

			ro = gap.getLeft() < bounds.getRight() && bounds.getRight() < gap.getRight() ? 1 : 0;

			/// No overlaps.

			if (lo == 0 && ro == 0) continue;

			pGap = Math.max(entry_.getFrame().getBottom() - bounds.getTop(), pGap);
		}

		return pGap;
	}

	/**
	 * Computes 'page' depth.
	 * @param box Box to compute depth.
	 */
	final private int computeRelativeOffset(ActionContext box) throws Exception 
	{
		// The depth is measured from the first column's top. A box with bottom 50, in a column
		// starting 200 below the first, gives 250.
		return (box.findAncestor(2).getTop() - columns.get(0).getTop()) + box.getBottom();
	}

	/**
	 * Collects the content parts inside the columns.
	 * @return Array of the parts in ascending order.
	 */
	private ArrayList<ActionContext> collectParts()
	{

		ArrayList list = new ArrayList();

		for (ColumnSection col : columns)
		{
			/// Column body.

			ListUtil.add(list, col.getParts((ActionContext)null, (ActionContext)null));

			// isHidden is this layout's own flag, so when it is set, headers and footers of every
			// column are skipped.
			if (isHidden()) continue;


			/// Header.

			if (col.getHeader() != null)
			{
				ListUtil.add(list, col.getHeader());
			}

			/// Footer.

			if (col.getFooter() != null)
			{
				ListUtil.add(list, col.getFooter());
			}
		}

		return list;
	}

	/**
	 * Determines first box allocated in specified column.
	 * @param box Known box.
	 * @return The first box allocated in specified column.
	 */
	private ActionContext findColumnStart(ActionContext box) throws Exception
	{

		ActionContext prev;

		int p;

		box.findAncestor(2);
		// A box with a first-in-column part returns that part. Otherwise its column must be one of
		// columns, or IllegalStateException is thrown.
		if ((prev = box.getFirstInColumn()) != null)
		{
			return prev;
		}

		/// Otherwise, the last part of the owning column is used.

		if ((p = columns.indexOf((ColumnSection)box.findAncestor(2))) == -1)
		{
			throw new IllegalStateException("The part does not belong to the page columns.");

		}

		return columns.get(p).getLastPart();
	}
}
