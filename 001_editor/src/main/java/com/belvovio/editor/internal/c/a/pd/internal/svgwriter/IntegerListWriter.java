/*
 * Joins a read-only list of animated integers into one space-separated string. Each element is
 * converted by whatever the registry returns for that element's own key. The first element is
 * handled apart from the rest so that separators fall only between items. The enumerator is
 * disposed in a finally block even if a converter throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgwriter;

import com.belvovio.editor.internal.c.a.pd.internal.converters.ConverterRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.converters.StyleOptions;
import com.belvovio.editor.internal.c.a.pd.internal.converters.ValueConverterBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedInteger;
import com.belvovio.editor.internal.c.a.pd.internal.services.TypeKey;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;

public class IntegerListWriter extends ValueConverterBase<IReadOnlyList<SVGAnimatedInteger>> {

    @Override
    public String convert(IReadOnlyList<SVGAnimatedInteger> value, StyleOptions options) {
        ManagedStringBuilder sb = new ManagedStringBuilder();
        Enumerator<SVGAnimatedInteger> en = value.iterator();
        try {
            // An empty list skips both branches and yields an empty string.
            if (en.hasNext()) {
                SVGAnimatedInteger integer = en.next();
                sb.append(ConverterRegistry.lookup(integer.getKey()).convert(integer));
            }
            while (en.hasNext()) {
                SVGAnimatedInteger integer = en.next();
                // Each later element gets one leading space, so converted items 1, 2 and 3 give "1
                // 2 3" with no trailing space.
                sb.append(" ").append(ConverterRegistry.lookup(integer.getKey()).convert(integer));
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
        // The key names the element class, not the list type.
        return TypeKey.ofStrict(SVGAnimatedInteger.class);
    }

}
