/*
 * Fills a target range from a source range by plain copy, style copy, cyclic copy or series
 * extension, depending on an integer mode. copyRanges cuts the work into one-row or one-column
 * slices and gives each slice pair its own RangeCopier. Its copyRange sorts the source cells into
 * SeriesItem objects with readCellSeries and writes the target through fillSeries,
 * fillSeriesValues or copyCellsCyclic. fillSeries and fillSeriesValues take target cells from
 * nextTargetCell, which advances the index cursor, so a copier fills its target once. Conditional
 * formats are copied after a series fill.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import java.util.ArrayList;
import java.util.Iterator;

class RangeCopier {
    private Range source;
    private Range target;
    private int mode;
    /**
     * True when source and target have equal column counts; the copier then walks the first column
     * row by row, and otherwise the first row column by column.
     */
    private boolean byRow;
    /**
     * Target cursor; it starts at -1 so that the first nextTargetCell call lands on position 0.
     */
    private int index;

    RangeCopier(Range src, Range trg, int mode) {
        this.source = src;
        this.target = trg;
        this.mode = mode;
        this.byRow = src.getColumnCount() == trg.getColumnCount();
        this.index = -1;
    }

    /**
     * When both ranges start in the same row, a multi-row source is cut into one-row slices at
     * matching offsets, e.g. a 3-row source gives three 1-row copies at target rows first+0,
     * first+1 and first+2. Otherwise a multi-column source is cut into one-column slices. The
     * slice count comes from the source, while each target slice keeps the target's own width or
     * height.
     */
    static void copyRanges(Range src, Range trg, int mode) throws Exception {
        if (src.getFirstRow() == trg.getFirstRow()) {
            // both ranges start in the same row
            RangeCopier helper;
            int i;
            int count = src.getRowCount();
            if (src.getRowCount() > 1) {
                // process each row separately
                for (i = 0; i < count; i++) {
                    Range srcRow = src.cells.createRange(src.getFirstRow()
                            + i, src.getFirstColumn(), 1, src.getColumnCount());
                    Range trgRow = trg.cells.createRange(trg.getFirstRow()
                            + i, trg.getFirstColumn(), 1, trg.getColumnCount());
                    helper = new RangeCopier(srcRow, trgRow, mode);
                    helper.copyRange();
                }
            } else {
                // process the whole range
                helper = new RangeCopier(src, trg, mode);
                helper.copyRange();
            }
        } else {
            // the ranges start in different rows
            RangeCopier helper;
            int i;
            int count = src.getColumnCount();
            if (count > 1) {
                // process each column separately
                for (i = 0; i < count; i++) {
                    Range srcCol = src.cells.createRange(
                            src.getFirstRow(), src.getFirstColumn()
                                    + i, src.getRowCount(), 1);
                    Range trgCol = trg.cells.createRange(
                            trg.getFirstRow(), trg.getFirstColumn()
                                    + i, trg.getRowCount(), 1);
                    helper = new RangeCopier(srcCol, trgCol, mode);
                    helper.copyRange();
                }
            } else {
                // process the whole range
                helper = new RangeCopier(src, trg, mode);
                helper.copyRange();
            }
        }
    }

    /**
     * Reads the leading cells of the source's first column (when byRow) or first row into an
     * array, then walks every target position in the same direction and copies the chosen source
     * cell into it.
     */
    private void copyCellsCyclic() {
        // fill an array with elements in the source range
        Cell[] range = new
                Cell[this.source.getRowCount() * this.source.getColumnCount()];
        int count = this.byRow ? this.source.getRowCount() : this.source.getColumnCount();
        int i;
        for (i = 0; i < count; i++) {
            range[i] = this.byRow ? this.source.getCellOrNull(i, 0) :
                    this.source.getCellOrNull(0, i);
        }

        // perform range filling
        Cell src, trg;
        int targetCount = this.byRow ? this.target.getRowCount() : this.target.getColumnCount();
        int j = 0;
        for (i = 0; i < targetCount; i++) {
            src = range[j % count];
            // A null from getCellOrNull leaves that target cell unchanged.
            if (src != null) {
                trg = this.byRow ? this.target.get(i, 0) :
                        this.target.get(0, i);
                trg.copy(src);
            }
        }
    }

    /**
     * Copies the source sheet's conditional formats for the source area onto the target area, with
     * forAutoFill set in the copy options.
     */
    private void copyConditionalFormats() {
        CopyOptions options = new CopyOptions();
        options.forAutoFill = true;
        this.target.cells.worksheet.getConditionalFormattings().copy(
                this.source.cells.worksheet.getConditionalFormattings(),
                this.source.area, this.target.area, options, false);
    }

    /**
     * Mode 1 copies everything and mode 3 copies only styles; both skip the series logic and the
     * final conditional format copy. Other modes read the source as SeriesItem objects and branch
     * on how many there are. An empty list, or two kind-3 items, falls back to a plain copy and
     * also skips the conditional formats.
     */
    private void copyRange() throws Exception {
        if (this.mode == 1) {
            // fill ranges in copy mode (just copy source to target)
            this.target.copy(this.source);
            return;
        }
        if (this.mode == 3) {
            // copy only the styles
            this.target.copyStyle(this.source);
            return;
        }

        // read discrete cell values
        ArrayList list = this.readCellSeries();
        if (list.size() == 0) {
            // CASE: empty source...
            this.target.copy(this.source);
            return;
        } else if (list.size() == 1) {
            // CASE: single item
            SeriesItem src = (SeriesItem) list.get(0);
            // A single kind-0 or kind-2 item is prepared and extended. Other kinds are copied
            // cyclically in mode 0, extended in modes 2 and 4, and left unfilled in any other
            // mode.
            if (src.kind == 2 || src.kind == 0) {
                src.prepare();
                this.fillSeries(src);
            } else if (this.mode == 0) {
                this.copyCellsCyclic();
            } else if (this.mode == 2 || this.mode == 4) {
                src.prepare();
                this.fillSeries(src);
            }
        } else if (list.size() == 2) {
            // CASE: two items
            SeriesItem src1 = (SeriesItem) list.get(0);
            SeriesItem src2 = (SeriesItem) list.get(1);
            // Two items of different kinds alternate through the target. For two kind-0 or two
            // kind-1 items the step is the difference, e.g. 2 then 5 gives step 3, and filling
            // continues from the second item. Two kind-2 items do the same only when their keys
            // match.
            if (src1.kind != src2.kind) {
                src1.prepare();
                src2.prepare();
                this.fillSeriesValues(list);
            } else if (src1.kind == 0 ||
                    src2.kind == 1) {
                src2.step = src2.value
                        - src1.value;
                this.fillSeries(src2);
            } else if (src1.kind == 2) {
                if (StringHelper.areEqual(src1.key,
                        src2.key)) {
                    src2.step = src2.value
                            - src1.value;
                    this.fillSeries(src2);
                } else {
                    src1.prepare();
                    src2.prepare();
                    this.fillSeriesValues(list);
                }
            } else {
                this.target.copy(this.source);
                return;
            }
        } else {
            // CASE: multiple items
            ArrayList result = new ArrayList();
            // Each pass takes the first remaining item as a base. groupSeries removes the run that
            // follows it and adds one result entry per consumed source cell, so result ends with
            // as many entries as the source had cells.
            while (list.size() > 0) {
                SeriesItem si = (SeriesItem) list.get(0);
                list.remove(0);
                this.groupSeries(result, si, list);
            }
            this.fillSeriesValues(result);
        }
        this.copyConditionalFormats();
    }

    /**
     * Pulls the run of items at the front of list that match base by kind, and also by key for
     * kind 2, stopping at the first mismatch. Because it removes at k and steps k back, only that
     * leading run is consumed. A formula base (kind 3) is added alone. Each group is added with
     * the same object repeated, one slot per consumed cell, and fillSeriesValues advances that
     * object with nextValue at each slot.
     */
    private void groupSeries(ArrayList result, SeriesItem base,
                             ArrayList list) {
        if (base.kind == 3) {
            // a formula item...
            result.add(base);
            return;
        }

        ArrayList listSeries = new ArrayList();
        for (
                int k = 0;
                k < list.size(); k++) {
            SeriesItem next = (SeriesItem) list.get(k);
            if (base.kind != next.kind) {
                break;
            }

            boolean proceed = true;
            if (next.kind == 2) {
                // check if text values have the same key
                proceed = StringHelper.areEqual(base.key, next.key);
            }
            if (!proceed) {
                break;
            }
            listSeries.add(next);
            list.remove(k);
            k--;
        }

        // analyze the given series
        if (listSeries.size() == 0) {
            if (base.kind != 3) {
                base.prepare();
            }
            result.add(base);
        } else if (listSeries.size() == 1) {
            SeriesItem item = (SeriesItem) listSeries.get(0);
            // With one follower the step is the difference, e.g. base 10 and follower 15 give step
            // 5, and the follower is added twice to cover the two cells.
            item.step = item.value - base.value;
            result.add(item);
            if (result.size()
                    != 0 || list.size() != 0) {
                // push element back to the list (in case we will need
                // to add it to the target range later)
                result.add(item);
            }
        } else {
            if (base.kind == 2) {
                // analyze the sequence: check whether all offsets are equal
                SeriesItem item = (SeriesItem) listSeries.get(0);
                // A kind-2 run keeps a step only if every consecutive offset matches exactly as a
                // double. For example, values 1, 3, 5 keep step 2, while 1, 3, 6 turn every item
                // into kind 3 so each is copied as it is.
                double offset = item.value - base.value;
                boolean isInt = true;
                for (
                        int i = 1;
                        i < listSeries.size(); i++) {
                    SeriesItem next = (SeriesItem) listSeries.get(i);
                    if (next.value - item.value != offset) {
                        isInt = false;
                    }
                    item = next;
                }

                if (isInt) {
                    // we can use increase for all items in the sequence...
                    base.step = offset;
                    result.add(base);
                    if (result.size()
                            != 0 || list.size() != 0) {
                        // push element back to the list (in case we will need
                        // to add it to the target range later)
                        for (int i = 0; i < listSeries
                                .size(); i++) {
                            result.add(base);
                        }
                    }
                } else {
                    // different offsets: copy the items as they are
                    base.kind = 3;
                    result.add(base);
                    for (int i = 0; i < listSeries
                            .size(); i++) {
                        SeriesItem si = (SeriesItem) listSeries.get(i);
                        si.kind = 3;
                        result.add(si);
                    }
                }
            } else {
                // CASE: use the average step...
                double offset = base.value;
                for (int i = 0; i < listSeries
                        .size(); i++) {
                    SeriesItem si1 = (SeriesItem) listSeries.get(i);
                    offset += si1.value;
                }
                offset = offset / (listSeries.size() + 1);
                base.step = (((SeriesItem) listSeries
                        .get(listSeries.size() - 1)).value - base.value)
                        / listSeries.size();
                base.value = base.step + offset;

                // push series item back to the list (in case we will need
                // to add it to the target range later)
                result.add(base);
                if (result.size()
                        != 0 || list.size() != 0) {
                    for (int i = 0; i < listSeries
                            .size(); i++) {
                        // push element back to the list (in case we will need
                        // to add it to the target range later)
                        result.add(base);
                    }
                }
            }
        }
    }

    /**
     * Writes the item's successive nextValue results into every remaining target cell. Mode 4
     * leaves target styles alone; other modes copy the item's cell style.
     */
    private void fillSeries(SeriesItem item) {
        // process remaining cells and copy the style
        Cell cell;
        while ((cell = this.nextTargetCell()) != null) {
            if (this.mode != 4) {
                cell.setStyleData(item.cell.getStyleData());
            }
            cell.setValue(item.nextValue());
        }
    }

    /**
     * Cycles through list by index modulo its size until the target runs out, e.g. three entries
     * over seven cells use 0, 1, 2, 0, 1, 2, 0. Kind-3 entries copy the whole cell; the others
     * take the style and nextValue. Every caller passes a non-empty list.
     */
    private void fillSeriesValues(ArrayList list) {
        // cycle through the series items until the target range is full
        SeriesItem item;
        Cell cell;
        for (int i = 0; ; i %=
                list.size()) {
            item = (SeriesItem) list.get(i);
            cell = this.nextTargetCell();
            if (cell == null) {
                break;
            }
            if (item.kind == 3) {
                // formula...
                cell.copy(item.cell);
            } else {
                // copy cell styles
                cell.setStyleData(item.cell.getStyleData());
                cell.setValue(item.nextValue());
            }
            i++;
        }
    }

    /**
     * Builds one SeriesItem per source cell, in iterator order. A formula takes precedence over
     * the cell type. Types 1 and 4 keep the double value as kind 0 and kind 1, type 5 is handed to
     * SeriesItem.parseString, and any other type becomes kind 3.
     */
    private ArrayList readCellSeries() {
        ArrayList list = new ArrayList();
        for (
                Iterator iterator = this.source.iterator();
                iterator.hasNext();) {
            Cell cell = (Cell) iterator.next();
            SeriesItem item = new SeriesItem();
            list.add(item);
            item.cell = cell;
            if (cell.isFormula()) {
                item.kind = 3;
            } else {
                switch (cell.getType()) {
                    case 1:
                        item.value = cell.getDoubleValue();
                        item.kind = 0;
                        break;
                    case 5:
                        SeriesItem.parseString(item, cell.getStringValue());
                        break;
                    case 4:
                        item.value = cell.getDoubleValue();
                        item.kind = 1;
                        break;
                    default:
                        item.kind = 3;
                        break;
                }
            }
        }

        return list;
    }

    /**
     * Advances the cursor before checking it against the target's row or column count, so after
     * the last cell every further call keeps returning null.
     */
    private Cell nextTargetCell() {
        Cell tc;
        if (byRow) {
            if (++this.index >= this.target.getRowCount()) {
                return null;
            }
            tc = this.target.get(this.index, 0);
        } else {
            if (++index >= this.target.getColumnCount()) {
                return null;
            } else {
                tc = this.target.get(0, this.index);
            }
        }
        return tc;
    }
}
