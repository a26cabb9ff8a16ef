/*
 * A named value that applies a binary double operator to two operands held as strings, parsing
 * them against a NumericParser on each evaluation.
 */
package com.belvovio.editor.internal.layout4;

class BinaryFormula extends com.belvovio.editor.internal.layout4.CloneableNamedValue {
    private com.belvovio.editor.internal.layout4.BinaryDoubleOperator operator;
    private String leftOperand;
    private String rightOperand;

    BinaryFormula(String[] formulaParts, com.belvovio.editor.internal.layout4.BinaryDoubleOperator operator) {
        // Index 0 is skipped and anything past index 2 ignored: {"f", "a", "b"} gives left "a" and
        // right "b".
        if (formulaParts.length < 3) {
            throw new IllegalArgumentException("Wrong number of formula parts.\r\nParameter name: formulaParts");
        }

        leftOperand = formulaParts[1];
        rightOperand = formulaParts[2];
        this.operator = operator;
    }

    BinaryFormula(String[] formulaParts, com.belvovio.editor.internal.layout4.BinaryDoubleOperator operator,
            String name) {
        this(formulaParts, operator);
        setName(name);
    }

    @Override
    public final double evaluate(NumericParser parser) {
        // Operands are parsed on every call, so the setters below take effect on the next
        // evaluate.
        double left = NumericParser.parseOperand(this.leftOperand, parser);
        double right = NumericParser.parseOperand(this.rightOperand, parser);
        return this.operator.apply(left, right);
    }

    final String getLeftOperand() {
        return leftOperand;
    }

    final void setLeftOperand(String value) {
        leftOperand = value;
    }

    final String getRightOperand() {
        return rightOperand;
    }

    final void setRightOperand(String value) {
        rightOperand = value;
    }
}
