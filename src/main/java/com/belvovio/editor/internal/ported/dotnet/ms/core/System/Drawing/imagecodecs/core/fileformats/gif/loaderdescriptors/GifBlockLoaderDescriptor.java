package com.belvovio.editor.internal.ported.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.loaderdescriptors;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlock;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlockLoaderDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;

/**
 * Base class for gif block loader descriptors.
 */
public abstract class GifBlockLoaderDescriptor implements IGifBlockLoaderDescriptor {

    /// <summary>
    /// Loads gif block from stream.
    /// </summary>
    /// <param name="streamContainer">Data stream.</param>
    /// <param name="globalColorPalette">Global color palette.</param>
    /// <returns>Instance of <see cref="IGifBlock"/> implementation.</returns>

    /**
     * Loads gif block from stream.
     * 
     * @param streamContainer
     * Data stream.
     * @param globalColorPalette
     * Global color palette.
     * @return Instance of <see cref="IGifBlock"/> implementation.
     */
    @Override
    public abstract IGifBlock load(StreamContainer streamContainer, IColorPalette globalColorPalette);

    /// <summary>
    /// Defines whether stream can be loaded with current impelmentation of gif block loader.
    /// </summary>
    /// <param name="streamContainer">Data stream.</param>
    /// <returns>True if data stream can be loaded, false otherwise.</returns>

    /**
     * Defines whether stream can be loaded with current impelmentation of gif block loader.
     * 
     * @param streamContainer
     * Data stream.
     */
    @Override
    public abstract boolean canLoad(StreamContainer streamContainer);
}
