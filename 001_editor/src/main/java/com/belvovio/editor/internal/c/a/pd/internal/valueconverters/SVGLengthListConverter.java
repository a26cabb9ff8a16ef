/*
 * Converts length-list text into a GenericList of SVGLength by reusing the token loop of
 * AbstractAnimatedConverter with a LengthListValue builder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.valueconverters;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGLength;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ValueBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.svgvalues.AnimatedValue;
import com.belvovio.editor.internal.c.a.pd.internal.svgvalues.LengthListValue;
import com.belvovio.editor.internal.c.a.pd.internal.services.TypeKey;

public class SVGLengthListConverter extends AbstractAnimatedConverter<GenericList<SVGLength>> {
    @Override
    public TypeKey getTypeKey() {
        return TypeKey.ofStrict(SVGLength.class);
    }

    //Creates the builder that collects the converted lengths.
    @Override
    public ValueBuilder<GenericList<SVGLength>> createBuilder(IBrowsingContext context) {
        return new LengthListValue(context);
    }

    @Override
    protected GenericList<SVGLength> toResult(AnimatedValue<GenericList<SVGLength>> value) {
        return value.getResult();
    }
}
