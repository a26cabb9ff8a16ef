/*
 * Holds one text column: a left edge fixed at construction, a right edge set later, and a
 * ColumnMap of lookup tables of layout runs keyed by a double. The layout reads the map through
 * getMap, and collectRuns flattens it into the distinct underlying runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;

public class TextColumn2 {

    private ColumnMap map = new ColumnMap();

    /**
     * Left boundary of the text column
     */
    private double left;

    /**
     * Right boundary of the text column
     */
    private double right;

    /**
     * Only the left edge is set here; right stays 0 until setRight, so getWidth is negative for a
     * positive indent until then.
     */
    public TextColumn2(double indent) {
        left = indent;
    }

    public ColumnMap getMap() {
        return this.map;
    }

    void setMap(ColumnMap map) {
        this.map = map;
    }

    /**
     * Width of the text column
     */
    public double getWidth() {
        return getRight() - getLeft();
    }

    public double getLeft() {
        return this.left;
    }

    /**
     * Right boundary of the text column
     */
    double getRight() {
        return this.right;
    }

    void setRight(double value) {
        this.right = value;
    }

    /**
     * Center of the text column
     */
    double getCenter() {
        // Midpoint of the two edges; left 10 and right 30 give 10 + 20 / 2 = 20.
        return getLeft() + (getRight() - getLeft()) / 2.0;
    }

    /**
     * Walks every table in the map's iteration order, each run in it, each segment of its position
     * index and each entry, keeping only the first occurrence of each underlying run; containsItem
     * makes every duplicate check a scan of the list built so far.
     */
    public GenericList<com.belvovio.editor.internal.c.a.pd.internal.textlayout3.TextRun> collectRuns() {
        GenericList<com.belvovio.editor.internal.c.a.pd.internal.textlayout3.TextRun> list = new GenericList<com.belvovio.editor.internal.c.a.pd.internal.textlayout3.TextRun>();

        for (KeyValuePair2<Double, LookupTable> pair2 : map) {
            for (TextRun block : pair2.getValue()) {
                for (int i = 0; i < block.getPositionIndex().size(); i++) {
                    for (com.belvovio.editor.internal.c.a.pd.internal.textlayout3.TextRun textl : block.getPositionIndex().getEntryAt(i)) {
                        if (!list.containsItem(textl)) {
                            list.addItem(textl);
                        }
                    }
                }
            }

        }

        return list;
    }
}
