package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories;

import com.belvovio.editor.internal.c.a.pd.internal.factory.InstanceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags.SubDataTag;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;
import com.belvovio.editor.internal.pd.internal.tiffvalue.UndefinedValueTag;

public class ConditionalInstanceFactory implements InstanceFactory {
    @Override
    public TiffDataType2 createInstance(int code) {
        // Only the low 16 bits are compared, so higher bits never change the choice. The
        // SubDataTag is built without the code; an UndefinedValueTag keeps the full code.
        return (code & 65535) == 37500 ? new SubDataTag() : new UndefinedValueTag(code);
    }
}
