/*
 * A stateless keyed value with key 7 that writes an empty "<prefix>:gamma" element; copy just
 * returns a new instance.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

final class GammaWriter extends KeyedValue
{
    @Override
    public final ColorContext copy()
    {
        return new GammaWriter();
    }

    @Override
    public final void write(String prefix, DocumentXmlWriter w)
    {
        w.writeEmptyElement(StringFormatter.format("{0}:gamma", prefix));
    }

    @Override
    public final int getKey()
    {
        return 7;
    }
}
