/*
 * Builds highlight rectangles for a path context that can span several laid-out boxes, and lays
 * out the paragraphs the node covers. buildRegions clips the context's start and end to one page
 * and turns each covered line into a rectangle with buildEdgeRegions. For spanned table cells it
 * adds more rectangles from collectTargets and buildSpanRegions. Every position comes from measure
 * as one long: callers read the low 32 bits as left and the high 32 bits as top.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CellRange;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.RegionList;
import com.belvovio.editor.internal.c.a.w.ref.RefInt;

import java.util.ArrayList;

final class SeriesRegionBuilder extends ShapeLayout
{
	SeriesRegionBuilder(PageMetrics metrics)
	{
		super(metrics);
	}

	@Override
	final void apply(NodeVisitor3 visitor) throws Exception
	{
		visitor.enterFrame(this);

		// Only the item just laid out is compared, so a container whose items are not consecutive
		// is laid out again.
		ControlItemList previous = null;
		PageMetrics metrics = (PageMetrics) this.sourceNode;

		SequenceIterator iterator = new SequenceIterator(metrics);
		// The walk stops when the sequence ends or when it reaches the metrics node's parent.
		while (iterator.moveNext() && iterator.getCurrent() != metrics.getParent())
		{
			if (previous != null)
			{
				// items of the same container are laid out only once
				ContainerNode5 owner = (ContainerNode5) iterator.getCurrent().getOwner();

				if (owner == (ContainerNode5) previous.getOwner())
				{
					continue;
				}
			}

			previous = iterator.getCurrent();
			ParagraphLayout2 layout = new ParagraphLayout2(iterator.getCurrent());

			// Each paragraph is offset by its item's left and the iterator's current position,
			// packed into one value.
			layout.applyOffset(MapUtil.wrap(MapUtil.pack(iterator.getCurrent().getLeft(), iterator.getPosition())));

			layout.apply(visitor);
		}

		visitor.leaveFrame(this);
	}

	@Override
	final RectF getClip() throws Exception
	{
		// The clip is the builder's own size placed at the origin.
		return new RectF(0.0F, 0.0F, this.getWidth(), this.getHeight());
	}

	/**
	 * With no start character the whole context becomes one rectangle. Otherwise, any endpoint
	 * whose layout box is not this page is replaced by the first or last reachable character on
	 * the page, so only the page's share is covered.
	 */
	final RegionList buildRegions(PageElement page) throws Exception
	{
		PathContext context = this.getContext();

		CharacterInfo start = context.getStart();
		CharacterInfo end = context.getEnd();

		if (start == null)
		{
			return buildSingleRegion(context);
		}

		LayoutBox2 owner = start.getLayoutBox();

		if (owner != (LayoutBox2) page.sourceNode)
		{
			start = findEdge(page, true);
		}

		context.getEnd();

		owner = end.getLayoutBox();

		if (owner != (LayoutBox2) page.sourceNode)
		{
			end = findEdge(page, false);
		}

		start.getLayoutBox();
		end.getLayoutBox();

		RegionList regions = new RegionList();

		regions.addAll(buildEdgeRegions(start, end));

		// Span targets are found from the unclipped context start.
		ArrayList<LayoutBox> targets = collectTargets(context.getStart(), page);

		if (targets != null && targets.size() > 0)
		{
			RegionList spanRegions = buildSpanRegions(context.getStart(), targets);
			int c = regions.getCount();
			// Span rectangles are inserted before the last edge rectangle; with edge rectangles r0
			// and r1, the spans land between them.
			regions.insert(regions.getCount() - 1, spanRegions);
		}

		return regions;
	}

	/**
	 * Builds one rectangle at the node's measured position, using the context width and the item's
	 * offset adjustment as the fourth value.
	 */
	private RegionList buildSingleRegion(PathContext context) throws Exception
	{
		ControlItemList item = (ControlItemList) context.getNode();
		int top = item.getOffsetAdjust();

		long position = measure(context);
		TableCell cell = item.getCell();

		// Only simple contexts inside a table cell are corrected. adjustOffset returns the new
		// position and writes the new fourth value through the RefInt.
		if (context.isSimple() && cell != null)
		{
			RefInt topRef = new RefInt(top);
			position = adjustOffset(position, item, cell, topRef);
			top = topRef.get();
		}

		return new RegionList(new RectF[] { MapUtil.toRect(new CellRange((int) position, (int) (position >> 32), context.getWidth(), top)) });
	}

	/**
	 * Cells whose line owner is the root keep the measured position. Otherwise the boundary item
	 * found from the enclosing line decides the result. A boundary whose node type is not 16 gives
	 * its own position and offset adjustment. A boundary line that shares the boundary node's
	 * owner gives its position and height. In every other case the position is rebuilt from the
	 * boundary cell box.
	 */
	private long adjustOffset(long position, ControlItemList item, TableCell cell, RefInt top) throws Exception
	{
		CellContext cellContext = (CellContext) cell.getOwner();
		LinkOwner linkOwner = (LinkOwner) cellContext.getOwner();

		if (LinkOwnerUtil.isRootOwner(linkOwner))
		{
			return position;
		}

		CellContext outerContext = (CellContext) cell.getOwner();
		LinkOwner outerOwner = (LinkOwner) outerContext.getOwner();
		ControlItemList boundary = findBoundary(item, (LineNode) outerOwner.getOwner());

		if (boundary.getNode().getNodeType() != 16)
		{
			top.set(boundary.getOffsetAdjust());
			return measure(boundary);
		}

		LineNode line = (LineNode) linkOwner.getOwner();

		if (line.isBoundary() && boundary.getNode().getOwner() == line.getOwner())
		{
			top.set(boundary.getHeight());
			return measure(boundary);
		}

		TableCell boundaryCell = (TableCell) boundary.getNode();
		long cellPosition = measure((LayoutBox) boundaryCell.getOwner());
		int left;

		// For lines that are neither directional nor boundary, left comes from the boundary's
		// column section; otherwise it is the cell box's own left.
		if (!line.getKind().isDirectional() && !line.isBoundary())
		{
			left = ((ColumnSection) boundary.getSection(2)).getLeft();
		}
		else
		{
			left = (int) cellPosition;
		}

		top.set(boundary.getNode().getHeight());

		CellContext boundaryContext = (CellContext) boundary.getNode().getOwner();
		LinkOwner boundaryOwner = (LinkOwner) boundaryContext.getOwner();
		LineNode boundaryLine = (LineNode) boundaryOwner.getOwner();

		// When the boundary sits on another line and the tail of this line is not the root owner,
		// the height becomes zero.
		if (boundaryLine != null && boundaryLine != line)
		{
			if (!LinkOwnerUtil.isRootOwner((LinkOwner) line.getTail()))
			{
				top.set(0);
			}
		}

		// The chosen left is packed with the top of the boundary cell box.
		return MapUtil.pack(left, (int) (cellPosition >> 32));
	}

	/**
	 * The loop ends once resolveStart on the item, or fromLine on a parent line, yields an item.
	 * Each pass climbs one line, going through the head's cell and its owning box.
	 */
	private ControlItemList findBoundary(ControlItemList item, LineNode line) throws Exception
	{
		ControlItemList result;

		for (; (result = ControlItemList.resolveStart(item)) == null; item = null)
		{
			line.isBoundary();

			LinkOwner head = (LinkOwner) line.getHead();
			TableCell cell = (TableCell) ((LayoutBox) head.getStart()).getNode();
			LayoutBox box = (LayoutBox) cell.getOwner();
			LinkOwner owner = (LinkOwner) box.getOwner();
			LineNode parentLine = (LineNode) owner.getOwner();

			if ((result = ControlItemList.fromLine(parentLine)) != null)
			{
				break;
			}

			line = parentLine;
		}

		return result;
	}

	/**
	 * Returns true when the context has no end or its end lies in this page's layout box.
	 */
	final boolean startsAtAxis(PageElement page)
	{
		PathContext context = this.getContext();

		if (context.getEnd() == null)
		{
			return true;
		}

		LayoutBox2 owner = context.getEnd().getLayoutBox();
		if (owner == (LayoutBox2) page.sourceNode)
		{
			return true;
		}

		return false;
	}

	/**
	 * Returns true when the context has no start or its start's layout owner is this page.
	 */
	final boolean endsAtAxis(PageElement page)
	{
		PathContext context = this.getContext();

		if (context.getStart() == null)
		{
			return true;
		}
		LayoutBox2 owner = context.getStart().getLayoutOwner();
		if (owner == (LayoutBox2) page.sourceNode)
		{
			return true;
		}

		return false;
	}

	/**
	 * The context is the parent path of the path element that owns the source node; the cast
	 * throws if that owner is another type.
	 */
	final PathContext getContext()
	{
		return ((PathElement) sourceNode.getOwner()).getParentPath();
	}

	/**
	 * Walks items from the start's parent to the last item, skipping items whose end carries
	 * either of the two excluded type codes. For each remaining item it emits one rectangle per
	 * target box, shifted right by that target's offset minus the box's left. It returns early,
	 * with what it has, at the first cell whose line is not spanned.
	 */
	private RegionList buildSpanRegions(CharacterInfo start, ArrayList<LayoutBox> targets) throws Exception
	{
		if (targets != null)
		{
			int length = targets.size();
		}

		RegionList regions = new RegionList();

		for (ControlItemList item = (ControlItemList) start.getParent(); item != null; item = item.getNext())
		{
			if ((CharacterInfo) item.getStart() != null)
			{
				CharacterInfo itemEnd = (CharacterInfo) item.getEnd();
			}

			if (((CharacterInfo) item.getEnd()).getType() != 21586
				&& ((CharacterInfo) item.getEnd()).getType() != 21595)
			{
				TableCell cell = (TableCell) item.getNode();
				LayoutBox box = (LayoutBox) cell.getOwner();

				if (!((LinkOwner) box.getOwner()).isSpanned())
				{
					return regions;
				}

				long boxPosition = measure(box);
				long targetPosition = measure(targets.get(0));

				LinkOwner boxOwner = (LinkOwner) box.getOwner();
				int span = ((LineNode) boxOwner.getOwner()).getSpan();

				CharacterInfo first;
				if (item == start.getParent())
				{
					first = start;
				}
				else
				{
					first = (CharacterInfo) item.getStart();
				}

				long firstPosition = measure(first);

				// Top is the first target's top, minus the line span, plus the first character's
				// drop inside its box. For example, target top 200, span 30, first top 115 and box
				// top 100 give 185.
				int top = (int) (targetPosition >> 32) - span + ((int) (firstPosition >> 32) - (int) (boxPosition >> 32));

				for (LayoutBox target : targets)
				{
					int offset = (int) target.getOffset();
					int divider = offset - (int) boxPosition;

					regions.add(MapUtil.toRect(new CellRange(
						(int) firstPosition + divider,
						top,
						((CharacterInfo) item.getEnd()).getRight() - first.getLeft(),
						first.getHeight())));
				}
			}
		}

		return regions;
	}

	/**
	 * Returns null unless the start lies in a cell whose line is spanned. It then walks the
	 * following column sections of the cell's box and skips sections on other pages. It stops at
	 * the first start box that is missing or has a different style identifier, collecting the
	 * boxes that can collapse.
	 */
	private static ArrayList<LayoutBox> collectTargets(CharacterInfo start, PageElement page)
	{
		TableCell cell = start.getCell();
		if (cell != null)
		{
			LayoutBox box = (LayoutBox) cell.getOwner();

			if (((LinkOwner) box.getOwner()).isSpanned())
			{
				LayoutBox cellBox = (LayoutBox) cell.getOwner();
				ColumnSection section = (ColumnSection) cellBox.getSection(2);

				ArrayList<LayoutBox> list = new ArrayList<LayoutBox>();

				while (true)
				{
					section = (ColumnSection) section.getNextSibling();
					if (section == null)
					{
						return list;
					}

					LayoutBox2 owner = (LayoutBox2) section.getNode();
					if (owner != (LayoutBox2) page.sourceNode)
					{
						continue;
					}

					LayoutBox candidate = MapUtil.castTo((LayoutNodeBase) section.getStart(), LayoutBox.class);

					if (candidate == null || candidate.getStyle().getIdentifier() != cellBox.getStyle().getIdentifier())
					{
						break;
					}

					if (candidate.canCollapse())
					{
						ListUtil.add(list, candidate);
					}
				}

				return list;
			}
		}

		return null;
	}

	/**
	 * Builds one rectangle per item, from the start's parent up to and including the end's parent,
	 * and skips items whose end carries either excluded type code. The first item begins at start
	 * and the last stops at end; items in between use their own start and end.
	 */
	private RegionList buildEdgeRegions(CharacterInfo start, CharacterInfo end) throws Exception
	{
		RegionList regions = new RegionList();

		for (ControlItemList item = (ControlItemList) start.getParent(); item != null; item = item.getNext())
		{
			if ((CharacterInfo) item.getStart() != null)
			{
				CharacterInfo itemEnd = (CharacterInfo) item.getEnd();
			}

			if (((CharacterInfo) item.getEnd()).getType() != 21586
				&& ((CharacterInfo) item.getEnd()).getType() != 21595)
			{
				CharacterInfo first;
				if (item == start.getParent())
				{
					first = start;
				}
				else
				{
					first = (CharacterInfo) item.getStart();
				}

				CharacterInfo last;
				if (item == end.getParent())
				{
					last = end;
				}
				else
				{
					last = (CharacterInfo) item.getEnd();
				}

				long position = measure(first);

				// Width runs from the first character's left to the last one's right, so 40 and
				// 160 give 120; height is the first character's.
				regions.add(MapUtil.toRect(new CellRange(
					(int) position, (int) (position >> 32), last.getRight() - first.getLeft(), first.getHeight())));
			}

			// This check sits outside the type test, so the walk stops at the end's item even when
			// that item is skipped.
			if (item == end.getParent())
			{
				break;
			}
		}

		return regions;
	}

	/**
	 * The default node is the page box's first or last column section. When the endpoint is in a
	 * cell, a nearer cell on this page from findTarget replaces it. The first content item
	 * searched from that node supplies the start or end character.
	 */
	private CharacterInfo findEdge(PageElement page, boolean isStart) throws Exception
	{
		ContentNode node;
		if (isStart)
		{
			node = (ColumnSection) ((LayoutBox2) page.sourceNode).getStart();
		}
		else
		{
			node = (ColumnSection) ((LayoutBox2) page.sourceNode).getEnd();
		}

		TableCell cell;
		if (isStart)
		{
			cell = this.getContext().getStart().getCell();
		}
		else
		{
			cell = this.getContext().getEnd().getCell();
		}

		ContentNode target;
		if (cell != null && (target = findTarget(page, cell, isStart)) != null)
		{
			node = target;
		}

		ControlItemList item = node.findNextContent(isStart, true);

		if (isStart)
		{
			return (CharacterInfo) item.getStart();
		}
		else
		{
			return (CharacterInfo) item.getEnd();
		}
	}

	/**
	 * Steps forward for a start and backward for an end, one cell at a time. At the edge of a row
	 * it climbs out of boundary lines to the hosting cell, or jumps to the first or last cell of
	 * the neighbouring context. It returns null when there is no neighbouring context.
	 * Row-boundary cells and cells on other pages are passed over, and an empty cell is replaced
	 * by matching siblings until a non-empty one is found.
	 */
	private static TableCell findTarget(PageElement page, TableCell cell, boolean isStart)
	{
		while (true)
		{
			TableCell current = cell;
			TableCell next;
			if (isStart)
			{
				next = (TableCell) cell.getNext();
			}
			else
			{
				next = (TableCell) cell.getPreviousSibling();
			}

			cell = next;

			if (next == null)
			{
				CellContext currentContext = (CellContext) current.getOwner();
				LinkOwner owner = (LinkOwner) currentContext.getOwner();
				LineNode line = (LineNode) owner.getOwner();

				if (line.isBoundary())
				{
					// continue from the cell that hosts this nested line
					cell = (TableCell) ((LayoutBox) current.getOwner()).getNode();
					continue;
				}

				CellContext neighbor;
				if (isStart)
				{
					neighbor = ((CellContext) current.getOwner()).getNeighborLeft();
				}
				else
				{
					neighbor = ((CellContext) current.getOwner()).getNeighborRight();
				}

				if (neighbor == null)
				{
					return null;
				}

				if (isStart)
				{
					cell = neighbor.getFirstCell();
				}
				else
				{
					cell = neighbor.getLastCell();
				}
			}

			if (!cell.isRowBoundary())
			{
				LayoutBox2 owner = cell.getLayoutOwner();

				if (owner != (LayoutBox2) page.sourceNode)
				{
					continue;
				}

				while (cell.isEmpty())
				{
					if (isStart)
					{
						cell = (TableCell) cell.findMatchingSibling();
					}
					else
					{
						cell = (TableCell) cell.findNextMatchingSibling();
					}
				}

				return cell;
			}
		}
	}

	/**
	 * Measures the node's bounds through computeBounds with fixed flags; callers split the long
	 * into left (low 32 bits) and top (high 32 bits).
	 */
	private static long measure(ActionContext node) throws Exception
	{
		return ActionContext.computeBounds(node, 0L, 1, true, false);
	}
}
