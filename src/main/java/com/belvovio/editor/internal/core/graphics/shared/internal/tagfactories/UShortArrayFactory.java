/*
 * Makes UShortArray tag values for HandlerFactory. Each create call builds a new object of the
 * requested length, returned as TiffDataType2.
 */
package com.belvovio.editor.internal.core.graphics.shared.internal.tagfactories;

import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;
import com.belvovio.editor.internal.presentation.internal.handlers.HandlerFactory;
import com.belvovio.editor.internal.c.a.s.internal.tagvalues.UShortArray;

public class UShortArrayFactory implements HandlerFactory
{
    public UShortArrayFactory()
    {
    }

    @Override
    public final TiffDataType2 create(int length) {
        return new UShortArray(length);
    }
}
