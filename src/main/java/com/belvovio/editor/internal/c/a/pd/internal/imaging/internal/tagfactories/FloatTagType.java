/*
 * Supplies FloatArrayValue objects through TagFactory: create hands the tag number to a new
 * FloatArrayValue and returns it, so every call yields a separate object and the factory stays
 * stateless.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.FloatArrayValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagvalues.TagFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;

/**
 * Creates FloatArrayValue tag values (TIFF field type 11).
 */
public class FloatTagType implements TagFactory {
    @Override
    public TiffDataType2 create(int tag) {
        return new FloatArrayValue(tag);
    }
}
