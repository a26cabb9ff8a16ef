package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.UnitConverter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Measures one text box of a linked chain and hands its state between getAnchor and createFill as
 * a five-element packet.
 */
final class TextBoxMeasure implements ShapeFormatting
{
	// Maximum layout coordinate, and a small epsilon that keeps measured geometry positive.
	private static float MAX_LAYOUT = 0x3FFFFFFF / 1000.0f;
	/**
	 * One thousandth of a unit, the smallest positive value in the same scale.
	 */
	private static float MIN_EPSILON = 1 / 1000.0f;

	// Layout state applied to the story range while measuring.
	private LayoutState style = new LayoutState();
	// Measured width and height of the text box.
	private float width;
	private float height;
	// Whether the size is derived from the content and its container.
	private boolean wrap;
	// Chain entries keyed by the text box they belong to.
	private HashMap<TextBoxAccess, ShapeLayoutNode> entryMap = new HashMap<TextBoxAccess, ShapeLayoutNode>();
	// Whether the text box is linked to another one.
	private boolean linked;
	// Whether the available width was not positive.
	private boolean overflowing;

	/**
	 * Every text box reachable from the entry goes into entryMap, so containsNode and getAnchor
	 * answer for the whole chain.
	 */
	public TextBoxMeasure(ShapeLayoutNode entry)
	{
		// When the node has a parent, consult its node type.
		if (((Shape) entry.getWrapper().getNode()).getParentNode() != null)
		{
			((Shape) entry.getWrapper().getNode()).getParentNode().getNodeType();
		}

		// Collect the entries of the linked text box chain.
		ShapeLayoutNode.collectEntries(entry, entryMap);

		// The text box is linked when the entry has a parent or an alternate link.
		linked = entry.getPrevLink() != null || entry.getNextLink() != null;
	}

	/** {@inheritDoc} */
	@Override
	public final void setShading(LayoutState style)
	{
		this.style = style;
	}

	/** {@inheritDoc} */
	@Override
	public final boolean hasFill()
	{
		return linked;
	}

	/** {@inheritDoc} */
	@Override
	public final float getHeight()
	{
		return height;
	}

	/** {@inheritDoc} */
	@Override
	public final void setHeight(float height)
	{
		this.height = height;
	}

	/** {@inheritDoc} */
	@Override
	public final void setVisible(boolean wrap)
	{
		this.wrap = wrap;
	}

	/** {@inheritDoc} */
	@Override
	public final float getWidth()
	{
		return width;
	}

	/** {@inheritDoc} */
	@Override
	public final void setWidth(float width)
	{
		this.width = width;
	}

	/** {@inheritDoc} */
	@Override
	public final Object getAnchor(TextBoxAccess readerFactory)
	{
		// Returns null when the accessor is not part of this chain; otherwise returns the packet
		// built by packState. Checked exceptions are rethrown unchecked.
		try
		{
			// Locate the chain entry of the text box.
			ShapeLayoutNode chunk;
			if ((chunk = MapUtil.lookup(entryMap, readerFactory)) == null)
			{
				return null;
			}

			ContainerNode3 layout = (ContainerNode3)chunk.findAncestor(19);

			// Read the story range of the entry.
			StoryRange range = chunk.getStoryRange(false);

			ShapeLayoutNode nextChunk = chunk.getFirstLink();
			// If the entry has no story range, fall back to the one of the next entry.
			if (range == null && (range = nextChunk.getStoryRange(false)).isEmpty())
				return packState(readerFactory, chunk, range, chunk.findShadingStyle(true), layout);

			// Swap in the measuring layout state.
			LayoutState buildState = range.getState();
			// The measuring state is in place only until the restore after measuring, so anything
			// that reads the range in between sees this.style.
			range.setState(this.style);

			long[] anchorCues;
			boolean isStandalone;
			// A next entry with a parent takes its cues from that entry and all its parents;
			// otherwise one cue is built from the available width.
			if (isStandalone = nextChunk.getPrevLink() != null)
			{
				anchorCues = FormattingFlow.applyFill(collectNodes(nextChunk));
				// Content-driven sizing is switched off here.
				wrap = false;
			}
			else
			{
				// Otherwise, use the width available to the text box.
				anchorCues = new long[]{ UnitConverter.toFixed(measureLine(layout, readerFactory), MAX_LAYOUT) };
			}

			range.applyCharacterFormats(anchorCues);

			// Recompute geometry for the formatted content.
			computeHeight(chunk.findShadingStyle(true));
			computeOverflow(chunk.findShadingStyle(true));

			// Restore the original layout state.
			range.setState(buildState);

			return packState(readerFactory, chunk, range, chunk.findShadingStyle(true), layout);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public final com.belvovio.editor.internal.support.internal.ShapeResult createFill(Object context, long extent, float width, Shading fill,
			boolean rtl) throws Exception
	{
		// Rejects anything that is not a packet made by packState, with IllegalArgumentException.
		checkOpaque(context);

		// Unpack the layout block and apply the requested shading.
		ShadingStyle container = unpackBlock(context);
		container.setShading(fill);

		// Detect extent changes in wrap mode 2 that require re-aligning the content.
		TextBoxAccess target = unpackItem(context);
		// Computed before the new geometry is applied, so it compares the current length with the
		// requested one. The low 32 bits of extent hold the float bits of the position.
		boolean wrapMismatch = container.getLength() != MapUtil.toInt(Float.intBitsToFloat((int)extent)) && target.getTextBoxWrapMode_ITextBox() == 2;

		// Apply the requested geometry.
		container.setPosition(MapUtil.toInt(Float.intBitsToFloat((int)(extent))));
		container.setHeight(MapUtil.toInt(UnitConverter.longToFloat(extent)));
		container.setFlags(MapUtil.toInt(width));

		if (wrapMismatch)
		{
			alignTabs(container);
		}

		// Mirror the content order when requested.
		if (rtl)
			reverseContent(container);

		return (com.belvovio.editor.internal.support.internal.ShapeResult)container.getStyles();
	}

	/** Re-aligns the fields and layout boxes of the block. */
	private static void alignTabs(ShadingStyle style) throws Exception
	{
		// Only fields (type 32) and layout boxes (type 8) are touched; other children are left as
		// they are.
		for (ActionContext component = style.getFirstChild(); component != null; component = component.getNextNode())
		{
			switch (component.getTypeId())
			{
				// Structural items must end up with alignment 2, all others with alignment 0.
				case 32:
					{
						ControlItemList field = (ControlItemList)component;

						boolean structural = field.isStructural();

						// If the alignment already holds, skip it.
						if (FieldLayoutAligner.getAlignmentMode(field) == (structural ? 2 : 0)) break;

						ContextUtil.applyContext(field, style.getLength());

						FieldLayoutAligner.applyAlignment(field);

						break;
					}

				case 8:
					{
						LayoutBox layoutBox = (LayoutBox)component;

						// Update the span bounds from the block offsets.
						if (layoutBox.isLastInRun())
						{
							// The span runs from the left offset to the length less the right
							// offset; for example, length 10000, left 500 and right 700 give 500
							// to 9300.
							int left = style.getLeftOffset();
							int right = style.getLength() - style.getRightOffset();
							((LineFrame)((LinkOwner)layoutBox.getOwner()).getOwner()).setSpanBounds(left, right);
						}

						boolean structural = layoutBox.isStructural();

						// If the alignment already holds, skip it.
						if (((LinkOwner)layoutBox.getOwner()).getParagraphFormat().getAlignment() == (structural ? 2 : 0)) break;

						layoutBox.forceAlignment(FormattingFlow.selectAlignment(layoutBox));

						break;
					}
			}
		}
	}

	/** Swaps the span positions of the components from both ends towards the middle. */
	private static void reverseContent(ShadingStyle style) throws Exception
	{
		// With no children or a single child both ends are the same, so the loop does not run.
		ActionContext component = style.getFirstChild(), clone = style.getLastChild();

		// With four children A B C D, A swaps with D and B with C. With three, only the outer pair
		// swaps and the middle one stays.
		for (; component != clone; component = component.getNextNode())
		{
			// Swap the span positions of the visited components.
			int t = component.getSpanCount();
			component.setSpanCount(clone.getSpanCount());
			clone.setSpanCount(t);

			// Continue to the previous component.
			clone = clone.getPreviousNode();
			// Stop when both ends meet.
			if (component == clone)
			{
				break;
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public final boolean containsNode(TextBoxAccess accessor)
	{
		return entryMap.containsKey(accessor);
	}

	/** Collects the nodes of the given entry and its parents. */
	private static TextBoxAccess[] collectNodes(ShapeLayoutNode chunk)
	{
		// The starting entry's node comes first, then each parent's node in order up the chain.
		ArrayList items = new ArrayList();

		for (; chunk != null; chunk = chunk.getPrevLink())
			ListUtil.addItem(items, (Shape) chunk.getWrapper().getNode());

		TextBoxAccess[] nodes = new TextBoxAccess[items.size()];

		for (int i = 0; i < items.size(); i++)
			nodes[i] = (TextBoxAccess)items.get(i);

		return nodes;
	}

	/** Returns the width available for the text box content. */
	private float measureLine(ContainerNode3 anchor, TextBoxAccess externalStyle) throws Exception
	{
		// Without content sizing, the stored height is used as the available width.
		if (!wrap)
			return height;

		float measureWidth = measureWidth(anchor, externalStyle.hasVerticalTextFlow_ITextBox());

		// A width that is not positive is replaced with a small epsilon and remembered.
		float forced;
		// For example, a width of 5.0 with margins of 6.0 gives -1.0, which becomes 0.001 and sets
		// overflowing.
		if ((overflowing = (forced = (measureWidth - externalStyle.getHorizontalMargins_ITextBox())) <= 0)) forced = MIN_EPSILON;

		return forced;
	}

	/** Returns the width of the region that holds the anchor. */
	private static float measureWidth(ContainerNode3 anchor, boolean areVertical) throws Exception
	{
		int width;

		// For vertical text flow, use the text width of the enclosing story section.
		if (areVertical)
		{
			DocumentStory2 story;

			// For story types other than 1, take the section from the layout box instead.
			if ((story = (DocumentStory2)((LayoutNode3)anchor.getOwner()).findAncestorByKind(2)).getStoryType() != 1)
			{
				LayoutChangeInterceptor box = (LayoutChangeInterceptor)anchor.getElement(1);
				story = (StoryBlock)box.getDecoratedModel();
			}

			CellMetrics dims;
			width = (dims = (CellMetrics)((StoryBlock)story).getStyle()).getWidth() - dims.getLeftMargin() - dims.getRightMargin();
		}
		else if (isFixedWidth(anchor))
		{
			width = readWidth(anchor);
		}
		else
		{
			// Otherwise, read the width from the element of kind 3.
			width = readWidth((ContainerNode3)anchor.getElement(3));
		}

		// Widths are read in thousandths, so 12000 becomes 12.0.
		return width / 1000.0f;
	}

	/** Reads the inner width of the given anchor. */
	private static int readWidth(ContainerNode3 anchor) throws Exception
	{
		int width;

		// Columns take the preferred width of their section.
		if (anchor.getTypeId() == 2)
		{
			ColumnSection column = (ColumnSection)anchor;
			width = ((CellMetrics)((StoryBlock)column.getOwner()).getStyle()).getPreferredWidth();
		}
		else
		{
			width = anchor.getInnerWidth();
		}

		return width;
	}

	/** Checks whether the width should be read from the given node itself. */
	private static boolean isFixedWidth(ContainerNode3 anchor)
	{
		// Cells (type 16) use their own width only when the properties found through the owner
		// chain are not empty. Every other type always does.
		switch (anchor.getTypeId())
		{
			case 16:
				{
					TableCell cell = (TableCell)anchor;

					if (!((LineFrame)((LinkOwner)((CellContext)cell.getOwner()).getOwner()).getOwner()).getProperties().isEmpty())
					{
						return true;
					}

					return false;
				}

			default:
				{
					return true;
				}
		}
	}

	// Measures the content height of the block when sizing from content.
	private void computeHeight(ShadingStyle style) throws Exception
	{
		// Runs only when sizing from content; otherwise the height set from outside is kept.
		if (!wrap)
			return;

		int height = Integer.MIN_VALUE;

		int distance = style.getLength();

		// The scan stops as soon as a part reaches the block length, because the result is capped
		// at that length anyway.
		for (ActionContext part = style.getFirstChild(); part != null && height < distance; part = part.getNextNode())
		{
			// The extent reached by the part.
			int extent;

			switch (part.getTypeId())
			{
				case 8:
					{
						LayoutBox line = (LayoutBox)part;
						int lineOffset = line.getLength();

						if (part.getMetrics().isWrapping())
						{
							int marginEnd = ((CellFormat2)((CellContext)((CellContext)((LinkOwner)line.getOwner()).getTail()).getNextSibling()).getStyle()).getSpanIndex();
							extent = lineOffset - marginEnd + ((LineFrame)((LinkOwner)line.getOwner()).getOwner()).getProperties().getOffset();
						}
						else
						{
							// Use the first index of the first child.
							extent = lineOffset - ((TableCell)line.getFirstChild()).getFirstIndex();
						}

						break;
					}

				case 32:
					{
						ControlItemList item = (ControlItemList)part;

						// A field without a symbol code takes the full length.
						if (!(CharacterClassifier.isSymbolCode(item.getSymbol(true, true).getCode())))
						{
							extent = distance;
							break;
						}

						int trailer = item.getFirstIndex();
						// A negative first index is cancelled out: an index of -200 with a span
						// width of 3000 gives 3000, and an index of 200 gives 3200.
						int spanExtent = trailer + ControlItemList.getSpanWidth(item) - Math.min(0, trailer);
						style.getLeftOffset();
						int explicitWidth = ((ContainerNode5)item.getOwner()).getAdvance();

						// A negative advance adds nothing.
						extent = spanExtent + Math.max(0, explicitWidth);

						break;
					}

				default:
					{
						// Any child that is neither a layout box nor a field stops measuring with
						// an exception.
						throw new IllegalStateException("Unexpected content part type in a text box.");
					}
			}

			height = Math.max(height, extent);
		}

		// The height is capped at the block length and converted from thousandths. With no
		// children it stays at Integer.MIN_VALUE, which stores about -2147483.6.
		this.height = Math.min(height, distance) / 1000.0f;
	}

	// Computes the width from the span range of the block's components.
	private void computeOverflow(ShadingStyle style) throws Exception
	{
		int top = Integer.MAX_VALUE;
		int bottom = Integer.MIN_VALUE;

		for (ActionContext component = style.getFirstChild(); component != null; component = component.getNextNode())
		{
			top = Math.min(top, component.getSpanCount());
			// For example, spans starting at 1000 (height 500) and 3000 (height 1000) give a range
			// from 1000 to 4000, which is 3.0.
			bottom = Math.max(bottom, component.getSpanCount() + component.getHeight());
		}

		// With no children, MIN_VALUE minus MAX_VALUE wraps around to 1, which gives 0.001.
		float overflow = (bottom - top) / 1000.0f;

		// When the available width was not positive, the width is zero; the flag is reset.
		if (overflowing) 
		{
			overflow = 0;
			overflowing = false;
		}

		this.width = Math.abs(overflow);
	}

	/** Validates the opaque packet. */
	private static void checkOpaque(Object value)
	{
		// The element types and their order must match packState exactly.
		if (!(value instanceof Object[] && ((Object[]) value).length == 5 && 
				(((Object[])value)[0] instanceof TextBoxAccess && ((Object[])value)[1] instanceof ShapeLayoutNode && ((Object[])value)[2] instanceof StoryRange && ((Object[])value)[3] instanceof ShadingStyle && ((Object[])value)[4] instanceof ContainerNode3)))
		{
			throw new IllegalArgumentException("Invalid object\r\nParameter name: opaque");
		}
	}

	/** Packs the measured state into an opaque value. */
	private static Object packState(TextBoxAccess accessor, ShapeLayoutNode entry, StoryRange range, ShadingStyle style, ContainerNode3 anchor)
	{
		// Release the lock on the entry.
		entry.setLocked(false);

		entry.getFirstLink().getStoryRange(false);

		// unpackItem and unpackBlock read indexes 0 and 3, so the order here must stay the same.
		return new Object[]{ accessor, entry, range, style, anchor };
	}

	/** Unpacks the text box from the opaque value. */
	private static TextBoxAccess unpackItem(Object state)
	{
		return (TextBoxAccess)((Object[])state)[0];
	}

	/** Unpacks the layout block from the opaque value. */
	private static ShadingStyle unpackBlock(Object state)
	{
		return (ShadingStyle)((Object[])state)[3];
	}
}
