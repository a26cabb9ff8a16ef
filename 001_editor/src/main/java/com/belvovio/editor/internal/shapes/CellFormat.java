/*
 * Holds a cell's row, column and Style. The font is read through the style, so getFont returns
 * null until setStyle has been given a non-null style.
 */
package com.belvovio.editor.internal.shapes;

class CellFormat
{
    private int row;
    private int column;
    private Style style;
    
    public Font getFont() {
        return (this.style != null) ? this.style.getFont() : null;
    }
    
    public void setStyle(final Style style) {
        this.style = style;
    }
    
    public int getRow() {
        return this.row;
    }
    
    public void setRow(final int value) {
        this.row = value;
    }
    
    public int getColumn() {
        return this.column;
    }
    
    public void setColumn(final int value) {
        this.column = value;
    }
}
