/*
 * Multiplies the numeric values of a sequence read within an area: intersects takes the first
 * value and containsRange multiplies in each later one. The product is reported by getFirst and
 * getOffset, or NumberValue2.EMPTY once any value was not a plain number.
 */
package com.belvovio.editor.internal.shapes;

class NumberAccumulator extends LayoutElementBase implements RangeView {
    public NumberAccumulator(Area2 area) {
        super(area);
    }

    @Override
    public LayoutElement attach(Area2 range) {
        NumberAccumulator accumulator = new NumberAccumulator(range == null ? area : range);
        return accumulator;
    }

    /**
     * An empty value records state 0 and returns true; a special number or a non-number clears
     * numeric. For 2, then 3 and 4 through containsRange, the product is 24.
     */
    @Override
    public boolean intersects(CellValue value) {
        CellValue candidate = value.within(area);
        if (candidate.isEmpty()) {
            state = 0;
            result = candidate;
            return true;
        }
        if (candidate.isNumber()) {
            if (((NumberValue2) candidate).isSpecial()) {
                numeric = false;
            } else {
                numeric = true;
                product = ((NumberValue2) candidate).getValue();
            }
        } else {
            numeric = false;
        }
        return false;
    }

    /**
     * Multiplies only while numeric holds, so after one non-number, later numbers no longer change
     * the result.
     */
    @Override
    public boolean containsRange(CellValue value) {
        CellValue currentValue = value.within(area);
        if (currentValue.isEmpty()) {
            state = 1;
            result = currentValue;
            return true;
        }
        if (numeric) {
            if (currentValue.isNumber()) {
                product *= ((NumberValue2) currentValue).getValue();
            } else {
                numeric = false;
            }
        }
        return false;
    }

    @Override
    public CellValue getFirst() {
        if (numeric) {
            return new NumberValue2(product);
        }
        return NumberValue2.EMPTY;
    }

    @Override
    public CellValue getOffset(boolean returnReference) {
        if (numeric) {
            return new NumberValue2(product);
        }
        return NumberValue2.EMPTY;
    }

}
