/*
 * Gathers the paragraphs and tables that lie inside a bordered region, then pushes that region's
 * PaddingBorders onto them. Mergers form a chain through parent. register sends each node to the
 * nearest merger in that chain that has an edge set, and drops it if there is none. applyBorders
 * then takes one of three paths. If every registered table matched the first one, the border goes
 * to that table's rows. If one paragraph was registered, it goes to that paragraph, which is then
 * handed on to the parent. Otherwise it goes to a run of paragraphs, but only when they can be
 * merged into one block.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class ParagraphBorderMerger
{
	ParagraphBorderMerger(ParagraphBorderMerger parent, PaddingBorders borders)
	{
		this.parent = parent;
		this.borders = borders;
		entries = new ArrayList<ParagraphEntry>();
	}

	private ParagraphBorderMerger parent;
	private PaddingBorders borders;
	private ArrayList<ParagraphEntry> entries;
	private Table table;
	private PaddingBorders tableBorders;
	/**
	 * Set once a later table fails to match the first. After that, later tables are no longer
	 * compared.
	 */
	private boolean tablesDiffer;

	final void register(CompositeNode owner, PaddingBorders borders)
	{
		// Walk up to the nearest merger that has any edge set.
		ParagraphBorderMerger target = this;
		while (target != null && !target.borders.hasAnyEdgeSet())
			target = target.parent;
		if (target == null)
			return;

		Paragraph paragraph;
		if ((paragraph = (Paragraph)MapUtil.as(owner, Paragraph.class)) != null)
		{
			target.addParagraph(paragraph, borders);
		}
		else
		{
			Table table;
			if ((table = (Table)MapUtil.as(owner, Table.class)) != null)
				target.addTable(table, borders);
		}
	}

	final void applyBorders() throws Exception
	{
		if (!borders.hasAnyEdgeSet())
			return;
		if (table == null && entries.size() == 0)
			return;
		// With no table, or with tables that differ, the paragraph count picks between the single
		// and the grouped path.
		if (table != null && !tablesDiffer)
			applyTableBorders();
		else if (entries.size() == 1)
			applySingleParagraph();
		else
			applyGroupedParagraphs();
	}

	/**
	 * Paragraphs are ignored once a table is registered. Registering a paragraph again removes its
	 * old entry and appends the new one, so the list has no duplicates and keeps the order of the
	 * latest registrations.
	 */
	private void addParagraph(Paragraph paragraph, PaddingBorders padding)
	{
		if (table != null)
			return;

		ParagraphEntry e = new ParagraphEntry(paragraph, padding);

		int i;
		for (i = 0; i < entries.size(); i++)
		{
			ParagraphEntry t = entries.get(i);
			if (t.paragraph == e.paragraph)
				break;
		}
		if (i < entries.size())
			entries.remove(i);
		ListUtil.add(entries, e);
	}

	private void addTable(Table table, PaddingBorders padding)
	{
		if (this.table == null)
		{
			this.table = table;
			this.tableBorders = padding;
		}
		else if (!tablesDiffer && !table.matches(this.table))
			tablesDiffer = true;
	}

	/**
	 * Rows get the border only when four things hold. The region border must be visible, the table
	 * must be 100 percent wide, the first paragraph must not sit in a table, and the table's own
	 * border must be invisible.
	 */
	private void applyTableBorders() throws Exception
	{
		if (!borders.isVisible())
			return;
		if (!table.getPreferredWidth().equals(PreferredWidth.fromPercent(100)))
			return;
		if (entries.size() > 0 && getParagraph(0).getParentTable() != null)
			return;

		if (tableBorders.isVisible())
			return;

		for (int rowIdx = 0; rowIdx < table.getRows().getCount(); rowIdx++)
		{
			Row row = table.getRows().get(rowIdx);
			borders.applyBorders(row.getRowFormat().getBorders());
		}
	}

	private void applySingleParagraph() throws Exception
	{
		Paragraph paragraph = getParagraph(0);
		PaddingBorders entryBorders = getEntryBorders(0);
		if (!entryBorders.isVisible())
		{
			// A paragraph with no children is still given the border when no differing tables were
			// seen.
			if (paragraph.getChildNodes(0, false).getCount() > 0 || !tablesDiffer)
			{
				borders.applyBorders(paragraph.getParagraphFormat().getBorders());
				// After applying, the merged result is read back into this merger's borders, so
				// the parent registration below carries it.
				borders.extractBorders(paragraph.getParagraphFormat().getBorders());
			}
		}
		if (parent != null)
			parent.register(paragraph, borders);
	}

	private void applyGroupedParagraphs() throws Exception
	{
		if (!borders.isVisible())
			return;

		Paragraph prevParagraph = getParagraph(0);
		PaddingBorders prevEntry = getEntryBorders(0);
		PaddingBorders lastEntry = getEntryBorders(entries.size() - 1);

		boolean prevIsVisible = prevEntry.bottomPadding.isVisible();
		// Worked example: the first entry has top 4 and a visible bottom of 6, so the delta is 2.
		// Each middle entry then needs a top near 4 and a bottom near 6. If that bottom were
		// invisible with width 3, the delta would be 3 and middle bottoms would need to be near 3.
		double expectedPadding = prevEntry.topPadding.getWidth();
		double lastPadding = lastEntry.bottomPadding.getWidth();
		double bottomPaddingDelta = prevIsVisible
				? prevEntry.bottomPadding.getWidth() - expectedPadding
				: prevEntry.bottomPadding.getWidth();
		BorderSpec bottomSpec = prevIsVisible
				? prevEntry.bottomPadding
				: null;

		// The paragraphs must follow each other directly.
		boolean noGaps = true;
		// Each paragraph's next paragraph must be the following entry, so the group is one
		// unbroken run.
		for (int i = 0; i < entries.size(); i++)
		{
			if (i == entries.size() - 1 ||
					getParagraph(i).getNextParagraph() == getParagraph(i + 1))
				continue;
			noGaps = false;
			break;
		}
		if (!noGaps)
			return;

		boolean mergeLists = true;
		// All paragraphs must share the first paragraph's list id and effective level. Otherwise
		// mergePaddings starts false and nothing is applied.
		for (int i = 1; i < entries.size(); i++)
		{
			Paragraph curParagraph = getParagraph(i);
			if (curParagraph.getListFormat().getListId() == prevParagraph.getListFormat().getListId()
					&& curParagraph.getListFormat().getEffectiveLevelNumber() == prevParagraph.getListFormat().getEffectiveLevelNumber())
				continue;
			mergeLists = false;
			break;
		}

		boolean mergePaddings = mergeLists;
		for (int i = 0; i < entries.size(); i++)
		{
			PaddingBorders curEntry = getEntryBorders(i);
			// A visible top, left or right padding on any entry, the first included, prevents the
			// merge.
			if (curEntry.topPadding.isVisible() ||
					curEntry.rightPadding.isVisible() ||
					curEntry.leftPadding.isVisible())
			{
				mergePaddings = false;
				break;
			}
			else if (i != 0)
			{
				if (i != entries.size() - 1 && prevIsVisible)
					if (!curEntry.bottomPadding.isVisible() ||
							bottomSpec.getLineStyle() != curEntry.bottomPadding.getLineStyle())
					{
						mergePaddings = false;
						break;
					}
				double curTopPadding = curEntry.topPadding.getWidth();
				double curBottomPadding = curEntry.bottomPadding.getWidth();
				if (i == entries.size() - 1)
				{
					if (prevIsVisible && !NumberUtil.isClose(curTopPadding, expectedPadding))
						mergePaddings = false;
					if (!NumberUtil.isClose(curBottomPadding, lastPadding))
						mergePaddings = false;
				}
				else if (!prevIsVisible)
				{
					if (!NumberUtil.isClose(curBottomPadding, bottomPaddingDelta))
						mergePaddings = false;
				}
				else
				{
					if (!NumberUtil.isClose(curTopPadding, expectedPadding))
						mergePaddings = false;
					if (!NumberUtil.isClose(curBottomPadding, expectedPadding + bottomPaddingDelta))
						mergePaddings = false;
				}

				if (!mergePaddings)
					break;
			}
		}
		if (!mergePaddings)
			return;

		for (int i = 0; i < entries.size(); i++)
		{
			Paragraph paragraph = getParagraph(i);
			ParagraphFormat paragraphFormat = paragraph.getParagraphFormat();
			// The horizontal border between paragraphs takes the first entry's bottom style. The
			// top and bottom distances are written after applyBorders, so they are the values left
			// in place.
			if (prevIsVisible)
			{
				bottomSpec.applyStyleTo(paragraphFormat.getBorders().getHorizontal());
				paragraphFormat.getBorders().getHorizontal().setDistanceUnchecked(expectedPadding);
			}
			borders.applyBorders(paragraphFormat.getBorders());
			paragraphFormat.getBorders().getTop().setDistanceUnchecked(expectedPadding);
			paragraphFormat.getBorders().getBottom().setDistanceUnchecked(lastPadding);
		}
	}

	private Paragraph getParagraph(int index)
	{
		return entries.get(index).paragraph;
	}

	private PaddingBorders getEntryBorders(int index)
	{
		return entries.get(index).padding;
	}
}
