/*
 * Receives drawing commands (pen, font, brush and colour choices, moves, lines and arcs) and
 * returns the assembled result from build.
 */
package com.belvovio.editor.internal.shapes;

interface DrawingSink
{
    void setPen(int index);

    void setFont(int index, CellValue cell);

    void setBrush(int x, int y);

    void setColor(int index, int x, int y);

    void moveTo(int x, int y);

    void lineTo(int x, int y);

    void drawArc(int x1, int x2, int y);

    Object build();
}
