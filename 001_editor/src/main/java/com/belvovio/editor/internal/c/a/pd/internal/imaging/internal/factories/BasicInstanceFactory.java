package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories;

import com.belvovio.editor.internal.c.a.pd.internal.factory.InstanceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;
import com.belvovio.editor.internal.pd.internal.tiffvalue.AsciiTag;

/**
 * Factory of TIFF field type 2 (ASCII): every code yields a AsciiTag built with that code.
 */
public class BasicInstanceFactory implements InstanceFactory {
    @Override
    public TiffDataType2 createInstance(int code) {
        return new AsciiTag(code);
    }
}
