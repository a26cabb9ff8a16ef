/*
 * Writes a relative move-to segment as path text, with its two coordinates formatted through the
 * registry's Float converter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgwriter;

import com.belvovio.editor.internal.c.a.pd.internal.converters.ConverterRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.converters.StyleOptions;
import com.belvovio.editor.internal.c.a.pd.internal.converters.ValueConverterBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegMovetoRel;
import com.belvovio.editor.internal.c.a.pd.internal.services.TypeKey;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class PathMovetoRelWriter extends ValueConverterBase<SVGPathSegMovetoRel> {

    /**
     * Arguments map as 0 comma, 1 letter, 2 x and 3 y. The output is the letter glued to x, a
     * comma, then y, with no padding at either end.
     */
    @Override
    public String convert(SVGPathSegMovetoRel value, StyleOptions options) {
        // Segment letter, then "x,y"
        return StringUtil.format("{1}{2}{0}{3}",
                new Object[]{',',
                value.getPathSegTypeAsLetter(),
                ConverterRegistry.lookup(TypeKey.of(Float.class)).convert(value.getX()),
                ConverterRegistry.lookup(TypeKey.of(Float.class)).convert(value.getY())});
    }
}
