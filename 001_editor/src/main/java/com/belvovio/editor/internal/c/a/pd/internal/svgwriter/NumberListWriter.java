/*
 * Writes a read-only list of animated numbers as one string with single spaces between items. Each
 * element is converted by the registry entry found under that element's key, so elements need not
 * share one converter. Reading the first element before the loop keeps a space out of the front.
 * Disposal in finally releases the enumerator on both normal and exceptional exit.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgwriter;

import com.belvovio.editor.internal.c.a.pd.internal.converters.ConverterRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.converters.StyleOptions;
import com.belvovio.editor.internal.c.a.pd.internal.converters.ValueConverterBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.editor.internal.c.a.pd.internal.services.TypeKey;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;

public class NumberListWriter extends ValueConverterBase<IReadOnlyList<SVGAnimatedNumber>> {

    @Override
    public String convert(IReadOnlyList<SVGAnimatedNumber> value, StyleOptions options) {
        ManagedStringBuilder sb = new ManagedStringBuilder();
        Enumerator<SVGAnimatedNumber> en = value.iterator();
        try {
            // With no elements the output stays empty.
            if (en.hasNext()) {
                SVGAnimatedNumber number = en.next();
                sb.append(ConverterRegistry.lookup(number.getKey()).convert(number));
            }
            while (en.hasNext()) {
                SVGAnimatedNumber number = en.next();
                // Only items after the first are prefixed, so two items converting to 1.5 and 2
                // give "1.5 2".
                sb.append(" ").append(ConverterRegistry.lookup(number.getKey()).convert(number));
            }
        } finally {
            if (en != null) {
                en.dispose();
            }
        }

        return sb.toString();
    }

    @Override
    public TypeKey getTargetType() {
        return TypeKey.ofStrict(SVGAnimatedNumber.class);
    }
}
