/*
 * Groups the formatting objects of one chart element owner: a Format, a ShapeStyle and a
 * ChartTextFormat, each built for the owner's chart, plus four empty ValueHolder fill slots. All
 * of them are created once in the constructor and exposed only through getters. Because the fields
 * are final, callers can change what these objects hold but can never replace them.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;

class ChartFormatSet {
    private final ChartElements owner;

    private final ChartTextFormat textFormat;
    private final ShapeStyle shapeStyle;
    private final ValueHolder firstFill;
    private final ValueHolder secondFill;
    private final ValueHolder thirdFill;
    private final ValueHolder fourthFill;
    private final Format format;

    public ChartFormatSet(ChartElements owner) {
        // owner.getChart() on the following lines needs a non-null owner.
        Debug2.assertCondition(owner != null);
        this.owner = owner;
        this.format = new Format(owner.getChart());
        this.shapeStyle = new ShapeStyle(owner.getChart());

        this.firstFill = new ValueHolder();
        this.secondFill = new ValueHolder();
        this.thirdFill = new ValueHolder();
        this.fourthFill = new ValueHolder();

        this.textFormat = new ChartTextFormat(owner.getChart());
    }

    public final ShapeStyle getShapeStyle() {
        return this.shapeStyle;
    }

    public final Format getFormat() {
        return this.format;
    }

    public final ChartTextFormat getTextFormat() {
        return this.textFormat;
    }

    public final ValueHolder getFirstFill() {
        return this.firstFill;
    }

    public final ValueHolder getSecondFill() {
        return this.secondFill;
    }

    public final ValueHolder getThirdFill() {
        return this.thirdFill;
    }

    public final ValueHolder getFourthFill() {
        return this.fourthFill;
    }

    public final ChartElements getOwner() {
        return owner;
    }
}
