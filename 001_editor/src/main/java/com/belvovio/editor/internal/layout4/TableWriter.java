/*
 * Builds a table through the document builder as a nested state machine. The states are 0 for
 * outside a table, 1 in a table, 2 in a row and 3 in a cell. Starts must nest, and any call in the
 * wrong state throws IllegalStateException. endTable and endRow close open inner levels
 * themselves. Starting a cell moves the builder into that cell's paragraph, and ending the table
 * moves it to the node after the table.
 */
package com.belvovio.editor.internal.layout4;

/// <summary>
/// Performs step-by-step table generation.
/// </summary>
final class TableWriter 
{
	TableWriter(DocumentBuilder doc)
	{
		this.builder = doc;
	}

	final Table startTable()
	{
		if (state != 0) throw new IllegalStateException("Cannot start a table in this state.");

		// The table is always inserted at the start of a paragraph.
		if (!builder.isAtStartOfParagraph()) builder.insertParagraph();

		currentTable = new Table(builder.getDocument());
		builder.insertNode(currentTable);
		state = 1;
		return currentTable;
	}

	final Table endTable()
	{
		// Closing the open cell and row first lets a caller end the table from any inner state.
		if (state == 3) endCell();

		if (state == 2) endRow();

		if (state != 1) throw new IllegalStateException("Cannot end a table in this state.");

		final Paragraph lastParagraph = (Paragraph)currentTable.getFollowingNode();
		builder.moveTo(lastParagraph);
		// Clearing the merge flags keeps content after the table from inheriting cell merges.
		builder.getCellFormat().setVerticalMerge(0);
		builder.getCellFormat().setHorizontalMerge(0);

		state = 0;
		final Table result = currentTable;
		currentTable = null;
		return result;
	}

	final Row startRow()
	{
		if (state != 1) throw new IllegalStateException("Cannot start a row in this state.");

		// Row formatting is copied from the last row, or
		// taken from the builder if this is the first row.

		TableProperties rowFormat;

		final Row lastRow = currentTable.getLastRow();
		if (lastRow != null)
		{
			// The deep clone keeps the new row from sharing property objects with the previous
			// row. Copying it into the builder keeps the two in step.
			rowFormat = (TableProperties)(lastRow.getRowProperties().deepClone());
			builder.getRowProperties().copyFrom(rowFormat);
		}
		else
		{
			rowFormat = builder.getRowProperties();
		}

		currentRow = new Row(builder.getDocument(), rowFormat);
		currentTable.appendChild(currentRow);
		state = 2;
		return currentRow;
	}

	final Row endRow()
	{
		if (state == 3) endCell();

		if (state != 2) throw new IllegalStateException("Cannot end a row in this state.");

		state = 1;
		final Row result = currentRow;
		currentRow = null;
		return result;
	}

	final Cell startCell()
	{
		if (state != 2) throw new IllegalStateException("Cannot start a cell in this state.");

		final Cell cell = new Cell(builder.getDocument(), builder.getCellProperties());
		currentRow.appendChild(cell);

		// Each new cell gets one paragraph with the builder's current paragraph and run
		// formatting.
		Paragraph lastParagraph = new Paragraph(builder.getDocument(), builder.getCurrentParagraphAttrs(), builder.getRunProperties());
		cell.appendChild(lastParagraph);

		builder.moveTo(lastParagraph);
		state = 3;
		return cell;
	}

	final void endCell()
	{
		if (state != 3) throw new IllegalStateException("Cannot end a cell in this state.");

		// This moves structure state from inside a table cell to inside a table row.

		state = 2;

		// The builder is notified only after the state has dropped back to row level.
		builder.onCellEnded();
	}

	/// <summary>
	/// Gets the current structure state.
	/// </summary>
	final int getState()
	{
		return state;
	}

	private DocumentBuilder builder;
	private int state;
	private Table currentTable;
	private Row currentRow;
}
