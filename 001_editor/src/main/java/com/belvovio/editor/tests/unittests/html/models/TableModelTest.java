/*
 * Exercises the table model Table2 through assertions on its rows, cells and merge operations,
 * then serializes each finished table to an .html file. Each test builds a fresh table and looks
 * up rows and cells by 1-based positions. Rows also accept negative column indexes, counted from
 * the right end. The tests check neighbour links and corner origins, and the merge tests call
 * mergeDown or mergeRight and check the returned extent, the spans, the merged-cell counts and the
 * MergedCellReference placeholders left in absorbed positions. No state is shared between tests;
 * each ends by converting its table with toContainerNode and writing the serialized text under
 * TestPaths.getOutputDirectory().
 */
package com.belvovio.editor.tests.unittests.html.models;

import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class TableModelTest
{
	/**
	 * Builds a one-row, four-column table and checks how cells are addressed: columns 1..4,
	 * negative indexes -1..-4 that mirror them from the right, exceptions for anything outside
	 * those ranges, null neighbours at the edges, and that no cell starts merged.
	 */
	@Test
	@Public
	public final void simpleTests()
	{
		// Table2(1, 4) takes rows first and columns second, as the two assertions below show: 1
		// row, 4 columns. The table sits in a one-element final array that the anonymous
		// TestDelegate classes further down read.
		final com.belvovio.editor.htmlcss.dom.tables.model.Table2[] tables = new com.belvovio.editor.htmlcss.dom.tables.model.Table2[]{new com.belvovio.editor.htmlcss.dom.tables.model.Table2(1, 4) };
		msAssert.areEqual(4, tables[0].getColumnsCount());
		msAssert.areEqual(1, tables[0].getRowsCount());

		// Rows are numbered from 1, so getRow(1) is the only row here, and getRowNumber below is
		// expected to report that same 1.
		final com.belvovio.editor.htmlcss.dom.tables.model.TableRow[] rows = new com.belvovio.editor.htmlcss.dom.tables.model.TableRow[]{tables[0].getRow(1) };

		msAssert.areEqual(4, rows[0].getCellCount());
		msAssert.areEqual(1, rows[0].getRowNumber());

		// With a single row, the first and last row must be the same object, which is why areSame
		// (identity) is used rather than areEqual.
		msAssert.areSame(rows[0], tables[0].getFirstRow());
		msAssert.areSame(rows[0], tables[0].getLastRow());

		// A negative index counts from the right end: in a row of 4 cells, -k resolves to 4 + 1 -
		// k, so -1 is column 4, -2 is column 3, -3 is column 2 and -4 is column 1.
		msAssert.areSame(rows[0].getCell(-1), rows[0].getCell(4));
		msAssert.areSame(rows[0].getCell(-2), rows[0].getCell(3));
		msAssert.areSame(rows[0].getCell(-3), rows[0].getCell(2));
		msAssert.areSame(rows[0].getCell(-4), rows[0].getCell(1));

		// Table.getCell takes (row, column); (1, 2) must give the very object the row returns for
		// column 2, and by the mapping above also for -3.
		msAssert.areSame(tables[0].getCell(1, 2), rows[0].getCell(2));
		msAssert.areSame(tables[0].getCell(1, 2), rows[0].getCell(-3));

		// Origins are compared with areEqual rather than areSame, so they are checked by value;
		// getOriginCell(1, 3) must equal the origin of the cell reached through -2, which is
		// column 3.
		msAssert.areEqual(rows[0].getCell(1).getOrigin(), rows[0].getCell(-4).getOrigin());
		msAssert.areEqual(tables[0].getOriginCell(1, 3), rows[0].getCell(-2).getOrigin());

		// In an unmerged table every position holds a TableCell, not a MergedCellReference, and
		// the casts in the isMerged checks below rely on that.
		msAssert.isInstanceOf(com.belvovio.editor.htmlcss.dom.tables.model.TableCell.class, rows[0].getCell(1));
		msAssert.isInstanceOf(com.belvovio.editor.htmlcss.dom.tables.model.TableCell.class, rows[0].getCell(2));
		msAssert.isInstanceOf(com.belvovio.editor.htmlcss.dom.tables.model.TableCell.class, rows[0].getCell(3));
		msAssert.isInstanceOf(com.belvovio.editor.htmlcss.dom.tables.model.TableCell.class, rows[0].getCell(4));

		msAssert.isFalse(((com.belvovio.editor.htmlcss.dom.tables.model.TableCell) rows[0].getCell(1)).isMerged());
		msAssert.isFalse(((com.belvovio.editor.htmlcss.dom.tables.model.TableCell) rows[0].getCell(2)).isMerged());
		msAssert.isFalse(((com.belvovio.editor.htmlcss.dom.tables.model.TableCell) rows[0].getCell(3)).isMerged());
		msAssert.isFalse(((com.belvovio.editor.htmlcss.dom.tables.model.TableCell) rows[0].getCell(4)).isMerged());

		// Column 5 is one past the 4 columns, so getCell(1, 5) must throw
		// ArgumentOutOfRangeException.
		msAssert.throws_(com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException.class, new com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate()
		{
			@Override
			public void invoke()
			{
				tables[0].getCell(1, 5);
			}
		});
		// Row 2 does not exist in a one-row table, so the row index is range-checked as well as
		// the column.
		msAssert.throws_(com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException.class, new com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate()
		{
			@Override
			public void invoke()
			{
				tables[0].getCell(2, 1);
			}
		});

		// Column 0 is rejected: positive indexes start at 1 and negative ones end at -1, so 0
		// falls in neither range.
		msAssert.throws_(com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException.class, new com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate()
		{
			@Override
			public void invoke()
			{
				rows[0].getCell(0);
			}
		});
		// 5 is one past the last column of this 4-cell row.
		msAssert.throws_(com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException.class, new com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate()
		{
			@Override
			public void invoke()
			{
				rows[0].getCell(5);
			}
		});
		// -5 would point one before the first column, so negative indexes are limited to -4..-1
		// here, just as positive ones are limited to 1..4.
		msAssert.throws_(com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException.class, new com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate()
		{
			@Override
			public void invoke()
			{
				rows[0].getCell(-5);
			}
		});

		// Left and right links are mutual between adjacent cells: the right neighbour of column 1
		// is column 2, and the left neighbour of column 2 is column 1.
		msAssert.areSame(rows[0].getCell(1).getRight(), rows[0].getCell(2));
		msAssert.areSame(rows[0].getCell(2).getLeft(), rows[0].getCell(1));

		// At the table edges the neighbour getters return null: column 1 has nothing to its left,
		// and with only one row no cell has anything above or below.
		msAssert.isNull(rows[0].getCell(1).getLeft());
		msAssert.isNull(rows[0].getCell(1).getTop());
		msAssert.isNull(rows[0].getCell(1).getBottom());

		msAssert.isNotNull(rows[0].getCell(1).getRight());
		// Column 4 mirrors column 1: null above, below and to the right, with a neighbour only on
		// the left.
		msAssert.isNull(rows[0].getCell(4).getTop());
		msAssert.isNull(rows[0].getCell(4).getBottom());
		msAssert.isNull(rows[0].getCell(4).getRight());
		msAssert.isNotNull(rows[0].getCell(4).getLeft());

		// toContainerNode turns the model into a container node that can be serialized; the output
		// mode is set to 1 before serialize is called.
		final com.belvovio.editor.htmlcss.dom.nodes.containers.ContainerNode container = tables[0].toContainerNode();
		final com.belvovio.editor.htmlcss.serialization.SerializationOptions options = new com.belvovio.editor.htmlcss.serialization.SerializationOptions();
		options.setOutputMode((byte) 1);

		// The file name is appended directly to the output directory string with no separator
		// inserted; each test uses its own file name.
		File.writeAllText(StringExtensions.concat(new String[]{com.belvovio.editor.tests.testsupport.TestPaths.getOutputDirectory(), "SimpleTests_table.html"}), container.serialize(options));
	}

	/**
	 * Builds a 3-row, 4-column table and checks mergeDown. Its return value is the number of extra
	 * rows actually absorbed, capped by the rows left below the cell, and the spans, merged-cell
	 * count, corner origins and MergedCellReference placeholders follow from that. Column 4 is
	 * merged down twice to show that merges accumulate.
	 */
	@Test
	@Public
	public final void verticalMergeTest()
	{
		// creating the table
		final com.belvovio.editor.htmlcss.dom.tables.model.Table2 table = new com.belvovio.editor.htmlcss.dom.tables.model.Table2(3, 4);

		// Table2(3, 4) gives 3 rows and 4 columns, rows first.
		msAssert.areEqual(4, table.getColumnsCount());
		msAssert.areEqual(3, table.getRowsCount());

		final com.belvovio.editor.htmlcss.dom.tables.model.TableRow row1 = table.getRow(1);
		final com.belvovio.editor.htmlcss.dom.tables.model.TableRow row2 = table.getRow(2);
		final com.belvovio.editor.htmlcss.dom.tables.model.TableRow row3 = table.getRow(3);

		msAssert.areSame(row1, table.getFirstRow());

		// With three rows the last row is row 3, and row 2 must not be mistaken for it.
		msAssert.areNotSame(row2, table.getLastRow());
		msAssert.areSame(row3, table.getLastRow());

		msAssert.areEqual(1, row1.getRowNumber());
		msAssert.areEqual(2, row2.getRowNumber());
		msAssert.areEqual(3, row3.getRowNumber());

		msAssert.areEqual(4, row1.getCellCount());
		msAssert.areEqual(4, row2.getCellCount());
		msAssert.areEqual(4, row3.getCellCount());

		// The negative-index mirror holds for a middle row too: in 4 cells, -1..-4 resolve to
		// 4..1.
		msAssert.areSame(row2.getCell(-1), row2.getCell(4));
		msAssert.areSame(row2.getCell(-2), row2.getCell(3));
		msAssert.areSame(row2.getCell(-3), row2.getCell(2));
		msAssert.areSame(row2.getCell(-4), row2.getCell(1));

		// Table and row lookups reach the same cell objects: table.getCell(2, c) is the same
		// object as row2.getCell(c) for each of the 4 columns.
		msAssert.areSame(table.getCell(2, 1), row2.getCell(1));
		msAssert.areSame(table.getCell(2, 2), row2.getCell(2));
		msAssert.areSame(table.getCell(2, 3), row2.getCell(3));
		msAssert.areSame(table.getCell(2, 4), row2.getCell(4));

		// The cell at row 2, column 2 is taken as a TableCell; the assertion below requires a
		// non-null result before any merge method is called on it.
		final com.belvovio.editor.htmlcss.dom.tables.model.TableCell cell1 = Operators.as(row2.getCell(2), com.belvovio.editor.htmlcss.dom.tables.model.TableCell.class);

		msAssert.isNotNull(cell1);

		msAssert.isFalse(cell1.isMerged());
		// For an unmerged cell the corner origins pair up: top-left equals bottom-right and
		// top-right equals bottom-left, while span and merged-cell count are all 1.
		msAssert.areEqual(cell1.getTopLeftOrigin(), cell1.getBottomRightOrigin());
		msAssert.areEqual(cell1.getTopRightOrigin(), cell1.getBottomLeftOrigin());
		msAssert.areEqual(1, cell1.getMergedCellCount());
		msAssert.areEqual(1, cell1.getRowSpan());
		msAssert.areEqual(1, cell1.getColumnSpan());

		// mergeDown(100) asks for far more rows than exist. The cell sits in row 2 of 3, so only
		// row 3 can be absorbed and the call returns 1, not 100.
		final int mergedHeight1 = cell1.mergeDown(100);
		msAssert.areEqual(1, mergedHeight1);

		// After the merge the cell spans rows 2 and 3 in one column: rowSpan 2, columnSpan 1,
		// mergedCellCount 2 (2 × 1), and its top and bottom corners now differ.
		msAssert.isTrue(cell1.isMerged());
		msAssert.areNotEqual(cell1.getTopLeftOrigin(), cell1.getBottomRightOrigin());
		msAssert.areNotEqual(cell1.getTopRightOrigin(), cell1.getBottomLeftOrigin());
		msAssert.areEqual(2, cell1.getMergedCellCount());
		msAssert.areEqual(2, cell1.getRowSpan());
		msAssert.areEqual(1, cell1.getColumnSpan());

		// With a single column, the left and right origins coincide: both top corners equal
		// getOriginCell(2, 2) and both bottom corners equal getOriginCell(3, 2).
		msAssert.areEqual(cell1.getTopLeftOrigin(), table.getOriginCell(2, 2));
		msAssert.areEqual(cell1.getTopRightOrigin(), table.getOriginCell(2, 2));
		msAssert.areEqual(cell1.getBottomLeftOrigin(), table.getOriginCell(3, 2));
		msAssert.areEqual(cell1.getBottomRightOrigin(), table.getOriginCell(3, 2));

		// The absorbed position at row 3, column 2 no longer holds a TableCell. It holds a
		// MergedCellReference whose getMergedCell returns the very cell that performed the merge.
		msAssert.isInstanceOf(com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference.class, row3.getCell(2));
		msAssert.areSame(cell1, ((com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference) row3.getCell(2)).getMergedCell());

		// Row 3, column 1 is in the last row, so it has no bottom neighbour.
		final com.belvovio.editor.htmlcss.dom.tables.model.TableCell cell2 = Operators.as(row3.getCell(1), com.belvovio.editor.htmlcss.dom.tables.model.TableCell.class);

		msAssert.isNotNull(cell2);

		msAssert.isFalse(cell2.isMerged());
		msAssert.areEqual(cell2.getTopLeftOrigin(), cell2.getBottomRightOrigin());
		msAssert.areEqual(cell2.getTopRightOrigin(), cell2.getBottomLeftOrigin());
		msAssert.areEqual(1, cell2.getMergedCellCount());
		msAssert.areEqual(1, cell2.getRowSpan());
		msAssert.areEqual(1, cell2.getColumnSpan());
		msAssert.isNull(cell2.getBottom());

		// With no row below, mergeDown(1) absorbs nothing and returns 0. The checks made before
		// the call are repeated with the same results, so a merge that cannot take place changes
		// nothing and throws nothing.
		final int mergedHeight2 = cell2.mergeDown(1);
		msAssert.areEqual(0, mergedHeight2);

		msAssert.isFalse(cell2.isMerged());
		msAssert.areEqual(cell2.getTopLeftOrigin(), cell2.getBottomRightOrigin());
		msAssert.areEqual(cell2.getTopRightOrigin(), cell2.getBottomLeftOrigin());
		msAssert.areEqual(1, cell2.getMergedCellCount());
		msAssert.areEqual(1, cell2.getRowSpan());
		msAssert.areEqual(1, cell2.getColumnSpan());
		msAssert.isNull(cell2.getBottom());

		// Row 1, column 3 has two rows below it, so mergeDown(2) can take both and returns exactly
		// 2.
		final com.belvovio.editor.htmlcss.dom.tables.model.TableCell cell3 = Operators.as(table.getCell(1, 3), com.belvovio.editor.htmlcss.dom.tables.model.TableCell.class);

		msAssert.isNotNull(cell3);

		msAssert.isFalse(cell3.isMerged());
		msAssert.areEqual(cell3.getTopLeftOrigin(), table.getOriginCell(1, 3));
		msAssert.areEqual(cell3.getTopLeftOrigin(), cell3.getBottomRightOrigin());
		msAssert.areEqual(cell3.getTopRightOrigin(), cell3.getBottomLeftOrigin());
		msAssert.areEqual(1, cell3.getMergedCellCount());
		msAssert.areEqual(1, cell3.getRowSpan());
		msAssert.areEqual(1, cell3.getColumnSpan());
		msAssert.isNotNull(cell3.getBottom());

		final int mergedHeight3 = cell3.mergeDown(2);
		msAssert.areEqual(2, mergedHeight3);

		// The cell now spans rows 1..3: rowSpan 3 and count 3, its top-left origin stays at (1,
		// 3), and both bottom corners land on (3, 3).
		msAssert.isTrue(cell3.isMerged());
		msAssert.areEqual(cell3.getTopLeftOrigin(), table.getOriginCell(1, 3));
		msAssert.areNotEqual(cell3.getTopLeftOrigin(), cell3.getBottomRightOrigin());
		msAssert.areNotEqual(cell3.getTopRightOrigin(), cell3.getBottomLeftOrigin());
		msAssert.areEqual(3, cell3.getMergedCellCount());
		msAssert.areEqual(3, cell3.getRowSpan());
		msAssert.areEqual(1, cell3.getColumnSpan());
		msAssert.isNotNull(cell3.getBottom());
		msAssert.areEqual(cell3.getBottomLeftOrigin(), cell3.getBottomRightOrigin());
		msAssert.areEqual(cell3.getBottomLeftOrigin(), table.getOriginCell(3, 3));

		// Each absorbed position, (2, 3) and (3, 3), gets its own MergedCellReference, and both
		// point back to cell3.
		msAssert.isInstanceOf(com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference.class, row2.getCell(3));
		msAssert.isInstanceOf(com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference.class, row3.getCell(3));
		msAssert.areSame(cell3, ((com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference) row2.getCell(3)).getMergedCell());
		msAssert.areSame(cell3, ((com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference) row3.getCell(3)).getMergedCell());

		// Row 1, column 4 sits on the top and right edges, so its top and right neighbours are
		// null while left and bottom exist; the same pattern is checked again after each merge.
		final com.belvovio.editor.htmlcss.dom.tables.model.TableCell cell4 = Operators.as(table.getCell(1, 4), com.belvovio.editor.htmlcss.dom.tables.model.TableCell.class);

		msAssert.isNotNull(cell4);

		msAssert.isFalse(cell4.isMerged());
		msAssert.areEqual(cell4.getTopLeftOrigin(), table.getOriginCell(1, 4));
		msAssert.areEqual(cell4.getTopLeftOrigin(), cell4.getBottomRightOrigin());
		msAssert.areEqual(cell4.getTopRightOrigin(), cell4.getBottomLeftOrigin());
		msAssert.areEqual(1, cell4.getMergedCellCount());
		msAssert.areEqual(1, cell4.getRowSpan());
		msAssert.areEqual(1, cell4.getColumnSpan());
		msAssert.isNotNull(cell4.getBottom());
		msAssert.isNotNull(cell4.getLeft());
		msAssert.isNull(cell4.getTop());
		msAssert.isNull(cell4.getRight());

		// This is the first of two single-row merges on the same cell. It extends the cell over
		// row 2 only, leaving row 3, column 4 as a plain TableCell, as checked below.
		final int mergedHeight4 = cell4.mergeDown(1);
		msAssert.areEqual(1, mergedHeight4);

		msAssert.isTrue(cell4.isMerged());
		msAssert.areEqual(cell4.getTopLeftOrigin(), table.getOriginCell(1, 4));
		msAssert.areNotEqual(cell4.getTopLeftOrigin(), cell4.getBottomRightOrigin());
		msAssert.areNotEqual(cell4.getTopRightOrigin(), cell4.getBottomLeftOrigin());
		msAssert.areEqual(2, cell4.getMergedCellCount());
		msAssert.areEqual(2, cell4.getRowSpan());
		msAssert.areEqual(1, cell4.getColumnSpan());
		msAssert.isNotNull(cell4.getBottom());
		msAssert.isNotNull(cell4.getLeft());
		msAssert.isNull(cell4.getTop());
		msAssert.isNull(cell4.getRight());
		msAssert.areEqual(cell4.getBottomLeftOrigin(), cell4.getBottomRightOrigin());
		msAssert.areEqual(cell4.getBottomLeftOrigin(), table.getOriginCell(2, 4));

		msAssert.isInstanceOf(com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference.class, row2.getCell(4));
		msAssert.isInstanceOf(com.belvovio.editor.htmlcss.dom.tables.model.TableCell.class, row3.getCell(4));
		msAssert.areSame(cell4, ((com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference) row2.getCell(4)).getMergedCell());

		// A second mergeDown(1) continues from the current bottom edge, row 2, and takes row 3. It
		// returns 1 while rowSpan grows from 2 to 3, so the return value counts the rows added by
		// this call, not the total span.
		final int mergedHeight5 = cell4.mergeDown(1);
		msAssert.areEqual(1, mergedHeight5);

		msAssert.isTrue(cell4.isMerged());
		msAssert.areEqual(cell4.getTopLeftOrigin(), table.getOriginCell(1, 4));
		msAssert.areNotEqual(cell4.getTopLeftOrigin(), cell4.getBottomRightOrigin());
		msAssert.areNotEqual(cell4.getTopRightOrigin(), cell4.getBottomLeftOrigin());
		msAssert.areEqual(3, cell4.getMergedCellCount());
		msAssert.areEqual(3, cell4.getRowSpan());
		msAssert.areEqual(1, cell4.getColumnSpan());
		msAssert.isNotNull(cell4.getBottom());
		msAssert.isNotNull(cell4.getLeft());
		msAssert.isNull(cell4.getTop());
		msAssert.isNull(cell4.getRight());
		msAssert.areEqual(cell4.getBottomLeftOrigin(), cell4.getBottomRightOrigin());
		msAssert.areEqual(cell4.getBottomLeftOrigin(), table.getOriginCell(3, 4));

		// Row 3, column 4, still a TableCell after the first merge, is now also a
		// MergedCellReference to cell4.
		msAssert.isInstanceOf(com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference.class, row3.getCell(4));
		msAssert.areSame(cell4, ((com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference) row3.getCell(4)).getMergedCell());

		// The merged model is serialized the same way as in simpleTests, into a file of its own.
		final com.belvovio.editor.htmlcss.dom.nodes.containers.ContainerNode container = table.toContainerNode();
		final com.belvovio.editor.htmlcss.serialization.SerializationOptions options = new com.belvovio.editor.htmlcss.serialization.SerializationOptions();
		options.setOutputMode((byte) 1);

		File.writeAllText(StringExtensions.concat(new String[]{com.belvovio.editor.tests.testsupport.TestPaths.getOutputDirectory(), "VerticalMergeTest_table.html"}), container.serialize(options));
	}

	/**
	 * Mirrors verticalMergeTest along the rows. On a 4-row, 3-column table, cells are merged with
	 * mergeRight, which returns the number of extra columns taken, capped by the columns to the
	 * right, and leaves MergedCellReference placeholders in the absorbed positions.
	 */
	@Test
	@Public
	public final void horizontalMergeTest()
	{
		// creating the table
		final com.belvovio.editor.htmlcss.dom.tables.model.Table2 table = new com.belvovio.editor.htmlcss.dom.tables.model.Table2(4, 3);

		// Table2(4, 3) gives 4 rows and 3 columns; swapped arguments would fail both counts
		// checked here.
		msAssert.areEqual(3, table.getColumnsCount());
		msAssert.areEqual(4, table.getRowsCount());

		final com.belvovio.editor.htmlcss.dom.tables.model.TableRow row1 = table.getRow(1);
		final com.belvovio.editor.htmlcss.dom.tables.model.TableRow row2 = table.getRow(2);
		final com.belvovio.editor.htmlcss.dom.tables.model.TableRow row3 = table.getRow(3);
		final com.belvovio.editor.htmlcss.dom.tables.model.TableRow row4 = table.getRow(4);

		// Cell (2, 2) is away from every edge, so all four neighbours exist. -2 reaches it because
		// 3 + 1 - 2 = 2, and -1 reaches column 3.
		final com.belvovio.editor.htmlcss.dom.tables.model.TableCell cell1 = Operators.as(table.getCell(2, 2), com.belvovio.editor.htmlcss.dom.tables.model.TableCell.class);
		msAssert.notNull(cell1);
		msAssert.areSame(cell1, row2.getCell(2));
		msAssert.areSame(cell1, row2.getCell(-2));
		msAssert.areSame(cell1.getLeft(), row2.getCell(1));
		msAssert.areSame(cell1.getRight(), row2.getCell(-1));
		msAssert.areSame(cell1.getTop(), row1.getCell(2));
		msAssert.areSame(cell1.getBottom(), row3.getCell(2));

		msAssert.isFalse(cell1.isMerged());
		msAssert.areEqual(cell1.getTopLeftOrigin(), cell1.getBottomRightOrigin());
		msAssert.areEqual(cell1.getTopRightOrigin(), cell1.getBottomLeftOrigin());
		msAssert.areEqual(1, cell1.getMergedCellCount());
		msAssert.areEqual(1, cell1.getRowSpan());
		msAssert.areEqual(1, cell1.getColumnSpan());

		// Column 2 of 3 has one column to its right, so mergeRight(100500) is capped and returns
		// 1.
		final int mergedWidth1 = cell1.mergeRight(100500);
		msAssert.areEqual(1, mergedWidth1);

		// Merging right gives rowSpan 1 and columnSpan 2. The left corners stay on (2, 2) and the
		// right corners move to (2, 3), the transpose of the vertical case.
		msAssert.isTrue(cell1.isMerged());
		msAssert.areNotEqual(cell1.getTopLeftOrigin(), cell1.getBottomRightOrigin());
		msAssert.areNotEqual(cell1.getTopRightOrigin(), cell1.getBottomLeftOrigin());
		msAssert.areEqual(2, cell1.getMergedCellCount());
		msAssert.areEqual(1, cell1.getRowSpan());
		msAssert.areEqual(2, cell1.getColumnSpan());

		msAssert.areEqual(cell1.getTopLeftOrigin(), table.getOriginCell(2, 2));
		msAssert.areEqual(cell1.getBottomLeftOrigin(), table.getOriginCell(2, 2));
		msAssert.areEqual(cell1.getTopRightOrigin(), table.getOriginCell(2, 3));
		msAssert.areEqual(cell1.getBottomRightOrigin(), table.getOriginCell(2, 3));

		msAssert.isInstanceOf(com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference.class, row2.getCell(3));
		msAssert.areSame(cell1, ((com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference) row2.getCell(3)).getMergedCell());

		// Cell (3, 1) merges into column 2 only, leaving column 3 of row 3 untouched.
		final com.belvovio.editor.htmlcss.dom.tables.model.TableCell cell2 = Operators.as(table.getCell(3, 1), com.belvovio.editor.htmlcss.dom.tables.model.TableCell.class);
		msAssert.notNull(cell2);

		msAssert.isFalse(cell2.isMerged());
		msAssert.areEqual(cell2.getTopLeftOrigin(), cell2.getBottomRightOrigin());
		msAssert.areEqual(cell2.getTopRightOrigin(), cell2.getBottomLeftOrigin());
		msAssert.areEqual(1, cell2.getMergedCellCount());
		msAssert.areEqual(1, cell2.getRowSpan());
		msAssert.areEqual(1, cell2.getColumnSpan());

		final int mergedWidth2 = cell2.mergeRight(1);
		msAssert.areEqual(1, mergedWidth2);

		msAssert.isTrue(cell2.isMerged());
		msAssert.areNotEqual(cell2.getTopLeftOrigin(), cell2.getBottomRightOrigin());
		msAssert.areNotEqual(cell2.getTopRightOrigin(), cell2.getBottomLeftOrigin());
		msAssert.areEqual(2, cell2.getMergedCellCount());
		msAssert.areEqual(1, cell2.getRowSpan());
		msAssert.areEqual(2, cell2.getColumnSpan());
		msAssert.areEqual(cell2.getTopLeftOrigin(), table.getOriginCell(3, 1));
		msAssert.areEqual(cell2.getBottomLeftOrigin(), table.getOriginCell(3, 1));
		msAssert.areEqual(cell2.getTopRightOrigin(), table.getOriginCell(3, 2));
		msAssert.areEqual(cell2.getBottomRightOrigin(), table.getOriginCell(3, 2));

		msAssert.isInstanceOf(com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference.class, row3.getCell(2));
		msAssert.areSame(cell2, ((com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference) row3.getCell(2)).getMergedCell());

		// Row 4, column 1 is merged right one column at a time, twice, so that it grows across all
		// 3 columns.
		final com.belvovio.editor.htmlcss.dom.tables.model.TableCell cell3 = Operators.as(row4.getCell(1), com.belvovio.editor.htmlcss.dom.tables.model.TableCell.class);
		msAssert.isNotNull(cell3);

		msAssert.isFalse(cell3.isMerged());
		msAssert.areEqual(cell3.getTopLeftOrigin(), cell3.getBottomRightOrigin());
		msAssert.areEqual(cell3.getTopRightOrigin(), cell3.getBottomLeftOrigin());
		msAssert.areEqual(1, cell3.getMergedCellCount());
		msAssert.areEqual(1, cell3.getRowSpan());
		msAssert.areEqual(1, cell3.getColumnSpan());

		final int mergedWidth3 = cell3.mergeRight(1);
		msAssert.areEqual(1, mergedWidth3);

		msAssert.isTrue(cell3.isMerged());
		msAssert.areNotEqual(cell3.getTopLeftOrigin(), cell3.getBottomRightOrigin());
		msAssert.areNotEqual(cell3.getTopRightOrigin(), cell3.getBottomLeftOrigin());
		msAssert.areEqual(2, cell3.getMergedCellCount());
		msAssert.areEqual(1, cell3.getRowSpan());
		msAssert.areEqual(2, cell3.getColumnSpan());

		msAssert.areEqual(cell3.getTopLeftOrigin(), table.getOriginCell(4, 1));
		msAssert.areEqual(cell3.getBottomLeftOrigin(), table.getOriginCell(4, 1));
		msAssert.areEqual(cell3.getTopRightOrigin(), table.getOriginCell(4, 2));
		msAssert.areEqual(cell3.getBottomRightOrigin(), table.getOriginCell(4, 2));

		// After the first step, column 2 is a reference and column 3 is still a plain TableCell.
		msAssert.isInstanceOf(com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference.class, row4.getCell(2));
		msAssert.isInstanceOf(com.belvovio.editor.htmlcss.dom.tables.model.TableCell.class, row4.getCell(3));

		msAssert.areSame(cell3, ((com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference) row4.getCell(2)).getMergedCell());

		// The second mergeRight(1) starts from the current right edge, column 2, and takes column
		// 3. It returns 1 and raises columnSpan and mergedCellCount from 2 to 3.
		final int mergedWidth4 = cell3.mergeRight(1);
		msAssert.areEqual(1, mergedWidth4);

		msAssert.isTrue(cell3.isMerged());
		msAssert.areNotEqual(cell3.getTopLeftOrigin(), cell3.getBottomRightOrigin());
		msAssert.areNotEqual(cell3.getTopRightOrigin(), cell3.getBottomLeftOrigin());
		msAssert.areEqual(3, cell3.getMergedCellCount());
		msAssert.areEqual(1, cell3.getRowSpan());
		msAssert.areEqual(3, cell3.getColumnSpan());

		msAssert.areEqual(cell3.getTopLeftOrigin(), table.getOriginCell(4, 1));
		msAssert.areEqual(cell3.getBottomLeftOrigin(), table.getOriginCell(4, 1));
		msAssert.areEqual(cell3.getTopRightOrigin(), table.getOriginCell(4, 3));
		msAssert.areEqual(cell3.getBottomRightOrigin(), table.getOriginCell(4, 3));

		// Both absorbed positions in row 4 now refer back to cell3.
		msAssert.isInstanceOf(com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference.class, row4.getCell(2));
		msAssert.isInstanceOf(com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference.class, row4.getCell(3));
		msAssert.areSame(cell3, ((com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference) row4.getCell(2)).getMergedCell());
		msAssert.areSame(cell3, ((com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference) row4.getCell(3)).getMergedCell());

		final com.belvovio.editor.htmlcss.dom.nodes.containers.ContainerNode container = table.toContainerNode();
		final com.belvovio.editor.htmlcss.serialization.SerializationOptions options = new com.belvovio.editor.htmlcss.serialization.SerializationOptions();
		options.setOutputMode((byte) 1);

		File.writeAllText(StringExtensions.concat(new String[]{com.belvovio.editor.tests.testsupport.TestPaths.getOutputDirectory(), "HorizontalMergeTest_table.html"}), container.serialize(options));
	}

	/**
	 * Combines both directions on a square table. A cell merged right and then down becomes a
	 * rectangle whose mergedCellCount is rowSpan times columnSpan, with a MergedCellReference in
	 * every covered position except its top-left.
	 */
	@Test
	@Public
	public final void verticalHorizontalMerge()
	{
		// creating the table
		final com.belvovio.editor.htmlcss.dom.tables.model.Table2 table = new com.belvovio.editor.htmlcss.dom.tables.model.Table2(5);

		// Table2(5), with a single argument, gives a square table of 5 rows by 5 columns.
		msAssert.areEqual(5, table.getRowsCount());
		msAssert.areEqual(5, table.getColumnsCount());

		final com.belvovio.editor.htmlcss.dom.tables.model.TableCell cell1 = Operators.as(table.getCell(2, 1), com.belvovio.editor.htmlcss.dom.tables.model.TableCell.class);
		msAssert.isNotNull(cell1);

		// Cell (2, 1) first takes column 2, then mergeDown(1) extends the whole two-column area
		// over row 3. Each call returns 1, yet the block ends up covering 2 × 2 = 4 positions.
		final int mergedWidth1 = cell1.mergeRight(1);
		msAssert.areEqual(1, mergedWidth1);

		final int mergedHeight1 = cell1.mergeDown(1);
		msAssert.areEqual(1, mergedHeight1);

		msAssert.isTrue(cell1.isMerged());
		msAssert.areEqual(2, cell1.getRowSpan());
		msAssert.areEqual(2, cell1.getColumnSpan());
		msAssert.areEqual(4, cell1.getMergedCellCount());

		// The four corners are four distinct positions: (2, 1), (2, 2), (3, 1) and (3, 2).
		msAssert.areEqual(cell1.getTopLeftOrigin(), table.getOriginCell(2, 1));
		msAssert.areEqual(cell1.getTopRightOrigin(), table.getOriginCell(2, 2));
		msAssert.areEqual(cell1.getBottomLeftOrigin(), table.getOriginCell(3, 1));
		msAssert.areEqual(cell1.getBottomRightOrigin(), table.getOriginCell(3, 2));

		// Three of the four positions are references; the top-left, (2, 1), is the cell itself.
		msAssert.isInstanceOf(com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference.class, table.getRow(2).getCell(2));
		msAssert.isInstanceOf(com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference.class, table.getRow(3).getCell(1));
		msAssert.isInstanceOf(com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference.class, table.getRow(3).getCell(2));
		msAssert.areSame(cell1, ((com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference) table.getRow(2).getCell(2)).getMergedCell());
		msAssert.areSame(cell1, ((com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference) table.getRow(3).getCell(1)).getMergedCell());
		msAssert.areSame(cell1, ((com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference) table.getRow(3).getCell(2)).getMergedCell());

		// Cell (1, 3) merges right to column 4 and then down 2 rows to row 3, giving rowSpan 3,
		// columnSpan 2 and 3 × 2 = 6 merged positions. This block covers columns 3–4 and the first
		// block covers columns 1–2, so the two never overlap.
		final com.belvovio.editor.htmlcss.dom.tables.model.TableCell cell2 = Operators.as(table.getCell(1, 3), com.belvovio.editor.htmlcss.dom.tables.model.TableCell.class);
		msAssert.isNotNull(cell2);

		final int mergedWidth2 = cell2.mergeRight(1);
		msAssert.areEqual(1, mergedWidth2);

		final int mergedHeight2 = cell2.mergeDown(2);
		msAssert.areEqual(2, mergedHeight2);

		msAssert.isTrue(cell2.isMerged());
		msAssert.areEqual(3, cell2.getRowSpan());
		msAssert.areEqual(2, cell2.getColumnSpan());
		msAssert.areEqual(6, cell2.getMergedCellCount());

		msAssert.areEqual(cell2.getTopLeftOrigin(), table.getOriginCell(1, 3));
		msAssert.areEqual(cell2.getTopRightOrigin(), table.getOriginCell(1, 4));
		msAssert.areEqual(cell2.getBottomLeftOrigin(), table.getOriginCell(3, 3));
		msAssert.areEqual(cell2.getBottomRightOrigin(), table.getOriginCell(3, 4));

		// There are five references, one for each covered position other than (1, 3), and all of
		// them point to cell2.
		msAssert.isInstanceOf(com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference.class, table.getRow(1).getCell(4));
		msAssert.isInstanceOf(com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference.class, table.getRow(2).getCell(3));
		msAssert.isInstanceOf(com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference.class, table.getRow(2).getCell(4));
		msAssert.isInstanceOf(com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference.class, table.getRow(3).getCell(3));
		msAssert.isInstanceOf(com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference.class, table.getRow(3).getCell(4));
		msAssert.areSame(cell2, ((com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference) table.getRow(1).getCell(4)).getMergedCell());
		msAssert.areSame(cell2, ((com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference) table.getRow(2).getCell(3)).getMergedCell());
		msAssert.areSame(cell2, ((com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference) table.getRow(2).getCell(4)).getMergedCell());
		msAssert.areSame(cell2, ((com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference) table.getRow(3).getCell(3)).getMergedCell());
		msAssert.areSame(cell2, ((com.belvovio.editor.htmlcss.dom.tables.model.MergedCellReference) table.getRow(3).getCell(4)).getMergedCell());

		final com.belvovio.editor.htmlcss.dom.nodes.containers.ContainerNode container = table.toContainerNode();
		final com.belvovio.editor.htmlcss.serialization.SerializationOptions options = new com.belvovio.editor.htmlcss.serialization.SerializationOptions();
		options.setOutputMode((byte) 1);

		File.writeAllText(StringExtensions.concat(new String[]{com.belvovio.editor.tests.testsupport.TestPaths.getOutputDirectory(), "VerticalHorizontalMerge_table.html"}), container.serialize(options));
	}

	/**
	 * Builds a 4-row, 3-column table with four merges that do not overlap. Beyond checking that
	 * each merge target is a TableCell, nothing is asserted, and the resulting layout is only
	 * written out.
	 */
	@Test
	@Public
	public final void complexTable()
	{
		// creating the table
		final com.belvovio.editor.htmlcss.dom.tables.model.Table2 table = new com.belvovio.editor.htmlcss.dom.tables.model.Table2(4, 3);

		msAssert.areEqual(4, table.getRowsCount());
		msAssert.areEqual(3, table.getColumnsCount());

		final com.belvovio.editor.htmlcss.dom.tables.model.TableCell cell1 = Operators.as(table.getCell(1, 1), com.belvovio.editor.htmlcss.dom.tables.model.TableCell.class);
		msAssert.isNotNull(cell1);

		// Cell (1, 1) takes (2, 1); the return values of the merges in this test are not checked.
		cell1.mergeDown(1);

		final com.belvovio.editor.htmlcss.dom.tables.model.TableCell cell2 = Operators.as(table.getFirstRow().getCell(2), com.belvovio.editor.htmlcss.dom.tables.model.TableCell.class);
		msAssert.isNotNull(cell2);

		// Row 1, column 2 takes column 3, so row 1 ends up as one cell two rows tall and one cell
		// two columns wide.
		cell2.mergeRight(1);

		// None of the earlier merges reached row 3, column 2, so it is still a TableCell; its
		// merge takes (4, 2).
		final com.belvovio.editor.htmlcss.dom.tables.model.TableCell cell3 = Operators.as(table.getRow(3).getCell(2), com.belvovio.editor.htmlcss.dom.tables.model.TableCell.class);
		msAssert.isNotNull(cell3);

		cell3.mergeDown(1);

		// (2, 3) lies below cell2's block, which covers only row 1, so it is still a TableCell,
		// and mergeDown(2) reaches row 4, the last row. After all four merges only (2, 2), (3, 1)
		// and (4, 1) remain single cells.
		final com.belvovio.editor.htmlcss.dom.tables.model.TableCell cell4 = Operators.as(table.getCell(2, 3), com.belvovio.editor.htmlcss.dom.tables.model.TableCell.class);
		msAssert.isNotNull(cell4);

		cell4.mergeDown(2);

		// Serialized with the same options as the other tests into ComplexTable_table.html.
		final com.belvovio.editor.htmlcss.dom.nodes.containers.ContainerNode container = table.toContainerNode();
		final com.belvovio.editor.htmlcss.serialization.SerializationOptions options = new com.belvovio.editor.htmlcss.serialization.SerializationOptions();
		options.setOutputMode((byte) 1);

		File.writeAllText(StringExtensions.concat(new String[]{com.belvovio.editor.tests.testsupport.TestPaths.getOutputDirectory(), "ComplexTable_table.html"}), container.serialize(options));
	}
}
