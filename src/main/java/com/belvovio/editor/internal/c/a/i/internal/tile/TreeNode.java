/*
 * Tree node with parent link, position, size and flags that stores block states into its tile's
 * shared grid.
 */
package com.belvovio.editor.internal.c.a.i.internal.tile;

public class TreeNode {
    public TreeNode parent;
    public boolean isLeaf;
    public boolean hasSplit;
    public int row;
    public int col;
    public int width;
    public int height;
    public TileBuffers tile;

    /**
     * Needs tile, its TileContext and blocks set; indexes row first.
     */
    public final void storeBlock(BlockState value, int rowOffset, int columnOffset) {
        tile.getTileContext().blocks[rowOffset][columnOffset] = value;
    }
}
