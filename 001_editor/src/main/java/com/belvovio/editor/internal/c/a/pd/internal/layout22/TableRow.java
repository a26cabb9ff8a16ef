/*
 * Models one row of a detected table: an ordered list of TableCell objects plus the text fragments
 * inherited from FragmentCollection, a bounding box, and links to the rows above and below. Cells
 * enter through addCell, insertCell or addBlankCell, and each is passed to clone(this) before it
 * is stored. updateRowSize and mergeTo widen the box so it encloses new fragments or a whole
 * second row. mergeTo also moves fragments and, in csv mode, cells into that row. The lower half
 * exposes the same fields and methods by string name through property getters, setters and
 * invokeMethod, so scripted callers reach the row without typed calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout22;

import com.belvovio.editor.internal.c.a.pd.internal.borders.BorderUtils;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.BorderStyle2;
import com.belvovio.editor.internal.pdf.internal.layout.FragmentCollection;
import com.belvovio.editor.internal.pdf.internal.layout.PageLayout;
import com.belvovio.editor.internal.pdf.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.text2.NumberUtils;

/**
 * The box edges are inherited, and updateRowSize and mergeTo keep the larger top and the smaller
 * bottom. So vertical coordinates grow upward here, and top is expected to be at least bottom.
 */
public class TableRow extends FragmentCollection {
    /**
     * Kept in left-to-right column order. addBlankCell inserts by column index and mergeTo inserts
     * before the first cell with a larger left edge.
     */
    public ObjectList<TableCell> cells;
    /**
     * A null value marks the first row, and isFirst reads exactly this. mergeTo copies the lower
     * link from the merged row into the target row.
     */
    public TableRow upperRow;
    public TableRow lowerRow;
    public Section2 parentContainer;
    /**
     * initialize does not set this field, so it stays 0 until set through setGroupId or the
     * "GroupId"/"groupId" property names.
     */
    public int groupId;
    /**
     * Passed on to every cell that addBlankCell creates.
     */
    public PageLayout parentLayout;
    public boolean isEmpty;
    public double marginTop;
    public boolean isPartOfParagraph;
    public boolean isImage;
    public boolean hasImage;
    public boolean isStartANewTable;
    /**
     * This class only stores the next three fields and exposes them through the name-based
     * accessors. initialize zeroes minFragmentHeight and maxLineCount, while finalIndex keeps the
     * int default of 0.
     */
    public int finalIndex;
    public int minFragmentHeight;
    public int maxLineCount;

    /**
     * This constructor ignores its argument and skips initialize, so cells stays null until it is
     * assigned, for example through setObjectProperty("cells", ...). Every method that walks cells
     * needs that assignment first.
     */
    public TableRow(Context context) {
        super(Context.EMPTY);
    }

    public TableRow(PageLayout parentLayout) {
        super(Context.EMPTY);
        initialize(this, parentLayout);
    }

    /**
     * initFields runs before the assignments below, so any field it also touches ends with the
     * value given here. After this call the row has an empty, non-null cell list, no neighbours
     * and every flag false.
     */
    protected static void initialize(TableRow w, PageLayout parentLayout) {
        w.minFragmentHeight = 0;
        initFields(w);
        w.parentLayout = parentLayout;
        w.parentContainer = null;
        w.maxLineCount = 0;
        w.isStartANewTable = false;
        w.isPartOfParagraph = false;
        w.cells = new ObjectList<TableCell>();
        w.upperRow = null;
        w.lowerRow = null;
        w.isEmpty = false;
        w.isImage = false;
        w.hasImage = false;
    }

    public ObjectList<TableCell> getCells() {
        return this.cells;
    }

    public int getGroupId() {
        return this.groupId;
    }

    public int setGroupId(int value) {
        return this.groupId = value;
    }

    @Override
    public boolean hasLeftBorder() {
        // An empty row reports no border instead of indexing an empty list.
        if (this.getCells().size == 0) {
            return false;
        }
        return this.getCells().get_Item(0).hasLeftBorder();
    }

    @Override
    public boolean hasRightBorder() {
        // Like hasLeftBorder, the answer is taken from the cell at index 0.
        if (this.getCells().size == 0) {
            return false;
        }
        return this.getCells().get_Item(0).hasRightBorder();
    }

    /**
     * Returns null when the row has no cells or when every cell is flagged empty.
     */
    public TableCell getFirstNotEmptyCell() {
        ObjectList<TableCell> cellList = this.getCells();
        for (int c = 0; c < cellList.size; c++) {
            TableCell i = cellList.get_Item(c);
            if (!i.isEmpty) {
                return i;
            }
        }
        return null;
    }

    /**
     * Builds a zero-width placeholder cell: left and right both take NumberUtils.average of the
     * span ends, and top and bottom are copied from the row, so the row box should already be
     * final. columnIndex runs from 0 to the cell count.
     */
    public TableCell addBlankCell(Span locations, int columnIndex) {
        TableCell newCell = new TableCell(this.parentLayout);
        newCell.isEmpty = true;
        newCell.columnIndex = columnIndex;
        newCell.top = this.top;
        newCell.bottom = this.bottom;
        newCell.left = NumberUtils.average(locations.start, locations.end);
        newCell.right = newCell.left;
        newCell.clonedFromId = newCell.columnIndex;
        newCell.styleIndex = 0;
        // The links are set before insertion, so get_Item(columnIndex) still names the cell that
        // ends up one slot to the right. For example, at index 2 in a four-cell row, cell 1 gets
        // this cell as its right neighbour and the old cell 2, which moves to index 3, gets it as
        // its left neighbour. When columnIndex equals the count, only the left link is made.
        if (columnIndex > 0) {
            newCell.cellOnLeft = this.getCells().get_Item(columnIndex - 1);
            this.getCells().get_Item(columnIndex - 1).cellOnRight = newCell;
        }
        if (columnIndex < this.getCells().size) {
            newCell.cellOnRight = this.getCells().get_Item(columnIndex);
            this.getCells().get_Item(columnIndex).cellOnLeft = newCell;
        }
        this.insertCell(columnIndex, newCell);
        return newCell;
    }

    /**
     * Returns whatever ObjectList.add reports for the stored cell.
     */
    public int addCell(TableCell cell) {
        cell.clone(this);
        return this.cells.add(cell);
    }

    public void insertCell(int index, TableCell cell) {
        cell.clone(this);
        this.cells.insert(index, cell);
    }

    /**
     * Unions the row box with the fragment box. Example: a row with left 50, right 200, top 700
     * and bottom 680, plus a fragment with 40, 180, 710 and 690, becomes 40, 200, 710 and 680.
     */
    public void updateRowSize(TextFragment2 fragment) {
        this.left = Math.min(this.left, fragment.left);
        this.right = Math.max(this.right, fragment.right);
        this.top = Math.max(this.top, fragment.top);
        this.bottom = Math.min(this.bottom, fragment.bottom);
    }

    /**
     * Folds this row into nextRow. Every fragment is appended to nextRow, but this row keeps its
     * own list, so both hold the same fragment objects afterwards. In csv mode each cell is also
     * placed into nextRow's cell list.
     */
    public void mergeTo(TableRow nextRow, boolean csv) {
        ObjectList<TextFragment2> fragmentList = this.fragments;
        for (int f = 0; f < fragmentList.size; f++) {
            TextFragment2 fragment = fragmentList.get_Item(f);
            nextRow.fragments.add(fragment);
        }
        if (csv) {
            ObjectList<TableCell> cellList = this.getCells();
            for (int c = 0; c < cellList.size; c++) {
                TableCell cell = cellList.get_Item(c);
                boolean flag = false;
                ObjectList<TableCell> targetCells = nextRow.getCells();
                for (int t = 0; t < targetCells.size; t++) {
                    TableCell targetCell = targetCells.get_Item(t);
                    // One source cell can feed several target cells, because every horizontally
                    // overlapping target receives it through addIntersectedXFragment.
                    if (cell.isIntersectByX(targetCell)) {
                        targetCell.addIntersectedXFragment(cell);
                        flag = true;
                    }
                }
                // With no overlap, the cell is inserted before the first target whose left edge is
                // greater. For example, targets at left 10, 60 and 120 and a source cell at 80 put
                // it at index 2. ind2 matches t at that point.
                if (!flag) {
                    int ind2 = 0;
                    ObjectList<TableCell> candidates = nextRow.getCells();
                    for (int t = 0; t < candidates.size; t++) {
                        TableCell targetCell = candidates.get_Item(t);
                        if (targetCell.left > cell.left) {
                            // insertCell already calls clone(nextRow) on the cell, and the next
                            // line calls it a second time.
                            nextRow.insertCell(ind2, cell);
                            cell.clone(nextRow);
                            flag = true;
                            break;
                        }
                        ++ind2;
                    }
                }
                // The cell lies right of every target, or nextRow has no cells, so it is appended
                // directly to the list and then given to clone(nextRow).
                if (!flag) {
                    nextRow.getCells().add(cell);
                    cell.clone(nextRow);
                }
            }
        }
        // nextRow's box becomes the union of both boxes. It takes the bottom border and lower
        // neighbour from this row, so after the merge nextRow links to whatever was below this
        // row.
        nextRow.top = Math.max(nextRow.top, this.top);
        nextRow.bottom = Math.min(nextRow.bottom, this.bottom);
        nextRow.left = Math.min(nextRow.left, this.left);
        nextRow.right = Math.max(nextRow.right, this.right);
        nextRow.borderBottom = this.borderBottom;
        nextRow.lowerRow = this.lowerRow;
    }

    public boolean isFirst() {
        return this.upperRow == null;
    }

    public boolean isLast() {
        return this.lowerRow == null;
    }

    /**
     * Unlike getLeftBorder, these four accessors do not check for an empty list and index it
     * directly.
     */
    public TableCell getFirstCell() {
        return this.getCells().get_Item(0);
    }

    public TableCell getLastCell() {
        return this.getCells().get_Item(this.getCells().size - 1);
    }

    public TextFragment2 getFirstFragment() {
        return this.fragments.get_Item(0);
    }

    public TextFragment2 getLastFragment() {
        return this.fragments.get_Item(this.fragments.size - 1);
    }

    public BorderStyle2 getLeftBorder() {
        // Returns null for a row without cells instead of indexing an empty list.
        return this.cells.size > 0 ? this.cells.get_Item(0).borderLeft : null;
    }

    public BorderStyle2 getRightBorder() {
        return this.cells.size > 0 ? this.getLastCell().borderRight : null;
    }

    // Counts the consecutive cells from startIndex that are separated by gaps of about the same width.
    public int getCellCountWithSameDistanceBeetween(int startIndex) {
        int total;
        TableCell cell = null;
        // A gap passes only if NumberUtils.withinPercent(width, w, 5) holds against the reference
        // width. A gap larger than 6 times the cell's widest medium symbol ends the run.
        int space = 5;
        double width = 0.0;
        total = 0;
        boolean lastCell = true;
        double eps = 6.0;
        int c = startIndex;
        int count = this.getCells().size;
        while (c < count) {
            int i = c++;
            cell = this.getCells().get_Item(i);
            // The scan stops at the first cell with a right border, non-empty stat info, image
            // content or the empty flag. It also stops at the last cell, because that cell has no
            // right-hand neighbour to measure against.
            if (cell.hasRightBorder() || !cell.getStatInfo().isEmpty() || cell.isImage() || cell.isPartOfImage() || cell.isEmpty || i >= this.getCells().size - 1) break;
            TableCell nextCell = this.getCells().get_Item(i + 1);
            if (!nextCell.getStatInfo().isSingleLine()) break;
            double w = cell.distanceTo(nextCell);
            // A trailing space widens the gap by the border width of the fragment's span. From
            // then on lastCell stays false for the rest of the scan, so the reference width
            // follows each accepted gap instead of staying on the first one.
            if (cell.getLastFragment().hasTrailingSpace()) {
                w += BorderUtils.getBorderWidth(cell.getLastFragment().getHorizontalSpan());
                lastCell = false;
            }
            // The result of this call is discarded.
            nextCell.getFirstFragment().hasTrailingSpace();
            // Example: with a widest medium symbol of 5, any gap above 30 ends the scan.
            if (w > cell.getMaxMediumSymbolWidth() * eps) break;
            // The first measured gap only sets the reference and is not counted.
            if (i == startIndex) {
                width = w;
                continue;
            }
            if (!NumberUtils.withinPercent(width, w, space)) break;
            total++;
            if (lastCell) continue;
            width = w;
        }
        // Trace: cells 0 to 3 with cell 3 last, and gaps from cells 0, 1 and 2 that all pass the
        // checks. Gap 0 sets the reference, gaps 1 and 2 make total 2, and index 3 stops the loop.
        // Adding 1 returns 3. If only the first gap qualifies, the result is 0.
        if (total > 0) {
            ++total;
        }
        return total;
    }

    /**
     * Joins the text of each cell, or of each fragment when the row has no cells, and follows
     * every part with "|". Cells "A" and "B" give "A|B|".
     */
    public String toString(Object del) {
        String result = "";
        if (this.cells.size != 0) {
            ObjectList<TableCell> cellList = this.cells;
            for (int c = 0; c < cellList.size; c++) {
                TableCell cell = cellList.get_Item(c);
                result = result + cell.getText() + "|";
            }
        } else {
            ObjectList<TextFragment2> fragmentList = this.fragments;
            for (int f = 0; f < fragmentList.size; f++) {
                TextFragment2 fragment = fragmentList.get_Item(f);
                result = result + fragment.getValue() + "|";
            }
        }
        // Only a del argument equal to true returns the bare text. null or anything else appends
        // the box edges, formatted by ValueConverter.format, with the prefixes "|L", "|R", "|T"
        // and "|B ".
        if (!ValueConverter.areEqual(del, null) && ValueConverter.areEqual(del, true)) {
            return result;
        }
        return result + "|L" + ValueConverter.format(this.left) + "|R" + ValueConverter.format(this.right) + "|T" + ValueConverter.format(this.top) + "|B " + ValueConverter.format(this.bottom);
    }

    /**
     * Concatenates the text of at most the first three cells, with no separator. The counter
     * reaches 0 after the third cell and breaks, so a five-cell row shows cells 0 to 2.
     */
    public String toShortString() {
        String result = "";
        int n = 3;
        ObjectList<TableCell> cellList = this.cells;
        for (int c = 0; c < cellList.size; c++) {
            TableCell cell = cellList.get_Item(c);
            result = result + cell.getText();
            if (--n != 0) continue;
            break;
        }
        return result;
    }

    /**
     * Only the upper bound is tested, so any index below the cell count, including a negative one,
     * yields true.
     */
    public boolean isCellExists(int index) {
        return this.cells.size > index;
    }

    /**
     * A null fragment returns false with no side effect. Any other fragment is first added to this
     * row through addIntersectedXFragment, so the call changes the row even though its answer does
     * not depend on the fragment.
     */
    public boolean isSupperOrSubScript(TextFragment2 fragment) {
        if (fragment == null) {
            return false;
        }
        this.addIntersectedXFragment(fragment);
        // The height comparison is evaluated but not used; the method always reports false.
        if (!(this.getHeight() > fragment.getHeight())) {
            boolean isLower = this.getHeight() < fragment.getHeight();
        }
        return false;
    }

    /**
     * Counts cells whose isEmpty flag is false, so placeholders from addBlankCell are left out.
     */
    public int getNotEmptyColumnsCount() {
        int count = 0;
        ObjectList<TableCell> cellList = this.cells;
        for (int c = 0; c < cellList.size; c++) {
            TableCell cell = cellList.get_Item(c);
            if (cell.isEmpty) continue;
            ++count;
        }
        return count;
    }

    @Override
    public Object setObjectProperty(String name, Object value, boolean throwOnError) {
        if (name != null) {
            switch (name) {
                case "cells": {
                    this.cells = (ObjectList<TableCell>)value;
                    return value;
                }
                case "UpperRow": {
                    this.upperRow = (TableRow)value;
                    return value;
                }
                case "LowerRow": {
                    this.lowerRow = (TableRow)value;
                    return value;
                }
                case "ParentContainer": {
                    this.parentContainer = (Section2)value;
                    return value;
                }
                case "GroupId": {
                    this.setGroupId(ValueConverter.toInt(value));
                    return value;
                }
                case "groupId": {
                    this.groupId = ValueConverter.toInt(value);
                    return value;
                }
                case "ParentLayout": {
                    this.parentLayout = (PageLayout)value;
                    return value;
                }
                case "IsEmpty": {
                    this.isEmpty = ValueConverter.toBoolean((Boolean)value);
                    return value;
                }
                case "MarginTop": {
                    this.marginTop = ValueConverter.toDouble(value);
                    return value;
                }
                case "IsPartOfParagraph": {
                    this.isPartOfParagraph = ValueConverter.toBoolean((Boolean)value);
                    return value;
                }
                case "IsImage": {
                    this.isImage = ValueConverter.toBoolean((Boolean)value);
                    return value;
                }
                case "HasImage": {
                    this.hasImage = ValueConverter.toBoolean((Boolean)value);
                    return value;
                }
                case "IsStartANewTable": {
                    this.isStartANewTable = ValueConverter.toBoolean((Boolean)value);
                    return value;
                }
                case "FinalIndex": {
                    this.finalIndex = ValueConverter.toInt(value);
                    return value;
                }
                case "minFragmentHeight": {
                    this.minFragmentHeight = ValueConverter.toInt(value);
                    return value;
                }
                case "MaxLineCount": {
                    this.maxLineCount = ValueConverter.toInt(value);
                    return value;
                }
            }
        }
        return super.setObjectProperty(name, value, throwOnError);
    }

    @Override
    public double setDoubleProperty(String name, double value, boolean throwOnError) {
        if (name != null) {
            switch (name) {
                case "FinalIndex": {
                    this.finalIndex = (int)value;
                    return value;
                }
                case "MaxLineCount": {
                    this.maxLineCount = (int)value;
                    return value;
                }
                case "minFragmentHeight": {
                    this.minFragmentHeight = (int)value;
                    return value;
                }
                case "MarginTop": {
                    this.marginTop = value;
                    return value;
                }
                case "GroupId": {
                    this.setGroupId((int)value);
                    return value;
                }
                case "groupId": {
                    this.groupId = (int)value;
                    return value;
                }
            }
        }
        return super.setDoubleProperty(name, value, throwOnError);
    }

    @Override
    public Object getObjectProperty(String name, boolean hasNoPublicGetter, boolean allowInternals, boolean throwOnError) {
        if (name != null) {
            switch (name) {
                case "Cells": {
                    return this.getCells();
                }
                case "get_Cells": {
                    return new DynamicInvoker(this, "get_Cells");
                }
                case "cells": {
                    return this.cells;
                }
                case "FirstCell": {
                    return this.getFirstCell();
                }
                case "LastCell": {
                    return this.getLastCell();
                }
                case "UpperRow": {
                    return this.upperRow;
                }
                case "LowerRow": {
                    return this.lowerRow;
                }
                case "ParentContainer": {
                    return this.parentContainer;
                }
                case "GroupId": {
                    return this.getGroupId();
                }
                case "get_GroupId": {
                    return new DynamicInvoker(this, "get_GroupId");
                }
                case "set_GroupId": {
                    return new DynamicInvoker(this, "set_GroupId");
                }
                case "groupId": {
                    return this.groupId;
                }
                case "ParentLayout": {
                    return this.parentLayout;
                }
                case "IsEmpty": {
                    return this.isEmpty;
                }
                case "MarginTop": {
                    return this.marginTop;
                }
                case "getFirstNotEmptyCell": {
                    return new DynamicInvoker(this, "getFirstNotEmptyCell");
                }
                case "FirstFragment": {
                    return this.getFirstFragment();
                }
                case "LastFragment": {
                    return this.getLastFragment();
                }
                case "IsPartOfParagraph": {
                    return this.isPartOfParagraph;
                }
                case "addBlankCell": {
                    return new DynamicInvoker(this, "addBlankCell");
                }
                case "addCell": {
                    return new DynamicInvoker(this, "addCell");
                }
                case "insertCell": {
                    return new DynamicInvoker(this, "insertCell");
                }
                case "IsImage": {
                    return this.isImage;
                }
                case "HasImage": {
                    return this.hasImage;
                }
                case "IsStartANewTable": {
                    return this.isStartANewTable;
                }
                case "updateRowSize": {
                    return new DynamicInvoker(this, "updateRowSize");
                }
                case "get_FirstFragment": {
                    return new DynamicInvoker(this, "get_FirstFragment");
                }
                case "get_FirstCell": {
                    return new DynamicInvoker(this, "get_FirstCell");
                }
                case "get_LastCell": {
                    return new DynamicInvoker(this, "get_LastCell");
                }
                case "get_IsFirst": {
                    return new DynamicInvoker(this, "get_IsFirst");
                }
                case "get_IsLast": {
                    return new DynamicInvoker(this, "get_IsLast");
                }
                case "FinalIndex": {
                    return this.finalIndex;
                }
                case "minFragmentHeight": {
                    return this.minFragmentHeight;
                }
                case "IsFirst": {
                    return this.isFirst();
                }
                case "IsLast": {
                    return this.isLast();
                }
                case "get_LastFragment": {
                    return new DynamicInvoker(this, "get_LastFragment");
                }
                case "MaxLineCount": {
                    return this.maxLineCount;
                }
                case "toString": {
                    return new DynamicInvoker(this, "toString");
                }
                case "mergeTo": {
                    return new DynamicInvoker(this, "mergeTo");
                }
                case "isCellExists": {
                    return new DynamicInvoker(this, "isCellExists");
                }
                case "getCellCountWithSameDistanceBeetween": {
                    return new DynamicInvoker(this, "getCellCountWithSameDistanceBeetween");
                }
                case "getLeftBorder": {
                    return new DynamicInvoker(this, "getLeftBorder");
                }
                case "getRightBorder": {
                    return new DynamicInvoker(this, "getRightBorder");
                }
                case "get_HasLeftBorder": {
                    return new DynamicInvoker(this, "get_HasLeftBorder");
                }
                case "get_HasRightBorder": {
                    return new DynamicInvoker(this, "get_HasRightBorder");
                }
                case "isSupperOrSubScript": {
                    return new DynamicInvoker(this, "isSupperOrSubScript");
                }
                case "get_NotEmptyColumnsCount": {
                    return new DynamicInvoker(this, "get_NotEmptyColumnsCount");
                }
                case "toShortString": {
                    return new DynamicInvoker(this, "toShortString");
                }
            }
        }
        return super.getObjectProperty(name, hasNoPublicGetter, allowInternals, throwOnError);
    }

    @Override
    public double getDoubleProperty(String name, boolean allowInternals, boolean throwOnError) {
        if (name != null) {
            switch (name) {
                case "FinalIndex": {
                    return this.finalIndex;
                }
                case "minFragmentHeight": {
                    return this.minFragmentHeight;
                }
                case "MaxLineCount": {
                    return this.maxLineCount;
                }
                case "MarginTop": {
                    return this.marginTop;
                }
                case "GroupId": {
                    return this.getGroupId();
                }
                case "groupId": {
                    return this.groupId;
                }
            }
        }
        return super.getDoubleProperty(name, allowInternals, throwOnError);
    }

    @Override
    public Object invokeMethod(String name, Object[] args) {
        switch (name) {
            case "mergeTo": {
                this.mergeTo((TableRow)args[0], ValueConverter.toBoolean((Boolean)args[1]));
                return null;
            }
            case "updateRowSize": {
                this.updateRowSize((TextFragment2)args[0]);
                return null;
            }
            case "insertCell": {
                this.insertCell(ValueConverter.toInt(args[0]), (TableCell)args[1]);
                return null;
            }
            case "addCell": {
                return this.addCell((TableCell)args[0]);
            }
            case "toString": {
                return this.toString(args.length > 0 ? args[0] : null);
            }
            case "getFirstNotEmptyCell": {
                return this.getFirstNotEmptyCell();
            }
            case "addBlankCell": {
                return this.addBlankCell((Span)args[0], ValueConverter.toInt(args[1]));
            }
            case "get_GroupId": {
                return this.getGroupId();
            }
            case "set_GroupId": {
                return this.setGroupId(ValueConverter.toInt(args[0]));
            }
            case "isCellExists": {
                return this.isCellExists(ValueConverter.toInt(args[0]));
            }
            case "getCellCountWithSameDistanceBeetween": {
                return this.getCellCountWithSameDistanceBeetween(ValueConverter.toInt(args[0]));
            }
            case "get_IsFirst": {
                return this.isFirst();
            }
            case "get_IsLast": {
                return this.isLast();
            }
            case "get_FirstFragment": {
                return this.getFirstFragment();
            }
            case "get_FirstCell": {
                return this.getFirstCell();
            }
            case "get_LastCell": {
                return this.getLastCell();
            }
            case "getLeftBorder": {
                return this.getLeftBorder();
            }
            case "getRightBorder": {
                return this.getRightBorder();
            }
            // Both border queries are passed to ValueConverter.invokeDynamic with the original
            // name and arguments, not called directly.
            case "get_HasLeftBorder": {
                return ValueConverter.invokeDynamic(this, name, args);
            }
            case "get_HasRightBorder": {
                return ValueConverter.invokeDynamic(this, name, args);
            }
            case "isSupperOrSubScript": {
                return this.isSupperOrSubScript((TextFragment2)args[0]);
            }
            case "get_NotEmptyColumnsCount": {
                return this.getNotEmptyColumnsCount();
            }
            case "toShortString": {
                return this.toShortString();
            }
            case "get_LastFragment": {
                return this.getLastFragment();
            }
            case "get_Cells": {
                return this.getCells();
            }
        }
        return super.invokeMethod(name, args);
    }

    @Override
    public void collectPropertyNames(ObjectList<String> lst) {
        lst.add("minFragmentHeight");
        lst.add("groupId");
        lst.add("cells");
        lst.add("IsStartANewTable");
        lst.add("GroupId");
        lst.add("HasImage");
        lst.add("IsImage");
        lst.add("FinalIndex");
        lst.add("LowerRow");
        lst.add("UpperRow");
        lst.add("LastFragment");
        lst.add("FirstFragment");
        lst.add("LastCell");
        lst.add("FirstCell");
        lst.add("IsLast");
        lst.add("IsFirst");
        lst.add("MaxLineCount");
        lst.add("MarginTop");
        lst.add("ParentContainer");
        lst.add("ParentLayout");
        lst.add("IsEmpty");
        lst.add("IsPartOfParagraph");
        lst.add("Cells");
        super.collectPropertyNames(lst);
    }
}
