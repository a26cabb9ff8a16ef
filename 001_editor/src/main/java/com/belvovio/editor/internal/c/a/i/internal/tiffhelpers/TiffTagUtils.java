/*
 * Static helpers over a list of TIFF tags: filtering by tag id, finding the first tag of a given
 * class and id, getting or adding a byte tag, and reading or replacing the path resources held in
 * a tag's byte value. The path methods parse that value into image resource blocks with
 * ImageResourceBlockCodec and convert the path blocks through PathResourceConverter. When writing,
 * the non-path blocks are kept in their order, the new path blocks are appended, and the result is
 * serialized back into the tag. Every loop disposes its iterator in a finally block when the
 * iterator is IDisposable.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffhelpers;

import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.pathresources.PathResource;
import com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.tifftagtypes.TiffByteType;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.imageresourceblocks.ImageResourceBlock;
import com.belvovio.editor.internal.c.a.i.internal.imageresourceblocks.ImageResourceBlockCodec;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public final class TiffTagUtils {
    private TiffTagUtils() {
    }

    /**
     * Filters a collection of image tags by tag Id.
     */
    public static List<TiffDataType> filterTagsById(IGenericEnumerable<TiffDataType> tags, int tagId) {
        if (tags == null) {
            throw new ArgumentNullException("tags");
        }
        List<TiffDataType> filteredTags = new List<TiffDataType>();
        Iterator iterator = tags.iterator();

        try {
            while (iterator.hasNext()) {
                TiffDataType tag = (TiffDataType) iterator.next();
                // Every tag with a matching id is kept, in iteration order, so duplicates are all
                // returned; empty input gives an empty list.
                if (tag.getTagId() == tagId) {
                    filteredTags.addItem(tag);
                }
            }
        } finally {
            // Runs even when the loop ends by an exception, such as a failing cast.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }
        return filteredTags;
    }

    /**
     * Finds a byte-valued tag by <paramref name="tagId"/>, adding a new <see cref="TiffByteType"/> tag
     * to <paramref name="tags"/> when none exists. Returns the matching tag, never <c>null</c>.
     */
    public static TiffByteType getOrAddByteTag(List<TiffDataType> tags, int tagId) {
        if (tags == null) {
            throw new ArgumentNullException("tags");
        }
        // A tag with this id that fails the type check does not count, so a second tag with the
        // same id is added next to it.
        TiffByteType existing = findTagOfType(TiffByteType.class, tags, tagId);
        if (existing != null) {
            return existing;
        }

        TiffByteType tifftype = new TiffByteType(tagId);
        // The caller's list is changed in place, and the returned tag is the same instance that
        // now sits in it.
        tags.addItem(tifftype);
        return tifftype;
    }

    /**
     * Extracts path resources from the given tag.
     */
    public static List<PathResource> getPathResources(TiffDataType tag) {
        if (tag == null) {
            throw new ArgumentNullException("tag");
        }
        List<PathResource> resources = new List<PathResource>();
        // A tag with a null value yields no blocks, so the result is an empty list.
        Iterator iterator = getBlocks(tag).iterator();
        try {
            while (iterator.hasNext()) {
                ImageResourceBlock block = (ImageResourceBlock) iterator.next();
                // Only ids 2000–2997 and the name block id 2999 become resources; all other blocks
                // are skipped.
                if (!PathBlockFilter.isPathBlockId(block.getId())) {
                    continue;
                }
                resources.addItem(PathResourceConverter.toPathResource(block));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }
        return resources;
    }

    public static void setPathResources(TiffDataType tag, IGenericEnumerable<PathResource> pathResources) {
        if (tag == null) {
            throw new ArgumentNullException("tag");
        }
        if (pathResources == null) {
            throw new ArgumentNullException("resources");
        }
        // Old path blocks are dropped and the others keep their order. The new ones are appended
        // after them, so path blocks always end up last, and an empty pathResources strips every
        // path block.
        List<ImageResourceBlock> imageResourceBlocks = PathBlockFilter.withoutPathBlocks(getBlocks(tag));
        imageResourceBlocks.addRange(PathBlockFilter.toBlocks(pathResources));
        // The whole value is replaced with the re-serialized bytes.
        tag.setValue(ImageResourceBlockCodec.serializeBlocks(imageResourceBlocks));
    }

    public static <T extends TiffDataType> T findTagOfType(Class<T> tagType, IGenericEnumerable<TiffDataType> tags, int tagId) {
        if (tags == null) {
            throw new ArgumentNullException("tags");
        }
        Iterator iterator = tags.iterator();

        try {
            while (iterator.hasNext()) {
                TiffDataType tag = (TiffDataType) iterator.next();
                // The first match in iteration order wins. The return inside try still runs the
                // finally disposal, and null is returned when nothing matches.
                if (TypeHelper.isOfType(tag, tagType) && tag.getTagId() == tagId) {
                    return (T) tag;
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }
        return null;
    }

    private static List<ImageResourceBlock> getBlocks(TiffDataType tag) {
        if (tag.getValue() != null) {
            // The value must be a byte array for the cast to succeed.
            return ImageResourceBlockCodec.parseBlocks(TypeHelper.cast(tag.getValue(), byte[].class));
        } else {
            return new List<ImageResourceBlock>();
        }
    }
}
