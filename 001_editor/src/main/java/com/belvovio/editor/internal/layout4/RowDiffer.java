/*
 * Pairs rows of an old and a new table and reports which rows were inserted or deleted. compare3
 * wraps both row lists as node sequences and runs the base comparison, whose matchRows callbacks
 * add each matched length to a score for the old/new row pair owning the matched nodes.
 * computeDiff then ranks the pairs by score, marks the rows on the longer side that belong to the
 * best pairs, and reports unmarked rows there, only as many as the row counts differ by.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

final class RowDiffer extends SequenceDiffBase
{	
	private com.belvovio.editor.internal.support.internal.CharRankTable similarities = new com.belvovio.editor.internal.support.internal.CharRankTable();
	
	static void compare3(ArrayList<Row> oldRows, ArrayList<Row> newRows, 
		ArrayList<Row> insertedRows, ArrayList<Row> deletedRows, CompareContext context) throws Exception
	{
		ArrayList<Node> oldNodes = new ArrayList<Node>();
		com.belvovio.editor.internal.support.internal.MapUtil.addRange(oldNodes, oldRows);
		ArrayList<Node> newNodes = new ArrayList<Node>();
		com.belvovio.editor.internal.support.internal.MapUtil.addRange(newNodes, newRows);
		RowDiffer rowDiffer = new RowDiffer(oldNodes, newNodes, context);
		rowDiffer.computeDiff(oldRows, newRows, insertedRows, deletedRows);
	}
	
	private RowDiffer(ArrayList<Node> oldNodes, ArrayList<Node> newNodes, CompareContext context) throws Exception 
	{
		super(new NodeSequence(oldNodes, context), new NodeSequence(newNodes, context), context);
	}
	
	private void computeDiff(ArrayList<Row> oldRows, ArrayList<Row> newRows, 
		ArrayList<Row> insertedRows, ArrayList<Row> deletedRows) throws Exception 
	{
		boolean alwaysTrace = TextEscapeUtil.debugMode;
		
		int oldRowCount = oldRows.size();
		int newRowCount = newRows.size();
		// Fills similarities through the matchRows callback, so it must run before the table is
		// read.
		runComparison();
		// True when the new table is longer; with equal counts the delete branch runs but adds
		// nothing.
		boolean flag = oldRowCount < newRowCount;
		// With no matched pairs, rows are paired by position: for 2 old and 4 new rows, new rows 2
		// and 3 are reported inserted.
		if (similarities.getCount() == 0)
		{
			if (flag)
			{
				for (int index = oldRowCount; index < newRowCount; index++)
					com.belvovio.editor.internal.support.internal.ListUtil.add(insertedRows, (Row)(newRows.get(index)));
			}
			else
			{
				for (int index = newRowCount; index < oldRowCount; index++)
					com.belvovio.editor.internal.support.internal.ListUtil.add(deletedRows, (Row)(oldRows.get(index)));
			}
			return;
		}
		TextEscapeUtil.trace("\n{Similarity Data}");
		TextEscapeUtil.enter();
		com.belvovio.editor.internal.support.internal.CharRankTable.IntMapCursor cursor = similarities.getCursor();
		while (cursor.moveNext())
		{
		    TextEscapeUtil.trace(com.belvovio.editor.internal.support.internal.StringFormatter.format("{0} -> {1}: {2}", 
		    	cursor.getKey() % 10000, cursor.getKey() / 10000, cursor.getValue()));
		}
		TextEscapeUtil.exit();
		MatchEntry[] entries = new MatchEntry[similarities.getCount()];
		int num1 = 0;
		com.belvovio.editor.internal.support.internal.CharRankTable.IntMapCursor cursor2 = similarities.getCursor();
		while (cursor2.moveNext())
		{
		    entries[num1++] = new MatchEntry(cursor2.getKey(), cursor2.getValue());
		}
		EntryComparator entryComparator = new EntryComparator();
		MatchEntry[] matchEntryArray = entries;
		Arrays.sort(entries, entryComparator);
		// At most as many pairs as the shorter table has rows are used; lower-scoring pairs are
		// ignored.
		int length = Math.min(Math.min(oldRowCount, newRowCount), entries.length);
		com.belvovio.editor.internal.support.internal.ObjectSet<Integer> set = new com.belvovio.editor.internal.support.internal.ObjectSet<Integer>();
		for (int index = 0; index < length; index++)
		{
			int num2 = entries[index].packedRows % 10000;
			int num3 = entries[index].packedRows / 10000;
			// Only the longer side's row index is kept, since that side holds the rows to report.
			set.add(flag ? num3 : num2);
		}
		if (flag)
		{
			int num5 = 0;
			// Stops once newRowCount minus oldRowCount rows are reported; e.g. 2 old and 3 new
			// rows with best pairs 0->0 and 1->2 mark new rows 0 and 2, so only new row 1 is
			// inserted.
			for (int index = 0; index < newRowCount && (oldRowCount + num5 < newRowCount); index++)
			{
				if (!set.contains(newRows.get(index).getRowIndex()))
				{
					com.belvovio.editor.internal.support.internal.ListUtil.add(insertedRows, (Row)(newRows.get(index)));
					num5++;
				}
			}
		}
		else
		{
			int num3 = 0;
			// Mirror of the insert loop: unmarked old rows are deleted until the counts would
			// match.
			for (int index = 0; index < oldRowCount && ((oldRowCount - num3) > newRowCount); index++)
			{
				if (!set.contains((oldRows.get(index)).getRowIndex()))
				{
					com.belvovio.editor.internal.support.internal.ListUtil.add(deletedRows, (Row)(oldRows.get(index)));
					num3++;
				}
			}
		}
	}
	
	@Override
	protected final int advanceFirst(int rows)
	{
		setFirstPosition(getFirstPosition() + rows);
		return 0;
	}
	
	@Override
	protected final void advanceSecond(int rows)
	{
		setSecondPosition(getSecondPosition() + rows);
	}
	
	@Override
	protected final void matchRows(int rowCount)
	{
		// A zero-length match records no score, but positions still advance below.
		if(rowCount > 0)
		{
			Row oldRow = (Row)(getFirstNode().getAncestor(6));				 
			int oldRowIndex = oldRow.getRowIndex();
			Row newRow = (Row)(getSecondNode().getAncestor(6));
			int newRowIndex = newRow.getRowIndex();
			// ключ: индекс старой строки + индекс новой строки * 10000
			int packedRows = oldRowIndex+ newRowIndex * 10000;
			// Scores accumulate per pair; e.g. old row 3 and new row 5 give key 50003, which
			// computeDiff splits back as 50003 % 10000 = 3 and 50003 / 10000 = 5 while the old
			// index stays below 10000.
			if(similarities.containsKey(packedRows)) 
				similarities.set(packedRows, (similarities.get(packedRows) + rowCount));
			else 
				similarities.set(packedRows, rowCount);
		}
		setSecondPosition(getSecondPosition() + rowCount);
		setFirstPosition(getFirstPosition() + rowCount);
	}
	
	@Override
	protected final int advanceFirstChar(char firstChar)
	{	
		setFirstPosition(getFirstPosition() + 1);
		return 0;
	}
	
	@Override
	protected final void advanceSecondChar(char secondChar)
	{	
		setSecondPosition(getSecondPosition() + 1);
	}
	
	@Override
	protected final void matchChars(char commonChar)
	{	
	    setSecondPosition(getSecondPosition() + 1);
	    setFirstPosition(getFirstPosition() + 1);
	}

	@Override
	protected final boolean allowsSkip()
	{	
		return false;
	}
	
	/**
	 * One similarity entry: the packed old/new row key and its accumulated matched length.
	 */
	static final class MatchEntry
	{	
		public int packedRows;
		public int score;
		
		public MatchEntry(int packedRowIndices, int score)
		{
			this.packedRows = packedRowIndices;
			this.score = score;
		}
	}
	
	// сортировка по убыванию оценки, затем по убыванию ключа
	static final class EntryComparator implements Comparator
	{
		private static int compareEntries(MatchEntry object1, MatchEntry object2)
		{
			int result = com.belvovio.editor.internal.support.internal.MapUtil.compare(object2.score, object1.score);
			if(result == 0)
			{
				// Ties in score fall back to the packed key, so equal scores still sort in a fixed
				// order.
				int rowIndices1 = object1.packedRows;
				int rowIndices2 = object2.packedRows;
				result = com.belvovio.editor.internal.support.internal.MapUtil.compare(rowIndices2, rowIndices1);
			}
			return result;
		}
		
		@Override
		public final int compare(Object a, Object b)
		{
			return compareEntries((MatchEntry)a, (MatchEntry)b);
		}
	} 
}
