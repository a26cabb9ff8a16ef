/*
 * Numeric comparison criterion. It keeps a double and an operator code in the ComparisonOperator
 * base, compares candidate numbers or NumberValue2 cells against the double, and hands each
 * comparison's sign to test. A value that NumberUtils.isTiny reports is stored as 0, and from then
 * on comparisons look only at the sign of the other number. Differences within
 * DoubleMath.nearlyEqual count as equal.
 */
package com.belvovio.editor.internal.shapes;

class NumberValue extends ComparisonOperator {

    protected final double value;

    // Flag 8 marks a value that is treated as zero
    NumberValue(byte operatorCode, double value) {
        super(operatorCode, NumberUtils.isTiny(value) ? 8 : 0);
        this.value = NumberUtils.isTiny(value) ? 0.0D : value;
    }

    protected NumberValue(byte operatorCode, double value, int flags) {
        // Caller flags are kept, and flag 8 is added when the value is tiny.
        super(operatorCode, NumberUtils.isTiny(value) ? (8 | flags) : flags);
        this.value = NumberUtils.isTiny(value) ? 0.0D : value;
    }

    /**
     * Takes value from base and passes base to the superclass under the new symbol; withOperator
     * builds its copies this way.
     */
    protected NumberValue(byte symbol, NumberValue base) {
        super(symbol, base);
        this.value = base.value;
    }

    @Override
    ComparisonOperator withOperator(byte operatorCode) {
        return new NumberValue(operatorCode, this);
    }

    boolean isSpecial() {
        return (this.flags & 8) != 0;
    }

    @Override
    public int getOperatorCode() {
        return 1;
    }

    @Override
    public CellValue getValue() {
        if (isSpecial()) {
            // A special value yields the shared NumberValue2.EMPTY rather than a wrapper holding
            // 0.
            return NumberValue2.EMPTY;
        }

        return new NumberValue2(this.value);
    }

    public double getDoubleValue() {
        return this.value;
    }

    @Override
    public boolean isEqual() {
        return false;
    }

    @Override
    public boolean isNotEqualAlt() {
        return false;
    }

    /**
     * getNumbers yields the stored number only for an equality operator, and getNumbersAlt only
     * for a not-equality operator; otherwise each returns null.
     */
    @Override
    public double[] getNumbers() {
        if (isEquality()) {
            return new double[] { this.value };
        }

        return null;
    }

    @Override
    public double[] getNumbersAlt() {
        if (isNotEquality()) {
            return new double[] { this.value };
        }

        return null;
    }

    @Override
    public boolean matches(int type, Object sizeOrValue) {
        // Type 1 expects a Double and type 6 an Integer, and both are compared as doubles. Another
        // class for the value throws ClassCastException, and any other type matches only a
        // not-equality operator.
        if (type == 1) {
            return assign((Double) sizeOrValue);
        } else if (type == 6) {
            return assign((Integer) sizeOrValue);
        } else {
            return isNotEquality();
        }
    }

    @Override
    public boolean matchesCell(CellValue cellObject) {
        // Non-number cells match only a not-equality operator; number cells go through isBlank,
        // which compares them numerically and tests the result.
        if (cellObject.isNumber()) {
            return isBlank(cellObject);
        }

        return isNotEquality();
    }

    @Override
    public boolean isBlank(CellValue cellObject) {
        return test(compareTo(cellObject));
    }

    public boolean assign(double rawValue) {
        return test(compareDouble(rawValue));
    }

    public int compareDouble(double value) {
        if (isSpecial()) {
            // For a special value, only 0.0 and -0.0 lie strictly between -Double.MIN_VALUE and
            // Double.MIN_VALUE. So here only exact zero compares equal, while compareTo uses
            // isTiny instead.
            if (value < Double.MIN_VALUE && value > -Double.MIN_VALUE) {
                return 0;
            }
            return (value > 0) ? 1 : -1;
        }

        if (DoubleMath.nearlyEqual(value, this.value)) {
            return 0;
        }

        return (value > this.value) ? 1 : -1;
    }

    @Override
    public int compareTo(CellValue cellObject) {
        // The cell must be a NumberValue2, or the cast throws.
        double argument = ((NumberValue2) cellObject).asDouble();
        if (isSpecial()) {
            if (NumberUtils.isTiny(argument)) {
                return 0;
            }
            return (argument > 0.0D) ? 1 : -1;
        }

        if (DoubleMath.nearlyEqual(argument, this.value)) {
            return 0;
        }

        return (argument > this.value) ? 1 : -1;
    }

    @Override
    public int compareRange(CellValue cellObjectA, CellValue cellObjectB) {
        double a = ((NumberValue2) cellObjectA).asDouble();
        double b = ((NumberValue2) cellObjectB).asDouble();

        // When b is tiny, a is compared only by sign against zero, so b = 0 and a = -3 give -1.
        // Otherwise the two are compared with the nearlyEqual tolerance.
        if (!NumberUtils.isTiny(b)) {
            if (DoubleMath.nearlyEqual(a, b)) {
                return 0;
            }
            return (a > b) ? 1 : -1;
        }

        if (!NumberUtils.isTiny(a)) {
            return (a > 0.0D) ? 1 : -1;
        }

        return 0;
    }

    static int compareDoubles(double left, double right) {
        if (DoubleMath.nearlyEqual(left, right)) {
            return 0;
        }
        return (left > right) ? 1 : -1;
    }
}
