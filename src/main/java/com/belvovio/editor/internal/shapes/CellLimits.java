/*
 * Holds two mutable static ints shared across the package: startIndex 0 and limit 49.
 */
package com.belvovio.editor.internal.shapes;

class CellLimits {
    static int startIndex = 0;
    static int limit = 49;
}
