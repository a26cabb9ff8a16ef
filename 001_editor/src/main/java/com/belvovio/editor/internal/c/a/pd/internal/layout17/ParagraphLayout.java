/*
 * Turns a block's child boxes into render items: line breaks, inline edge items and, when the
 * block splits, one trailing fragment. When there are exactly two paired children, the table box
 * is moved to the front so it is laid out first. The width the table takes then becomes the
 * available width for the block box after it. The fields cursor and lastRun record that block box
 * and the last laid-out table; mergeLines and getRenderFlags read them later. layoutChildren
 * creates a content node through ensureBox, arranges the children into it, applies the margins
 * recorded by setMargin and then drops the node.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout17;

import com.belvovio.editor.internal.c.a.pd.internal.layout13.BoxElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.CellSpec;
import com.belvovio.editor.internal.c.a.pd.internal.options.LayoutOptions;
import com.belvovio.editor.internal.c.a.pd.internal.style.BorderSpec;
import com.belvovio.editor.internal.c.a.pd.internal.style.BoxRect;
import com.belvovio.editor.internal.c.a.pd.internal.style.LengthSpec;
import com.belvovio.editor.internal.c.a.pd.internal.state3.Dimension2;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BlockBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BlockFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BoxAdjuster;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.Box;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BoxFragment;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BoxVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.EdgeKind;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.FlowHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.InlineBoxItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutConstraints;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutHook;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LineBreakItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.NodeEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.layout15.FlowBox;
import com.belvovio.editor.internal.c.a.pd.internal.linebreak.LineBreakUtil;
import com.belvovio.editor.internal.c.a.pd.internal.linebreak.StackUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsContentNode;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsFrameNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.html.rendering.ListCursor;
import com.belvovio.editor.internal.html.rendering.RenderItem;

import java.util.Iterator;

/**
 Lays out a block whose children may include a table box and a block layout box.
*/
public class ParagraphLayout extends BlockBox implements LayoutHook {
	/**
	 * These flags are set only by markStartEmpty and markEndEmpty; resetState and reset leave them
	 * as they are.
	 */
	private boolean startSpaceEmpty;
	private boolean endSpaceEmpty;
	private boolean startMarginEmpty;
	private boolean endMarginEmpty;
	private Dimension2 leftMargin;
	private Dimension2 rightMargin;
	public ApsContentNode box;
	/**
	 * The block layout box whose break class drives mergeLines and whose forced layout is switched
	 * by collapsed tables.
	 */
	private BlockLayoutBox cursor = null;
	/**
	 * The last table box that was not collapsed; mergeLines reads its edge values, so it must be
	 * set before those paths run.
	 */
	private TableBox lastRun = null;
	/**
	 Creates the layout for the given element.
	*/
	public ParagraphLayout(BoxElement element) {
		super(element);
	}
	/**
	 Gets the element being laid out.
	*/
	public BoxElement getLineWidth() {
		return (BoxElement)element;
	}
	/**
	 Nothing to reset for this layout.
	*/
	@Override
	public void resetState() {
	}
	private LineBreakItem newEmptyBreak() {
		// The true flag separates this break from the closing break added in layoutLines when
		// nothing was produced, which passes false.
		return new LineBreakItem(0, measureNode(new BlockFormatter(this)), true);
	}
	/**
	 Gets the break flags of the element, combined with those of the last table box.
	*/
	@Override
	public int getRenderFlags() {
		// If a table box has run, the stronger of the two break classes wins.
		int flags = element.getBreakClass();
		if (lastRun != null)
		{
			flags = LineBreakUtil.higherBreakClass(flags, lastRun.getBreakFlags());
		}
		return flags;
	}
	/**
	 Lays out the child boxes and returns the produced render items.
	 
	 @param constraints The current layout constraints.
	 @param breakClass The break class used when merging child lines.
	*/
	@Override
	public GenericList<RenderItem> layoutLines(LayoutConstraints constraints, int breakClass) {
		// The content width must be recomputed after each change to the available width, as is
		// done again below.
		setAvailableWidth(constraints.getWidth());
		computeContentWidth();
		// Child lines collect in pending and are moved into result only at the end, so mergeLines
		// can still rearrange them.
		GenericList pending = new GenericList();
		GenericList result = new GenericList();
		resetChildren();
		GenericList boxes = getChildBoxes();
		// Item 1's state is cleared first; if item 0 is the block box, the list is reversed so the
		// table is laid out before it.
		if(hasPairedChildren()) {
			boxes = getChildBoxes();
			((Box)boxes.get_Item(1)).clearState();
			if(TypeHelper.isInstanceOf((boxes.get_Item(0)), (BlockLayoutBox.class))) {
				cursor = TypeHelper.safeCast((boxes.get_Item(0)), (BlockLayoutBox.class));
				lastRun = TypeHelper.safeCast((boxes.get_Item(1)), (TableBox.class));
				boxes.reverse();
			}
			else {
				cursor = TypeHelper.safeCast((boxes.get_Item(1)), (BlockLayoutBox.class));
				lastRun = TypeHelper.safeCast((boxes.get_Item(0)), (TableBox.class));
			}
		}
		// If the layout cannot begin, whatever beginLayout put into result is returned without
		// laying out any child.
		if (!beginLayout(constraints, result))
		{
			return result;
		}
		emitLines(result, constraints, breakClass);
		BoxFragment fragment = null;
		// Forced layout starts off and is switched back on only when a collapsed table is met.
		if (lastRun != null && cursor != null)
		{
			cursor.setForceLayout(false);
		}
		Iterator<Box> n = boxes.iterator();
		try
		 {
			while(n.hasNext()) {
				Box box = n.next();
					LayoutConstraints childConstraints = createChildContext(constraints);
						GenericList childLines = layoutChildBox(box, constraints, childConstraints, breakClass, null, null, null);
						int childWidth = childConstraints.getWidth();
						// The child's offset is folded into the parent's; a negative child offset
						// that would yield a zero gap is kept as it is.
						Dimension2 gap = constraints.getOffset().combine(childConstraints.getOffset().getBase()).adjust(childConstraints.getOffset().getValue());
						if(childConstraints.getOffset().sign() == -1 && gap.sign() == 0) {
							gap = childConstraints.getOffset();
						}
						constraints.setOffset(gap);
						TableBox run = TypeHelper.safeCast((box), (TableBox.class));
						if(run != null) {
							// A collapsed table only narrows the width to its collapsed width and
							// makes the block box lay out again.
							if(run.isCollapsed()) {
								if (cursor != null)
								{
									cursor.setForceLayout(true);
								}
								constraints.setWidth(run.getCollapsedWidth());
							}
							else {
								lastRun = run;
								int offset;
								// With a locked layout the width is summed cell by cell (cells are
								// indexed from 1). Each cell adds its specified width, if it has
								// one, plus its borders and paddings when borders are separate, or
								// else half its cell spacing; for example spacing 4 adds 2 per
								// cell.
								if (run.isLayoutLocked())
								{
									boolean separateBorders = run.getTableElement().isSeparateBorders();
									int cellCount = run.getCells().getCount();
									Dimension2 total = Dimension2.ZERO;
									for (int index = 1; index <= cellCount; index++)
									{
										CellSpec cell = run.getCells().getItem(index);
										Dimension2 cellSize = cell.getSpecifiedWidth();
										if (cellSize != null)
										{
											total = total.add(cellSize);
										}
										if (separateBorders)
										{
											total = total.addValue(0 + cell.getBorders().getStart(false) + cell.getBorders().getStartPadding(false, LayoutOptions.getDefault()) + cell.getBorders().getEnd(false) + cell.getBorders().getEndPadding(false, LayoutOptions.getDefault()));
										}
										else
										{
											total = total.addValue(cell.cellSpacing / 2);
										}
									}
									offset = total.getValue();
									// When the width spec resolves to a BorderSpec, the cell sum
									// is replaced by the table width.
									if ((BorderSpec) TypeHelper.safeCast((run.getTableElement().getWidthSpec().resolve(this)), (BorderSpec.class)) != null)
									{
										offset = run.getTableWidth();
									}
									if (run.getTableElement().isSeparateBorders())
									{
										offset = offset + run.getTableElement().getBorders().getStart(false) + run.getTableElement().getBorders().getEnd(false);
									}
								}
								else
								{
									// Otherwise the width is the table width less the last cell's
									// spacing.
									CellSpec cell = run.getCells().getItem(run.getCells().getCount());
									offset = run.getTableWidth() - cell.cellSpacing;
								}
								if(TypeHelper.isInstanceOf((parent.getContainer()), (FlowBox.class))) {
									constraints.setOffset(constraints.getOffset().offsetBy(offset));
								}
								// The table's width becomes the available width for the boxes that
								// follow, and the table width is also passed on as the vertical
								// offset.
								setAvailableWidth(offset);
								computeContentWidth();
								constraints.setWidth(getAvailableWidth());
								setVerticalOffset(run.getTableWidth());
								propagateVerticalOffset();
							}
						}
						else if(TypeHelper.isInstanceOf((box), (BlockLayoutBox.class))) {
							cursor = TypeHelper.safeCast((box), (BlockLayoutBox.class));
							// An auto-width block grows to fit a wider child; for example content
							// 200, child 250, leading 10 and trailing 10 give an available width
							// of 270.
							if (getContentWidth() < childWidth && isAutoWidth())
							{
								setAvailableWidth(leadingSpace + childWidth + trailingSpace);
								computeContentWidth();
								constraints.setWidth(getAvailableWidth());
							}
						}
						// While nothing is pending, the offset restarts from the child's start
						// offset.
						if(pending.size() == 0) {
							constraints.setOffset(childConstraints.getStartOffset());
						}
						if(childLines != null && childLines.size() != 0) {
							// A lone fragment from the block box splits the layout and stops the
							// loop. A lone fragment from a table returns early instead, with an
							// empty break in front only when nothing was pending, and skips the
							// finishing steps below.
							if(childLines.size() == 1 && FlowHelper.isFragmentOnly(childLines)) {
								if(TypeHelper.isInstanceOf((box), (BlockLayoutBox.class))) {
									fragment = (BoxFragment)childLines.get_Item(0);
									constraints.markSplit();
									break;
								}
								else {
									if(pending.size() == 0) {
										result.addItem(newEmptyBreak());
									}
									StackUtil.addAll(pending, childLines);
									appendLeaves(pending, result);
									return result;
								}
							}
							// Block lines are merged according to the block's break class, while
							// table lines are simply appended.
							if(TypeHelper.isInstanceOf((box), (BlockLayoutBox.class))) {
								mergeLines(pending, childLines, cursor != null ? cursor.getBreakClass() : 0);
							}
							else {
								StackUtil.addAll(pending, childLines);
							}
							// A fragment left at the end of pending is taken off and emitted last,
							// and the loop stops without adding the child's consumed space.
							if(TypeHelper.isInstanceOf((box), (BlockLayoutBox.class)) && FlowHelper.endsWithFragment(pending)) {
								fragment = (BoxFragment)StackUtil.pop(pending);
								constraints.markSplit();
								break;
							}
							else {
								constraints.addConsumed(childConstraints.getConsumed());
							}
						}
					}
		}
		finally
		 {
			// The iterator is disposed whether the loop ends, breaks or returns early.
			if (TypeHelper.isInstanceOf((n), (Disposable.class)))
			{
				((Disposable) n).dispose();
			}
		}
		finishChildren();
		// With nothing pending and no split, a single closing break stands in for the content.
		if(pending.size() == 0) {
			if(fragment == null) {
				result.addItem(new LineBreakItem(0, measureNode(new BlockFormatter(this)), false));
			}
		}
		else {
			appendLeaves(pending, result);
		}
		flushLines(result, constraints, breakClass);
		// A split ends with the finished fragment in place of the leaf break.
		if(fragment == null) {
			addLeafBreak(result, constraints);
		}
		else {
			fragment.finish();
			result.addItem(fragment);
		}
		constraints.addConsumed(getBottomConstraint());
		setLaidOut(true);
		return result;
	}
	/**
	 * Break class 20 puts the new lines at the end, but in front of any trailing fragment, and
	 * replaces a trailing inline item with an empty break and a new end edge. Class 145 puts the
	 * lines at the front in the same way. Any other class leaves pending unchanged and the lines
	 * unused.
	 */
	private void mergeLines(GenericList<RenderItem> pending, GenericList<RenderItem> lines, int breakClass) {
		if(pending.size() == 0) {
			StackUtil.addAll(pending, lines);
		}
		else {
			switch(breakClass) {
				case 20:
					// With the last item an inline box, the lines go in before it and it is
					// removed, so [a, inline] becomes [a, lines, emptyBreak, endEdge].
					if(TypeHelper.isInstanceOf((pending.get_Item(pending.size() - 1)), (InlineBoxItem.class))) {
						pending.insertRange(pending.size() - 1, lines);
						pending.removeAt(pending.size() - 1);
						pending.addItem(newEmptyBreak());
						pending.addItem(createNode(lastRun.getEdgeValue(EdgeKind.END), EdgeKind.END));
						break;
					}
					else {
						if(TypeHelper.isInstanceOf((pending.get_Item(pending.size() - 1)), (BoxFragment.class))) {
							// The same swap is done one place back, which keeps the fragment last.
							if(TypeHelper.isInstanceOf((pending.get_Item(pending.size() - 2)), (InlineBoxItem.class))) {
								pending.insertRange(pending.size() - 2, lines);
								pending.removeAt(pending.size() - 2);
								pending.insertItem(pending.size() - 1, newEmptyBreak());
								pending.insertItem(pending.size() - 1, createNode(lastRun.getEdgeValue(EdgeKind.END), EdgeKind.END));
								break;
							}
							else {
								pending.insertRange(pending.size() - 1, lines);
								break;
							}
						}
						else {
							StackUtil.addAll(pending, lines);
							break;
						}
					}
				case 145:
					// A leading inline item gives way to a start edge, which yields [startEdge,
					// emptyBreak, lines, rest]; the break is inserted at index 1 after the lines
					// and so lands in front of them.
					if(TypeHelper.isInstanceOf((pending.get_Item(0)), (InlineBoxItem.class))) {
						pending.removeAt(0);
						pending.insertItem(0, createNode(lastRun.getEdgeValue(EdgeKind.START), EdgeKind.START));
						pending.insertRange(1, lines);
						pending.insertItem(1, newEmptyBreak());
					}
					else {
						pending.insertRange(0, lines);
					}
					break;
			}
		}
	}
	protected InlineBoxItem createNode(LengthSpec length, EdgeKind edge) {
		return new InlineBoxItem(getOwnerContext(), length, edge, true, false, this);
	}
	@Override
	public <T> void layoutChildren(NodeEnumerator<T> nodes, LayoutConstraints constraints) {
		ensureBox(null);
		// Space before is added only when it is positive.
		if(constraints.getSpaceBefore() > 0) {
			addSpacing(0d, Dimension2.of(constraints.getSpaceBefore()));
		}
		Box lastOwner = null;
		LayoutConstraints childConstraints = new LayoutConstraints(0, constraints);
		childConstraints.setDirection(constraints.getDirection());
		if(constraints.getHeightLimit() > 0) {
			childConstraints.setHeightLimit(constraints.getHeightLimit());
		}
		GenericList entries = new GenericList();
		BlockFormatter firstNode = null;
		BlockFormatter lastNode = null;
		while(nodes.moveNext()) {
			BlockFormatter node = nodes.getCurrent();
			// Only nodes with a non-negative index count as the first and last nodes that give the
			// edges.
			if(node.getIndex() >= 0) {
				if(firstNode == null) {
					firstNode = node;
				}
				lastNode = node;
			}
			BlockFormatter target = node;
			if(TypeHelper.isInstanceOf((node), (LayoutContext.class))) {
				target = node.getTarget();
			}
			// A target is kept only if another box owns it or it is an indexed range; lastOwner
			// ends up as the owner of the last target kept.
			if(target != null && (target.getOwner() != this || TypeHelper.isInstanceOf((target), (BlockBox.IndexedRange.class)))) {
				entries.addItem(target);
				lastOwner = target.getOwner();
			}
		}
		beginChildren();
		// Edges are applied once before the children are arranged and once after.
		applyEdges(true, getStartEdge(firstNode), getEndEdge(lastNode));
		NodeEnumerator walker = new NodeEnumerator(new ListCursor<BlockFormatter>(entries));
		Box child;
		while((child = walker.nextBox()) != null) {
			// Flag 128 is set only for the final owner, and only when the constraints are final.
			childConstraints.setFlag(128, constraints.isFinal() && child == lastOwner);
			childConstraints.setBreakMode(constraints.getBreakMode());
			child.arrangeChildren(walker, childConstraints);
		}
		if(parent.getComputedStyle().getTextAlign() == 251) {
			// Shifts the content by half of the width left over by the last frame.
			GenericList frames = box.getFrames();
			ApsFrameNode lastFrame = (ApsFrameNode)frames.get_Item(frames.size() - 1);
			// For example width 400, last frame 300 and margins of 20 and 20 leave 60, so the
			// content shifts by 30.
			box.shift((constraints.getWidth() - lastFrame.getWidth() - lastFrame.getMarginLeft() - lastFrame.getMarginRight()) / 2, false, true);
		}
		applyEdges(false, getStartEdge(firstNode), getEndEdge(lastNode));
		BoxAdjuster.adjust(box, constraints.getDirection(), leftMargin, rightMargin);
		emitStyle();
		// Clearing box makes the next ensureBox call create a fresh content node.
		box = null;
		finishAt(lastNode);
	}
	@Override
	public ApsFrameNode ensureBox(ApsFrameNode frame) {
		// The node is created only once per layout, sized to the content width and added to the
		// parent; the frame argument is not used.
		if(box == null) {
			box = new ApsContentNode();
			box.setWidth(super.getContentWidth());
			parent.addContent(box);
			attachContent(box);
		}
		return box;
	}
	@Override
	public void releaseBox(ApsFrameNode frame) {
		// The frame is cast to a content node, so callers must pass one.
		if(box != null) {
			box.detach((ApsContentNode)frame);
		}
	}
	@Override
	public int adjustWidth(int width, LayoutItem item) {
		// Returns 0 for every width and item.
		return 0;
	}
	@Override
	public void adjustFloat(BoxVisitor visitor) {
	}
	@Override
	public BoxRect getWidthValue() {
		return getLineWidth().getWidthSpec();
	}
	@Override
	public BoxRect getHeightValue() {
		return getLineWidth().getHeightSpec();
	}
	@Override
	public BoxRect getBottomValue() {
		return getLineWidth().getBottomSpec();
	}
	@Override
	public void setMargin(EdgeKind edge, Dimension2 margin) {
		// Any edge other than START is stored as the right margin; both margins are used by
		// BoxAdjuster in layoutChildren.
		if(EdgeKind.START == edge) {
			leftMargin = margin;
		}
		else {
			rightMargin = margin;
		}
	}
	@Override
	public void markStartEmpty(EdgeKind edge, Dimension2 value) {
		// Only a null value marks a side as empty; a non-null value changes nothing.
		if(value == null) {
			if(EdgeKind.START == edge) {
				startSpaceEmpty = true;
			}
			else {
				endSpaceEmpty = true;
			}
		}
	}
	@Override
	public void markEndEmpty(EdgeKind edge, Dimension2 value) {
		if(value == null) {
			if(EdgeKind.START == edge) {
				startMarginEmpty = true;
			}
			else {
				endMarginEmpty = true;
			}
		}
	}
	@Override
	public void reset() {
		super.reset();
		// Also drops the content node, so the next layout builds a new one.
		box = null;
	}
}
