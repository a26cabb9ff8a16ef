/*
 * Reads and writes the path entries kept in the image's Photoshop resource tag. getResources
 * gathers the entries of every matching tag into one new list. setResources writes a list into one
 * tag, creating the tag if needed, and stores the updated tag array back on the ImageInfo.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathresources;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiffresources.TagHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pathdata.PathEntry;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;

import java.util.Iterator;

public class ResourceManager {
    /**
     * Image settings that own the tag array; both directions read it here and setResources
     * replaces it.
     */
    private final ImageInfo options;


    public ResourceManager(ImageInfo options) {
        if (options == null)
            throw new ArgumentNullException("options");

        this.options = options;
    }

    public final ObjectList<PathEntry> getResources() {
        ObjectList<PathEntry> list = new ObjectList<PathEntry>();
        Iterator<TiffDataType2> iterator = loadResources().iterator();
        try {
            while (iterator.hasNext()) {
                // Entries from several matching tags are appended in tag order into the one list.
                list.addRange(TagHelper.getResourceTags(iterator.next()));
            }
        } finally {
            // Releases a disposable iterator even when reading a tag throws.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable) iterator).dispose();
            }
        }
        return list;
    }

    public final void setResources(ObjectList<PathEntry> resources) {
        if (resources == null)
            throw new ArgumentNullException("resources");

        // 34377 is the TIFF tag holding Photoshop image resources
        ObjectList<TiffDataType2> tags = new ObjectList<TiffDataType2>(ArrayUtils.toList(options.getTags()));
        // getOrCreateTag works on the copied list, so a tag it adds is not yet on options.
        TiffDataType2 photoshopTag = TagHelper.getOrCreateTag(tags, 34377);
        TagHelper.setResources(photoshopTag, resources);
        // Writing the array back makes a newly created tag, and the whole tag list, visible on
        // options.
        options.setTags(tags.toArray(new TiffDataType2[0]));
    }

    private Iterable<TiffDataType2> loadResources() {
        return TagHelper.getTagsById(ArrayUtils.asIterable(options.getTags()), 34377);
    }
}
