package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories;

import com.belvovio.editor.internal.c.a.pd.internal.factory.InstanceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;
import com.belvovio.editor.internal.pd.internal.tiffvalue.ShortTag;

/**
 * Factory of TIFF field type 3 (SHORT): every code yields a ShortTag built with that code.
 */
public class CellStyle implements InstanceFactory {
    @Override
    public TiffDataType2 createInstance(int code) {
        return new ShortTag(code);
    }
}
