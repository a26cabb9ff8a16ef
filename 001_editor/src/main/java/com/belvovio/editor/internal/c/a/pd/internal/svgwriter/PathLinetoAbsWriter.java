/*
 * Writes an absolute line-to segment as path text, with x and y formatted by the registry's Float
 * converter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgwriter;

import com.belvovio.editor.internal.c.a.pd.internal.converters.ConverterRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.converters.StyleOptions;
import com.belvovio.editor.internal.c.a.pd.internal.converters.ValueConverterBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoAbs;
import com.belvovio.editor.internal.c.a.pd.internal.services.TypeKey;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class PathLinetoAbsWriter extends ValueConverterBase<SVGPathSegLinetoAbs> {

    /**
     * In the pattern, index 1 is the letter, 2 and 3 are x and y, and 0 is the comma between them.
     * The letter therefore touches x, and no space or separator leads or trails the result.
     */
    @Override
    public String convert(SVGPathSegLinetoAbs value, StyleOptions options) {
        // Segment letter, then "x,y"
        return StringUtil.format("{1}{2}{0}{3}",
                new Object[]{',',
                value.getPathSegTypeAsLetter(),
                ConverterRegistry.lookup(TypeKey.of(Float.class)).convert(value.getX()),
                ConverterRegistry.lookup(TypeKey.of(Float.class)).convert(value.getY())});
    }
}
