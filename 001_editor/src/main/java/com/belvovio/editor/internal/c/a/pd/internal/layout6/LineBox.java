/*
 * Lays out one table cell's contents into line entries and then builds the drawn box for that
 * cell, with backgrounds, borders, padding and a vertical-alignment spacer. The constructor scans
 * the cell block's rows once to see whether it holds only empty text runs. layout() sets width and
 * contentWidth from the incoming state, lays out each child element and turns the collected items
 * into lines, writing leading items and left and right offsets back into the TableCell context.
 * The setters for offsets and heights are then called, and placeCell() draws the cell. placeCell()
 * creates the shared segment container through addElement(), decorates it, places the content, and
 * clears the segment again. getTotalSpacing() stores startSpacing and endSpacing as a side effect,
 * and later steps read those stored values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout6;

import com.belvovio.editor.internal.c.a.pd.internal.clipping.Attributes;
import com.belvovio.editor.internal.c.a.pd.internal.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Parent;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout.ElementContainer;
import com.belvovio.editor.internal.c.a.pd.internal.layout.Spacing;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutState;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.Gap;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.BoxNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout.SpacerEntry;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LineEntry;
import com.belvovio.editor.internal.c.a.pd.internal.layout.Placeholder;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout.SpaceNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutIterator;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ContentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LineProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ListChecks;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LineElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout.PlacementHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tables.FormObject;
import com.belvovio.editor.internal.c.a.pd.internal.table.ColumnInfo;
import com.belvovio.editor.internal.c.a.pd.internal.table.RowGroup;
import com.belvovio.editor.internal.c.a.pd.internal.table.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.tables.FontResource;
import com.belvovio.editor.internal.c.a.pd.internal.tables.TableBlock;
import com.belvovio.editor.internal.c.a.pd.internal.borders.Borders;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout5.PositionedElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout5.EdgeMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.util.LayoutCollections;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.items.LayoutItem;
import com.belvovio.editor.internal.text.LayoutContext;
import com.belvovio.editor.internal.text.TextRun;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class LineBox extends LayoutBox implements ElementContainer {
    /**
     * The cell's position in the table: row and column index, border spacing, neighbouring borders
     * and row data. layout() also writes leading items and left and right offsets back into it.
     */
    TableCell layoutContext;
    /**
     * Container for the drawn cell. addElement() creates it lazily, placeCell() fills it, and
     * placeCell() sets it back to null at the end.
     */
    private Parent segment;
    /**
     * Origin of the segment and of every background and border box; set from outside before
     * placeCell().
     */
    private int offsetX;
    private int offsetY;
    /**
     * The cell width minus getTotalSpacing(), except when the width is zero, in which case it
     * stays zero.
     */
    private int contentWidth;
    /**
     * placeCell() subtracts the start and end border widths from this to get the inner height.
     */
    private int availableHeight;
    /**
     * Compared with the inner content height to decide whether a vertical-alignment spacer is
     * needed.
     */
    private int contentHeight;
    private boolean onlyEmptyItems;
    /**
     * Margins of the last child laid out, widened by the total horizontal spacing.
     */
    private EdgeMetrics lineInsets;
    /**
     * Result of sumSpacing for the last child laid out, because each child overwrites it.
     */
    private int lineSpace;

    /**
     * A block without rows keeps onlyEmptyItems true. A TextRun with a non-empty buffer clears it,
     * and so does any item that is not a TextRun. Rows whose child cursor is null are skipped.
     */
    public LineBox(FormObject block, TableCell layoutContext) {
        super(block);
        this.layoutContext = layoutContext;

        // True while every child is a text run without text.
        onlyEmptyItems = true;
        if (this.getBlock().hasRows()) {
            LayoutContext.Cursor rowIterator = this.getBlock().getRows();
            LayoutContext.Cursor cellIterator;
            LayoutContext item;
            while (rowIterator.hasNext()) {
                cellIterator = rowIterator.next().getChildren();
                if (cellIterator != null) {
                    while (cellIterator.hasNext()) {
                        item = cellIterator.next();
                        if (item instanceof TextRun) {
                            if (TypeHelper.asType(item, TextRun.class).buffer.length() != 0) {
                                onlyEmptyItems = false;
                            }
                        } else {
                            onlyEmptyItems = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Casts the inherited block to FormObject. The constructor's argument is that type.
     */
    public FormObject getBlock() {
        return (FormObject)block;
    }

    public boolean isSimpleLine() {
        return onlyEmptyItems;
    }

    /**
     * True when the table draws separate borders. It selects between the two spacing paths in
     * getTotalSpacing() and the two border paths in placeCell().
     */
    private boolean usesSpecialLayout() {
        return this.getSectionLayout().isSeparateBorders();
    }

    public FontResource getSectionLayout() {
        return this.getBlock().getTable();
    }

    /**
     * Read by placeCell() for the layout kind 12 spacer.
     */
    public int getLineSpace() {
        return lineSpace;
    }

    /**
     * The cast assumes the parent box is a RowBox. Any other type throws ClassCastException.
     */
    public RowBox getParentBox() {
        return (RowBox)parent;
    }

    /**
     * Set by layout(), which may enlarge it for an auto-width column.
     */
    public int getWidth() {
        return width;
    }

    /**
     * True only in a fixed-layout table whose column at this cell's index is auto-width. layout()
     * uses it to let the cell widen to its widest line.
     */
    @Override
    public boolean hasTrailingBreak() {
        FontResource fontResource = getSectionLayout();
        if (fontResource.isFixedLayout()) {
            return fontResource.getColumn(layoutContext.getColumnIndex()).isAutoWidth();
        }
        return false;
    }

    /**
     * Walks the items in order and adds up spacing. An item without a node adds defaultSpace plus
     * the recursive sum of its children. An aux node adds defaultSpace and ends the walk at that
     * level only. A SpaceNode adds its width, and any other node adds nothing. Example: items
     * [space width 4, aux, space width 9] with defaultSpace 2 give 4 + 2 = 6, and the width 9 is
     * never reached.
     */
    private int sumSpacing(GenericList<LayoutItem> items, int defaultSpace) {
        LayoutItem node;
        int result = 0;

        Enumerator cursor = new ListCursor<>(items);
        while (cursor.hasNext()) {
            node = (LayoutItem) cursor.next();
            LayoutNode layoutNode = node.getNode();
            if (layoutNode == null) {
                result += defaultSpace + sumSpacing(node.getChildren(), defaultSpace);
            } else if (layoutNode.isAux()) {
                result += defaultSpace;
                break;
            } else if (TypeHelper.isType(layoutNode, SpaceNode.class)) {
                result += ((SpaceNode) layoutNode).getWidth().getValue();
            }
        }
        return result;
    }

    /**
     * Recomputes the inherited startSpacing and endSpacing on every call. addElement(),
     * createBorderBox() and addBackgrounds() read these fields, so their values reflect the last
     * call.
     */
    @Override
    public int getTotalSpacing() {
        final int[] borderSpacing = layoutContext.getBorderSpacing();
        startSpacing = borderSpacing[0];
        endSpacing = borderSpacing[1];
        // Separate borders: each side gets its cell spacing plus half the table's horizontal
        // spacing. Example: {4, 6} with spacing 10 gives 9 and 11 before borders. An odd spacing
        // of 7 adds 3 per side, because integer division drops the remainder.
        if (this.usesSpecialLayout()) {
            int val = getSectionLayout().getBorderSpacing().getHorizontalSpacing().getLength().getValue().resolve(this);

            startSpacing += val / 2;
            endSpacing += val / 2;
        } else {
            // Otherwise each side keeps half its value. The first column adds the row box's left
            // padding. A cell whose span ends at the last column adds the right padding, for
            // example column 2 with span 2 in a 4-column table.
            startSpacing /= 2;
            if (layoutContext.getColumnIndex() == 0) {
                startSpacing += this.getParentBox().getLeftPadding();
            }

            endSpacing /= 2;
            if (layoutContext.getColumnIndex() + this.getBlock().getColumnSpan() == this.getSectionLayout().getColumnCount()) {
                endSpacing += this.getParentBox().getRightPadding();
            }
        }

        // Border widths are added on both paths, after the spacing.
        startSpacing += this.getBlock().getBorders().getLeftWidth(false, this);
        endSpacing += this.getBlock().getBorders().getRightWidth(false, this);

        return startSpacing + endSpacing;
    }

    @Override
    public GenericList<LayoutItem> layout(LayoutState state, int position) {
        final EdgeMetrics edgeMetrics = state.getInsets();
        // A zero width is left unreduced, so contentWidth stays zero instead of going negative.
        width = state.getWidth();
        contentWidth = width;
        if (contentWidth != 0) {
            contentWidth -= this.getTotalSpacing();
        }

        GenericList items = new GenericList<LayoutItem>();
        GenericList result = new GenericList<LayoutItem>();

        LayoutElement child;
        LayoutElement ref = null;
        // Children are taken until getBlockNext() returns null. Each child gets a fresh state
        // derived from the incoming one and is limited to contentWidth.
        while ((child = getBlockNext()) != null) {
            LayoutState childState = new LayoutState(0, state);
            childState.setInsets(state.getInsets().combine(edgeMetrics));
            childState.setWidth(contentWidth);

            GenericList itemResult = child.layout(childState, position);

            LineElement lineElement = TypeHelper.asType(child, LineElement.class);
            if (lineElement != null) {
                lineSpace = sumSpacing(itemResult, lineElement.getSpacing());
            } else {
                lineSpace = sumSpacing(itemResult, 0);
            }

            // Example: a child width of 100 with spacing 20 gives a line width of 120. In a
            // 110-wide auto-width cell, width becomes 120 and contentWidth becomes 100.
            int lineWidth = childState.getWidth() + getTotalSpacing();
            lineInsets = childState.getMargins().expand(getTotalSpacing());

            // An auto-width column grows to fit the widest line.
            if (getWidth() < lineWidth && hasTrailingBreak()) {
                width = lineWidth;
                contentWidth = getWidth() - getTotalSpacing();
            }

            if (childState.isLast()) {
            }

            // A leading item is handed to the cell context only while no items have been collected
            // yet. It is then cleared from the child state.
            if (items.size() == 0 && childState.hasLeadingItem()) {
                layoutContext.addLeadingItem(childState.getLeadingItem());
                childState.clearLeadingItem();
            }

            // Borders between children are added only after an earlier child produced items (ref
            // is set) and the collected items are not blank.
            if (ref != null && !ListChecks.isBlank(items)) {
                addBorders(items, state, childState);
            }

            LayoutCollections.addAll(items, itemResult);

            // A child with no items neither transfers its cursor nor becomes ref.
            if (itemResult.size() == 0) {
                continue;
            }

            // When the child state is marked last, its cursor's children move to the outer state
            // and the child state is reset.
            if (childState.isLast()) {
                state.addChildren(childState.getCursor());
                childState.reset();
            }

            ref = child;
        }

        // The cell context is updated with the outer cursor once all children are done.
        layoutContext.update(state.getCursor());

        new GenericList<LayoutItem>();
        // With no items at all, one BoxNode at offset 0 wraps a placeholder line, so an empty cell
        // still produces a line.
        if (items.size() != 0) {
            collectLines(items, result);
        } else {
            result.addItem(new BoxNode(0, createLine(new Placeholder(this)), true));
        }

        LineProcessor.normalize(result);

        // A leading spacer's size becomes the cell's left offset and the spacer is removed. A
        // trailing spacer's size becomes the right offset, and the spacer stays in the list with
        // its size set to zero.
        if (((LineEntry)result.get_Item(0)).isSpacer()) {
            layoutContext.setOffsetLeft(((SpacerEntry)result.get_Item(0)).getSize());
            result.removeAt(0);
        }

        LineEntry last = (LineEntry)LayoutCollections.last(result);
        if (last.isSpacer()) {
            SpacerEntry lastElem = (SpacerEntry)last;
            layoutContext.setOffsetRight(lastElem.getSize());
            lastElem.setSize(0);
        }

        this.markAllDirty(true);
        // A result made of a single BoxNode at offset 0 takes the computed line height as its
        // spacing.
        if (result.size() == 1 && result.get_Item(0) instanceof BoxNode && ((BoxNode)result.get_Item(0)).getOffset() == 0) {
            ((BoxNode)result.get_Item(0)).setSpacing(this.getComputedStyle().getLineHeight());
        }

        return result;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
    }

    public void setAvailableHeight(int availableHeight) {
        this.availableHeight = availableHeight;
    }

    /**
     * Must run after layout() and the offset and height setters. Example: availableHeight 100 with
     * start and end widths 2 and 3 gives innerHeight 95. Top and bottom widths of 1 each then
     * leave innerContentHeight at 93.
     */
    public <T> void placeCell(LayoutIterator<T> layoutIterator,
                           LayoutState state, int[] rowHeights, int startRow, int endRow,
                           int depthLeft, int depthRight, boolean highLeft, boolean highRight, CellLayer type,
                           int contentOffset, boolean favorLeft, int cellHeight) {

        // addElement() ignores its argument. The null call only makes sure the segment exists
        // before it is shifted and decorated below.
        addElement((Element)null);
        beginPlacement();

        int startWidth = layoutContext.getStartWidth(startRow, depthLeft);
        int endWidth = layoutContext.getEndWidth(endRow, depthRight);
        Borders innerMetrics = layoutContext.getTableInfo().getBorders();
        int innerHeight = (availableHeight - startWidth - endWidth);
        int innerContentHeight = innerHeight - innerMetrics.getTopWidth(depthLeft == 2, this) - innerMetrics.getBottomWidth(depthRight == 2, this);

        // Backgrounds are added before any border or content work.
        addBackgrounds(type, contentOffset, startWidth, innerHeight);

        if (this.usesSpecialLayout()) {
            // With separate borders, a cell is drawn only if it has real content or is marked
            // bordered. It is first moved down by half the table's vertical spacing when a start
            // width exists, for example by 4 for a spacing of 8.
            if (!onlyEmptyItems || this.getBlock().isBordered()) {
                if (startWidth > 0) {
                    int sp = this.getBlock().getTable().getBorderSpacing().getVerticalSpacing().getValue().toInt() / 2;
                    shiftY(segment, sp);
                }

                ContentWriter.applyBorders(segment, this.getBlock().getBorders(), startWidth == 0, endWidth == 0, false,
                        false, this);

            }
        } else {
            // topPun is true in the first column. bottomPun is true when the cell's span ends at
            // the last column.
            boolean topPun = layoutContext.getColumnIndex() == 0;
            boolean bottomPun = layoutContext.getColumnIndex() + this.getBlock().getColumnSpan() == this
                    .getSectionLayout().getColumnCount();

            // Unmerged cells are moved up by startWidth unless merged to the right. The cell
            // borders are then applied with the flags in the order highLeft, highRight, topPun,
            // bottomPun.
            if (!layoutContext.isMerged()) {
                if (!layoutContext.isMergedRight()) {
                    shiftY(segment, -startWidth);
                }
                boolean[] toggle = new boolean[]{highLeft, highRight, topPun, bottomPun};
                ContentWriter.applyCellBorders(segment, layoutContext.getTopBorder(depthLeft),
                        layoutContext.getBottomBorder(depthRight), layoutContext.getLeftBorder(),
                        layoutContext.getRightBorder(), toggle);
            } else {
                // Merged cells are moved down instead, and their borders are drawn as separate
                // boxes per spanned grid cell.
                shiftY(segment, startWidth);

                // One border box per spanned grid cell, indexed by row and column.
                Parent[][] cells = new Parent[this.getBlock().getRowSpan()][];
                for (int row = 0; row < this.getBlock().getRowSpan(); row++) {
                    cells[row] = new Parent[this.getBlock().getColumnSpan()];
                }

                // Each row entry in the cell context is cast to an array of TableBlock, indexed by
                // the column offset within the span.
                TableBlock[] configs = TypeHelper.castTo(layoutContext.getRows().get_Item(startRow),
                        TableBlock[].class);

                // Top edge: a border whose half width is 0 is skipped, which includes a width of
                // 1. Below the first table row, a width of 4 moves the box up 2 and shrinks it by
                // 2. In the first row, the height shrinks by the full 4.
                for (int col = 0;
                 col < this.getBlock().getColumnSpan(); col++) {
                    Borders.RunMetrics runMetrics = configs[col]
                            .getTop(depthLeft);
                    int half = runMetrics.getWidth() / 2;

                    if (half > 0) {
                        setCellBorder(cells, startRow, col, Attributes.BORDER_TOP, runMetrics, highLeft);
                        if (layoutContext.getRowIndex() != 0) {
                            shiftY(cells[startRow][col], -half);
                            extendHeight(cells[startRow][col], -half);
                        } else {
                            extendHeight(cells[startRow][col], -runMetrics.getWidth());
                        }
                    }
                }

                // Bottom edge of the end row: only the height shrinks, by half the border width.
                configs = TypeHelper.castTo(layoutContext.getRows().get_Item(endRow), TableBlock[].class);
                for (int col = 0;
                 col < this.getBlock().getColumnSpan(); col++) {
                    Borders.RunMetrics runMetrics = configs[col]
                            .getBottom(depthRight);
                    int half = runMetrics.getWidth() / 2;

                    if (half > 0) {
                        setCellBorder(cells, endRow, col, Attributes.BORDER_BOTTOM, runMetrics, highRight);
                        extendHeight(cells[endRow][col], -half);
                    }
                }

                // In each spanned row, the first column's box takes the left border and the last
                // column's box takes the right border. In the table's first column, the row box's
                // left padding is added to the shift as well. Example: half 2 with padding 5
                // shifts right 7 and narrows by 7.
                for (int row = startRow;
                 row <= endRow; row++) {
                    configs = TypeHelper.castTo(layoutContext.getRows().get_Item(row), TableBlock[].class);
                    Borders.RunMetrics runMetrics = configs[0].getLeft();
                    int half = runMetrics.getWidth() / 2;

                    if (half > 0) {
                        setCellBorder(cells, row, 0, Attributes.BORDER_LEFT, runMetrics, topPun);
                        if (topPun) {
                            shiftX(cells[row][0], half + this.getParentBox().getLeftPadding());
                            extendWidth(cells[row][0], -half - this.getParentBox().getLeftPadding());
                        } else {
                            shiftX(cells[row][0], half);
                            extendWidth(cells[row][0], -half);
                        }
                    }

                    runMetrics = configs[configs.length - 1].getRight();
                    half = runMetrics.getWidth() / 2;

                    if (half > 0) {
                        setCellBorder(cells, row, configs.length - 1, Attributes.BORDER_RIGHT, runMetrics, bottomPun);
                        if (bottomPun) {
                            extendWidth(cells[row][configs.length - 1],
                                    -half - this.getParentBox().getRightPadding());
                        } else {
                            extendWidth(cells[row][configs.length - 1], -half);
                        }
                    }
                }

                // Each box is then moved to offsetX and offsetY plus the column widths and row
                // heights before it. Its size grows by the column width and row height, on top of
                // the earlier negative adjustments. The column count comes from the last row's
                // array.
                int top = this.offsetY;
                int h;
                int w;

                int left;

                for (int row = startRow;
                 row <= endRow; row++) {
                    // rowHeights is indexed from startRow, so entry 0 belongs to startRow.
                    h = rowHeights[row - startRow];
                    left = this.offsetX;
                    for (int col = 0; col < configs.length; col++) {
                        // Example: column widths 50 and 60 put column 1's box at offsetX + 50.
                        w = this.getSectionLayout().getColumn(layoutContext.getColumnIndex() + col).getWidth().resolve(this.getContentHandler());
                        if (cells[row][col] != null) {
                            Parent cell = cells[row][col];
                            shiftY(cell, top);
                            shiftX(cell, left);
                            extendWidth(cell, w);
                            extendHeight(cell, h);
                            parent.appendElement(cell);
                        }

                        left += w;
                    }

                    top += h;
                }
            }
        }

        // Background and padding go on the segment after the borders, on both paths.
        ContentWriter.applyBackground(segment, this.getBlock().getBackground());
        ContentWriter.applyPadding(segment, innerMetrics, depthLeft == 2, depthRight == 2, false, false, this);

        // Vertical alignment: a spacer box pushes the content down.
        if (favorLeft && this.contentHeight < innerContentHeight) {
            // Alignment code 23 adds a spacer of half the free height, and code 3 adds one of the
            // whole free height. Example: inner 93 and content 53 give 20 or 40. Layout kind 12
            // sizes the spacer from cellHeight minus the top inset, the top border width and
            // lineSpace.
            if (this.getBlock().getVerticalAlignment() == 23) {
                Parent b = new Parent();
                b.setHeight((innerContentHeight - contentHeight) / 2);
                segment.addChild(b);
            } else if (this.getBlock().getVerticalAlignment() == 3) {
                Parent b = new Parent();
                b.setHeight(innerContentHeight - contentHeight);
                segment.addChild(b);
            } else if (this.getBlock().getLayoutKind() == 12) {
                Parent b = new Parent();
                b.setHeight(cellHeight - innerMetrics.getTopInset(depthLeft == 2) - innerMetrics.getTopWidth(depthLeft == 2, this) - getLineSpace());
                segment.addChild(b);
            }
        }

        // Content is placed after the spacer, so the spacer comes first inside the segment. The
        // segment height is then fixed to the inner content height whatever the content measured.
        PlacementHelper.place(this, layoutIterator, state);
        segment.setHeight(innerContentHeight);

        // Border offsets are skipped only for separate-border cells that hold just empty items and
        // are not bordered.
        if (!this.usesSpecialLayout() || !onlyEmptyItems || this.getBlock().isBordered()) {
            ContentWriter.applyBorderOffsets(segment, this.getBlock().getBorders(), this);
        }

        endPlacement();
        // Clearing the segment makes the next addElement() call build a new container.
        segment = null;
        finishLine();
    }

    /**
     * Adds up to three boxes: a column background to the row box (shifted by -startSpacing), a row
     * background to the given layer, and a row-group background to the row box with its pattern
     * offset. startSpacing is the value from the last getTotalSpacing() call.
     */
    private void addBackgrounds(CellLayer type, int contentOffset, int startWidth, int innerHeight) {
        ColumnInfo column = this.getSectionLayout().getColumn(layoutContext.getColumnIndex());

        if (column.getBackground().isVisible()) {
            Parent cells = createBorderBox(innerHeight, startWidth);
            ((RowBox)parent).addColumnBackground(column, cells, -startSpacing);
        }

        if (layoutContext.getRow().getBackground().isVisible()) {
            type.addBox(createBorderBox(innerHeight, startWidth));
        }

        RowGroup cursor = layoutContext.getRowGroup();
        if (cursor != null && cursor.getBackground().isVisible()) {
            Parent innerBorder = createBorderBox(innerHeight, startWidth);
            ((RowBox)parent).addBackground(innerBorder);
            ContentWriter.applyPattern(innerBorder, cursor.getBackground(), parent, -offsetX - startSpacing, -startWidth, parent.getContentWidth(), contentOffset);
        }
    }

    /**
     * x is the row and y is the column, as the callers pass them. The box is created on first use
     * as a type-2 container. highFavor marks the border as preferred rather than normal.
     */
    private static void setCellBorder(Parent[][] cells, int x, int y, int type, Borders.RunMetrics metrics, boolean highFavor) {
        if (cells[x][y] == null) {
            cells[x][y] = new Parent();
            cells[x][y].setAttribute(Attributes.CONTAINER, TypeHelper.box(Boolean.valueOf(true)));
            cells[x][y].setType(2);
        }

        cells[x][y].addBorder(type, new PositionedElement(metrics.getColor(),
                metrics.getWidth(), metrics.getStyle().getKind(),
                highFavor ? PositionedElement.PREFERRED : PositionedElement.NORMAL, metrics.order, 0, 0));
    }

    /**
     * Each helper adds to the current value, so repeated calls accumulate. A negative value moves
     * up or left, or shrinks the box.
     */
    private static void shiftX(Parent cell, int shift) {
        cell.setX(cell.getX() + shift, false, false);
    }

    private static void shiftY(Parent cell, int shift) {
        cell.setY(cell.getY() + shift, false, false);
    }

    private static void extendWidth(Parent cell, int width) {
        cell.setWidth(cell.getWidth() + width);
    }

    private static void extendHeight(Parent cell, int height) {
        cell.setHeight(cell.getHeight() + height);
    }

    /**
     * Spans the content width plus the left and right border widths, starting one left-border
     * width before the content. Example: offsetX 10, startSpacing 6 and a left border of 2 give x
     * = 14. top is added to offsetY.
     */
    private Parent createBorderBox(int height, int top) {
        Borders border = this.getBlock().getBorders();
        int startOffset = border.getLeftWidth(false, this);
        int endOffset = border.getRightWidth(false, this);

        Parent item = new Parent();
        ContentWriter.applyStyle(item, this.getSectionLayout().getStyle());
        item.setType(2);
        item.setWidth(contentWidth + startOffset + endOffset);
        item.setHeight(height);
        item.setX(offsetX + startSpacing - startOffset, false, false);
        item.setY(offsetY + top, false, false);

        return item;
    }

    /**
     * Builds the segment only once and returns the same container on later calls. In a fixed
     * layout, the width is the column width, replaced by the row's entry in widthsByRow when there
     * is one, minus the total spacing. Example: 100 overridden to 120 with spacing 20 gives 100.
     * The new segment is registered with the parent and as a child box.
     */
    @Override
    public Element addElement(Element item) {
        if (segment == null) {
            segment = new Parent();
            segment.setAttribute(Attributes.CONTAINER, TypeHelper.box(Boolean.valueOf(true)));
            ContentWriter.applyStyle(segment, this.getBlock().getStyle());
            segment.setType(2);
            segment.setX(offsetX + startSpacing, false, false);
            segment.setY(offsetY, false, false);

            FontResource layout = this.getSectionLayout();
            if (layout.isFixedLayout()) {
                int row = layoutContext.getRowIndex();
                ColumnInfo column = layout.getColumn(layoutContext.getColumnIndex());
                int columnWidth = column.width;
                if (column.widthsByRow.containsKey(row)) {
                    columnWidth = column.widthsByRow.get_Item(row).intValue();
                }

                segment.setWidth(columnWidth - getTotalSpacing());
            } else {
                segment.setWidth(contentWidth);
            }

            parent.addElement(segment);
            addChildBox(segment);
        }

        return segment;
    }

    @Override
    public void appendElement(Element item1) {
        // Does nothing while no segment exists, and items that are not a Parent are ignored.
        if (segment != null) {
            final Parent item = TypeHelper.asType(item1, Parent.class);
            if (item == null) {
                return;
            }
            segment.addChild(item);
        }
    }

    @Override
    public int getSizeHint(int testWidth, LineEntry position) {
        return 0;
    }

    @Override
    public void handleEvent(Gap breaks) {}

    @Override
    public Spacing getLeadingSpacing() {
        return Spacing.NONE;
    }

    @Override
    public Spacing getTrailingSpacing() {
        return Spacing.NONE;
    }

    @Override
    public Spacing getFloatSpacing() {
        return Spacing.NONE;
    }

    @Override
    public int getContentWidth() {
        return contentWidth;
    }

    @Override
    public int getSegmentHeight() {
        // -1 means no segment exists, as is the case after placeCell() finishes.
        if (segment != null) {
            return segment.getHeight();
        } else {
            return -1;
        }
    }

    @Override
    public boolean isWrappable() {
        return true;
    }

    @Override
    public boolean isSplittable() {
        return true;
    }

    /**
     * Null until layout() has laid out at least one child.
     */
    public EdgeMetrics getLineInsets() {
        return lineInsets;
    }
}
