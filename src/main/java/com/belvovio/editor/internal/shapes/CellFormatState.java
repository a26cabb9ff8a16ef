/*
 * Plain holder of cell formatting values, read and written directly by package code. The field
 * initialisers and the constructor set the starting values, with rowHeight and borderColor
 * beginning at -1 and the border edges at 0.
 */
package com.belvovio.editor.internal.shapes;

class CellFormatState {
    int rowHeight = -1;
    boolean hidden = false;
    int fontIndex;
    int fontHeight;
    int indentLevel;
    boolean wrapText;
    int alignment;
    boolean shrinkToFit;
    boolean visible;
    boolean locked;
    boolean merged;
    boolean quotePrefix;
    short borderLeft = 0;
    short borderRight = 0;
    short borderTop = 0;
    short borderBottom = 0;
    short diagonalBorder = 0;
    short borderColor = -1;
    int fillPattern;
    boolean bold = false;
    boolean italic = false;
    boolean underline = false;
    boolean strikeout = false;
    boolean outline = false;
    boolean shadow = false;


    CellFormatState() {
        this.fontIndex = 1792;
        this.fontHeight = 1802;
        this.indentLevel = 0;
        this.wrapText = false;
        this.alignment = 0;
        this.shrinkToFit = false;
        // visible starts true, while the other flags set here start false.
        this.visible = true;
        this.locked = false;
    }
}
