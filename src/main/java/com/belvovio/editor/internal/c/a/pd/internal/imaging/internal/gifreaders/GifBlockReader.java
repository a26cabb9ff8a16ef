package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifreaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.StreamWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;

/**
 * Reads one kind of GIF block: the loader probes each reader with canRead at the stream's
 * position, then lets the matching one read the block.
 */
public abstract class GifBlockReader
{
    /**
     * Checks whether the stream, at its current position, holds a block this reader reads.
     *
     * @param streamContainer The stream container.
     * @return true if the block can be read.
     */
    public abstract boolean canRead(Section2 streamContainer);

    /**
     * Reads the block at the current position.
     *
     * @param streamContainer The stream container with the image data.
     * @param globalPalette The global palette of the image.
     * @return The block read.
     */
    public abstract StreamWriter2 read(Section2 streamContainer, PaletteSource globalPalette);
}
