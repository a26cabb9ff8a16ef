package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.gif;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;

/**
 * The gif opener descriptor interface.
 */
public interface IGifBlockLoaderDescriptor
{
    /**
     * Determines whether opener can load specified gif block.
     *
     * @param streamContainer the stream container.
     * @return true if opener can load image from specified stream; otherwise, false.
     */
    boolean canLoad(StreamContainer streamContainer);

    /**
     * Loads block from stream using specified stream container and color palette.
     *
     * @param container       the container..
     * @param lastLoadedBlock the color palette.
     * @return Loaded block.
     */
    IGifBlock load(StreamContainer container, IColorPalette lastLoadedBlock);
}
