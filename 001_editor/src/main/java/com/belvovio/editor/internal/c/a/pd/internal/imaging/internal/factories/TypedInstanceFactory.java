package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories;

import com.belvovio.editor.internal.c.a.pd.internal.factory.InstanceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;
import com.belvovio.editor.internal.pd.internal.tiffvalue.FloatArrayTag;

/**
 * Factory of TIFF field type 11 (FLOAT): every code yields a FloatArrayTag built with that code.
 */
public class TypedInstanceFactory implements InstanceFactory {
    @Override
    public TiffDataType2 createInstance(int code) {
        return new FloatArrayTag(code);
    }
}
