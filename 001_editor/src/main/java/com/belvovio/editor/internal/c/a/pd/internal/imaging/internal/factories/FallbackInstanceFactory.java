package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories;

import com.belvovio.editor.internal.c.a.pd.internal.factory.InstanceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;
import com.belvovio.editor.internal.pd.internal.tiffvalue.SignedLongTag;

/**
 * Factory of TIFF field type 9 (SLONG): every code yields a SignedLongTag built with that code.
 */
public class FallbackInstanceFactory implements InstanceFactory {
    @Override
    public TiffDataType2 createInstance(int code) {
        return new SignedLongTag(code);
    }
}
