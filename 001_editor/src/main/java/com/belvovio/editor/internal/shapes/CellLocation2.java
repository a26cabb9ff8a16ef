/*
 * Holds a reference item together with a sheet name and formula text.
 */
package com.belvovio.editor.internal.shapes;

class CellLocation2
{

    ItemInfo reference;

    String sheetName;

    String formulaText;
    
}
