/*
 * A glue value made of a width plus stretch and shrink components. It prints itself, resets the
 * order of zero amounts, copies with optional negation, adds two specs component by component, and
 * scales by multiplying or dividing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

class GlueSpec {

    /**
     * EMPTY has null stretch and shrink. print checks for that, but normalize, copy, add and the
     * scaling methods dereference them.
     */
    static final GlueSpec EMPTY = new GlueSpec();
    static final GlueSpec ZERO = new GlueSpec(0, 0, 0, 0, 0);
    static final GlueSpec FIL = new GlueSpec(0, 65536, 1, 0, 0);
    static final GlueSpec FILL = new GlueSpec(0, 65536, 2, 0, 0);
    static final GlueSpec FIL_STRETCH_SHRINK = new GlueSpec(0, 65536, 1, 65536, 1);
    static final GlueSpec NEGATIVE_ONE = new GlueSpec(0, -65536, 1, 0, 0);

    int width;
    /**
     * The references are final but the component fields are mutable, so normalize changes them in
     * place.
     */
    final GlueComponent stretch;
    final GlueComponent shrink;

    private GlueSpec() {
        stretch = null;
        shrink = null;
    }

    GlueSpec(int width, int stretchAmount, int stretchOrder, int shrinkAmount, int shrinkOrder) {
        this(width, new GlueComponent(stretchAmount, stretchOrder), new GlueComponent(shrinkAmount, shrinkOrder));
    }

    private GlueSpec(int width, GlueComponent stretch, GlueComponent shrink) {
        this.width = width;
        this.stretch = stretch;
        this.shrink = shrink;
    }

    ContentWriter print(ContentWriter writer) {
        return print(writer, null);
    }

    /**
     * Width and unit always print; stretch and shrink follow only when present and nonzero, and
     * each uses the same unit.
     */
    ContentWriter print(ContentWriter writer, String unit) {
        writer.writeDimen(this.width);

        if (unit != null)
            writer.write(unit);

        if (stretch != null && stretch.amount != 0) {
            writer.write(" plus ");
            stretch.print(writer, unit);
        }

        if (shrink != null && shrink.amount != 0) {
            writer.write(" minus ");
            shrink.print(writer, unit);
        }

        return writer;
    }

    void clear() {
    }

    /**
     * A zero amount is reset to order 0, so it never carries an infinite order.
     */
    void normalize() {
        if (stretch.amount == 0)
            stretch.order = 0;

        if (shrink.amount == 0)
            shrink.order = 0;
    }

    GlueSpec copy() {
        return copyWithSign(false);
    }

    /**
     * Negation flips the width and both amounts but keeps the orders; copy passes false and so
     * builds fresh components with equal values.
     */
    GlueSpec copyWithSign(boolean negate) {
        int sign = negate ? -1 : 1;

        return new GlueSpec(sign * this.width,
                sign * this.stretch.amount,
                this.stretch.order,
                sign * this.shrink.amount,
                this.shrink.order);
    }

    static GlueSpec add(GlueSpec left, GlueSpec right) {
        return new GlueSpec(left.width + right.width, GlueComponent.add(left.stretch, right.stretch), GlueComponent.add(left.shrink, right.shrink));
    }

    /**
     * One flag is shared by all three multiplications, so it reports overflow in any of them.
     */
    static GlueSpec scaleBy(GlueSpec spec, int factor, boolean[] overflow) {
        return new GlueSpec(MathUtils.multiplyAdd(spec.width, factor, 0, overflow),
                GlueComponent.scale(spec.stretch, factor, overflow),
                GlueComponent.scale(spec.shrink, factor, overflow));
    }

    /**
     * Only the width division can set the caller's flag; the component divisions use their own
     * flags, and all remainders are dropped.
     */
    static GlueSpec scaleToFit(GlueSpec spec, int factor, boolean[] overflow) {
        int quotient = 0;
        int[] remainder = { 0 };

        quotient = MathUtils.divideRemainder(spec.width, factor, overflow, remainder);

        GlueSpec scaled = new GlueSpec(quotient,
                GlueComponent.scale(spec.stretch, factor),
                GlueComponent.scale(spec.shrink, factor));

        int leftover = remainder[0];
        return scaled;
    }
}
