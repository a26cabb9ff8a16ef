/*
 * Keeps one process-wide list of GIF block loader descriptors and picks the one that accepts the
 * data at a stream's current block. Five built-in descriptors are added when the class loads;
 * registerOpener appends more and unregisterOpener removes them. getFirstSupportedDescriptor tries
 * each descriptor's canLoad in turn through a wrapper around the stream.
 * loadBlockByFirstSupportedDescriptor then hands a fresh wrapper of the same stream to the chosen
 * descriptor's load.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.ported.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.loaderdescriptors.GifApplicationExtensionLoaderDescriptor;
import com.belvovio.editor.internal.ported.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.loaderdescriptors.GifCommentLoaderDescriptor;
import com.belvovio.editor.internal.ported.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.loaderdescriptors.GifFrameLoaderDescriptor;
import com.belvovio.editor.internal.ported.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.loaderdescriptors.GifGraphicsControlDescriptor;
import com.belvovio.editor.internal.ported.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.loaderdescriptors.GifPlainTextRenderingLoaderDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;

import java.io.IOException;

/**
 * Gif block openers registry and manager.
 */
public class GifBlocksRegistry
{
    /**
     * Shared by all callers, and its order matters because the lookups scan it from the last entry
     * back to the first.
     */
    private static final List<IGifBlockLoaderDescriptor> blockOpenerDescriptors = new List<IGifBlockLoaderDescriptor>();

    /**
     * Built-in entries land at the lowest indexes, so getFirstSupportedDescriptor tries them only
     * after anything registered later.
     */
    static
    {
        GifBlocksRegistry.blockOpenerDescriptors.addItem(new GifFrameLoaderDescriptor());
        GifBlocksRegistry.blockOpenerDescriptors.addItem(new GifApplicationExtensionLoaderDescriptor());
        GifBlocksRegistry.blockOpenerDescriptors.addItem(new GifCommentLoaderDescriptor());
        GifBlocksRegistry.blockOpenerDescriptors.addItem(new GifGraphicsControlDescriptor());
        GifBlocksRegistry.blockOpenerDescriptors.addItem(new GifPlainTextRenderingLoaderDescriptor());
    }

    /**
     * Gets the registered block openers.
     *
     * @return The registered block openers.
     */
    public static IGifBlockLoaderDescriptor[] getRegisteredDescriptors()
    {
        return GifBlocksRegistry.blockOpenerDescriptors.toArray(new IGifBlockLoaderDescriptor[0]);
    }

    /**
     * Returns first supported opener descriptor by specified type name.
     *
     * @param typeName Type name to find.
     * @return First supported opener descriptor by specified type name.
     */
    public static IGifBlockLoaderDescriptor getFirstSupportedDescriptorByTypeName(String typeName)
    {
        IGifBlockLoaderDescriptor block = null;

        // Scans from last to first without stopping, so each match overwrites the one before. The
        // result is the earliest registered descriptor whose runtime type name equals typeName, or
        // null when none matches.
        for (int i = GifBlocksRegistry.blockOpenerDescriptors.size() - 1; i >= 0; i--)
        {
            IGifBlockLoaderDescriptor res = GifBlocksRegistry.blockOpenerDescriptors.get_Item(i);
            if (StringExtensions.equals(ObjectExtensions.getType(res).getName(), typeName))
            {
                block = res;
            }
        }

        return block;
    }

    /**
     * The first supported descriptor.
     *
     * @param stream The stream.
     * @return The first supported descriptor.
     */
    public static IGifBlockLoaderDescriptor getFirstSupportedDescriptor(final Stream stream)
    {
        IGifBlockLoaderDescriptor block = null;

        StreamContainer streamContainer = new StreamContainer(stream);
        try
        {
            // Tries the newest entry first and stops at the first one that accepts the data, so a
            // descriptor added by registerOpener wins over a built-in one that accepts the same
            // data.
            for (int i = GifBlocksRegistry.blockOpenerDescriptors.size() - 1; i >= 0; i--)
            {
                IGifBlockLoaderDescriptor res = GifBlocksRegistry.blockOpenerDescriptors.get_Item(i);
                // A probe may read ahead, so the wrapper is sought to its beginning before each
                // canLoad. Without this, a rejected probe would leave the next one reading from a
                // shifted position.
                streamContainer.seekBegin();
                if (res.canLoad(streamContainer))
                {
                    block = res;
                    break;
                }
            }

            // Seeks back once more so that loading can start from the same point the probes saw.
            streamContainer.seekBegin();

            return block;
        }
        finally
        {
            if (streamContainer != null)
            {
                streamContainer.dispose();
            }
        }
    }

    /**
     * Returns null when no descriptor accepts the data. Otherwise the chosen descriptor loads from
     * a new wrapper over the same stream, pixelsPalette is passed through unchanged, and the
     * wrapper is disposed even if load throws.
     */
    public static IGifBlock loadBlockByFirstSupportedDescriptor(Stream stream, IColorPalette pixelsPalette) throws IOException
    {
        IGifBlock block = null;
        IGifBlockLoaderDescriptor descriptor = GifBlocksRegistry.getFirstSupportedDescriptor(stream);
        if (descriptor != null)
        {
            StreamContainer streamContainer = new StreamContainer(stream);
            try
            {
                block = descriptor.load(streamContainer, pixelsPalette);
            }
            finally
            {
                if (streamContainer != null)
                {
                    streamContainer.dispose();
                }
            }
        }

        return block;
    }

    /**
     * Registers block opener to the registry.
     * Opener is used to recognize the block to load and to load the block.
     * The block opener is used to detect data type in the stream.
     *
     * @param openerDescriptor The opener descriptor.
     */
    public static void registerOpener(IGifBlockLoaderDescriptor openerDescriptor)
    {
        // Rejects null before it reaches the shared list, where later scans would call methods on
        // it.
        if (openerDescriptor == null)
        {
            throw new ArgumentNullException("openerDescriptor");
        }

        // Appended at the end, so it is tried before every earlier entry; no check for an already
        // registered descriptor is made here.
        GifBlocksRegistry.blockOpenerDescriptors.addItem(openerDescriptor);
    }

    /**
     * Unregisters block opener from the registry.
     *
     * @param openerDescriptor The opener descriptor.
     */
    public static void unregisterOpener(IGifBlockLoaderDescriptor openerDescriptor)
    {
        if (openerDescriptor == null)
        {
            throw new ArgumentNullException("openerDescriptor");
        }

        GifBlocksRegistry.blockOpenerDescriptors.removeItem(openerDescriptor);
    }
}
