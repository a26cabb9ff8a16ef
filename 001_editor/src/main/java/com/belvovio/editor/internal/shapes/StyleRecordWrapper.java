/*
 * Applies a wrapped unary operator token to values. transform sets the value as the token's
 * operand and returns the token, or returns a fresh copy when negated is set. attach builds a
 * wrapper for another area, keeping the current area when it is given null.
 */
package com.belvovio.editor.internal.shapes;

class StyleRecordWrapper extends ElementBase implements PathTransform {
    private final UnaryOperatorToken operand;

    public StyleRecordWrapper(Area2 area, UnaryOperatorToken source, int first, int last) {
        super(area, first, last);
        // Each wrapper holds its own copy made by newInstance, so wrappers created by attach do
        // not share an operand.
        operand = source.newInstance();
    }

    @Override
    public LayoutElement attach(Area2 area) {
        return new StyleRecordWrapper(area == null ? this.area : area, this.operand, this.firstIndex, this.lastIndex);
    }

    @Override
    public CellValue transform(CellValue value) {
        if (negated) {
            UnaryOperatorToken result = operand.newInstance();
            result.setOperand(value);
            return result;
        }
        // This path reuses the held token, so a later call replaces the operand of a token
        // returned earlier.
        operand.setOperand(value);
        return operand;
    }

    @Override
    public CellValue transform(CellValue value, boolean allowEmpty) {
        // With allowEmpty, an empty value yields null. Otherwise, when negated is set, an empty
        // value is wrapped in a fresh copy without being simplified.
        if (allowEmpty) {
            if (value.isEmptyIn(area, true))
                return null;
        } else if (negated) {
            if (value.isEmptyIn(area, true)) {
                UnaryOperatorToken result = operand.newInstance();
                result.setOperand(value);
                return result;
            }
        }

        operand.setOperand(value);
        value = operand.simplify(area);
        // Any zero result is replaced by the shared NumberValue2.ZERO.
        if (value.isNumber() && ((NumberValue2) value).isZero())
            return NumberValue2.ZERO;

        return value;
    }
}
