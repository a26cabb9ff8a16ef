/*
 * Sorts cells by whether their colors match an anchor color, comparing only the red, green and
 * blue bits so that alpha is ignored. With ascending set, a matching first color sorts after the
 * other color, and otherwise before it. Two non-matching colors compare equal.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Sorter of colors. Orders colors by whether they match the anchor color, ignoring alpha.
 */
class ColorOrderComparator extends IndexedSorter
{
    private final Color anchorColor;
    private final int anchorArgb;

    ColorOrderComparator(VertexState[] cells, boolean ascending, Color anchorColor)
    {
        super(cells, ascending);
        this.anchorColor = anchorColor;
        // Masking with 0x00FFFFFF drops the alpha byte, so 0x80FF0000 and 0xFFFF0000 both become
        // 0x00FF0000.
        anchorArgb = anchorColor.toArgb() & 0x00FFFFFF;
    }

    @Override
    void assignValue(Object value, int position)
    {
        // Writes the sorted value back into the cell at that position.
        cells[position].payload = value;
    }

    @Override
    public int compare(Object obj1, Object obj2)
    {
        Color color1 = (Color)obj1;
        Color color2 = (Color)obj2;

        if (color1 == color2)
            return 0;

        if (color1 == anchorColor || (color1.toArgb() & 0x00FFFFFF) == anchorArgb)
            return ascending ? 1 : -1;
        if (color2 == anchorColor || (color2.toArgb() & 0x00FFFFFF) == anchorArgb)
            return ascending ? -1 : 1;
        return 0;
    }
}
