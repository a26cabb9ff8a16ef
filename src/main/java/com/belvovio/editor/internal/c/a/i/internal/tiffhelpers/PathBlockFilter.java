package com.belvovio.editor.internal.c.a.i.internal.tiffhelpers;

import com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.pathresources.PathResource;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.imageresourceblocks.ImageResourceBlock;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Classifies image resource blocks that carry vector path data and converts
 * <see cref="PathResource"/> instances to such blocks.
 */
public final class PathBlockFilter {
    // Path block id range and the id of the name-only block.
    private static final short FIRST_BLOCK_ID = (short) 2000;
    /**
     * Path block ids are 2000 through 2997 inclusive, plus 2999; 2998 is not a path block.
     */
    private static final short LAST_BLOCK_ID = (short) 2997;
    private static final short END_BLOCK_ID = (short) 2999;

    /**
     * Returns {@code true} when {@code blockId} identifies a path block.
     */
    public static boolean isPathBlockId(short blockId) {
        // Returns true for the name-only block 2999 as well as the numbered range.
        return (blockId >= FIRST_BLOCK_ID && blockId <= LAST_BLOCK_ID) || blockId == END_BLOCK_ID;
    }

    /**
     * Returns {@code true} when {@code blockId} identifies the block that
     * stores a length-prefixed name.
     */
    public static boolean isEndBlockId(short blockId) {
        return blockId == END_BLOCK_ID;
    }

    /**
     * Converts <paramref name="resources"/> into image resource blocks, in order.
     */
    public static List<ImageResourceBlock> toBlocks(IGenericEnumerable<PathResource> resources) {
        // Produces one block per resource, in iteration order; a null element makes
        // PathResourceConverter.toBlock throw.
        if (resources == null) {
            throw new ArgumentNullException("resources");
        }
        List<ImageResourceBlock> blocks = new List<ImageResourceBlock>();
        Iterator iterator = resources.iterator();
        try {
            while (iterator.hasNext()) {
                PathResource resource = (PathResource) iterator.next();
                blocks.addItem(PathResourceConverter.toBlock(resource));
            }
        } finally {
            // The iterator is disposed even when a conversion throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }
        return blocks;
    }

    /**
     * Returns <paramref name="blocks"/> with every path block removed, preserving the
     * order of the remaining blocks.
     */
    public static List<ImageResourceBlock> withoutPathBlocks(IGenericEnumerable<ImageResourceBlock> blocks) {
        if (blocks == null) {
            throw new ArgumentNullException("blocks");
        }
        List<ImageResourceBlock> kept = new List<ImageResourceBlock>();
        Iterator iterator = blocks.iterator();
        try {
            while (iterator.hasNext()) {
                ImageResourceBlock block = (ImageResourceBlock) iterator.next();
                // Block 2999 is also removed, because isPathBlockId includes it.
                if (!isPathBlockId(block.getId())) {
                    kept.addItem(block);
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }
        return kept;
    }
}
