/*
 * Mutable holder for one image's decoding state: a BitReader fixed at construction, plus levels,
 * width, row and column counts, offsets, a SampleWriter and a two-dimensional Tile grid, each
 * exposed through plain getters and setters. Call setRows before allocateTiles, which builds a
 * grid in which every Tile shares this one reader. Call setOutput before writeSample, which
 * forwards to that writer.
 */
package com.belvovio.editor.internal.webp;

import com.belvovio.editor.internal.c.a.i.internal.webp2.BitReader;
import com.belvovio.editor.internal.core.shared.imaging.internal.output.SampleWriter;
import com.belvovio.editor.internal.core.shared.imaging.internal.tiles.Tile;

public class ImageState {
    /**
     * Handed to each Tile that allocateTiles creates, so all tiles read through the same reader.
     */
    private final BitReader context;
    private int[] levels;
    private int width;
    private SampleWriter output;
    private Tile[][] tiles;
    private int offsetX;
    private int rows;
    private int offsetY;
    private int columns;

    public ImageState(BitReader context) {
        this.context = context;
    }

    public int[] getLevels() {
        return levels;
    }

    public void setLevels(int[] levels) {
        this.levels = levels;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public final SampleWriter getOutput() {
        return this.output;
    }

    public final void setOutput(SampleWriter value) {
        this.output = value;
    }

    public Tile[][] getTiles() {
        return tiles;
    }

    public void setTiles(Tile[][] tiles) {
        this.tiles = tiles;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offset) {
        this.offsetX = offset;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offset) {
        this.offsetY = offset;
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    /**
     * Forwards both arguments to the output writer with a fixed last argument of 0, and throws
     * NullPointerException if setOutput has not been called.
     */
    public void writeSample(int bytes, int index) {

        this.output.write(bytes, index, 0);
    }


    /**
     * Replaces any existing grid with fresh tiles. The row count comes from the rows field and the
     * column count from this argument, so rows 2 and columns 3 give two arrays of three tiles. The
     * columns field is not changed here, and rows 0 gives an empty grid.
     */
    public void allocateTiles(int columns) {
        this.tiles = new Tile[this.rows][];
        for (int y = 0; y < this.rows; y++) {
            this.tiles[y] = new Tile[columns];
            for (int x = 0; x < columns; x++) {
                this.tiles[y][x] = new Tile(this.context);
            }
        }

    }
}
