/*
 * Evaluates a formula function chosen by an integer type code and returns its integer result.
 * evaluate builds a fresh FormulaNode through createFunction and evaluates it at once. Types 0 to
 * 6 build their node from the color map of the shared LayoutContext2, the element style and the
 * list numbering data, and type 7 builds it from the math value and paragraph format. The two
 * static helpers work alone: compare applies one of six relational operators to two ints, and
 * parseValue turns a literal string into an int by trying a fixed order of literal kinds.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Document element formula evaluator.
 */
final class FormulaEvaluator {
    /**
     * Held for the evaluator's life; createFunction reads its color map again on every call that
     * builds a node of type 0 to 6.
     */
    private LayoutContext2 context;

    public FormulaEvaluator(LayoutContext2 context) {
        this.context = context;
    }

    /**
     * A new node is built on each call, so nothing carries over between evaluations. mathValue and
     * paragraphFormat reach the node only for type 7, and elementStyle and listNumberingData only
     * for types 0 to 6.
     */
    public final int evaluate(int type, int mathValue, ListNumberingData listNumberingData, ElementStyle elementStyle, ParagraphFormat4 paragraphFormat) {
        FormulaNode formFunction = createFunction(type, mathValue, listNumberingData, elementStyle, paragraphFormat);
        return formFunction.evaluate();
    }

    /// <summary>
    /// Factory method to create function by its type.
    /// </summary>
    /// <param name="functionType">Function type.</param>
    /// <param name="mathValue">Function argument.</param>
    /// <returns>Formula function.</returns>
    private FormulaNode createFunction(int functionType, int mathValue, ListNumberingData listNumberingData, ElementStyle elementStyle, ParagraphFormat4 paragraphFormat) {
        FormulaNode formFunction = null;
        // Any type outside 0 to 7 throws IllegalStateException, so formFunction is never null when
        // it is returned.
        switch (functionType) {
            case 0:
                formFunction = new ChildListNode(context.getColorMap(), elementStyle, listNumberingData);
                break;
            case 1:
                formFunction = new ProductFunction(context.getColorMap(), elementStyle, listNumberingData);
                break;
            case 2:
                formFunction = new HierarchyDepthCounter(context.getColorMap(), elementStyle, listNumberingData);
                break;
            case 3:
                formFunction = new ParagraphLayout(context.getColorMap(), elementStyle, listNumberingData);
                break;
            case 4:
                formFunction = new AlternatingPositionFinder(context.getColorMap(), elementStyle, listNumberingData);
                break;
            case 5:
                formFunction = new ParityIndexer(context.getColorMap(), elementStyle, listNumberingData);
                break;
            case 6:
                formFunction = new CountingProperty(context.getColorMap(), elementStyle, listNumberingData);
                break;
            case 7:
                // This is the only branch that does not read the context.
                formFunction = new MathFunctionArgument(mathValue, paragraphFormat);
                break;
            default:
                throw new IllegalStateException("Unexpected function type.");
        }

        return formFunction;
    }

    /**
     * @return true in case comparison is true, false - otherwise
     */
    public static boolean compare(int operator, int op1, int op2)
    {
        // Operator codes are 0 equal, 1 greater, 2 greater or equal, 3 less, 4 less or equal and 5
        // not equal. For example, compare(3, 2, 5) takes case 3 and returns true because 2 < 5.
        // Any other code throws.
        switch (operator)
        {
            case 0:
                if (op1 == op2)
                    return true;
                return false;
            case 1:
                if (op1 > op2)
                    return true;
                return false;
            case 2:
                if (op1 >= op2)
                    return true;
                return false;
            case 3:
                if (op1 < op2)
                    return true;
                return false;
            case 4:
                if (op1 <= op2)
                    return true;
                return false;
            case 5:
                if (op1 != op2)
                    return true;
                return false;
            default:
                throw new IllegalStateException("Unexpected function operator.");
        }
    }

    /**
     * Converts string into a numeric value.
     */
    public static int parseValue(String value)
    {
        // The checks run in order and the first match wins, so an integer literal is parsed
        // directly before the real-literal check is reached. A value that matches none of the
        // seven kinds throws IllegalStateException.
        if (com.belvovio.editor.internal.support.internal.NumberFormatter.isIntegerLiteral(value))
            return com.belvovio.editor.internal.support.internal.NumberFormatter.parseInt(value);
        // A real literal is converted to the int result through FormulaNode.fromReal and is not
        // truncated here.
        if (com.belvovio.editor.internal.support.internal.NumberFormatter.isRealLiteral(value))
            return FormulaNode.fromReal(com.belvovio.editor.internal.support.internal.NumberFormatter.parseDouble(value));
        if (AlignmentParser.isCellRef(value))
            return AlignmentParser.parseCellRef(value);
        if (AlignmentParser.isRangeRef(value))
            return AlignmentParser.parseRangeRef(value);
        if (AlignmentParser.isBoolLiteral(value))
            return AlignmentParser.parseBoolLiteral(value);
        if (AlignmentParser.isErrorLiteral(value))
            return AlignmentParser.parseErrorLiteral(value);
        if (AlignmentParser.isStringLiteral(value))
            return AlignmentParser.parseStringLiteral(value);
        throw new IllegalStateException("Unexpected function value.");
    }
}
