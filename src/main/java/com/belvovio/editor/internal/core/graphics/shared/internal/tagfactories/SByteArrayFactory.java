package com.belvovio.editor.internal.core.graphics.shared.internal.tagfactories;

import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;
import com.belvovio.editor.internal.presentation.internal.handlers.HandlerFactory;
import com.belvovio.editor.internal.c.a.s.internal.tagvalues.SByteArrayTag;

/**
 * Factory that makes an SByteArrayTag of the requested length, returned as a TiffDataType2.
 */
public class SByteArrayFactory implements HandlerFactory
{
    public SByteArrayFactory()
    {
    }

    @Override
    public final TiffDataType2 create(int length) {
        return new SByteArrayTag(length);
    }
}
