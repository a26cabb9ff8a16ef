/*
 * Implements TagFactory by returning a newly constructed SShortArrayTagValue for the given tag
 * number; the factory has no fields, so each call is independent and returns a distinct object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.SShortArrayTagValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagvalues.TagFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;

/**
 * Creates SShortArrayTagValue tag values (TIFF field type 8).
 */
public class SShortTagType implements TagFactory {
    @Override
    public TiffDataType2 create(int tag) {
        return new SShortArrayTagValue(tag);
    }
}
