/*
 * Splits image rows into chunks of rowsPerChunk rows, holding chunksCount + 1 boundaries where the
 * last one is clamped to imgHeight. Chunk i covers rows from boundary i up to, but not including,
 * boundary i + 1. getChunkIndex binary-searches the boundaries: for height 10, 3 chunks and 4
 * rows, the boundaries are 0, 4, 8, 10, so row 9 maps to 2, row 4 maps to 1, and row 10 maps to 3.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs;

public class ChunkHelper {

    private final int[] chunkRows;

    public ChunkHelper(int imgHeight, int chunksCount, int rowsPerChunk) {
        chunkRows = new int[chunksCount + 1];
        for (int i = 0; i < chunksCount; i++)
            chunkRows[i + 1] = chunkRows[i] + rowsPerChunk;
        chunkRows[chunkRows.length - 1] = imgHeight;
    }

    public int getChunksRowsCount() {
        return chunkRows.length;
    }

    public int get_Item(int index) {
        return chunkRows[index];
    }

    public int getChunkIndex(int rowIndex) {
        int min = 0;
        int max = chunkRows.length;
        while (max - min > 1) {
            int current = (max + min) >> 1;
            if (rowIndex == chunkRows[current]) {
                min = current;
                break;
            } else if (rowIndex < chunkRows[current]) {
                max = current;
            } else {
                min = current;
            }
        }
        return min;
    }
}
