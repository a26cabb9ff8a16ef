package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories;

import com.belvovio.editor.internal.c.a.pd.internal.factory.InstanceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;
import com.belvovio.editor.internal.pd.internal.tiffvalue.RationalArrayTag;

/**
 * Factory of TIFF field type 5 (RATIONAL): every code yields a RationalArrayTag built with that code.
 */
public class Image2 implements InstanceFactory {
    @Override
    public TiffDataType2 createInstance(int code) {
        return new RationalArrayTag(code);
    }
}
