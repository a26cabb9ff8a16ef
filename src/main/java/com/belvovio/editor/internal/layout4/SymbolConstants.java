/*
 * Single-character Unicode strings for a bullet operator, a degree sign and two square symbols.
 */
package com.belvovio.editor.internal.layout4;

final class SymbolConstants {

    static String BULLET = "\u2219";
    static String DEGREE_SIGN = "\u00B0";
    static String ENCLOSING_SQUARE = "\u20DE";
    static String BLACK_SQUARE_IN_SQUARE = "\u25A3";
}
