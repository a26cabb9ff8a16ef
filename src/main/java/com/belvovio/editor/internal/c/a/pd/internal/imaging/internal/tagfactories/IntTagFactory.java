/*
 * Implements TagFactory by returning a new ShortArrayTagValue for the tag number given; the
 * factory itself holds no fields, so one instance can serve any number of calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.ShortArrayTagValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagvalues.TagFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;

/**
 * Creates ShortArrayTagValue tag values (TIFF field type 3).
 */
public class IntTagFactory implements TagFactory {
    @Override
    public TiffDataType2 create(int tag) {
        return new ShortArrayTagValue(tag);
    }
}
