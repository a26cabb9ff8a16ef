package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories;

import com.belvovio.editor.internal.c.a.pd.internal.factory.InstanceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;
import com.belvovio.editor.internal.pd.internal.tiffvalue.ByteArrayTag;

/**
 * Factory of TIFF field type 1 (BYTE): every code yields a ByteArrayTag built with that code.
 */
public class ExtendedInstanceFactory implements InstanceFactory {
    @Override
    public TiffDataType2 createInstance(int code) {
        return new ByteArrayTag(code);
    }
}
