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
}
