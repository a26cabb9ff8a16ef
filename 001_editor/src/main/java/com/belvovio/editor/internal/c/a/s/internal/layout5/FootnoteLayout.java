/*
 * Lays out the content of one page region, or of a separator element, attached to a
 * DocumentLayout, and measures its height. The section-info constructor finds the body region by
 * flow name, while the other takes the separator element directly. appendLayoutItem, resolveLayout
 * and layoutSeparator all pick the separator target when sz.v6 holds for the properties' name
 * against either separator name. layoutSeparator stores that target's width and position and runs
 * the nested SeparatorLayoutBuilder from the position. When content was measured away from a start
 * position, it registers a separator with the font repository. The builder pulls children through
 * nextChild and lays them out, then marks the owner finished so no more lines are requested.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.elements.FixedElement;
import com.belvovio.editor.internal.c.a.s.internal.measurement.ProbeResult;
import com.belvovio.editor.internal.formatting.pagemaster.AbstractPropertyHolder;
import com.belvovio.editor.internal.c.a.s.internal.pagemaster.PageProperties;
import com.belvovio.editor.internal.c.a.s.internal.pagination.Element2;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;
import com.belvovio.editor.internal.c.a.s.internal.pagination.RegionNode;
import com.belvovio.editor.internal.rendering.RemovableCursor;
import com.belvovio.editor.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.c.a.s.ms.System.sz;

public class FootnoteLayout extends ParagraphLayout
{
	private static class SeparatorLayoutBuilder extends LineLayoutEngine
	{
		/**
		 * Keeps the first non-zero length it is handed: once measured is non-zero, later ranges
		 * are ignored, and a zero length leaves the next call free to set it.
		 */
		private static class FirstValueListener implements RangeHandler
		{
			private SeparatorLayoutBuilder owner;

			public FirstValueListener(SeparatorLayoutBuilder owner)
			{
				this.owner = owner;
			}

			@Override
			public final void handleRange(int start, int length, ProbeResult result)
			{
				// Only the first reported length is kept
				if (owner.measured == 0)
				{
					owner.measured = length;
				}
			}
		}

		private int measured;
		private FootnoteLayout owner;

		/**
		 * Given the call in layoutSeparator, index holds the column width and width holds the
		 * layout type.
		 */
		private int index;
		private int width;

		public SeparatorLayoutBuilder(FootnoteLayout owner, int index, int width)
		{
			measured = 0;

			this.owner = owner;

			this.index = index;
			this.width = width;
		}

		@Override
		protected boolean canSplitRun()
		{
			return false;
		}

		public final boolean hasContent()
		{
			return measured != 0;
		}

		public final int getMeasuredHeight()
		{
			return measured;
		}

		@Override
		protected RangeHandler getSectionContext()
		{
			return new SeparatorLayoutBuilder.FirstValueListener(this);
		}

		@Override
		protected ItemTransform getFirstNode()
		{
			return owner;
		}

		@Override
		protected ItemTransform getLastNode()
		{
			return null;
		}

		@Override
		protected LayoutFlags createBreakState()
		{
			LayoutFlags state = super.createBreakState();
			// Sets the break state's width from index, which is the column width.
			state.setWidth(index);
			return state;
		}

		@Override
		protected List<RenderContext2> layoutLines(LayoutFlags initialState, int minLineLength)
		{
			List<RenderContext2> layouts = new List<RenderContext2>();

			ItemTransform item;
			while ((item = owner.nextChild()) != null)
			{
				// Each child gets a fresh copy of origin, width and flags, so no child is handed
				// initialState itself.
				LayoutFlags state = new LayoutFlags(0);
				state.setOrigin(initialState.getOrigin());
				state.setWidth(initialState.getWidth());
				state.setFlags(initialState.getFlags());

				List<RenderContext2> itemLayouts = null;
				boolean fixedElement = TypeHelper.isInstance2(item, FixedElement.class);
				// Children that are already finished are skipped, and their itemLayouts stay null.
				if (!item.isFinished())
				{
					itemLayouts = item.layoutLines(state, minLineLength);
				}
				// Fixed elements are laid out but not merged
				if (itemLayouts != null && !fixedElement)
				{
					owner.mergeItems(itemLayouts, layouts);
				}
			}

			LayoutAdjuster.adjust(layouts);

			// Marking the owner finished makes hasMoreLines return false.
			owner.setFinished(true);

			return layouts;
		}

		@Override
		protected int getLayoutType()
		{
			return width;
		}

		@Override
		protected boolean hasMoreLines()
		{
			return !owner.isFinished();
		}

		@Override
		protected void collectLineItems(RemovableCursor<Position2> breaks, LayoutFlags flags)
		{
			LineItemCollector.collect(owner, breaks, flags);
		}

		@Override
		protected void finishLine(PptStream cursor, int lineNumber, LineBox lineBox, LineBox nextBox)
		{
			// Lines after the first add to the measured height
			if (lineNumber > 1)
			{
				// Example: a height of 14 and an inset of 2 add 12; the first line adds nothing
				// here.
				LineLayoutEngine.ItemMetrics first = (LineLayoutEngine.ItemMetrics)cursor.getMetrics().get_Item(0);
				int inset = LineFit.computeInset(nextBox, nextBox.minItems, first.getIndent());
				measured += (cursor.height - inset);
			}

			cursor.justify();

			alignLines(cursor, 1, lineBox, nextBox);
		}

		@Override
		protected void applyBreak(PptStream cursor, LineLayoutEngine.ItemMetrics itemMetrics)
		{
			// We never break here
		}
	}


	/**
	 * Cleared by layoutBlock, after which resolveLayout returns null for non-separator names.
	 */
	private RegionNode bodyLayout;
	private Element2 separatorLayout;
	private AbstractPropertyHolder sectionInfo;

	private int columnWidth;
	/**
	 * Starts at -1 and is returned by getPriority, so it stays -1 until layoutSeparator runs.
	 */
	private int lastPosition;

	public FootnoteLayout(DocumentLayout layout, PageProperties properties, AbstractPropertyHolder footnoteInfo)
		{
		super(properties);

		columnWidth = 0;

		lastPosition = -1;

		attachLayout(layout);
		sectionInfo = footnoteInfo;
		bodyLayout = getLayoutContext().getRegion(sectionInfo.getFlowName());
	}

	public FootnoteLayout(DocumentLayout layout, PageProperties properties, Element2 separatorLayout)
	{
		super(properties);

		columnWidth = 0;

		lastPosition = -1;

		attachLayout(layout);
		this.separatorLayout = separatorLayout;
	}

	@Override
	public List<RenderContext2> layoutLines(LayoutFlags flags, int minLineLength)
	{
		// Always throws InvalidOperationException; layoutSeparator lays lines out through
		// SeparatorLayoutBuilder instead.
		throw new InvalidOperationException();
	}

	@Override
	public void layoutBlock(RemovableCursor<Position2> breaks, LayoutFlags initialState)
	{
		LineItemCollector.collect(this, breaks, initialState);

		refreshFrame();

		bodyLayout = null;
	}

	@Override
	public void appendLayoutItem(LayoutItem child)
	{
		if (sz.v6(this.getProperties().getName(), "xsl-footnote-separator")
				|| sz.v6(this.getProperties().getName(), "xsl-before-float-separator"))
		{
			separatorLayout.appendChild((Element2) child);
		}
		else
		{
			bodyLayout.addChild((Element2) child);
		}
	}

	@Override
	public LayoutItem resolveLayout(LayoutItem child)
	{
		if (!sz.v6(this.getProperties().getName(), "xsl-footnote-separator")
				&& !sz.v6(this.getProperties().getName(), "xsl-before-float-separator"))
		{
			return bodyLayout;
		}
		else
		{
			return separatorLayout;
		}
	}

	public final void layoutSeparator()
	{
		// Shadows the field; the value reaches the field only through setLayoutWidth.
		int columnWidth = 0;
		int position = 0;
		boolean isStart = false;
		int layoutType;

		if (!sz.v6(this.getProperties().getName(), "xsl-footnote-separator")
				&& !sz.v6(this.getProperties().getName(), "xsl-before-float-separator"))
		{
			columnWidth = bodyLayout.getWidth();
			position = bodyLayout.getPosition();
			layoutType = this.sectionInfo.getLayoutType();
		}
		else
		{
			columnWidth = separatorLayout.getWidth();
			position = separatorLayout.getPosition();
			layoutType = 13;
			// isStart is only ever true for separator names at position 0; the builder still runs,
			// but no separator is registered.
			isStart = (position == 0);
		}
		setLayoutWidth(columnWidth);
		setLastPosition(position);

		SeparatorLayoutBuilder layout = new SeparatorLayoutBuilder(this, columnWidth, layoutType);
		layout.layoutFrom(position, isStart);

		if (layout.hasContent() && !isStart)
		{
			String name = getSelf().getOwner().getSource().getName();

			FontRepository repository = ItemLookup.getRepository(getProperties().getRoot().getKey());

			String separatorName = name;
			// Property id 42 turns off the inner group and sets noMarker, 57 sets noMarker only,
			// and any other id gives an inner group with a marker.
			boolean useInnerGroup = this.sectionInfo.getPropertyId() != 42;
			boolean noMarker = (this.sectionInfo.getPropertyId() == 57 || this.sectionInfo.getPropertyId() == 42);
			boolean restoreStyle = this.getProperties().isRestoreStyle();
			repository.addSeparator(this, this.sectionInfo.getReference(), separatorName, layout.getMeasuredHeight(), noMarker, useInnerGroup, restoreStyle);
		}
	}

	public final PageProperties getProperties()
	{
		// Casts owner, so it throws ClassCastException if owner is not a PageProperties.
		return (PageProperties)owner;
	}

	@Override
	public int getLayoutWidth()
	{
		return columnWidth;
	}

	@Override
	protected void setLayoutWidth(int value)
	{
		columnWidth = value;
	}

	@Override
	public int getPriority()
	{
		return lastPosition;
	}

	private void setLastPosition(int value)
	{
		lastPosition = value;
	}

	@Override
	public BreakOption getParagraphs()
	{
		// All three break policies are fixed at AUTO, regardless of content.
		return BreakOption.AUTO;
	}

	@Override
	public BreakOption getTrailingPolicy()
	{
		return BreakOption.AUTO;
	}

	@Override
	public BreakOption getLeadingPolicy()
	{
		return BreakOption.AUTO;
	}
}
