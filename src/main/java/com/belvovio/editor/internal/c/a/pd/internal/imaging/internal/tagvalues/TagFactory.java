package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;

/**
 * Creates an empty TIFF tag value of one field type for a tag id. TagValueFactory keeps one per
 * TIFF field type code; TiffOptions2 passes one to getOrCreateTag.
 */
public interface TagFactory {
    /**
     * @return a new, empty value of this factory's field type for the tag id
     */
    TiffDataType2 create(int tag);

    /**
     * Same as create.
     */
    default TiffDataType2 createTag(int tag) {
        return create(tag);
    }
}
