package com.belvovio.editor.internal.layout4;

/**
 * Turns text into a double; implementations decide how malformed text is handled.
 */
interface NumericParser
{
    /**
     * Parses a numeric value.
     */
    double parse(String value);

    /**
     * A formula operand: a number written in the text (invariant culture), else the value the
     * parser gives for it (a guide name).
     */
    static double parseOperand(String text, NumericParser parser)
    {
        double value = com.belvovio.editor.internal.support.internal.NumberFormatter.tryParseDouble(text);
        return Double.isNaN(value) ? parser.parse(text) : value;
    }
}
