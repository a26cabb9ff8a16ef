package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories;

import com.belvovio.editor.internal.c.a.pd.internal.factory.InstanceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;
import com.belvovio.editor.internal.pd.internal.tiffvalue.UnsignedIntArrayTag;

/**
 * Factory of TIFF field type 13 (IFD): every code yields a UnsignedIntArrayTag built with that code.
 */
public class SpecialInstanceFactory implements InstanceFactory {
    @Override
    public TiffDataType2 createInstance(int code) {
        return new UnsignedIntArrayTag(code);
    }
}
