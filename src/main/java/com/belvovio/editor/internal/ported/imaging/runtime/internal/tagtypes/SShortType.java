/*
 * Stateless TagType for TIFF SSHORT fields, each value a signed 16-bit integer, the signed form of
 * type 3.
 */
package com.belvovio.editor.internal.ported.imaging.runtime.internal.tagtypes;

import com.belvovio.editor.internal.tiff.ifd.TagType;
import com.belvovio.editor.internal.tiff.value.SShortArrayTagValue;
import com.belvovio.editor.internal.tiff4.TiffDataType2;

/**
 * TIFF field type 8: creates a SShortArrayTagValue.
 */
public class SShortType implements TagType {
    @Override
    public TiffDataType2 createTag(int tagId) {
        // A new holder per call, keyed by tagId.
        return new SShortArrayTagValue(tagId);
    }
}
