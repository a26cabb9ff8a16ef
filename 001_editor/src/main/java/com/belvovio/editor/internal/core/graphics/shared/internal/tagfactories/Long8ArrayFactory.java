/*
 * Makes Long8Array tag values for HandlerFactory. Each create call builds a new object of the
 * requested length and returns it as TiffDataType2.
 */
package com.belvovio.editor.internal.core.graphics.shared.internal.tagfactories;

import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;
import com.belvovio.editor.internal.presentation.internal.handlers.HandlerFactory;
import com.belvovio.editor.internal.core.graphics.shared.internal.tagvalues.Long8Array;

public class Long8ArrayFactory implements HandlerFactory
{
    public Long8ArrayFactory()
    {
    }

    @Override
    public final TiffDataType2 create(int length) {
        return new Long8Array(length);
    }
}
