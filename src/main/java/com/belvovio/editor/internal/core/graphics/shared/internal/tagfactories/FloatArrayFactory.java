package com.belvovio.editor.internal.core.graphics.shared.internal.tagfactories;

import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;
import com.belvovio.editor.internal.presentation.internal.handlers.HandlerFactory;
import com.belvovio.editor.internal.c.a.s.internal.tagvalues.FloatArrayTag;

/**
 * Factory that makes a FloatArrayTag of the requested length, returned as a TiffDataType2.
 */
public class FloatArrayFactory implements HandlerFactory
{
    public FloatArrayFactory()
    {
    }

    @Override
    public final TiffDataType2 create(int length) {
        return new FloatArrayTag(length);
    }
}
