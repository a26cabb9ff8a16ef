package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories;

import com.belvovio.editor.internal.c.a.pd.internal.factory.InstanceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;
import com.belvovio.editor.internal.pd.internal.tiffvalue.DoubleTag;

/**
 * Factory of TIFF field type 12 (DOUBLE): every code yields a DoubleTag built with that code.
 */
public class CadEntity implements InstanceFactory {
    @Override
    public TiffDataType2 createInstance(int code) {
        return new DoubleTag(code);
    }
}
