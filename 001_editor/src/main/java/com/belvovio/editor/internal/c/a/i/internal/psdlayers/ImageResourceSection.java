/*
 * Holds the PSD image resources section as an ordered list of resource blocks plus a per-type
 * lookup cache. load reads a four-byte section length, then parses blocks until that end is
 * reached, or seeks past the section when resources are not wanted. write emits the summed block
 * length followed by the blocks in list order. tryGetResource finds the first block of a requested
 * type and caches the answer, including a miss; setResources clears that cache and addResource
 * updates it.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdlayers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlockReader;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class ImageResourceSection {
    private final List<ResourceBlock> resources;
    /**
     * Keyed by resource type; a null value records that no block of that type was found.
     */
    private final Dictionary<ManagedType, ResourceBlock> resourceCache;

    public ImageResourceSection() {
        resources = new List<ResourceBlock>();
        resourceCache = new Dictionary<ManagedType, ResourceBlock>();
    }

    private ImageResourceSection(List<ResourceBlock> resources) {
        if (resources == null) {
            throw new ArgumentNullException("resources");
        }

        this.resources = resources;
        resourceCache = new Dictionary<ManagedType, ResourceBlock>();
    }
    public int getTotalLength()
    {
        return sumLength(resources.toArray(new ResourceBlock[0]));
    }

    public ResourceBlock[] getResources() {
        return resources.toArray(new ResourceBlock[0]);
    }

    public void setResources(ResourceBlock[] value) {
        // The cache is cleared together with the list so lookups cannot return blocks, or misses,
        // from the previous contents; a null array leaves the section empty.
        resourceCache.clear();
        resources.clear();
        if (value != null) {
            resources.addRange(value);
        }
    }

    /**
     * A null array gives 0; for example blocks of total sizes 12 and 20 give 32.
     */
    public static int sumLength(ResourceBlock[] resourceBlocks)
    {
        int totalLen = 0;
        if (resourceBlocks != null)
        {
            for (ResourceBlock block : resourceBlocks) {
                totalLen += block.getTotalSize();
            }
        }

        return totalLen;
    }

    public static ImageResourceSection load(StreamContainer stream, boolean skipReadingResources) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        byte[] bytes = new byte[4];

        if (stream.read(bytes) != bytes.length) {
            throw new PsdImageException("Cannot read ImageResources section. There is not enough bytes to read from.");
        }

        int sectionLength = ByteConverter2.toInt32(bytes, 0);
        // A negative length puts the end before the current position, so the loop below never runs
        // and the position check then throws.
        long sectionEnd = stream.getPosition() + sectionLength;

        List<ResourceBlock> imageResourceBlocks = new List<ResourceBlock>();

        if (skipReadingResources)
        {
            // The stream is left at the section end in both branches, so the next section can be
            // read after load returns.
            stream.seek(sectionEnd, 0);
            return new ImageResourceSection(imageResourceBlocks);
        }

        // Each reader call advances by one whole block; a block that runs past the end leaves the
        // position beyond sectionEnd, which the check below rejects.
        while (stream.getPosition() < sectionEnd) {
            imageResourceBlocks.addItem(ResourceBlockReader.read(stream));
        }

        if (stream.getPosition() != sectionEnd) {
            throw new PsdImageException("Image resources section is corrupt. Cannot load resources.");
        }

        return new ImageResourceSection(imageResourceBlocks);
    }

    public void write(StreamContainer stream, int defaultResolution) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        try {
            // Flag 1 is set on every block before the length is summed and the blocks are written,
            // and the finally block resets each to 0 even when a write throws.
            for (ResourceBlock bl : resources) bl.setStateFlag(1);
            stream.write(ByteConverter2.getBytes(getTotalLength()));

            for (ResourceBlock block : resources)
            {
                block.write(stream);
            }
        } finally
        {
            for (ResourceBlock bl : resources) bl.setStateFlag(0);
        }
    }

    /**
     * The caller passes a one-element array that receives the block or null; the return value says
     * whether one was found.
     */
    public final <T extends ResourceBlock> boolean tryGetResource(Class<T> resourceClass, T[] pOutResource) {
        boolean result;
        ManagedType resType = AttributeType.fromClass(resourceClass);

        ResourceBlock[] pResrc = new ResourceBlock[1];
        boolean bRet = resourceCache.tryGetValue(resType, pResrc);
        if (bRet)
        {
            // A cached entry is used without rescanning the list, so a type that missed earlier
            // keeps returning false until its entry is replaced or the cache is cleared.
            pOutResource[0] = (T) TypeHelper.tryCast(pResrc[0], resourceClass);
            result = pOutResource[0] != null;

            return result;
        }

        pOutResource[0] = null;

        Iterator<ResourceBlock> iterator = resources.iterator();
        try {
            while (iterator.hasNext()) {
                pOutResource[0] = (T) TypeHelper.tryCast(iterator.next(), resourceClass);
                if (pOutResource[0] != null)
                {
                    break;
                }
            }
        } finally {
            // release the enumerator if it holds resources of its own
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Misses are stored too, so repeated lookups for an absent type do not walk the list
        // again.
        resourceCache.set_Item(resType, pOutResource[0]);
        result = pOutResource[0] != null;

        return result;
    }

    public final void addResource(ResourceBlock resourceBlock) {
        if (resourceBlock == null) {
            throw new ArgumentNullException("resourceBlock");
        }

        resources.addItem(resourceBlock);
        // The entry is keyed by the block's exact runtime class and replaces any earlier entry for
        // that class, including a recorded miss.
        resourceCache.set_Item(AttributeType.fromClass(resourceBlock.getClass()), resourceBlock);
    }

}
