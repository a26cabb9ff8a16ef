/*
 * Lays out one paragraph. apply walks the source item and each following item that shares its
 * owning paragraph, passes each one to a FieldAwareVisitor between the handler's enter and leave
 * calls, and records in nextNode where the walk stopped. The other members answer geometry and
 * formatting queries for the paragraph: borders, shading rectangles, tab bounds, tab positions,
 * list labels and the layout rectangle. Most results are computed on first request and cached in
 * fields, so later calls return what the source item held at that first call. Integer coordinates
 * from the source are mostly divided by 1000 to give floats.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CellRange;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.RectangleList;

final class ParagraphLayout2 extends ShapeLayout
{
	/**
	 * Starts at the most negative float so isLeftEdgeUnset reports it as unset; a computed
	 * negative value also counts as unset and is computed again on each call.
	 */
	private float leftEdge = -3.4028235E+38f;
	/**
	 * An empty rectangle marks this cache as not yet filled, so getTabBounds recomputes for as
	 * long as the result stays empty.
	 */
	private RectF tabBounds = RectF.empty();
	private RectangleList shadingBounds = new RectangleList();
	private Border topBorder;
	private Border bottomBorder;
	private Border leftBorder;
	private Border rightBorder;
	/**
	 * Three-state cache for hasChildMark: 0 means not checked yet, 1 means found and -1 means not
	 * found.
	 */
	private int cachedFlag;
	private java.util.ArrayList<OutlineEntry> listLabels;
	private java.util.ArrayList<PointRange> tabPositions;
	private ControlItemList section;

	ParagraphLayout2(ActionContext textItem)
	{
		super(textItem);
	}

	@Override
	final void apply(NodeVisitor3 handler) throws Exception
	{
		handler.enterParagraphLayout(this);

		// Read once from the source item and handed to every visitor in the loop.
		long packed = ((ControlItemList)this.sourceNode).getPackedOffset();

		ControlItemList charInfo;
		// Stops at the first item owned by a different paragraph than the source item, or at the
		// end of the chain.
		for (charInfo = (ControlItemList)this.sourceNode; charInfo != null; charInfo = charInfo.getNextItem())
		{
			if (charInfo.getOwner() != ((ContainerNode5)((ControlItemList)this.sourceNode).getOwner()))
			{
				break;
			}
			new FieldAwareVisitor(charInfo, packed).apply(handler);
		}
		// Holds the first item that was not visited, or null, so the caller can continue from
		// there.
		this.nextNode = charInfo;

		handler.leaveParagraphLayout(this);
	}

	final Shading getShading()
	{
		return BorderPainter2.convertShading(((ContainerProperties)((ContainerNode5)((ControlItemList)this.sourceNode).getOwner()).getProperties()).getShadingSpec());
	}

	final java.util.ArrayList<OutlineEntry> getListLabels() throws Exception
	{
		// The list is built only once. A null or empty label list returns null without caching, so
		// a later call tries again.
		if (this.listLabels == null && needsLabels())
		{
			DocumentLayout documentLayout = ((ContainerNode5)((ControlItemList)this.sourceNode).getOwner()).getRootLayout();
			java.util.ArrayList<String> labels = documentLayout.getParagraphLabels((ContainerNode5)((ControlItemList)this.sourceNode).getOwner());
			if (labels == null || labels.size() == 0)
			{
				return null;
			}
			this.listLabels = new java.util.ArrayList<>();

			int outlineLevel = ((ContainerProperties)((ContainerNode5)((ControlItemList)this.sourceNode).getOwner()).getProperties()).getOutlineLevel();
			// Outline level 9 pairs every label with the level number at the same index. Any other
			// level skips label 0 in the loop and appends it last, numbered with the outline
			// level. For example, labels [a, b, c] at level 2 give (levelNumbers[0], b),
			// (levelNumbers[1], c), (2, a).
			int start = (outlineLevel == 9) ? 1 : 0;
			int suppressed = (start != 0) ? 0 : 1;

			for (int i = suppressed; i < labels.size(); i++)
			{
				// Level numbers are indexed by i - suppressed, so the paragraph must hold at least
				// labels.size() - suppressed of them.
				int num = (Integer)((ContainerNode5)((ControlItemList)this.sourceNode).getOwner()).getLevelNumbers().get(i - suppressed);
				ListUtil.append(this.listLabels, new OutlineEntry(num, labels.get(i)));
			}
			if (start == 0 && labels.size() > 0)
			{
				ListUtil.append(this.listLabels, new OutlineEntry(((ContainerProperties)((ContainerNode5)((ControlItemList)this.sourceNode).getOwner()).getProperties()).getOutlineLevel(), labels.get(0)));
			}
		}
		return this.listLabels;
	}

	/// <summary>
	/// Returns true if this paragraph is not empty and has a visible border.
	/// </summary>
	final boolean hasVisibleBorder() throws Exception
	{
		// An empty paragraph never reports a border, whatever its border specs say.
		if (((ContainerNode5)((ControlItemList)this.sourceNode).getOwner()).isEmptyNode())
		{
			return false;
		}
		if (((ControlItemList)this.sourceNode).getFormatting().getTopBorderSpec().isVisible())
		{
			return true;
		}
		if (((ControlItemList)this.sourceNode).getFormatting().getBottomBorderSpec().isVisible())
		{
			return true;
		}
		if (((ControlItemList)this.sourceNode).getFormatting().getLeftBorderSpec().isVisible())
		{
			return true;
		}
		// The right border is read from the section's formatting, while the other three come from
		// the source item; getRightBorder does the same.
		if (getSection().getFormatting().getRightBorderSpec().isVisible())
		{
			return true;
		}
		return false;
	}

	final boolean hasBorderSpacing() throws Exception
	{
		return getSection().getFormatting().hasSpacing(true);
	}

	private TabStopCollection getTabStops()
	{
		TabStopCollection collection = new TabStopCollection();
		ContainerProperties properties = (ContainerProperties)((ContainerNode5)((ControlItemList)this.sourceNode).getOwner()).getProperties();
		// With no primary ids the collection stays empty, and computeTabPositions then returns no
		// positions.
		if (0 < properties.getTabs().getPrimaryIds().length)
		{
			int[] primaryIds = properties.getTabs().getPrimaryIds();
			float[] prim = new float[primaryIds.length];
			for (int i = 0; i < primaryIds.length; i++)
			{
				// Ids are in thousandths; for example, 1440 becomes 1.44.
				prim[i] = primaryIds[i] / 1000.0f;
			}
			int[] tertiaryIds = properties.getTabs().getTertiaryIds();
			int[] secondaryIds = properties.getTabs().getSecondaryIds();
			for (int i = 0; i < properties.getTabs().getPrimaryIds().length; i++)
			{
				// The three arrays are read in parallel by index, so the secondary and tertiary
				// arrays must be at least as long as the primary one.
				collection.add(prim[i], secondaryIds[i], tertiaryIds[i]);
			}
		}
		return collection;
	}

	/// <summary>
	/// Caches whether a following character with code 13 is found after this item's character.
	/// </summary>
	final boolean hasChildMark() throws Exception
	{
		if (this.cachedFlag == 0)
		{
			CharacterInfo charInfo = ((ControlItemList)this.sourceNode).getCharInfo(true, false);
			// A null character info also stores -1, so the lookup runs at most once per layout.
			this.cachedFlag = charInfo != null && charInfo.findNext(false, new int[]{13}) != null ? 1 : -1;
		}
		return (this.cachedFlag > 0);
	}

	/**
	 * The cached top border.
	 */
	final Border getTopBorder() throws Exception
	{
		if (this.topBorder == null)
		{
			this.topBorder = BorderPainter2.convertBorder(((ControlItemList)this.sourceNode).getFormatting().getTopBorderSpec());
		}
		return this.topBorder;
	}

	/**
	 * The cached bottom border.
	 */
	final Border getBottomBorder() throws Exception
	{
		if (this.bottomBorder == null)
		{
			this.bottomBorder = BorderPainter2.convertBorder(((ControlItemList)this.sourceNode).getFormatting().getBottomBorderSpec());
		}
		return this.bottomBorder;
	}

	/// <summary>
	/// Returns the cached left border.
	/// </summary>
	final Border getLeftBorder() throws Exception
	{
		if (this.leftBorder == null)
		{
			this.leftBorder = BorderPainter2.convertBorder(((ControlItemList)this.sourceNode).getFormatting().getLeftBorderSpec());
		}
		return this.leftBorder;
	}

	/// <summary>
	/// Returns the cached right border, taken from the section.
	/// </summary>
	final Border getRightBorder() throws Exception
	{
		if (this.rightBorder == null)
		{
			this.rightBorder = BorderPainter2.convertBorder(getSection().getFormatting().getRightBorderSpec());
		}
		return this.rightBorder;
	}

	/**
	 * The paragraph's layout rectangle.
	 */
	final RectF getRect() throws Exception
	{
		// Passes the top, bottom, right and left-edge values to the RectF constructor in that
		// order; computeRight calls computeTop a second time.
		return new RectF(computeTop(), computeBottom(), computeRight(), computeLeftEdge());
	}

	private float computeLeftEdge() throws Exception
	{
		if (isLeftEdgeUnset())
		{
			ControlItemList section = getSection();

			// Offset of the section's top plus its gap above, measured from the source's top. For
			// example, section top 5000, gap 1000 and source top 2000 give 4.0.
			int offset = section.getTop() + section.getSpacing().getGapAbove();
			offset -= ((ControlItemList)this.sourceNode).getTop();
			this.leftEdge = offset / 1000.0f;
		}

		return this.leftEdge;
	}

	private boolean isLeftEdgeUnset()
	{
		return this.leftEdge < 0f;
	}

	private float computeTop() throws Exception
	{
		int position = ((ControlItemList)this.sourceNode).getLeft();
		if (!((ControlItemList)this.sourceNode).isAbsolutePosition())
		{
			// Items that are not absolutely positioned use the paragraph's base offset plus the
			// style node's left indent instead of their own left value.
			int baseOffset = ((ContainerNode5)((ControlItemList)this.sourceNode).getOwner()).getBaseOffset();
			position = baseOffset + ((ControlItemList)this.sourceNode).getStyleNode().getLeftIndent();
		}

		return position / 1000.0f - getTopBorder().getTotalWidth();
	}

	private float computeBottom() throws Exception
	{
		// gapBelow is added before the division by 1000.
		int bottom = ((ControlItemList)this.sourceNode).getTop() + ((ControlItemList)this.sourceNode).getSpacing().gapBelow;
		return bottom / 1000.0f;
	}

	private float computeRight() throws Exception
	{
		int right = ((ControlItemList)this.sourceNode).getRight();
		// Takes the larger of the source's right and the right of the paragraph's last item, so
		// the result reaches the end of every item in the paragraph.
		right = Math.max(right, ((ContainerNode5)((ControlItemList)this.sourceNode).getOwner()).getLastItem().getRight());
		// The result is made relative to computeTop and widened by the bottom border width. For
		// example, right 12000, top 2.0 and border 0.5 give 10.5.
		return right / 1000.0f - computeTop() + getBottomBorder().getTotalWidth();
	}

	/// <summary>
	/// Returns the cached bounds, computing them while the list is empty.
	/// </summary>
	final RectangleList getShadingBounds() throws Exception
	{
		// An empty list means not computed yet, so a computation that yields no rectangles runs
		// again on the next call.
		if (this.shadingBounds.getCount() == 0)
		{
			this.shadingBounds = computeShadingBounds();
		}

		return this.shadingBounds;
	}

	final RectF getTabBounds() throws Exception
	{
		if (this.tabBounds.isEmpty())
		{
			this.tabBounds = computeTabBounds();
		}
		return this.tabBounds;
	}

	final java.util.ArrayList<PointRange> getTabPositions() throws Exception
	{
		if (this.tabPositions == null)
		{
			this.tabPositions = computeTabPositions();
		}
		return this.tabPositions;
	}

	private ControlItemList getSection()
	{
		if (this.section == null)
		{
			// Found once with findSection and then reused by the border, bounds and tab queries.
			this.section = ((ControlItemList)this.sourceNode).findSection();
		}

		return this.section;
	}

	final int getOutlineLevel()
	{
		return ((ContainerProperties)((ContainerNode5)((ControlItemList)this.sourceNode).getOwner()).getProperties()).getOutlineLevel();
	}

	final int getListLevel()
	{
		return ((ContainerProperties)((ContainerNode5)((ControlItemList)this.sourceNode).getOwner()).getProperties()).getListInfo().getLevel();
	}

	final boolean isListItem()
	{
		return ((ContainerProperties)((ContainerNode5)((ControlItemList)this.sourceNode).getOwner()).getProperties()).isListItem();
	}

	final int getNumberStyle2()
	{
		return ((ContainerProperties)((ContainerNode5)((ControlItemList)this.sourceNode).getOwner()).getProperties()).getListInfo().getNumberStyle();
	}

	final int getParagraphHash()
	{
		return ((ContainerNode5)((ControlItemList)this.sourceNode).getOwner()).hashCode();
	}

	final boolean isSuppressed()
	{
		return ((ContainerProperties)((ContainerNode5)((ControlItemList)this.sourceNode).getOwner()).getProperties()).isSuppressed();
	}

	private boolean needsLabels() throws Exception
	{
		if (((ControlItemList)this.sourceNode).isHidden())
		{
			return false;
		}
		// Labels are needed only for items that are visible and either last or marked; at outline
		// level 9 at least one level number is also required.
		if (((ControlItemList)this.sourceNode).isLastItem() || ((ControlItemList)this.sourceNode).isMarked())
		{
			if (getOutlineLevel() == 9 && (((ContainerNode5)((ControlItemList)this.sourceNode).getOwner()).getLevelNumbers().size() <= 0))
			{
				return false;
			}
			return true;
		}
		return false;
	}

	final ContainerNode5 getParagraph()
	{
		return (ContainerNode5)((ControlItemList)this.sourceNode).getOwner();
	}

	private RectF computeTabBounds() throws Exception
	{
		CellRange textbox = ((ControlItemList)this.sourceNode).getFormatting().getCellBounds();
		CellRange bounds = offsetRect(((ControlItemList)this.sourceNode).getLeft(), ((ControlItemList)this.sourceNode).getTop(), textbox);
		// The section's box is moved by the section's own left and top, and its height may then be
		// stretched by adjustEnd.
		CellRange boxclip = offsetRect(getSection().getLeft(), getSection().getTop(), getSection().getFormatting().getCellBounds());
		CellRange outerbox = new CellRange(boxclip.getX(), boxclip.getY(),
				boxclip.getWidth(), adjustEnd(boxclip.getY(), boxclip.getHeight(),
						getSection()));

		// Takes the horizontal union of the item box and the section box; the top comes from the
		// item and the bottom from the section, and both are shifted down by the item's depth.
		return MapUtil.toRect(CellRange.create(Math.min(bounds.getLeftEdge(), outerbox.getLeftEdge()),
				bounds.getTopEdge() + ((ControlItemList)this.sourceNode).getDepth(),
				Math.max(bounds.getRightEdge(), outerbox.getRightEdge()),
				outerbox.getBottomEdge() + ((ControlItemList)this.sourceNode).getDepth()));
	}

	/// <summary>
	/// Returns one rectangle per item, from this item up to the section.
	/// </summary>
	private RectangleList computeShadingBounds() throws Exception
	{
		RectangleList result = new RectangleList();
		// Stops after adding the section's rectangle; if the section is never reached, the walk
		// runs until the siblings run out.
		for (ControlItemList item = (ControlItemList)this.sourceNode; item != null; item = (ControlItemList)item.getNextSibling())
		{
			CellRange itembox = item.getFormatting().getRawCellBounds();
			CellRange boxclip = offsetRect(item.getLeft(), item.getTop(), itembox);
			itembox = new CellRange(boxclip.getX(), boxclip.getY(),
					boxclip.getWidth(), adjustEnd(boxclip.getY(), boxclip.getHeight(),
							item));

			result.add(MapUtil.toRect(CellRange.create(itembox.getLeftEdge(), itembox.getTopEdge() + item.getDepth(),
					itembox.getRightEdge(), itembox.getBottomEdge() + item.getDepth())));
			if (item == getSection())
			{
				break;
			}
		}
		return result;
	}

	private java.util.ArrayList<PointRange> computeTabPositions() throws Exception
	{
		java.util.ArrayList<PointRange> result = new java.util.ArrayList<>();

		float[] tabStops = getTabStops().getClearTabPositions();
		if (tabStops.length == 0)
		{
			return result;
		}

		//If the paragraph is indented, apply that indent here.
		float indent = 0.0f;
		if (((ControlItemList)this.sourceNode).isIndented())
		{
			// The style node is cast to TableCell, so an indented source item must have a
			// TableCell style node.
			TableCell style = (TableCell)((ControlItemList)this.sourceNode).getStyleNode();
			indent = style.getLeftIndent() / 1000.0f;
		}

		for (ControlItemList item = (ControlItemList)this.sourceNode; item != null; item = (ControlItemList)item.getNextSibling())
		{
			TextRange bounds;
			// previous is assigned inside the condition. An item is skipped only when it is the
			// first sibling, starts with a table code, and the paragraph's previous sibling is a
			// ContainerNode5 whose formatting flag is set.
			ContainerNode5 previous;
			// Items skipped here add no tab positions.
			if (!item.isFirstSibling() || !CharacterClassifier.isTableCode(
					item.getCharInfoAt(true, true).getCharCode()) ||
					(previous = MapUtil.asInstance(getParagraph().getPrevSibling(), ContainerNode5.class)) == null ||
					!previous.getFormatting().isFlagSet())
			{
				bounds = item.getFormatting().getTextSpan();
				bounds = shiftRange(item.getTop(), bounds);
				// Bounds are stretched by adjustEnd only when neither the paragraph's shading nor
				// this item's right border is visible.
				if (!getShading().isVisible() && !item.getFormatting().getRightBorderSpec().isVisible())
				{
					int len = adjustEnd(bounds.getStart(), bounds.getLength(), item);
					// The range is rebuilt from its start and start plus the adjusted width,
					// because the TextRange constructor takes an end position, as shiftRange
					// shows.
					bounds = new TextRange(bounds.getStart(), bounds.getStart() + len);
				}

				float itemLeft = (bounds.getStart() + item.getDepth()) / 1000.0f;
				float itemRight = bounds.getLength() / 1000.0f;

				for (int i = 0; i < tabStops.length; i++)
				{
					float pos = tabStops[i];
					// For suppressed paragraphs the stop is measured back from the item's right
					// edge; for example, right 10000 and stop 2.5 give 7.5.
					if (((ContainerProperties)((ContainerNode5)item.getOwner()).getProperties()).isSuppressed())
					{
						pos = item.getRight() / 1000.0f - pos;
					}

					// Each tab stop adds one entry per item, shifted by the indent and paired with
					// the item's left and length.
					ListUtil.append(result, new PointRange(pos + indent,
							itemLeft, itemRight));
				}

				// The section check sits inside the if, so a skipped section item does not end the
				// walk.
				if ((item == getSection()))
				{
					break;
				}
			}
		}

		return result;
	}

	private static CellRange offsetRect(int offsetL, int offsetT, CellRange bounds)
	{
		return new CellRange(bounds.getX() + offsetL,
				bounds.getY() + offsetT, bounds.getWidth(), bounds.getHeight());
	}

	private static TextRange shiftRange(int start, TextRange range)
	{
		return new TextRange(range.getStart() + start, range.getEndPos() + start);
	}

	private int adjustEnd(int startPos, int length, ControlItemList item) throws Exception
	{
		int width = length;

		// A table item of type 2048 with nothing after it is stretched to the section's edge.
		if (item.isInTable() && item.getStyleNode().getTypeId() == 2048 &&
				((StyleNode)item.getStyleNode().getNextSibling() == null || ((StyleNode)item.getStyleNode().getNextSibling()).isEmpty()) &&
				!hasPrecedingTab(item))
		{
			// The section style's flags value is used as the right edge to stretch to.
			int rightEdge = ((ShadingStyle)getSection().getStyleNode()).getFlags();
			int extreme = startPos + length + getSection().getSpacing().gapRight;
			// Stretches only when the end plus the section's right gap does not pass that edge.
			// For example, start 1000, length 3000, gap 500 and edge 9000 give a width of 8000.
			if (extreme <= rightEdge)
			{
				width = rightEdge - startPos;
			}
		}

		return width;
	}

	private static boolean hasPrecedingTab(ControlItemList anchor) throws Exception
	{
		boolean success = false;
		ListCursor cursor = anchor.getLayout().getItems().copy();
		cursor.requireMember(((ContainerNode5)anchor.getOwner()).getListMember());
		// Scans backwards and gives up once the table nesting depth differs from the anchor's; the
		// first table code found decides the result by whether it ends a row.
		while (cursor.movePrevious())
		{
			CharacterInfo charInfo = (CharacterInfo)cursor.getCurrent();
			if (((CharacterInfo)anchor.getAnchorChar()).countTableLevels() != charInfo.countTableLevels())
			{
				break;
			}
			if (CharacterClassifier.isTableCode(charInfo.getCharCode()))
			{
				success = charInfo.isEndOfRow();
				break;
			}
		}

		return success;
	}
}
