/*
 * Implements TagFactory with no state of its own; create returns a new ByteArrayValue for the
 * given tag number on every call, so no instance is reused between tags.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.ByteArrayValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagvalues.TagFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;

/**
 * Creates ByteArrayValue tag values (TIFF field type 1).
 */
public class ByteTagFactory implements TagFactory {
    @Override
    public TiffDataType2 create(int tag) {
        return new ByteArrayValue(tag);
    }
}
