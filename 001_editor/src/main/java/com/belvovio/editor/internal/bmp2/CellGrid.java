/*
 * Stores short-valued edges, a flag word, a style, a fill rectangle and an array of PaletteData
 * cells, each with a plain getter and setter. Its one computation, toRegionSet, walks the cells
 * and unions one-row rectangles into a new ClipRegion.
 */
package com.belvovio.editor.internal.bmp2;

import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class CellGrid extends com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject
{
    private short left;
    public final short getLeft()  { return left; }
    public final void setLeft(short value) { left = value; }

    private short top;
    public final short getTop()  { return top; }
    public final void setTop(short value) { top = value; }

    private int flags;
    public final int getFlags()  { return flags; }
    public final void setFlags(int value) { flags = value; }

    private short right;
    public final short getRight()  { return right; }
    public final void setRight(short value) { right = value; }

    private short bottom;
    public final short getBottom()  { return bottom; }
    public final void setBottom(short value) { bottom = value; }

    private short style;
    public final short getStyle()  { return style; }
    public final void setStyle(short value) { style = value; }

    private ShortRectangle fill;
    public final ShortRectangle getFill()  { return fill; }
    public final void setFill(ShortRectangle value) { fill = value; }

    /**
     * Read only by toRegionSet, where a null array makes the for-each loop throw before any
     * rectangle is added.
     */
    private PaletteData []  cells;
        public final PaletteData[]  getCells()  { return cells; }
        public final void setCells(PaletteData[] value) { cells = value; }

        /**
         * Builds a region of one-pixel-high rectangles for every row covered by each cell.
         */
        public final ClipRegion toRegionSet() {
       ClipRegion result = new ClipRegion();
       // Cleared first, so the result holds only the rows unioned below and stays empty when the
       // cells array is empty.
       result.makeEmpty();
       for (PaletteData paletteData : this.getCells())
       {
          // Each bound is masked to its low 16 bits, so a value that arrives as -1 counts as
          // 65535. Rows run from getHeight up to but not including getBitCount: 3 and 5 give rows
          // 3 and 4, and a count not above the start gives no rows.
          int x = paletteData.getHeight() & ((1 << 16) - 1);
          for (int y = x; y < (paletteData.getBitCount() & ((1 << 16) - 1)); y++)
          {
              for (IntPoint point : paletteData.getEntries())
              {
                  // One rectangle per entry per row, with the masked XCoord and YCoord passed as
                  // first and third arguments and y and y + 1 as second and fourth.
                  result.union(new Rectangle2(point.getXCoord() & ((1 << 16) - 1), y, point.getYCoord() & ((1 << 16) - 1), y + 1));
              }
          }
       }
       return result;
    }
}
