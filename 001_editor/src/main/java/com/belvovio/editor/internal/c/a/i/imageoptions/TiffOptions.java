package com.belvovio.editor.internal.c.a.i.imageoptions;

import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * TIFF image options: the set of TIFF tags of a frame, keyed by tag id.
 */
public class TiffOptions extends ImageOptionsBase {
    /**
     * A new id keeps the position of its first insertion, so getTags keeps first-insertion order;
     * a tag added again under the same id replaces the value stored there.
     */
    private final Map<Integer, TiffDataType> tagsById = new LinkedHashMap<Integer, TiffDataType>();

    /**
     * Takes over the base options and a deep copy of each tag of the source.
     */
    public TiffOptions(TiffOptions options) {
        super(options);
        for (TiffDataType tag : options.tagsById.values()) {
            this.addTag(tag.deepClone());
        }
    }

    // Creates a new object that is a copy of the current instance.
    @Override
    protected Object memberwiseClone() {
        return new TiffOptions(this);
    }

    public TiffDataType[] getTags() {
        return this.tagsById.values().toArray(new TiffDataType[0]);
    }

    /**
     * Duplicate ids in the input keep the position of their first occurrence and the value of the
     * last.
     */
    public void setTags(TiffDataType[] value) {
        this.tagsById.clear();
        if (value != null) {
            for (int i = 0; i < value.length; ++i) {
                this.addTag(value[i]);
            }
        }
    }

    public boolean isTagPresent(int tagId) {
        return this.tagsById.containsKey(tagId);
    }

    /**
     * @return the tag stored under the id, or null when there is none.
     */
    public TiffDataType getTagByType(int tagId) {
        return this.tagsById.get(tagId);
    }

    private void addTag(TiffDataType tag) {
        if (tag == null) {
            throw new ArgumentNullException("tag");
        }

        this.tagsById.put(tag.getTagId(), tag);
    }
}
