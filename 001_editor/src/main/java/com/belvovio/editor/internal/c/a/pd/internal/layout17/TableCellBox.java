/*
 * Lays out one table cell. The constructor records whether the cell's rows hold anything beyond
 * empty text. layoutLines lays out the child boxes into sorted render items and writes breaks and
 * offsets back into the shared lineContext, and layoutCellContent builds the positioned cell node
 * with its borders, background and alignment. The cell node is created lazily by
 * getOrCreateCellBox and cleared at the end of layoutCellContent. The offsets and widths stored by
 * setLineWidth, newSpacer, setExtraSpace and setContainerWidth are read while the node is built,
 * and every getOuterWidth call rewrites leadingSpace and trailingSpace.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout17;

import com.belvovio.editor.internal.html.rendering.RenderItem;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsAttributeKeys;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsContentNode;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsFrameNode;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.BorderBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.CellRun;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.CellSpec;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.ContainerBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.ElementList;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.LineContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BlockBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.Box;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BlockFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BoxAdjuster;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BoxVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.ClearMode;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.FlowHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutConstraints;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutSorter;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LineBreakItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.Positionable;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.SegmentRun;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.NodeEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.border.BorderInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.border.BorderInsets;
import com.belvovio.editor.internal.c.a.pd.internal.state3.BorderEdge;
import com.belvovio.editor.internal.c.a.pd.internal.state3.Dimension2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.linebreak.StackUtil;
import com.belvovio.editor.internal.c.a.pd.internal.values.Differences;
import com.belvovio.editor.internal.c.a.pd.internal.values.ValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class TableCellBox extends BlockBox implements Positionable {
  /**
   * Supplies row and column indexes, border widths and cell runs, and receives the break, leading
   * border and offsets that layoutLines writes back.
   */
  public LineContext lineContext;
  /**
   * Cleared by the constructor scan; read by newEmptyBreak and by the border and inset decisions
   * in layoutCellContent.
   */
  private boolean noContent;
  /**
   * Set by setContainerWidth; layoutCellContent subtracts the start and end border widths from it.
   */
  private int containerWidth;
  /**
   * Horizontal origin from newSpacer; the cell node and border boxes are placed at it plus
   * leadingSpace.
   */
  private int baseOffset;
  /**
   * Set by setExtraSpace and read only in the autoFit alignment step.
   */
  private int extraSpace;
  /**
   * Vertical origin from setLineWidth, used when the cell node and border boxes are created.
   */
  private int topOffset;
  /**
   * Computed in layoutLines as the available width less getOuterWidth, left at zero when that
   * width is zero; returned by getContentWidth.
   */
  private int availableHeight;
  /**
   * Created by getOrCreateCellBox and set back to null at the end of layoutCellContent.
   */
  private ApsContentNode cellNode;
  /**
   * Null until layoutLines sets it from the child visitor, shifted by the outer width.
   */
  public Dimension2 cellBounds;

  public TableCellBox(ContainerBox container, LineContext lineContext) {
    super(container);
    this.lineContext = lineContext;
    // Starts as empty; the scan below can only clear the flag, never set it again.
    noContent = true;
    // The cell stays empty only while every child is a text node without text.
    if (getContainer().hasRows()) {
      ElementNode.ChildIterator rowIterator = getContainer().getRowIterator();
      while (rowIterator.hasNext()) {
        ElementNode node = rowIterator.next();
        ElementNode.ChildIterator cellIterator = node.getChildren();
        // Rows without a child iterator are skipped and leave the flag unchanged.
        if (cellIterator != null) {
          while (cellIterator.hasNext()) {
            ElementNode cellNode = cellIterator.next();
            if (TypeHelper.isInstance(cellNode, TextNode.class)) {
              if (TypeHelper.cast(cellNode, TextNode.class).buffer.length() != 0) {
                noContent = false;
              }
            } else {
              noContent = false;
            }
          }
        }
      }
    }
  }

  /**
   * Creates the segment node at the slot on first use, with the same flag attribute and kind as
   * the main cell node, then stores an edge built from the border's style, width, color and owner
   * under the given key; isStart picks the START or END marker.
   */
  private static void setBorderSegment(ApsContentNode[][] cells, int row, int col, int attrIdx, BorderInfo2 border, boolean isStart) {
    if (cells[row][col] == null) {
      cells[row][col] = new ApsContentNode();
      cells[row][col].setAttribute(ApsAttributeKeys.cachedSlot25, Boolean.valueOf(true));
      cells[row][col].setKind(2);
    }
    cells[row][col].setBorderEdge(
        attrIdx,
        new BorderEdge(
            border.getStyle(),
            border.getWidth(),
            border.getAttributes().getColor(),
            isStart ? BorderEdge.START : BorderEdge.END,
            border.owner));
  }

  /**
   * These four helpers shift or grow a node by a delta from its current value; a negative delta
   * moves it back or shrinks it.
   */
  private static void offsetLeft(ApsContentNode cell, int delta) {
    cell.setX(cell.getX() + delta, false, false);
  }

  private static void offsetTop(ApsContentNode cell, int delta) {
    cell.setY(cell.getY() + delta, false, false);
  }

  private static void expandHeight(ApsContentNode cell, int delta) {
    cell.setHeight(cell.getHeight() + delta);
  }

  private static void expandWidth(ApsContentNode cell, int delta) {
    cell.setWidth(cell.getWidth() + delta);
  }

  public ContainerBox getContainer() {
    return (ContainerBox) container;
  }

  public boolean newEmptyBreak() {
    return noContent;
  }

  /**
   * True when the element list reports collapsed borders; this selects the first branch in
   * getOuterWidth and layoutCellContent.
   */
  private boolean usesTableLayout() {
    return newFinalBreak().usesCollapsedBorders();
  }

  public ElementList newFinalBreak() {
    return getContainer().getElementList();
  }

  /**
   * Casts the owner box, so an owner that is not a TableBox fails with ClassCastException.
   */
  public TableBox getBorderSpacing() {
    return (TableBox) ownerBox;
  }

  public int getEdgeSpec() {
    return getAvailableWidth();
  }

  @Override
  public boolean isFixedHeight() {
    // Without cell specs the answer is false; otherwise the spec at the current row index decides
    // through isHidden.
    ElementList elementList = newFinalBreak();
    if (elementList.hasCellSpecs()) {
      return elementList.getCellSpec(lineContext.getRowIndex()).isHidden();
    }
    return false;
  }

  @Override
  public int getOuterWidth() {
    // Both side fields are recomputed from the line context sizes on each call, so they hold the
    // values of the latest call.
    int[] sizes = lineContext.getSizes();
    leadingSpace = sizes[0];
    trailingSpace = sizes[1];
    if (usesTableLayout()) {
      // Collapsed borders give each side half the border width; a width of 5 adds 2 to each side
      // through integer division.
      int padding = newFinalBreak().getCollapseInfo().getBorderInfo().getCollapsedBorder().getBorderProperties().getBorderWidth(this);
      leadingSpace += padding / 2;
      trailingSpace += padding / 2;
    } else {
      // Separated borders halve the sizes, adding start spacing on row 0 and end spacing when the
      // row span reaches the last row, e.g. row 2 with span 2 in a 4-row list.
      leadingSpace = leadingSpace / 2;
      if (lineContext.getRowIndex() == 0) {
        leadingSpace = leadingSpace + getBorderSpacing().getStartSpacing();
      }
      trailingSpace = trailingSpace / 2;
      if (lineContext.getRowIndex() + getContainer().getRowSpan() == newFinalBreak().getRowCount()) {
        trailingSpace = trailingSpace + getBorderSpacing().getEndSpacing();
      }
    }
    leadingSpace += getContainer().getBorderInsets().getLeftInset(false, this);
    trailingSpace += getContainer().getBorderInsets().getRightInset(false, this);
    return leadingSpace + trailingSpace;
  }

  @Override
  public GenericList<RenderItem> layoutLines(LayoutConstraints constraints, int maxLines) {
    Dimension2 dimensions = constraints.getDimensions();
    setAvailableWidth(constraints.getPreferredWidth());
    availableHeight = getAvailableWidth();
    // A zero preferred width leaves availableHeight at zero rather than subtracting the outer
    // width.
    if (availableHeight != 0) {
      availableHeight -= getOuterWidth();
    }
    Box previous = null;
    GenericList list = null;
    GenericList pending = new GenericList();
    GenericList result = new GenericList();
    Box child;
    while ((child = nextChild()) != null) {
      LayoutConstraints childConstraints = new LayoutConstraints(0, constraints);
      childConstraints.setDimensions(constraints.getDimensions().subtract(dimensions));
      childConstraints.setAvailableHeight(availableHeight);
      list = child.layout(childConstraints, maxLines);
      int spacing = getSpacing().computeSpacing(this);
      cellBounds = childConstraints.getVisitor().withOffset(spacing);
      // The child's preferred width is used, or the bounds sum when it is zero; the outer width is
      // then added, so a sum of 80 with outer width 10 gives 90.
      int width = childConstraints.getPreferredWidth();
      if (width == 0) {
        width = cellBounds.sum();
      }
      width = width + getOuterWidth();
      cellBounds = cellBounds.offsetBy(getOuterWidth());
      // When the width exceeds the current available width and the row spec is hidden, the
      // available width grows to fit and availableHeight is recomputed from it.
      if (getEdgeSpec() < width &&
          isFixedHeight()) {
        setAvailableWidth(width);
        availableHeight = getEdgeSpec() - getOuterWidth();
      }
      if (childConstraints.needsBreak()) {
      }
      // Only before any item is pending does a child's empty leading part pass its border to the
      // line context; it is then consumed on the child constraints.
      if (pending.size() == 0 && childConstraints.isEmptyLeading()) {
        lineContext.setLeadingBorder(childConstraints.getLeadingBorder());
        childConstraints.consumeLeading();
      }
      // Between two children that produced items, a break is emitted into the pending list before
      // the next child's items are added.
      if (previous != null && !FlowHelper.isEmpty(pending)) {
        emitBreak(pending, constraints, childConstraints);
      }
      StackUtil.addAll(pending, list);
      // A child with no items neither forwards its break nor becomes previous.
      if (list.size() == 0) {
        continue;
      }
      // The child's break item moves up to the outer constraints and is cleared on the child.
      if (childConstraints.needsBreak()) {
        constraints.setBreakItem(childConstraints.getBreakItem());
        childConstraints.clearBreak();
      }
      previous = child;
    }
    lineContext.setBreak(constraints.getBreakItem());
    GenericList children = getChildren();
    // The top offset comes from the first child when it is fixed width, otherwise from the summed
    // widths of the last list a child returned.
    if (((Box) children.get_Item(0)).isFixedWidth()) {
      setTopOffset(((Box) children.get_Item(0)).getTopOffset());
    } else {
      setTopOffset(FlowHelper.sumWidths(list));
    }
    // With nothing pending, a single zero-width break item keeps the result non-empty for the
    // steps below.
    if (pending.size() != 0) {
      appendItems(pending, result);
    } else {
      result.addItem(
          new LineBreakItem(
              0,
              buildItem(new BlockFormatter(this)),
              true));
    }
    LayoutSorter.sort(result);
    // After sorting, a leading break's offset becomes the row offset and that item is removed.
    if (((LayoutItem) result.get_Item(0)).isBreak()) {
      lineContext.setRowOffset(((SegmentRun) result.get_Item(0)).getOffset());
      result.removeAt(0);
    }
    LayoutItem layoutItemPeak = (LayoutItem) StackUtil.peek(result);
    // A trailing break's offset becomes the column offset and its index is reset to 0.
    if (layoutItemPeak.isBreak()) {
      SegmentRun segmentPeak = (SegmentRun) layoutItemPeak;
      lineContext.setColumnOffset(segmentPeak.getOffset());
      segmentPeak.setIndex(0);
    }
    setDirty(true);
    int totalWidth = FlowHelper.sumWidths(result);
    int endSpacing = getSpacing().getEndSpacing();
    // Pads with a break item covering the shortfall; a width of 30 against an end spacing of 50
    // adds a 20-wide item.
    if (totalWidth < endSpacing) {
      result.addItem(
          new LineBreakItem(
              endSpacing - totalWidth,
              buildItem(new BlockFormatter(this)),
              true));
      // All-zero bounds are replaced by Dimension2.of(1, spacing, spacing) when the computed
      // spacing is positive.
      if (cellBounds.stretch == 0 &&
          cellBounds.shrink == 0 &&
          cellBounds.basis == 0) {
        int spacing = getSpacing().computeSpacing(this);
        if (spacing > 0) {
          cellBounds = Dimension2.of(1, spacing, spacing);
        }
      }
    }
    return result;
  }

  public void setLineWidth(int newOffset) {
    topOffset = newOffset;
  }

  public void newSpacer(int baseOffset) {
    this.baseOffset = baseOffset;
  }

  public void setExtraSpace(int extraSpace) {
    this.extraSpace = extraSpace;
  }

  public void setContainerWidth(int containerWidth) {
    this.containerWidth = containerWidth;
  }

  /**
   * Builds the cell node, adds border boxes, applies collapsed or separated borders, sets
   * background and alignment, lays out the children, then releases the node, so each call starts
   * from a fresh node.
   */
  public <T> void layoutCellContent(
      NodeEnumerator<T> enumerator,
      LayoutConstraints constraints,
      int[] columnWidths,
      int startRow,
      int endRow,
      int startCol,
      int endCol,
      boolean containBorders,
      boolean isFirstColumn,
      BorderSpec borderSpec,
      int cellPadding,
      boolean autoFit,
      int minCellWidth) {
    getOrCreateCellBox((ApsFrameNode) null);
    prepareLayout();
    int cellLeftMargin = lineContext.getStartBorderWidth(startRow, startCol);
    int cellRightMargin = lineContext.getEndBorderWidth(endRow, endCol);
    BorderInsets ownerInsets = lineContext.getOwner().getBorderInsets();
    // Example: container width 200 with margins 4 and 6 gives 190; the content width then drops
    // the owner's start and end insets, passing startCol == 2 and endCol == 2 as the flags.
    int innerWidth = containerWidth - cellLeftMargin - cellRightMargin;
    int contentWidth = innerWidth -
        ownerInsets.getStartInset(startCol == 2, this) -
        ownerInsets.getEndInset(endCol == 2, this);
    addBordersToCell(borderSpec, cellPadding, cellLeftMargin, innerWidth);
    if (usesTableLayout()) {
      // Under collapsed borders, an empty cell without its own border gets no offset or edge
      // adjustment.
      if (!noContent || getContainer().hasBorder()) {
        // The node moves by half the row's leading border width, e.g. 3 for a width of 7.
        if (cellLeftMargin > 0) {
          int borderHalfWidth =
              getContainer().getElementList().getCollapseInfo()
                  .getRowBorderInfo()
                  .getLeadingBorder()
                  .getWidth() /
                  2;
          offsetTop(cellNode, borderHalfWidth);
        }
        BoxAdjuster.adjustEdges(
            cellNode,
            getContainer().getBorderInsets(),
            cellLeftMargin == 0,
            cellRightMargin == 0,
            false,
            false,
            this);
      }
    } else {
      // The first-row and last-row flags feed the border application and the spacing added to the
      // outer segments.
      boolean isTopRow = lineContext.getRowIndex() == 0;
      boolean isBottomRow = lineContext.getRowIndex() + getContainer().getRowSpan() == newFinalBreak().getRowCount();
      // A non-spanning cell gets its four borders applied directly, shifted back by the start
      // margin unless it starts a span.
      if (!lineContext.isSpanning()) {
        if (!lineContext.isStartOfSpan()) {
          offsetTop(cellNode, -cellLeftMargin);
        }
        BoxAdjuster.applyCellBorders(
            cellNode,
            lineContext.getLeftBorder(startCol),
            lineContext.getRightBorder(endCol),
            lineContext.getTopBorder(),
            lineContext.getBottomBorder(),
            new boolean[] { containBorders, isFirstColumn, isTopRow, isBottomRow });
      } else {
        offsetTop(cellNode, cellLeftMargin);
        ApsContentNode[][] cells = new ApsContentNode[getContainer().getColumnSpan()][];
        for (int k2 = 0; k2 < getContainer().getColumnSpan(); ++k2) {
          cells[k2] = new ApsContentNode[getContainer().getRowSpan()];
        }
        CellRun[] firstRow = TypeHelper.cast(lineContext.getCellRows().get_Item(startRow), CellRun[].class);
        // A segment is made only when the half width is positive, so a 1-wide border makes none;
        // away from column 0 it moves back and shrinks by half, at column 0 it shrinks by the full
        // width.
        for (int k2 = 0; k2 < getContainer().getRowSpan(); ++k2) {
          BorderInfo2 border = firstRow[k2].getStartBorder(startCol);
          int savedSpan = border.getWidth() / 2;
          if (savedSpan > 0) {
            setBorderSegment(cells, startRow, k2, ApsAttributeKeys.cachedSlot13, border, containBorders);
            if (lineContext.getColumnIndex() != 0) {
              offsetTop(cells[startRow][k2], -savedSpan);
              expandWidth(cells[startRow][k2], -savedSpan);
            } else {
              expandWidth(cells[startRow][k2], -border.getWidth());
            }
          }
        }
        CellRun[] lastRow = TypeHelper.cast(lineContext.getCellRows().get_Item(endRow), CellRun[].class);
        for (int k2 = 0; k2 < getContainer().getRowSpan(); ++k2) {
          BorderInfo2 border = lastRow[k2].getEndBorder(endCol);
          int savedSpan = border.getWidth() / 2;
          if (savedSpan > 0) {
            setBorderSegment(cells, endRow, k2, ApsAttributeKeys.cachedSlot14, border, isFirstColumn);
            expandWidth(cells[endRow][k2], -savedSpan);
          }
        }
        // Each row takes the top border of its first run and the bottom border of its last; on the
        // top row a half width of 2 with start spacing 5 shifts and shrinks the segment by 7.
        for (int k2 = startRow; k2 <= endRow; ++k2) {
          lastRow = TypeHelper.cast(lineContext.getCellRows().get_Item(k2), CellRun[].class);
          BorderInfo2 topBorder = lastRow[0].getTopBorder();
          int borderHalfWidth = topBorder.getWidth() / 2;
          if (borderHalfWidth > 0) {
            setBorderSegment(cells, k2, 0, ApsAttributeKeys.topBorderKey, topBorder, isTopRow);
            if (isTopRow) {
              offsetLeft(cells[k2][0], borderHalfWidth + getBorderSpacing().getStartSpacing());
              expandHeight(cells[k2][0], -borderHalfWidth - getBorderSpacing().getStartSpacing());
            } else {
              offsetLeft(cells[k2][0], borderHalfWidth);
              expandHeight(cells[k2][0], -borderHalfWidth);
            }
          }
          BorderInfo2 bottomBorder = lastRow[lastRow.length - 1].getBottomBorder();
          borderHalfWidth = bottomBorder.getWidth() / 2;
          if (borderHalfWidth > 0) {
            setBorderSegment(cells, k2, lastRow.length - 1, ApsAttributeKeys.bottomBorderKey, bottomBorder, isBottomRow);
            if (isBottomRow) {
              expandHeight(cells[k2][lastRow.length - 1], -borderHalfWidth - getBorderSpacing().getEndSpacing());
            } else {
              expandHeight(cells[k2][lastRow.length - 1], -borderHalfWidth);
            }
          }
        }
        // Place the collected border segments at their row and column offsets.
        int rowOffset = topOffset;
        for (int k2 = startRow; k2 <= endRow; ++k2) {
          int rowHeight = columnWidths[k2 - startRow];
          int colOffset = baseOffset;
          for (int k3 = 0; k3 < lastRow.length; ++k3) {
            // Each column adds the spec size resolved at the row index plus k3, and the segment
            // grows by that size and by the columnWidths entry of its row.
            int colWidth = newFinalBreak().getCellSpec(lineContext.getRowIndex() + k3).getSizing().resolve(getMeasureContext());
            if (cells[k2][k3] != null) {
              ApsContentNode cell = cells[k2][k3];
              offsetTop(cell, rowOffset);
              offsetLeft(cell, colOffset);
              expandHeight(cell, colWidth);
              expandWidth(cell, rowHeight);
              ownerBox.applyStyle(cell);
            }
            colOffset += colWidth;
          }
          rowOffset += rowHeight;
        }
      }
    }
    BoxAdjuster.applyFlag(cellNode, getContainer().isCollapsible());
    // The container background is used when set, otherwise a created AUTO value.
    if (getContainer().getBackground().isSet()) {
      cellNode.setBackground(getContainer().getBackground());
    } else {
      cellNode.setBackground(ValueFactory.create(Differences.create(9, "AUTO")));
    }
    BoxAdjuster.adjustBorders(cellNode, ownerInsets, startCol == 2, endCol == 2, false, false, this);
    // With autoFit and extraSpace below the content width, alignment 84 gets half the gap, 20 the
    // whole gap, and 12 a width from minCellWidth; content 100 with extra 40 gives 30 or 60.
    if (autoFit && extraSpace < contentWidth) {
      if (getContainer().getAlignment() == 84) {
        ApsContentNode cell2 = new ApsContentNode();
        cell2.setWidth((contentWidth - extraSpace) / 2);
        cellNode.applyStyle(cell2);
      } else if (getContainer().getAlignment() == 20) {
        ApsContentNode cell2 = new ApsContentNode();
        cell2.setWidth(contentWidth - extraSpace);
        cellNode.applyStyle(cell2);
      } else if (getContainer().getAlignment() == 12) {
        ApsContentNode cell2 = new ApsContentNode();
        int startBorderWidth = ownerInsets.getStartBorderWidth(startCol == 2);
        cell2.setWidth(minCellWidth -
            startBorderWidth -
            ownerInsets.getStartInset(startCol == 2, this) -
            getBaseOffset());
        cellNode.applyStyle(cell2);
      }
    }
    LayoutHelper.layoutChildren(this, enumerator, constraints);
    cellNode.setWidth(contentWidth);
    // Insets apply except to an empty borderless cell under collapsed borders.
    if (!usesTableLayout() || !noContent || getContainer().hasBorder()) {
      BoxAdjuster.applyInsets(cellNode, getContainer().getBorderInsets(), this);
    }
    emitStyle();
    // Until the next getOrCreateCellBox, applyStyle does nothing and getBreakPriority returns -1.
    cellNode = null;
    finishLayout();
  }

  // Adds the border boxes of the cell spec, the outer spec and the enclosing border box.
  private void addBordersToCell(BorderSpec borderSpec, int cellPadding, int cellLeftMargin, int innerWidth) {
    // The three boxes share the geometry from createCellBox; the cell spec's box goes to the table
    // with the leading space negated.
    CellSpec entry = newFinalBreak().getCellSpec(lineContext.getRowIndex());
    if (entry.getBorderInsets().hasBorder()) {
      ApsContentNode padding = createCellBox(innerWidth, cellLeftMargin);
      ((TableBox) ownerBox).addCellBorder(entry, padding, -leadingSpace);
    }
    if (lineContext.getOuterSpec().getBorderInsets().hasBorder()) {
      ApsContentNode leftBorder = createCellBox(innerWidth, cellLeftMargin);
      borderSpec.addBorder(leftBorder);
    }
    BorderBox borderBox = lineContext.getBorderBox();
    // The border box is skipped when absent or without a border, and is placed against the owner's
    // content width.
    if (borderBox != null && borderBox.getBorderInsets().hasBorder()) {
      ApsContentNode borderNode = createCellBox(innerWidth, cellLeftMargin);
      ((TableBox) ownerBox).setRunLayout(borderNode);
      BoxAdjuster.placeBorderBox(
          borderNode,
          borderBox.getBorderInsets(),
          ownerBox,
          -baseOffset - leadingSpace,
          -cellLeftMargin,
          ownerBox.getContentWidth(),
          cellPadding);
    }
  }

  /**
   * The box is sized availableHeight plus both insets and placed left of baseOffset plus
   * leadingSpace by the left inset; yOffset is added to topOffset.
   */
  private ApsContentNode createCellBox(int cellWidth, int yOffset) {
    BorderInsets insets = getContainer().getBorderInsets();
    int leftInset = insets.getLeftInset(false, this);
    int rightInset = insets.getRightInset(false, this);
    ApsContentNode borderNode = new ApsContentNode();
    BoxAdjuster.applyProperty(borderNode, newFinalBreak().getWidth());
    BoxAdjuster.applyProperty(borderNode, newFinalBreak().getHeight());
    borderNode.setKind(2);
    borderNode.setHeight(availableHeight +
        leftInset +
        rightInset);
    borderNode.setWidth(cellWidth);
    borderNode.setX(baseOffset + leadingSpace - leftInset, false, false);
    borderNode.setY(topOffset + yOffset, false, false);
    return borderNode;
  }

  @Override
  public ApsFrameNode getOrCreateCellBox(ApsFrameNode owner) {
    // Later calls return the existing node unchanged.
    if (cellNode == null) {
      cellNode = new ApsContentNode();
      cellNode.setAttribute(ApsAttributeKeys.cachedSlot25, Boolean.valueOf(true));
      BoxAdjuster.applyProperty(cellNode, getContainer().getWidth());
      BoxAdjuster.applyProperty(cellNode, getContainer().getHeight());
      cellNode.setKind(2);
      cellNode.setX(baseOffset + leadingSpace, false, false);
      cellNode.setY(topOffset, false, false);
      ElementList entry = newFinalBreak();
      if (entry.hasCellSpecs()) {
        int col = lineContext.getColumnIndex();
        CellSpec spec = entry.getCellSpec(lineContext.getRowIndex());
        // The size for the current column falls back to defaultSize, and the outer width is taken
        // off it.
        int size = spec.defaultSize;
        if (spec.sizeByIndex.containsKey(col)) {
          size = spec.sizeByIndex.get_Item(col).intValue();
        }
        cellNode.setHeight(size - getOuterWidth());
      } else {
        cellNode.setHeight(availableHeight);
      }
      ownerBox.setRunLayout(cellNode);
      // This call returns at once, since cellNode is already set.
      getOrCreateCellBox(cellNode);
    }
    return cellNode;
  }

  @Override
  public void applyStyle(ApsFrameNode node) {
    // Does nothing while no cell node exists.
    if (cellNode != null) {
      cellNode.applyStyle((ApsContentNode) node);
    }
  }

  @Override
  public int adjustWidth(int newOffset, LayoutItem breakItem) {
    // This box always reports no width change, no float handling and no clear constraints.
    return 0;
  }

  @Override
  public void adjustFloat(BoxVisitor boxVisitor) {

  }

  @Override
  public ClearMode getWidthConstraint() {
    return ClearMode.NONE;
  }

  @Override
  public ClearMode getBottomConstraint() {
    return ClearMode.NONE;
  }

  @Override
  public ClearMode getHeightConstraint() {
    return ClearMode.NONE;
  }

  @Override
  public int getContentWidth() {
    // Returns the value layoutLines derived from the available width.
    return availableHeight;
  }

  @Override
  public int getBreakPriority() {
    if (cellNode != null) {
      // The live node's width, or -1 when there is none.
      return cellNode.getWidth();
    } else {
      return -1;
    }
  }

  @Override
  public boolean allowsSplit() {
    // Splitting and breaking are both always allowed.
    return true;
  }

  @Override
  public boolean allowsBreak() {
    return true;
  }

  public Dimension2 getCellBounds() {
    return cellBounds;
  }
}
