/*
 * Makes RationalArrayTag values for HandlerFactory. Each create call builds a new object of the
 * requested length, returned as TiffDataType2.
 */
package com.belvovio.editor.internal.core.graphics.shared.internal.tagfactories;

import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;
import com.belvovio.editor.internal.presentation.internal.handlers.HandlerFactory;
import com.belvovio.editor.internal.c.a.s.internal.tagvalues.RationalArrayTag;

public class RationalArrayTagFactory implements HandlerFactory
{
    public RationalArrayTagFactory()
    {
    }

    @Override
    public final TiffDataType2 create(int length)
    {
        return new RationalArrayTag(length);
    }
}
