/*
 * Callback that supplies a tile's pixels for a sub-rectangle, or null.
 */
package com.belvovio.editor.internal.c.a.s.internal.tiling;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public interface TileProvider
{
    int[] fetchTile(int index, int x, int y, Rectangle2 rect);
}
