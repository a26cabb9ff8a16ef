/*
 * Holds one table box together with a type, a penalty value, an end flag and a set of measures,
 * all fixed at construction. The accessors choose measures by orientation. getMeasure returns
 * measureA when horizontal and heightEnd otherwise, and getSpan returns spanB or measureB. The
 * remaining getters hand back single stored fields. toString gives a compact debug line.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout2;

import com.belvovio.editor.internal.c.a.s.internal.table.TableModel;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class LinePart {
    public TableModel box;
    public int type;

    public int penaltyValue;

    private boolean isLast;
    private int widthStart;
    private int heightStart;

    private int widthEnd;
    private int heightEnd;

    private int measureA;
    private int measureB;
    private int spanB;

    public LinePart(TableModel box, int type, int penaltyValue, boolean isLast, int widthStart, int heightStart,
                    int widthEnd, int heightEnd, int measureA, int measureB, int spanB) {
        this.box = box;
        this.type = type;
        this.penaltyValue = penaltyValue;
        this.isLast = isLast;
        this.widthStart = widthStart;
        this.heightStart = heightStart;
        this.widthEnd = widthEnd;
        this.heightEnd = heightEnd;
        this.measureA = measureA;
        this.measureB = measureB;
        this.spanB = spanB;
    }

    /**
     * Type 0 marks a break part.
     */
    public final boolean isBreak() {
        return type == 0;
    }

    public final boolean isLast() {
        return isLast;
    }

    public final int getMeasure(boolean horiz) {
        if (horiz)
            return measureA;

        return heightEnd;
    }

    public final int getSpan(boolean horiz) {
        if (horiz)
            return spanB;

        return measureB;
    }

    /**
     * Returns the value stored as widthStart.
     */
    public final int getPenalty() {
        return widthStart;
    }

    /**
     * Returns the value stored as heightStart.
     */
    public final int getWidthStart() {
        return heightStart;
    }

    public final int getWidthEnd() {
        return widthEnd;
    }

    @Override
    public String toString() {
        // Output looks like "IPart: 0-5 [FL] box": type and penalty value, then F for a break and
        // L for the last part, with "-" in place of each flag that is off.
        TextBuilder2 builder = new TextBuilder2("IPart: ");
        builder.append(type).append("-").append(penaltyValue);
        builder.append(" [").append(isBreak() ? "F" : "-").append(isLast() ? "L" : "-");
        builder.append("] ").append(box);
        return builder.toString();
    }
}
