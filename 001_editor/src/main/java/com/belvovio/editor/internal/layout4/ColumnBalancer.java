package com.belvovio.editor.internal.layout4;

/**
 * Shrinks a column group's width step by step until it stops getting narrower; cursor refers to
 * the section only while balance runs.
 */
final class ColumnBalancer
{
	final void balance(ColumnSection section) throws Exception
	{
		section.getFirstColumn();
		this.cursor = section.getFirstColumn();

		// Widths are compared against this single measured value from the first column that has
		// something to measure.
		int targetHeight = measureHeight(this.cursor);

		// Starts at MAX_VALUE so that the first narrowing attempt is always accepted.
		int lastVisibleWidth = java.lang.Integer.MAX_VALUE;
		while (true)
		{
			int curWidth = measureWidth(this.cursor, true);
			int availableWidth = measureWidth(this.cursor, false);

			// Keep narrowing while both widths still exceed the target.
			if (curWidth > targetHeight && availableWidth > targetHeight)
			{
				// Tries one unit narrower than the current available width and lays the group out
				// again.
				applyWidth(this.cursor, availableWidth - 1);

				this.cursor.refresh();
				int newCurWidth = measureWidth(this.cursor, true);
				int newAvailableWidth = measureWidth(this.cursor, false);

				// A step is kept only if the available width did not grow and at least one width
				// shrank; otherwise the loop stops.
				if (newAvailableWidth <= lastVisibleWidth)
				{
					lastVisibleWidth = newAvailableWidth;
					if (curWidth > newCurWidth || availableWidth > newAvailableWidth)
					{
						continue;
					}
				}

				// No further progress: restore the last measured width.
				applyWidth(this.cursor, curWidth);
			}

			break;
		}

		// Clamp twice: first to the measured full width, then to the container's inner width minus
		// the left offset (e.g. 500 - 40 = 460).
		this.cursor.setWidth(Math.min(measureWidth(this.cursor, true), this.cursor.getWidth()));
		int maxColumnWidth = ((LayoutBox2)this.cursor.getContainer()).getInnerWidth() - this.cursor.getLeftOffset();
		if (maxColumnWidth < this.cursor.getWidth())
		{
			this.cursor.setWidth(maxColumnWidth);
		}

		this.cursor.refresh();
		// Cleared so getCursor returns null outside balance.
		this.cursor = null;
	}
	private ColumnSection cursor;
	final ColumnSection getCursor()
	{
		return this.cursor;
	}

	/**
	 * Besides deciding, this narrows the section's width as a side effect when the early checks
	 * pass.
	 */
	static boolean needsBalancing(ColumnSection section) throws Exception
	{
		if (section.isLocked())
		{
			return false;
		}

		// If this column is marked as 'balanced', assume that it should stay this way.
		if (section.isBalanced())
		{
			return false;
		}

		BlockLayout2 parentBlockLayout = (BlockLayout2)section.getParentLayout();

		// Find the previous BlockLayout.
		BlockLayout2 previousBlockLayout = (BlockLayout2)parentBlockLayout.getPreviousSibling();

		boolean wasNested = section.isNested();

		boolean prevBlockLayoutFound = wasNested && previousBlockLayout != null && previousBlockLayout.hasSectionBreak();

		if (prevBlockLayoutFound == true)
		{
			// Balancing continues only when the previous section start value is 0 or the last
			// column is empty.
			prevBlockLayoutFound = ((SectionFormat)previousBlockLayout.getSectionFormat()).getSectionStart() == 0 || section.getLastColumn().isEmpty();
		}

		if (prevBlockLayoutFound == false)
		{
			return false;
		}

		// Limit the width to the space available in the container.
		section.setWidth(Math.min(((LayoutBox2)section.getContainer()).getInnerWidth() - section.getLeftOffset(), measureWidth(section, true)));

		// The width set above stays changed even when this or a later check returns false.
		if (section.isSettled())
		{
			return false;
		}

		// If the parent container doesn't support wrapping, we don't balance.
		BlockLayout2 parentContainer = (BlockLayout2)section.getParentLayout();
		if (!parentContainer.getColumnContainer().supportsWrapping())
		{
			return false;
		}

		// Are we the last layout in the cell?
		if (section.getLastColumn() == section)
		{
			return false;
		}

		// If this column is unable to wrap, we don't attempt to balance it.
		if (!section.canWrap())
		{
			return false;
		}

		return true;
	}

	/**
	 * Relays out every column in the section's group at the given width and refreshes before and
	 * after.
	 */
	private static void applyWidth(ColumnSection section, int width) throws Exception
	{
		section.refresh();
		NodeTypeChecker.resetColumn(section);
		section.setWidth(width);
		// Ensure we get a re-layout
		section.getLastColumn().invalidateLayout(1073741823);

		LayoutWalker walker = new LayoutWalker();
		ColumnSection col = section;
		while (col != null && col.getFirstColumn() == section)
		{
			boolean handled = walker.process(col, col.getWidth());

			if (!handled && col.isDirty())
			{
				col.clearDirty();
			}

			// A handled column makes the walk start again from the section; an unhandled one moves
			// on to the next sibling.
			col = (ColumnSection)(handled ? section : col.getNextSibling());
		}

		section.refresh();
	}

	/**
	 Returns the largest width measured over the columns of the group.
	 */
	private static int measureWidth(ColumnSection section, boolean measureFull) throws Exception
	{
		int r = 0;
		ColumnSection col = section.getFirstColumn();
		// Stops at the first sibling whose first column differs, so only one group is scanned; an
		// empty walk gives 0.
		while (col != null && col.getFirstColumn() == section.getFirstColumn())
		{
			r = Math.max(r, NodeTypeChecker.measureColumnWidth(col, measureFull));
			col = (ColumnSection)col.getNextSibling();
		}

		return r;
	}

	/**
	 Measures the first column of the group that has content to balance on.
	 */
	private static int measureHeight(ColumnSection column) throws Exception
	{
		// Stays 0 when no column in the group has a leading, body or trailing part to measure.
		int r = 0;
		ColumnSection col = column;
		while (col != null && col.getFirstColumn() == column.getFirstColumn())
		{
			if (hasContent(col))
			{
				LeadingPart leadingPart = col.getLeadingPart();
				r = measurePart(((LayoutNodeBase)leadingPart.getFirstPart()).getFirstChild()) + col.getLeadingPart().getOffset();
				break;
			}
			else if (!col.isEmpty())
			{
				r = measurePart(col.getFirstPart());
				break;
			}
			else
			{
				if (col.getLeadingPart() != null)
				{
					col.getLeadingPart().isEmpty();
				}

				// Otherwise use the trailing part.
				if (col.getTrailingPart() != null && !col.getTrailingPart().isEmpty())
				{
					r = measurePart(((LayoutNodeBase)col.getTrailingPart().getFirstPart()).getFirstChild()) + col.getTrailingPart().getOffset();
					break;
				}

			}

			col = (ColumnSection)col.getNextSibling();
		}

		return r;
	}

	/**
	 * True when the leading part is non-empty and either the column is empty or the leading part's
	 * root ancestor is not this column.
	 */
	static boolean hasContent(ColumnSection column)
	{
		if (column.getLeadingPart() == null || column.getLeadingPart().isEmpty())
		{
			return false;
		}

		if (column.isEmpty())
		{
			return true;
		}

		ActionContext content = ShapeNodeBase.resolveRoot(column.getLeadingPart().getFirstPart()).getAncestor(2);
		return content != column;
	}

	private static int measurePart(ActionContext part) throws Exception
	{
		switch (part.getTypeId())
		{
			case 8: return ((LayoutBox)part).getMinWidth();
			case 32: return NodeTypeChecker.measureTableWidth((LayoutNodeBase)part, false);
			default:
				// Only part types 8 and 32 can be measured; any other type throws.
				throw new IllegalStateException("Unexpected part type.");
		}
	}
}
