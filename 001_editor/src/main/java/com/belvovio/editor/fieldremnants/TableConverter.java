/*
 * Converts a layout table into an HTML table with CSS styling. convertTable first lays each row's
 * cells out as horizontal spans from their widths. It then turns every distinct span end into a
 * column boundary and sizes a TableModel grid from the row and boundary counts. A second pass over
 * the same spans works out each cell's column span from the boundaries it crosses, adds row spans
 * for vertically merged cells, styles the cell through buildCellStyle and converts its contents
 * with NodeConverter. Table and row styles go into the shared stylesheet as class rules, and the
 * finished table is prepended to the destination element.
 */
package com.belvovio.editor.fieldremnants;

import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.htmlcss.StyleRuleHelper;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Declaration;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.properties.BorderSpacing;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.selectors.SelectorList;
import com.belvovio.editor.htmlcss.css.specificdeclarations.BorderCollapse;
import com.belvovio.editor.htmlcss.css.specificdeclarations.SpacingValue;
import com.belvovio.editor.htmlcss.css.specificdeclarations.VerticalAlign;
import com.belvovio.editor.htmlcss.css.specificdeclarations.WritingMode;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundColorProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Height;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.MinHeight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Width;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Clear;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginBottom;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginLeft;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginRight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginTop;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingShorthand;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingBottom;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingLeft;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingRight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingTop;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.TextDirection;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.htmlcss.tables.TableElement2;
import com.belvovio.editor.htmlcss.tables.TdElement;
import com.belvovio.editor.htmlcss.tablemodel.Cell2;
import com.belvovio.editor.htmlcss.tablemodel.CoveredCell;
import com.belvovio.editor.htmlcss.tablemodel.MergedCell;
import com.belvovio.editor.htmlcss.tablemodel.TableModel;
import com.belvovio.editor.htmlcss.tablemodel.TableRow;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.FloatUtil;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.internal.layout4.Border;
import com.belvovio.editor.internal.layout4.Cell;
import com.belvovio.editor.internal.layout4.CellCollection;
import com.belvovio.editor.internal.layout4.Node;
import com.belvovio.editor.internal.layout4.Row;
import com.belvovio.editor.internal.layout4.RowCollection;
import com.belvovio.editor.internal.layout4.Shading;
import com.belvovio.editor.internal.layout4.Table;
import com.belvovio.editor.bordercss.BorderConverter;
import com.belvovio.editor.html.convert.NodeConverter;

import java.awt.Color;

public class TableConverter
{
    /**
     * One grid column between two adjacent distinct cell end coordinates, with a 1-based serial
     * number. Instances order by column number only, but equality compares start, end and number.
     */
    private static class ColumnBoundary extends Struct
		implements Comparable
{
		private double start;
		private double end;
		private byte columnNumber;

		public ColumnBoundary()
		{
			start = 0.0;
			end = 0.0;
			columnNumber = 0;
		}

		/**
		 * The rules are that both coordinates are non-negative, start is strictly below end, and
		 * the number is in 1..255 so it fits the unsigned byte it is stored in. Any breach throws.
		 */
		ColumnBoundary(double start, double end, int columnNumber)
		{
			if (start < 0)
			{
				throw new IllegalArgumentException("Internal error - The current index out of range");
			}
			if (end < 0)
			{
				throw new IllegalArgumentException("Internal error - The current index out of range");
			}
			if (start >= end)
			{
				throw new ArgumentException(StringExtensions.format("Start coordinate '{0}' should be strictly lesser then end coordinate '{1}' (Col number = {2})", start, end, columnNumber));
			}
			if (columnNumber < 1 || columnNumber > 255)
			{
				throw new IllegalArgumentException("Serial column number should be 1-based and cannot exceed 255");
			}
	
			this.start = start;
			this.end = end;
			this.columnNumber = (byte)columnNumber;
		}
	
		final double getEnd()
		{
			return end;
		}
	
		/**
		 * The width is rounded to two decimals, so a boundary from 100.0 to 150.004 reports 50.0.
		 */
		final double getWidth()
		{
			return msMath.round(end - start, 2, (short)1);
		}
	
		/**
		 * Comparison uses the column number alone, so two boundaries with different coordinates
		 * but the same number compare as equal here while equals still tells them apart.
		 */
		public final int compareColumn(ColumnBoundary other)
		{
			return ByteExtensions.compareTo(this.columnNumber, other.columnNumber);
		}
		@Override
		public String toString()
		{
			return StringExtensions.format("{0}: {1} - {2} = {3}", columnNumber, start, end, getWidth());
		}
	
		public void copyTo(ColumnBoundary other)
		{
			other.start = this.start;
			other.end = this.end;
			other.columnNumber = this.columnNumber;
		}
	
		public ColumnBoundary copy()
		{
			ColumnBoundary other = new ColumnBoundary();
			copyTo(other);
			return other;
		}
	
		@Override
		public Object clone()
		{
			return copy();
		}
	
		private boolean equalsColumn(ColumnBoundary other)
		{
			return other.start == start && other.end == end && other.columnNumber == columnNumber;
		}
	
		@Override
		public boolean equals(Object obj)
		{
			if (ObjectExtensions.referenceEquals(null, obj))
			{
				return false;
			}
			if (ObjectExtensions.referenceEquals(this, obj))
			{
				return true;
			}
			if (!(obj instanceof ColumnBoundary))
			{
				return false;
			}
	
			return equalsColumn((ColumnBoundary)obj);
		}
	
		@Override
		public Object Clone()
		{
			return copy();
		}
	
		@Override
		public void CloneTo(Object other)
		{
			copyTo((ColumnBoundary)other);
		}
	
		@Override
		public int compareTo(Object obj)
		{
			return compareColumn((ColumnBoundary)obj);
		}
	}
    
    /**
     * One cell's horizontal extent within its row, from start to end, with its 1-based row and
     * cell numbers and the source cell it came from.
     */
    private static class CellSpan extends Struct
    {
        private double start;
        private double end;
        private int rowNumber;
        private int cellNumber;
        private Cell cell;

        public CellSpan()
        {
            start = 0.0;
            end = 0.0;
            rowNumber = 0;
            cellNumber = 0;
            cell = null;
        }

        /**
         * The checks run in order: start below end, cell number not negative, cell not null, and
         * then both numbers at least 1. Only the low 16 bits of the row number are checked, and
         * only the low 16 bits of the cell number are stored.
         */
        public CellSpan(double start, double end, int rowNumber, int cellNumber, Cell cell)
        {
            if (start >= end)
            {
                throw new ArgumentException("Start coordinate should be strictly lesser then end coordinate");
            }
            else if (cellNumber < 0)
            {
                throw new ArgumentException("Cell number cannot be negative", "cellNumber");
            }
            else if (cell == null)
            {
                throw new NullPointerException("Internal error - Input element cannot be NULL");
            }

            if ((rowNumber & 0xFFFF) < 1)
            {
                throw new IllegalArgumentException(StringExtensions.format("{0} number is 1-based", "Row"));
            }
            else if (cellNumber < 1)
            {
                throw new IllegalArgumentException(StringExtensions.format("{0} number is 1-based", "Cell"));
            }

            this.start = start;
            this.end = end;
            this.rowNumber = rowNumber;
            this.cellNumber = cellNumber & 0xFFFF;
            this.cell = cell;
        }

        final double getStart()
        {
            return start;
        }

        final double getEnd()
        {
            return end;
        }

        final Cell getCell()
        {
            return cell;
        }

        final double getWidth()
        {
            return end - start;
        }

        /**
         * Cells whose vertical merge value is 2 are labelled " fake" in toString, and convertTable
         * adds them to the row span of the cell above.
         */
        final boolean isVerticallyMerged()
        {
            return cell.getCellFormat().getVerticalMerge() == 2;
        }

        @Override
        public String toString()
        {
            return StringExtensions.format("R{0}C{1}: {2} - {3} = {4}{5}", this.rowNumber, this.cellNumber, this.start, this.end, this.getWidth(), !this.isVerticallyMerged() ? StringExtensions.Empty : " fake");
        }

        public void copyTo(CellSpan other)
        {
            other.start = this.start;
            other.end = this.end;
            other.rowNumber = this.rowNumber;
            other.cellNumber = this.cellNumber;
            other.cell = this.cell;
        }

        public CellSpan copy()
        {
            CellSpan other = new CellSpan();
            copyTo(other);
            return other;
        }

        @Override
        public Object clone()
        {
            return copy();
        }

        private boolean equalsCell(CellSpan other)
        {
            // Equality includes the source cell through ObjectExtensions.equals, so two spans with
            // identical coordinates over different cells are unequal.
            return other.start == this.start && other.end == this.end && other.rowNumber == this.rowNumber && other.cellNumber == this.cellNumber && ObjectExtensions.equals(other.cell, this.cell);
        }

        @Override
        public boolean equals(Object obj)
        {
            if (ObjectExtensions.referenceEquals(null, obj))
            {
                return false;
            }
            if (ObjectExtensions.referenceEquals(this, obj))
            {
                return true;
            }

            if (!(obj instanceof CellSpan))
            {
                return false;
            }

            return equalsCell((CellSpan)obj);
        }

        @Override
        public Object Clone()
        {
            return copy();
        }

        @Override
        public void CloneTo(Object other)
        {
            copyTo((CellSpan)other);
        }
    }

	/**
	 * All three arguments must be non-null or a NullPointerException is thrown before any work
	 * starts. The return value is the element's next sibling, so a caller walking sibling nodes
	 * can continue after the table.
	 */
	public static Node convertTable(Table element, HtmlElement result, CssStylesheet stylesheet, boolean nested)
	{
		if (element == null)
		{
			throw new NullPointerException("Internal error - Input element cannot be NULL");
		}
		if (result == null)
		{
			throw new NullPointerException("Internal error - Destination HTML element is NULL");
		}
		if (stylesheet == null)
		{
			throw new NullPointerException("Internal error - Destination stylesheet is NULL");
		}
	
		RowCollection rows = element.getRows();
	
		// The outer list holds one inner list per source row, in row order. An inner list may be
		// shorter than the row's cell count because some cells are skipped below.
		List<List<CellSpan>> spans= new List<List<CellSpan>>(rows.getCount());
	
		for (int i = 0; i < rows.getCount(); i++)
		{
			CellCollection cells = rows.get(i).getCells();
			// The row number is 1-based and masked to 16 bits. A 65536th row would wrap to 0 and
			// be rejected by the CellSpan constructor.
			int rowNum = ((i + 1) & 65535);
	
			List<CellSpan> rowCells = new List<CellSpan>();
			// This is the running x coordinate. Each cell starts where the previous kept cell
			// ended, so spans in a row are contiguous from 0.
			double currentColumn = 0;
			for (int j = 0; j < cells.getCount(); j++)
			{
				Cell cell = cells.get(j);
				double width;
	
				// This branch handles preferred-width type 3 with a non-zero value. If the
				// preferred and actual widths differ by 0.5 or more and the cell is not vertically
				// merged, the actual width is used unless it is near zero. For example, preferred
				// 72 and width 70 give 70, while preferred 72 and width 0 give 72. Otherwise the
				// actual width is used.
				if (cell.getCellFormat().getPreferredWidth().getType() == 3 && FloatUtil.isNotNearZero(cell.getCellFormat().getPreferredWidth().getValue()))
				{
					if (!(msMath.abs(cell.getCellFormat().getPreferredWidth().getValue() - cell.getCellFormat().getWidth()) < 0.5) && cell.getCellFormat().getVerticalMerge() != 2)
					{
						width = FloatUtil.isNotNearZero(cell.getCellFormat().getWidth()) ? cell.getCellFormat().getWidth() : cell.getCellFormat().getPreferredWidth().getValue();
					}
					else
					{
						width = cell.getCellFormat().getWidth();
					}
				}
				else if (cell.getCellFormat().getPreferredWidth().getType() == 1 && FloatUtil.isNearZero(cell.getCellFormat().getPreferredWidth().getValue()) && FloatUtil.isNotNearZero(cell.getCellFormat().getWidth()))
				{
					// Type 1 with a zero preferred value falls back to the actual width when that
					// width is non-zero.
					width = cell.getCellFormat().getWidth();
				}
				else if (cell.getCellFormat().getPreferredWidth().getType() == 2 && FloatUtil.isNotNearZero(cell.getCellFormat().getWidth()))
				{
					// Type 2 uses the actual width whenever it is non-zero, whatever the preferred
					// value is.
					width = cell.getCellFormat().getWidth();
				}
				else if (cell.getCellFormat().getPreferredWidth().getType() == 1 && FloatUtil.isNearZero(cell.getCellFormat().getPreferredWidth().getValue()) && FloatUtil.isNearZero(cell.getCellFormat().getWidth()) && cell.getCellFormat().getHorizontalMerge() == 2)
				{
					// A type 1 cell with zero preferred and actual widths and horizontal merge
					// value 2 gets no span at all. Later cells in the row then start where the
					// previous kept cell ended.
					continue; 
				}
				else if (cell.getCellFormat().getHorizontalMerge() == 0 && cell.getCellFormat().getPreferredWidth().getType() == 3 && FloatUtil.isNearZero(cell.getCellFormat().getPreferredWidth().getValue()) && FloatUtil.isNotNearZero(cell.getCellFormat().getWidth()))
				{
					// A cell with no horizontal merge, type 3 and a zero preferred value uses its
					// non-zero actual width.
					width = cell.getCellFormat().getWidth();
				}
				else
				{
					// Any other combination of width, preferred width, type and horizontal merge
					// flag stops the whole conversion with the 0-based position of the cell.
					throw new InvalidOperationException(StringExtensions.format("Internal error - Cell at position R{0}C{1} (0-based) has unsupportable combination of Width: '{2}', PreferredWidth: '{3}', PreferredWidthType: '{4}', and HorizontalMerge flag: {5}.", i, j, cell.getCellFormat().getWidth(), cell.getCellFormat().getPreferredWidth().getValue(), cell.getCellFormat().getPreferredWidth().getType(), cell.getCellFormat().getHorizontalMerge()));
				}
	
				// The end is rounded to two decimals and then becomes the next start. Equal totals
				// in different rows therefore produce identical keys for the boundary map. Rows
				// with widths 100+50 and 150 both end at exactly 150.0.
				CellSpan cellInfo = new CellSpan(currentColumn, msMath.round(currentColumn + width, 2, (short)1), rowNum, j + 1, cell);
				rowCells.addItem(cellInfo.copy());
				currentColumn = cellInfo.getEnd();
			}
			spans.addItem(rowCells);
		}
	
		// Every distinct cell end coordinate becomes a column boundary
		Dictionary<Double, Byte> uniqueColumnBoundaries = new Dictionary<Double, Byte>();
		// The dictionary is used only as a set of keys, and every value is 0. The first row with
		// spans 0-100 and 100-150 and a second row with 0-150 together give the keys {100.0,
		// 150.0}.
		for (List<CellSpan> row: spans)
		{
			for (CellSpan cell: row)
			{
				if (!uniqueColumnBoundaries.containsKey(cell.getEnd()))
				{
					uniqueColumnBoundaries.addItem(cell.getEnd(), (byte)0);
				}
			}
		}
	
		// Taking the smallest remaining key each time builds boundaries in ascending order. With
		// keys {100, 150} this gives column 1 as 0-100 and column 2 as 100-150.
		List<ColumnBoundary> columns = new List<ColumnBoundary>();
		double start = 0;
		// The counter is a signed byte that goes negative after 127. Masking with 255 in the
		// constructor call restores 128..255, and a 256th boundary wraps to 0, which the
		// constructor rejects.
		byte columnNumber = 1;
		while (uniqueColumnBoundaries.size() > 0)
		{
			double end = (Double) CollectionUtils.min(uniqueColumnBoundaries.getKeys());
			uniqueColumnBoundaries.removeItemByKey(end);
			columns.addItem(new ColumnBoundary(start, end, columnNumber & 255).copy());
			start = end;
			++columnNumber;
		}
	
		// The grid has one row per source row and one column per distinct boundary. Cells are then
		// widened by column span instead of being added.
		TableModel builder = new TableModel(spans.size(), columns.size(), result.getDocument());
	
		boolean isRtl = false;
		TableElement2 nativeTable = builder.getSections();
		if (element.getBidi())
		{
			nativeTable.getAttributes().addItem(TextDirection.RTL.copy());
		}
	
		// The block returned here is the table's class rule in the stylesheet. Every later
		// table-level declaration is added to it.
		CssDeclarationBlock tableStyle = StyleRuleHelper.applyClassRule(nativeTable, null, stylesheet);
	
		// Zero cell spacing collapses borders. Non-zero spacing keeps them separate with a uniform
		// spacing of twice the value, so 1.5 becomes 3 in unit code 7.
		if (FloatUtil.isNearZero(element.getCellSpacing()))
		{
			tableStyle.addItem(BorderCollapse.Collapse);
		}
		else
		{
			tableStyle.addItem(BorderCollapse.Separate);
			tableStyle.addItem(SpacingValue.create(BorderSpacing.ofUniform(Length.fromValueWithUnit(element.getCellSpacing() * 2, (byte)7))));
		}
	
		// For text wrapping value 1 the table floats. Relative alignment 1 and any unlisted value
		// float left, 3 floats right, and 2 adds no float. When bidi is set, left and right are
		// swapped.
		if (element.getTextWrapping() == 1)
		{
			switch (element.getRelativeHorizontalAlignment())
			{
				case 1:
					tableStyle.addItem(!element.getBidi() ? com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Float.LEFT : com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Float.RIGHT);
					break;
				case 2:
					break;
				case 3:
					tableStyle.addItem(!element.getBidi() ? com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Float.RIGHT : com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Float.LEFT);
					break;
				default:
					tableStyle.addItem(!element.getBidi() ? com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Float.LEFT : com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Float.RIGHT);
					break;
			}
		}
		else
		{
			// isRtl is set only on this non-wrapping path. A floated bidi table therefore never
			// gets the clearing div added at the end.
			isRtl = element.getBidi();
	
			// Alignments 0 and 2 swap when the table is right-to-left, and 1 stays as is. Any
			// other alignment value throws.
			switch (element.getAlignment())
			{
				case 0:
					nativeTable.setAlignment(isRtl ? (byte)2 : (byte)0);
	
					break;
				case 1:
					nativeTable.setAlignment((byte)1);
	
					break;
				case 2:
					nativeTable.setAlignment(isRtl ? (byte)0 : (byte)2);
	
					break;
				default:
					throw new InvalidOperationException(StringExtensions.format("Internal error - Unexpected or unsupported value '{0}' ('{1}') of the Aspose.Words.Tables.TableAlignment enumeration", element.getAlignment(), (int)element.getAlignment()));
			}
		}
	
	
		// Left distance and left indent are summed into one left margin. A zero or negative total,
		// such as 0 plus -5, is written only when the document allows it.
		if (FloatUtil.isNotNearZero(element.getDistanceLeft()) || FloatUtil.isNotNearZero(element.getLeftIndent()))
		{
			double indent = element.getDistanceLeft() + element.getLeftIndent();
			if (indent > 0 || result.getDocument().isZeroMarginAllowed())
			{
				tableStyle.addItem(MarginLeft.fromLength(Length.fromValueWithUnit(indent, (byte)7).Clone()));
			}
		}
		if (FloatUtil.isNotNearZero(element.getDistanceRight()))
		{
			tableStyle.addItem(MarginRight.fromLength(Length.fromValueWithUnit(element.getDistanceRight(), (byte)7)));
		}
		if (FloatUtil.isNotNearZero(element.getDistanceTop()))
		{
			tableStyle.addItem(MarginTop.fromLength(Length.fromValueWithUnit(element.getDistanceTop(), (byte)7)));
		}
		if (FloatUtil.isNotNearZero(element.getDistanceBottom()))
		{
			tableStyle.addItem(MarginBottom.fromLength(Length.fromValueWithUnit(element.getDistanceBottom(), (byte)7)));
		}
	
		// For type 2, a value below 100 becomes a width in unit code 15. Exactly 100 is written
		// only when auto-fit is allowed, and a value above 100 writes nothing. Type 3 writes the
		// value in unit code 7, and other types leave the width unset.
		switch (element.getPreferredWidth().getType())
		{
			case 2:
				if (FloatUtil.isLessThan(element.getPreferredWidth().getValue(), 100.0))
				{
					tableStyle.addItem(Width.fromLength(Length.fromValueWithUnit(element.getPreferredWidth().getValue(), (byte)15)));
				}
				else if (FloatUtil.isDoubleEqual(element.getPreferredWidth().getValue(), 100.0))
				{
					if (element.getAllowAutoFit())
					{
						tableStyle.addItem(Width.fromLength(Length.fromValueWithUnit(100, (byte)15).Clone()).copy());
					}
				}
	
				break;
			case 3:
				tableStyle.addItem(Width.fromLength(Length.fromValueWithUnit(element.getPreferredWidth().getValue(), (byte)7)));
	
				break;
			default:
	
				break;
		}
	
	
	
		// The loop walks the spans row by row. The index selects both the span list and the
		// 1-based model row.
		for (int columnIndex = 0; columnIndex < spans.size(); columnIndex++)
		{
			List<CellSpan> currentRow = spans.get_Item(columnIndex);
			TableRow row = builder.getRow(columnIndex + 1);
	
			// columnCount is the 1-based grid column where the current cell begins. It advances by
			// each cell's column span.
			int columnCount = 1;
			double currentColumn = 0;
			for (int cellIndex = 0; cellIndex < currentRow.size(); cellIndex++)
			{
				CellSpan currentSpan = currentRow.get_Item(cellIndex).copy();
				// This re-checks that spans are contiguous. Each start must equal the previous
				// end, beginning at 0.
				if (!FloatUtil.isDoubleEqual(currentSpan.getStart(), currentColumn))
				{
					throw new InvalidOperationException("Internal error - current cell has invalid start coordinate");
				}
	
				currentColumn = currentSpan.getEnd();
	
				// Count how many column boundaries the cell spans
				int horizontalMergeNum = 1;
				// Starting at the cell's first column, the loop counts boundaries until one ends
				// exactly where the cell ends. With columns 0-100 and 100-150, a span of 0-150
				// passes 100 and stops at 150, which gives 2.
				int boundaryIndex = columnCount - 1;
				while (boundaryIndex < columns.size())
				{
					ColumnBoundary currentColumnBoundary = columns.get_Item(boundaryIndex).copy();
	
					if (FloatUtil.isDoubleEqual(currentSpan.getEnd(), currentColumnBoundary.getEnd()))
					{
						break;
					}
					else if (currentSpan.getEnd() > currentColumnBoundary.getEnd())
					{
						++horizontalMergeNum;
						++boundaryIndex;
					}
					else if (currentSpan.getEnd() < currentColumnBoundary.getEnd())
					{
						// A cell that ends before the boundary it reached does not line up with
						// the column grid, so the conversion stops.
						throw new InvalidOperationException(StringExtensions.format("Internal error - End coordinate of the cell '{0}' is lesser then column end '{1}'. Cell: {2}, Column: {3}", currentSpan.getEnd(), currentColumnBoundary.getEnd(), currentSpan.toString(), currentColumnBoundary.toString()));
					}
					else
					{
						throw new InvalidOperationException("Internal error - impossible error, this should not occur, if all is Ok");
					}
				}
	
				// The grid cell at the start column must be a MergedCell that owns its content. A
				// CoveredCell there means an earlier span already claimed this column.
				MergedCell currentRealCell = Operators.as(row.getCell(columnCount), MergedCell.class);
	
				if (currentRealCell == null && Operators.is(row.getCell(columnCount), CoveredCell.class))
				{
					throw new InvalidOperationException(StringExtensions.format("Internal error - Current cell at row \u2116{0} and column \u2116{1} should be of 'RealCell' type at this point, while it actually is 'RedirectionCell' with 1-based position '{2}'. This RedirectionCell points to the RealCell at position '{3}', which occupies '{4}' atomic cells.", columnIndex + 1, cellIndex + 1, row.getCell(columnCount).getPosition().toString(), ((CoveredCell)row.getCell(columnCount)).getTarget().getPosition().format(), ((CoveredCell)row.getCell(columnCount)).getTarget().getAtomicCellCount()));
				}
				else if (currentRealCell == null)
				{
					throw new InvalidOperationException(StringExtensions.format("Internal error - Current cell at row \u2116{0} and column \u2116{1} should be of 'Html.Table.Cell' type at this point, while it actually is '{2}' with 1-based position '{3}'.", columnIndex + 1, cellIndex + 1, ObjectExtensions.getType(row.getCell(columnCount)), row.getCell(columnCount).getPosition().toString()));
				}
	
	
				// The model cell starts one column wide, so only the extra columns are added. A
				// value of 2 widens it by 1.
				if (horizontalMergeNum > 1)
				{
					currentRealCell.increaseColSpan(horizontalMergeNum - 1);
				}
	
				Cell currentCell = currentSpan.getCell();
				int verticalMerge = currentCell.getCellFormat().getVerticalMerge();
				// Values 0 and 1 need no change. Value 2 extends the row span of the cell directly
				// above, or of the owner of that cell if it is covered. Any other value throws.
				switch (verticalMerge)
				{
					case 0:
					case 1:
						break;
					case 2:
						Cell2 upperCell = currentRealCell.getUpperCell();
	
						if (upperCell == null)
						{
							// A missing upper cell is accepted only in the first source row at
							// model row 1. In that case the rest of this cell's processing is
							// skipped.
							if (!(currentCell.getParentRow().isFirstRow() && currentRealCell.getPosition().getRow() == 1))
							{
								throw new InvalidOperationException("Internal error - upper cell should exist at this point");
							}
							continue;
						}
	
						MergedCell upperRealCell = Operators.as(upperCell, MergedCell.class);
						if (upperRealCell != null)
						{
							upperRealCell.increaseRowSpan(1);
						}
						else
						{
							CoveredCell upperRedirectionCell = Operators.as(upperCell, CoveredCell.class);
	
							if (upperRedirectionCell != null)
							{
								// When the cell above is itself covered, the row span goes to the
								// MergedCell it points to. This keeps a run of three or more
								// merged rows growing one owner cell.
								upperRedirectionCell.getTarget().increaseRowSpan(1);
							}
							else
							{
								throw new InvalidOperationException(StringExtensions.format("Internal error - current cell has unknown type {0}", ObjectExtensions.getType(upperCell).getFullName()));
							}
						}
	
	
						break;
					default:
						throw new NotSupportedException(StringExtensions.format("Internal error - Aspose.Words-based enumeration 'CellMerge' should not contain the value '{0}'", verticalMerge));
				}
	
				TdElement td = currentRealCell.getTd();
	
				// The declarations come from the source cell's shading, borders, width, padding,
				// alignment and orientation.
				CssDeclarationBlock tdStyle = buildCellStyle(currentCell);
	
				BorderDeclaration b = (BorderDeclaration)tdStyle.getDeclaration(BorderDeclaration.class, "border");
				if (b != null)
				{
				}
	
				// For nested tables the cell style is merged into the td's own declarations.
				// Otherwise it becomes a class rule in the shared stylesheet.
				if (nested)
				{
					td.getAttributes().getLookup().getDeclarations();
					td.getAttributes().getLookup().getDeclarations().merge(tdStyle, false);
				}
				else
				{
					StyleRuleHelper.applyClassRule(td, tdStyle, stylesheet);
				}
	
				// The source cell's child nodes are converted into the td, and the same stylesheet
				// and nested flag are passed along.
				NodeConverter.convertAll(currentCell.getChildNodes(0, false), td, stylesheet, nested);
	
				columnCount += horizontalMergeNum;
			}
		}
	
		// Every row whose heading format is set is counted, whatever its position, and the total
		// is passed to buildTable.
		byte numHeaderRows = 0;
	
		// The loop is bounded by both the source row count and the model row count, so it stops at
		// the shorter of the two.
		for (int rowNumber = 0, rowQuantity = 1; rowNumber < rows.getCount() && rowQuantity <= builder.getRowCount(); rowNumber++, rowQuantity++)
		{
			Row tableRow = rows.get(rowNumber);
			TableRow row = builder.getRow(rowQuantity);
	
			if (tableRow.getRowFormat().getHeadingFormat())
			{
				numHeaderRows++;
			}
	
			// Height rule 0 and rule 1 both write the row height. Other rules leave the height
			// unset.
			switch (tableRow.getRowFormat().getHeightRule())
			{
				case 0:
					boolean hasVertical = false;
					// If any cell in the row spans several rows, the height is written as
					// min-height on a new div inside the first such cell, and the row element gets
					// no height.
					for (int cols = 1; cols <= row.getCellCount(); cols++)
					{
						MergedCell e = Operators.as(row.getCell(cols), MergedCell.class);
						if (e != null && e.getRowSpan() > 1)
						{
							// Row-spanning cell: the height goes to an inner div as min-height
							StyleRuleHelper.applyClassRule((DivElement2)e.getTd().appendChild(new DivElement2()), null, stylesheet).addItem(MinHeight.fromLength(Length.fromValueWithUnit(tableRow.getRowFormat().getHeight(), (byte)7)));
							hasVertical = true;
							break;
						}
					}
					if (!hasVertical)
					{
						applyRowHeight(row, tableRow, stylesheet);
					}
	
					break;
				// The height goes on the row element's class rule, the same result that
				// applyRowHeight gives.
				case 1:
					CssDeclarationBlock rowStyle = StyleRuleHelper.applyClassRule(row.getRowElement(), null, stylesheet);
					rowStyle.addItem(Height.fromLength(Length.fromValueWithUnit(tableRow.getRowFormat().getHeight(), (byte)7)));
	
					break;
				default:
	
					break;
			}
		}
	
		// The table is built only after every span, style and row height has been applied to the
		// model.
		result.prependElement(builder.buildTable(numHeaderRows));
	
		// The clearing div is prepended after the table, and only for the non-floating
		// right-to-left case.
		if (isRtl)
		{
			result.prependElement(addClearRule(stylesheet));
		}
	
		return element.getNextSibling();
	}

	/**
	 * The row's source height is written, in unit code 7, to the class rule of the model row's
	 * element.
	 */
	private static void applyRowHeight(TableRow row, Row tableRow, CssStylesheet stylesheet)
	{
		StyleRuleHelper.applyClassRule(row.getRowElement(), null, stylesheet).addItem(Height.fromLength(Length.fromValueWithUnit(tableRow.getRowFormat().getHeight(), (byte)7)));
	}

	/**
	 * Returns a new div carrying the class "clear". The rule for that class, which sets clear to
	 * both, is added to the stylesheet only if none exists yet, so many tables share one rule.
	 */
	private static DivElement2 addClearRule(CssStylesheet stylesheet)
	{
		String CLEAR_RULE = "clear";

		DivElement2 clearPoint = new DivElement2();
		clearPoint.getAttributes().getClassList().add(CLEAR_RULE);

		SelectorList s = SelectorList.ofSimpleSelector(new ClassSelector(CLEAR_RULE));
		if (stylesheet.getRuleSetFor(s, false) != null)
		{
			return clearPoint;
		}
		CssDeclarationBlock b = new CssDeclarationBlock(Clear.BOTH.copy());
		stylesheet.addRule(new Ruleset(s, b));
		return clearPoint;
	}

	/**
	 * Builds shading, borders, diagonals, width, padding, alignment and orientation for one cell.
	 * Any failure is rethrown as BelvoVioException.
	 */
	private static CssDeclarationBlock buildCellStyle(Cell cell)
	{
		try
		{
			CssDeclarationBlock result = new CssDeclarationBlock();
			Shading shading = cell.getCellFormat().getShading();
			// Texture values 0 and 65535 are treated as no texture. Any other texture uses the
			// full shading conversion, and otherwise a background color is written unless its
			// string form matches a fully transparent black color.
			if (shading.getTexture() != 0 && shading.getTexture() != 65535)
			{
				FontCssConverter.addShadingDeclarations(shading, result);
			}
			else if (!shading.getBackgroundPatternColor().toString().equals(new Color(0, 0, 0, 0).toString()))
			{
				result.addItem(BackgroundColorProperty.fromColor(ArgbColor.fromColor(cell.getCellFormat().getShading().getBackgroundPatternColor())));
			}

			// These are the four edge borders. The diagonals below are read separately by border
			// types 7 and 6.
			BorderConverter.writeBorderStyles(cell.getCellFormat().getBorders(), result);


			Border diagonalUp = cell.getCellFormat().getBorders().getByBorderType(7);
			Border diagonalDown = cell.getCellFormat().getBorders().getByBorderType(6);

			boolean hasDiagonalUpBorder = diagonalUp != null && diagonalUp.isVisible();
			boolean hasDiagonalDownBorder = diagonalDown != null && diagonalDown.isVisible();

			Declaration b = null;

			// Diagonals are drawn as background gradients with a thin band at the midpoint. With
			// both present, two crossing gradients are concatenated. Because this declaration sets
			// the background shorthand, it follows any background color added above.
			if (hasDiagonalUpBorder && hasDiagonalDownBorder)
			{
				b = new Declaration("background", StringExtensions.concat(new String[] {"linear-gradient(to right bottom, transparent 49.5%, black 49.5%, black 50.5%, transparent 50.5%), ", "linear-gradient(to right top, transparent 49.5%, black 49.5%, black 50.5%, transparent 50.5%)"}));
			}
			else if (hasDiagonalDownBorder && !hasDiagonalUpBorder)
			{
				// With only type 6 visible, the line runs toward the top right.
				b = new Declaration("background", "linear-gradient(to right top, #ffffff 0%,#ffffff 49.9%,#000000 50%,#000000 51%,#ffffff 51.1%,#ffffff 100%)");
			}
			else if (hasDiagonalUpBorder && !hasDiagonalDownBorder)
			{
				// With only type 7 visible, the line runs toward the bottom right.
				b = new Declaration("background", "linear-gradient(to right bottom, #ffffff 0%,#ffffff 49.9%,#000000 50%,#000000 51%,#ffffff 51.1%,#ffffff 100%)");
			}

			if (b != null)
			{
				result.addItem(b);
			}

			// Type 2 uses unit code 15 directly. Type 3 subtracts left and right padding from the
			// preferred width, so 100 with padding 5 and 5 gives 90 in unit code 7. Other types
			// copy the auto width, which the default check then drops.
			Width width = new Width();
			switch (cell.getCellFormat().getPreferredWidth().getType())
			{
				case 2:
					width = Width.fromLength(Length.fromValueWithUnit(cell.getCellFormat().getPreferredWidth().getValue(), (byte)15));
					break;
				case 3:
					double preferredWidth = cell.getCellFormat().getPreferredWidth().getValue() - cell.getCellFormat().getLeftPadding() - cell.getCellFormat().getRightPadding();
					width = Width.fromLength(Length.fromValueWithUnit(preferredWidth, (byte)7));
					break;
				default:
					Width.auto.CloneTo(width);
					break;
			}

			if (!width.isDefault())
			{
				result.addItem(width.copy());
			}

			// Each side's padding is reduced by half that side's border width, so the border and
			// the padding together keep the source spacing.
			PaddingTop paddingTop = PaddingTop.fromLength(Length.fromValueWithUnit(adjustForBorder(cell.getCellFormat().getTopPadding(), cell.getCellFormat().getBorders().getTop()), (byte)7));
			PaddingRight paddingRight = PaddingRight.fromLength(Length.fromValueWithUnit(adjustForBorder(cell.getCellFormat().getRightPadding(), cell.getCellFormat().getBorders().getRight()), (byte)7));
			PaddingBottom paddingBottom = PaddingBottom.fromLength(Length.fromValueWithUnit(adjustForBorder(cell.getCellFormat().getBottomPadding(), cell.getCellFormat().getBorders().getBottom()), (byte)7));
			PaddingLeft paddingLeft = PaddingLeft.fromLength(Length.fromValueWithUnit(adjustForBorder(cell.getCellFormat().getLeftPadding(), cell.getCellFormat().getBorders().getLeft()), (byte)7));
			// All four sides are always written as one shorthand, including sides whose padding is
			// 0.
			result.addItem(new PaddingShorthand(paddingTop, paddingRight, paddingBottom, paddingLeft));

			// Vertical alignment 0, 1 and 2 map to top, middle and bottom. Other values write
			// nothing.
			switch (cell.getCellFormat().getVerticalAlignment())
			{
				case 0:
					result.addItem(VerticalAlign.TOP.copy());

					break;
				case 1:
					result.addItem(VerticalAlign.MIDDLE.copy());

					break;
				case 2:
					result.addItem(VerticalAlign.BOTTOM.copy());

					break;
				default:
					break;
			}

			// Only orientations 1 and 3 set a writing mode. All other values leave the text
			// direction alone.
			switch (cell.getCellFormat().getOrientation())
			{
				case 1:
					result.addItem(WritingMode.BOTTOM_TO_TOP.copy());

					break;
				case 3:
					result.addItem(WritingMode.TOP_TO_BOTTOM.copy());

					break;
				default:
					break;
			}

			return result;
		}
		catch (Exception e)
		{
			throw new BelvoVioException(e);
		}
	}

	/**
	 * Returns the padding minus half the scaled border width, floored at 0. Padding 5 with width 2
	 * gives 4, and padding 5 with width 12 gives 0 instead of -1.
	 */
	private static double adjustForBorder(double padValue, Border b)
	{
		double d = (padValue - (BorderConverter.getScaledLineWidth(b) / 2.0));
		if (d < 0)
		{
			return 0;
		}

		return d;
	}
}
