// Stand-in for the spreadsheet engine core (a worksheet cell as the light-cells API hands it on); the core stands nowhere.
package com.belvovio.editor.internal.c.a.c;

/**
 * A cell of a worksheet, as LightCellsDataProvider.startCell receives it. No caller reads a member
 * of it yet.
 */
public class Cell {
}
