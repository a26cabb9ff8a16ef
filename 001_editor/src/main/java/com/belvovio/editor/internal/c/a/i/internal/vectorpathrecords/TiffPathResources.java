/*
 * Reads and replaces the path resources stored in the tags of a TiffOptions instance, which is the
 * state both public methods share. getResources collects resources from every tag whose id is
 * 34377. setResources copies the tag array, finds or adds a byte tag with that id, stores the
 * resources in it and writes the whole array back.
 */
package com.belvovio.editor.internal.c.a.i.internal.vectorpathrecords;

import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.pathresources.PathResource;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.tiffhelpers.TiffTagUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class TiffPathResources {

    private final TiffOptions options;

    public TiffPathResources(TiffOptions options) {
        if (options == null) {
            throw new ArgumentNullException("options");
        }

        this.options = options;
    }

    /**
     * A fresh list is built on each call, with resources in tag order. When no tag matches, the
     * list stays empty.
     */
    public final List<PathResource> getResources() {
        List<PathResource> resources = new List<PathResource>();
        Iterator<TiffDataType> iterator = getTiffTags().iterator();
        try {
            while (iterator.hasNext()) {
                resources.addRange(TiffTagUtils.getPathResources(iterator.next()));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return resources;
    }

    public final void setResources(List<PathResource> resources) {
        if (resources == null) {
            throw new ArgumentNullException("resources");
        }

        // The tags are copied into a list because a tag may have to be added. The change reaches
        // the options only through the setTags call below.
        List<TiffDataType> tagList = new List<TiffDataType>(ArrayHelper2.toEnumerable(options.getTags()));
        // This id has to match the one in getTiffTags, or written resources would not be found
        // when they are read back.
        TiffDataType tag = TiffTagUtils.getOrAddByteTag(tagList, 34377);
        TiffTagUtils.setPathResources(tag, resources);
        options.setTags(tagList.toArray(new TiffDataType[0]));
    }

    private IGenericEnumerable<TiffDataType> getTiffTags() {
        return TiffTagUtils.filterTagsById(ArrayHelper2.toEnumerable(options.getTags()), 34377);
    }
}
