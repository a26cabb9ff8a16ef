/*
 * Stateless TagType for TIFF BYTE fields, each value an unsigned 8-bit integer.
 */
package com.belvovio.editor.internal.ported.imaging.runtime.internal.tagtypes;

import com.belvovio.editor.internal.tiff.ifd.TagType;
import com.belvovio.editor.internal.tiff.value.ByteTag;
import com.belvovio.editor.internal.tiff4.TiffDataType2;

/**
 * TIFF field type 1: creates a ByteTag.
 */
public class ByteType implements TagType {
    @Override
    public TiffDataType2 createTag(int tagId) {
        // Each call returns a fresh holder bound only to tagId.
        return new ByteTag(tagId);
    }
}
