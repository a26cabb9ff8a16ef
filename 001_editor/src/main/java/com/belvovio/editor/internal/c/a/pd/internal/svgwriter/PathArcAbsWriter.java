/*
 * Writes an absolute arc path segment as SVG path text. The two radii, angle and end point go
 * through the registry's Float converter, and the two flags go through its Boolean converter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgwriter;

import com.belvovio.editor.internal.c.a.pd.internal.converters.ConverterRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.converters.StyleOptions;
import com.belvovio.editor.internal.c.a.pd.internal.converters.ValueConverterBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegArcAbs;
import com.belvovio.editor.internal.c.a.pd.internal.services.TypeKey;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class PathArcAbsWriter extends ValueConverterBase<SVGPathSegArcAbs> {

    /**
     * With argument 0 as a comma and 1 as a space, the pattern emits: letter, r1, comma, r2,
     * space, angle, space, large-arc flag, comma, sweep flag, space, x, comma, y. The letter abuts
     * r1 with no gap.
     */
    @Override
    public String convert(SVGPathSegArcAbs value, StyleOptions options) {
        // Segment letter, then "r1,r2 angle largeArc,sweep x,y"
        return StringUtil.format("{2}{3}{0}{4}{1}{5}{1}{6}{0}{7}{1}{8}{0}{9}",
                new Object[]{',', " ", value.getPathSegTypeAsLetter(),
                ConverterRegistry.lookup(TypeKey.of(Float.class)).convert(value.getR1()),
                ConverterRegistry.lookup(TypeKey.of(Float.class)).convert(value.getR2()),
                ConverterRegistry.lookup(TypeKey.of(Float.class)).convert(value.getAngle()),
                ConverterRegistry.lookup(TypeKey.of(Boolean.class)).convert(value.getLargeArcFlag()),
                ConverterRegistry.lookup(TypeKey.of(Boolean.class)).convert(value.getSweepFlag()),
                ConverterRegistry.lookup(TypeKey.of(Float.class)).convert(value.getX()),
                ConverterRegistry.lookup(TypeKey.of(Float.class)).convert(value.getY())});
    }
}
