package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories;

import com.belvovio.editor.internal.c.a.pd.internal.factory.InstanceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;
import com.belvovio.editor.internal.pd.internal.tiffvalue.UnsignedLongTag;

/**
 * Factory of TIFF field type 4 (LONG): every code yields a UnsignedLongTag built with that code.
 */
public class CadObject implements InstanceFactory {
    @Override
    public TiffDataType2 createInstance(int code) {
        return new UnsignedLongTag(code);
    }
}
