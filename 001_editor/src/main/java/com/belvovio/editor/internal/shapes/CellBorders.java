/*
 * Holds the five border lines of a cell and two diagonal-direction flags, both false by default.
 */
package com.belvovio.editor.internal.shapes;

class CellBorders {
    BorderLine top;
    BorderLine bottom;
    BorderLine left;
    BorderLine right;
    BorderLine diagonal;
    boolean diagonalUp = false;
    boolean diagonalDown = false;
}
