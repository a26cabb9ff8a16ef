package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * A FrameWriter that can tell how much memory an area needs, so RegionProcessor can split
 * oversized tiles before writing them.
 */
public interface TileWriter extends FrameWriter {
    /**
     * @return the bytes needed to process the whole area
     */
    long estimateBytes(Rectangle2 area);

    /**
     * @return the bytes needed to process one row of the area
     */
    long estimateRowBytes(Rectangle2 area);

    /**
     * @return the bytes of the smallest block the writer needs per pixel of width, once areas are
     *         split down to single rows
     */
    long maxBlockSize();
}
