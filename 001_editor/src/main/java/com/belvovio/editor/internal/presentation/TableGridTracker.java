/*
 * Builds a table grid from the child shapes of a group. reset first checks that the escher
 * container has a properties record and an anchor record. buildBoundaries then collects each
 * cell's left and top edges into sorted key lists and appends the far right and bottom edges.
 * Column widths, row heights and cell-index rectangles are all read from those edge lists, so they
 * are only meaningful after reset has built them.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

import java.util.Iterator;

class TableGridTracker extends GroupShapeContext
{
	/**
	 Whether table has grid or not.

	*/
	private boolean hasGrid = true;

	/**
	 Rectangle of the grid.

	*/
	private Nullable<Rectangle2> cellRanges = new Nullable<Rectangle2>();

	/**
	 Array of x values, ascending.

	*/
	private SortedList<Integer, Object> columnEdges = new SortedList<Integer, Object>();

	/**
	 Array of y values, ascending.

	*/
	private SortedList<Integer, Object> rowEdges = new SortedList<Integer, Object>();

	private int columnCount = 0;

	private int rowCount = 0;

	public TableGridTracker(ShapeRecordReader shapeRecord)
	{
		super(shapeRecord);
	}

	/**
	 * Each width is the gap between neighbouring edge keys. With edges {0, 100, 200} and
	 * columnCount 2, column 1 gives 200 - 100 = 100, and any index outside 0..columnCount-1 gives
	 * -1.
	 */
	final int columnWidth(int column)
	{
		if (column < 0 || column > columnCount - 1)
		{
				return -1;
		}
		return columnEdges.getKeys().get_Item(column + 1) - columnEdges.getKeys().get_Item(column);
	}

	final int rowHeight(int row)
	{
		if (row < 0 || row > rowCount - 1)
		{
				return -1;
		}
		return rowEdges.getKeys().get_Item(row + 1) - rowEdges.getKeys().get_Item(row);
	}

	@Override
	void reset()
	{
		EscherContainer escher = getEscherContainer();
		if (escher != null)
		{
			if (escher.getPropertiesRecord() == null)
			{
					this.hasGrid = false;
			}
			if (escher.getAnchorRecord() == null)
			{
					this.hasGrid = false;
			}
			else
			{
					this.cellRanges = new Nullable<Rectangle2>(escher.getAnchorRecord().getAnchor().getBounds());
			}
		}
		else
		{
				this.hasGrid = false;
		}
		// A missing container, properties record or anchor record leaves the edge lists and counts
		// untouched.
		if (!this.hasGrid)
		{
				return;
		}
		this.buildBoundaries();
	}

	/**
	 * Turns a shape rectangle into cell coordinates: the indexes of its left and top edges, plus
	 * how many edges lie before its right and bottom sides. With edges {0, 100, 200}, x 100 and
	 * width 100 give index 1 and span 1, because key 100 is below 200 and key 200 is not.
	 */
	final Rectangle2 mapCellBounds(Rectangle2 rect)
	{
		int idx = columnEdges.indexOfKey(rect.getX());
		int idy = rowEdges.indexOfKey(rect.getY());

		int lx = 0, ly = 0;

		int right = rect.getX() + rect.getWidth();
		int bottom = rect.getY() + rect.getHeight();

		while (columnEdges.getKeys().get_Item(idx + lx) < right)
		{
			lx++;
		}
		while (rowEdges.getKeys().get_Item(idy + ly) < bottom)
		{
			ly++;
		}
		return new Rectangle2(idx, idy, lx, ly);
	}

	private void buildBoundaries()
	{
		int xMax = Integer.MIN_VALUE;
		int yMax = Integer.MIN_VALUE;

		Iterator iterator = getChildContexts().iterator();
		try
		{
			while (iterator.hasNext())
			{
				ShapeRecordReader shapeReader = (ShapeRecordReader)iterator.next();
				TimingController controller = (TimingController)shapeReader.getController();
				EscherContainer shape = (EscherContainer)TypeHelper.asType(shapeReader.getShapeContainer(), EscherContainer.class);
				if (shape == null)
				{
						continue; // readers without an escher container are skipped
				}

				Rectangle2 rect = controller.getShapeData().getBounds();
				// Only readers in state 5 add edges. The values stay null because the sorted lists
				// act as ordered sets of coordinates, so repeated edges collapse into one key.
				if (shapeReader.getState() == 5)
				{
					this.columnEdges.set_Item(rect.getX(), null);
					this.rowEdges.set_Item(rect.getY(), null);

					if (rect.getX() + rect.getWidth() > xMax)
					{
						xMax = rect.getX() + rect.getWidth();
					}
					if (rect.getY() + rect.getHeight() > yMax)
					{
						yMax = rect.getY() + rect.getHeight();
					}
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		// Without stored bounds, the grid rectangle runs from the smallest left and top edges to
		// the largest right and bottom sides.
		if (!this.cellRanges.hasValue())
		{
			this.cellRanges = new Nullable<Rectangle2>(new Rectangle2(this.columnEdges.getKeys().get_Item(0), this.rowEdges.getKeys().get_Item(0), xMax - this.columnEdges.getKeys().get_Item(0), yMax - this.rowEdges.getKeys().get_Item(0)));
		}
		// The counts are taken before the closing edges are added, so each list holds one more key
		// than there are columns or rows, which columnWidth and rowHeight rely on.
		this.columnCount = this.columnEdges.size();
		this.rowCount = this.rowEdges.size();
		this.columnEdges.set_Item(xMax, null);
		this.rowEdges.set_Item(yMax, null);
	}

	final Table getTable()
	{
		return (Table)table;
	}
	final void setTable(Table value)
	{
		recordReader();
		table = value;
	}

	final int getColumnCount()
	{
		return columnCount;
	}

	final int getRowCount()
	{
		return rowCount;
	}

	final Rectangle2 getCellBounds()
	{
		if (this.cellRanges.hasValue())
		{
			return this.cellRanges.getValue();
		}
		else
		{
			return new Rectangle2();
		}
	}

}
