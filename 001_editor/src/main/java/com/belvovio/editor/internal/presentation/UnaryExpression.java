/*
 * Applies a unary operator to another TextResolver, either as a number or as text. Evaluation
 * resolves the operand first and then negates it or divides it by 100. The text forms put the
 * operator symbol before or after the operand. Operator codes 1 and 5 are the only ones handled.
 * Any other code throws CellUnsupportedDataException from evaluation, resolveText and toString.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;

/**
 * Holds an unary expression.
 */
class UnaryExpression implements TextResolver {
    /**
     * Maps each handled operator code to the symbol that the text forms insert. It is filled once
     * in the static initializer.
     */
    private static final IGenericDictionary<Integer, String> unitSymbols;

    static {
        unitSymbols = new Dictionary<Integer, String>();
        unitSymbols.addItem(1, "-");
        unitSymbols.addItem(5, "%");
    }

    private final int operator;

    /**
     * Gets the unary operator.
     */
    public final int getOperator() {
        return operator;
    }

    private final TextResolver operand;

    /**
     * Gets the operand expression.
     */
    public final TextResolver getOperand() {
        return operand;
    }

    /**
     * Initializes a new instance of the {@code UnaryExpression} class.
     */
    public UnaryExpression(int operator, TextResolver operand) {
        this.operator = operator;
        this.operand = operand;
    }

    /**
     * Resolves formula expression value.
     */
    @Override
    public final FormulaValue resolveStyle(FormulaContext styleSheet) {
        // The operand is resolved and converted before the operator is checked, so an unknown code
        // still evaluates the operand first. For example, an operand of 50 gives -50 with code 1
        // and 0.5 with code 5.
        double value = getOperand().resolveStyle(styleSheet).copy().asDouble(styleSheet);
        switch (getOperator()) {
            case 1:
                return new FormulaValue(-value);
            case 5:
                return new FormulaValue(value / 100.0);
            default: {
                String s = "Unknown unary operator '{0}' is encountered.";
                // The message names the code through ArithmeticOperator's formatting.
                throw new CellUnsupportedDataException(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format("Unknown unary operator '{0}' is encountered.", new Object[]{com.belvovio.editor.internal.dotnet.System2.EnumFormatter.format(ArithmeticOperator.class, getOperator())}));
            }
        }
    }

    /**
     * Resolves formula expression.
     */
    @Override
    public final String resolveText(CellAddress cellAddress) {
        // The pattern sets where the symbol goes. With operand text "A1", code 1 gives "-A1" and
        // code 5 gives "A1%".
        String s = unitSymbols.get_Item(getOperator());
        return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format(getFormatPattern(), new Object[]{s, getOperand().resolveText(cellAddress)});
    }

    @Override
    public String toString() {
        String s = unitSymbols.get_Item(getOperator());
        // The operand object itself is formatted here, so the output depends on the operand's own
        // toString.
        return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format(getFormatPattern(), new Object[]{s, getOperand()});
    }

    /**
     * Returns the placement pattern that both text methods share: the symbol first for code 1, and
     * last for code 5.
     */
    private String getFormatPattern() {
        switch (getOperator()) {
            case 1:
                return "{0}{1}";
            case 5:
                return "{1}{0}";
            default: {
                String s = "Unknown unary operator '{0}' is encountered.";
                throw new CellUnsupportedDataException(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format("Unknown unary operator '{0}' is encountered.", new Object[]{com.belvovio.editor.internal.dotnet.System2.EnumFormatter.format(ArithmeticOperator.class, getOperator())}));
            }
        }
    }
}
