/*
 * Keeps one static, ordered, shared list of chunk readers and picks a reader for a stream or a
 * type name. detectFormat probes the readers from the last registered to the first, rewinding the
 * stream before each probe, and falls back to a fixed default reader when none accepts. loadImage
 * runs detectFormat and then has the chosen reader read the stream. Registration order therefore
 * sets priority: readers appended by registerOpener or updateDirectRead are probed before the
 * built-in ones. The list is shared mutable state, changed by the register, unregister and
 * layer-effects methods.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.options.ReaderOptions;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.BlobResourceReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.BlockReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.BlwhResourceReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.CgEdResourceReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.CmlsResourceReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.CustResourceReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.DescriptorBlockReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.DescriptorResourceReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.EmbeddedDataResourceReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.ExtendedResourceReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.FixedBlockReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.FixedHeaderReader;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.psdresources.HeaderInfoTrailerReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.ImageResourceBlockReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.LargeHeaderReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.LayerEffectsLoader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.LayerInfoReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.LengthPrefixedReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.Link2Resource;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.Link3Resource;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.LinkDataSourceResource;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.LinkedLayerReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.ListBlockReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.ListTableReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.MetadataBlockReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.OffsetBlockReader;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.psdresources.OpaqueResourceReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.PaddedBlobReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.PairBlockReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.PhflResourceReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.PlLdResourceReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.PlacedLayerReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.PrefixedResourceReader;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.psdresources.ProfileResourceReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.PtFlResourceReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.RawBlockReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.RawResourceLoader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.RawResourceReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.RawResourceReader2;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.SectionDividerReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.ShortResourceReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.SizedBlockReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.SoCoResourceReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.TaggedBlockReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.TrailingBlockReader;
import com.belvovio.editor.internal.c.a.i.internal.psdresources.TypeToolResourceReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.InputStream;

public final class OpenerRegistry
{
    private OpenerRegistry()
    {
    }

    /**
     * The 35 is only an initial capacity; the static block adds more readers than that, and the
     * list grows as needed.
     */
    private static final List<ChunkReader> openers = new List<ChunkReader>(35);

    /**
     * Returned by detectFormat when no registered reader accepts the stream, so detectFormat never
     * returns null.
     */
    private final static ImageResourceBlockReader defaultOpener = new ImageResourceBlockReader();

    /**
     * Order matters: detectFormat tries entries from the bottom of this block upward, so a later
     * entry wins over an earlier one when both accept a stream. CustResourceReader is added at two
     * positions, so it is probed at both.
     */
    static
    {
        openers.addItem(new TypeToolResourceReader());
        openers.addItem(new HeaderInfoTrailerReader());
        openers.addItem(new LinkedLayerReader());
        openers.addItem(new PlacedLayerReader());
        openers.addItem(new SoCoResourceReader());
        openers.addItem(new DescriptorBlockReader());
        openers.addItem(new PrefixedResourceReader());
        openers.addItem(new CustResourceReader());
        openers.addItem(new MetadataBlockReader());
        openers.addItem(new OffsetBlockReader());
        openers.addItem(new ListTableReader());
        openers.addItem(new Link3Resource());
        openers.addItem(new Link2Resource());
        openers.addItem(new LinkDataSourceResource());
        openers.addItem(new PhflResourceReader());
        openers.addItem(new ListBlockReader());
        openers.addItem(new ExtendedResourceReader());
        openers.addItem(new CgEdResourceReader());
        openers.addItem(new BlobResourceReader());
        openers.addItem(new RawResourceReader2());
        openers.addItem(new PtFlResourceReader());
        openers.addItem(new RawBlockReader());
        openers.addItem(new RawResourceReader());
        openers.addItem(new FixedBlockReader());
        openers.addItem(new ShortResourceReader());
        openers.addItem(new LengthPrefixedReader());
        openers.addItem(new TaggedBlockReader());
        openers.addItem(new PairBlockReader());
        openers.addItem(new BlockReader());
        openers.addItem(new RawResourceLoader());
        openers.addItem(new CustResourceReader());
        openers.addItem(new CmlsResourceReader());
        openers.addItem(new PaddedBlobReader());
        openers.addItem(new SizedBlockReader());
        openers.addItem(new EmbeddedDataResourceReader());
        openers.addItem(new SectionDividerReader());
        openers.addItem(new LayerEffectsLoader());
        openers.addItem(new TrailingBlockReader());
        openers.addItem(new BlwhResourceReader());
        openers.addItem(new DescriptorResourceReader());
        openers.addItem(new PlLdResourceReader());
        openers.addItem(new OpaqueResourceReader());
        openers.addItem(new ProfileResourceReader());
        openers.addItem(new LayerInfoReader());
        openers.addItem(new LargeHeaderReader());
        openers.addItem(new FixedHeaderReader());
    }

    public static ChunkReader[] getOpeners()
    {
        return openers.toArray(new ChunkReader[0]);
    }

    /**
     * Matches on the reader's full type name, not on stream content, and returns null if no name
     * matches.
     */
    public static ChunkReader findOpener(String signature)
    {
        ChunkReader opener = null;

        // Scans from the end without stopping, so the earliest registered match is returned
        for (int i = openers.size() - 1; i >= 0; i--)
        {
            ChunkReader cur = openers.get_Item(i);
            if (StringHelper.areEqual(ReferenceHelper.getType(cur).getFullName(), signature))
            {
                opener = cur;
            }
        }
        return opener;
    }

    public static ChunkReader detectFormat(InputStream handledStream, int openerOptions)
    {
        return detectFormat(Stream.fromJava(handledStream), openerOptions);
    }

    public static ChunkReader detectFormat(Stream handledStream,
                                           int openerOptions)
    {
        ChunkReader opener = null;
        // A wrapper over the caller's stream, so probing moves the position of the same stream
        // that loadImage reads next.
        StreamContainer streamContainer = new StreamContainer(handledStream);
        try
        {
            // The most recently registered opener that accepts the stream wins
            for (int i = openers.size() - 1; i >= 0; i--)
            {
                ChunkReader cur = openers.get_Item(i);
                // Rewinds before each probe, so each reader sees the data from the start even if
                // an earlier reader's probe moved the position.
                streamContainer.seekBegin();
                if (cur.canReadChunk(streamContainer, openerOptions))
                {
                    opener = cur;
                    break;
                }
            }
            // Rewinds once more after the chosen reader's probe, leaving the position at the start
            // for the caller.
            streamContainer.seekBegin();
        }
        finally
        {
            // Runs even when a probe throws, so the wrapper is closed on every path.
            streamContainer.close();
        }

        if (opener == null)
        {
            opener = defaultOpener;
        }

        return opener;
    }

    public static ResourceBlock loadImage(InputStream handledStream, int openerOptions)
    {
        return loadImage(Stream.fromJava(handledStream), openerOptions);
    }

    public static ResourceBlock loadImage(Stream handledStream,
                                          int openerOptions)
    {
        ResourceBlock handledImage = null;
        // Probing and reading take two separate wrappers over the same stream; the probe's wrapper
        // is already closed here.
        ChunkReader opener = detectFormat(handledStream, openerOptions);
        if (opener != null)
        {
            StreamContainer streamContainer = new StreamContainer(handledStream);
            try
            {
                // Whatever this reader returns, including null, is passed straight to the caller.
                handledImage = opener.readEmbedded(streamContainer, openerOptions);
            }
            finally
            {
                streamContainer.close();
            }
        }

        return handledImage;
    }

    public static void registerOpener(ChunkReader openerDescriptor)
    {
        if (openerDescriptor == null)
        {
            throw new ArgumentNullException("openerDescriptor");
        }

        // Appending places the reader at the end, so detectFormat tries it before every reader
        // registered earlier.
        openers.addItem(openerDescriptor);
    }

    public static void unregisterOpener(ChunkReader openerDescriptor)
    {
        if (openerDescriptor == null)
        {
            throw new ArgumentNullException("openerDescriptor");
        }

        openers.removeItem(openerDescriptor);
    }

    /**
     * Only the first LayerEffectsLoader found is removed; any later one stays. The loop stops
     * right after removeAt, so the shifted indexes and the stale cnt are never used.
     */
    public static void removeUnknownOpener()
    {
        // Drops the layer effects opener unless the default options carry a direct read setting
        final ReaderOptions options = new ReaderOptions();
        int cnt = openers.size();
        for (int i = 0; i < cnt; i++)
        {
            if (TypeHelper.isInstanceOf(openers.get_Item(i), LayerEffectsLoader.class) && !options.hasDirectRead())
            {
                openers.removeAt(i);
                break;
            }
        }
    }

    public static void updateDirectRead(ReaderOptions options)
    {
        // Removes at most one existing LayerEffectsLoader before possibly adding one, so repeated
        // calls keep the list from growing.
        for (int i = 0; i < openers.size(); i++)
        {
            if (TypeHelper.isInstanceOf(openers.get_Item(i), LayerEffectsLoader.class))
            {
                openers.removeAt(i);
                break;
            }
        }

        // Without a direct read setting the loader is left out, so its probe no longer runs.
        if (options.hasDirectRead())
        {
            final LayerEffectsLoader loader = new LayerEffectsLoader();
            loader.setDirectRead(options.getDirectRead());
            // Appended last, so this loader is probed first by detectFormat.
            openers.addItem(loader);
        }
    }

}
