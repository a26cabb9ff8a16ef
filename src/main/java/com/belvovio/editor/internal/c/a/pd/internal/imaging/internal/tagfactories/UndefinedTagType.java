/*
 * Implements TagFactory for ByteArrayTagValue: create builds a new one from the tag number on
 * every call, and since the class has no fields, no state is shared between calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.ByteArrayTagValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagvalues.TagFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;

/**
 * Creates ByteArrayTagValue tag values (TIFF field type 7).
 */
public class UndefinedTagType implements TagFactory {
    @Override
    public TiffDataType2 create(int tag) {
        return new ByteArrayTagValue(tag);
    }
}
