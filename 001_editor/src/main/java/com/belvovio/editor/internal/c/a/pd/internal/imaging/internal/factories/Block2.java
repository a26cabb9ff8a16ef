package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories;

import com.belvovio.editor.internal.c.a.pd.internal.factory.InstanceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;
import com.belvovio.editor.internal.pd.internal.tiffvalue.SignedByteTag;

/**
 * Factory of TIFF field type 6 (SBYTE): every code yields a SignedByteTag built with that code.
 */
public class Block2 implements InstanceFactory {
    @Override
    public TiffDataType2 createInstance(int code) {
        return new SignedByteTag(code);
    }
}
