// Stand-in for the spreadsheet engine core (a worksheet row as the light-cells API hands it on); the core stands nowhere.
package com.belvovio.editor.internal.c.a.c;

/**
 * A row of a worksheet, as LightCellsDataProvider.startRow receives it. No caller reads a member
 * of it yet.
 */
public class Row {
}
