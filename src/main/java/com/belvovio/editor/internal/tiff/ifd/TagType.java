package com.belvovio.editor.internal.tiff.ifd;

import com.belvovio.editor.internal.tiff4.TiffDataType2;

/**
 * Creates the tag value class of one TIFF field type (TiffTagFactory2 keeps one per type code).
 */
public interface TagType {
    TiffDataType2 createTag(int tagId);
}
