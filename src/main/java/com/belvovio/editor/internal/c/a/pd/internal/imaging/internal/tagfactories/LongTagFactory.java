/*
 * Implements TagFactory for LongArrayValue: create wraps the given tag number in a newly built
 * LongArrayValue, with no caching, so each call gives a distinct object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.LongArrayValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagvalues.TagFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;

/**
 * Creates LongArrayValue tag values (TIFF field type 4).
 */
public class LongTagFactory implements TagFactory {
    @Override
    public TiffDataType2 create(int tag) {
        return new LongArrayValue(tag);
    }
}
