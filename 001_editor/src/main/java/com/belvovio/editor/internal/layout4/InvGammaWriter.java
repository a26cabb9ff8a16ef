/*
 * Writes an empty invGamma element under the given namespace prefix, such as "a:invGamma" for "a",
 * and identifies itself by key 16; it holds no state, so copy returns a new instance.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

final class InvGammaWriter extends KeyedValue
{
    @Override
    public final ColorContext copy()
    {
        return new InvGammaWriter();
    }
    
    @Override
    public final void write(String namespace, DocumentXmlWriter writer)
    {
        writer.writeEmptyElement(StringFormatter.format("{0}:invGamma",
            namespace));
    }
    
    @Override
    public final int getKey()
    {
        return 16;
    }
}
