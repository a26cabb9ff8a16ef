/*
 * Resolves kind-35 tokens by lowercasing their text and looking it up in the table from
 * getValueTable, returning the stored CSSValue. A name missing from the table throws unsupported
 * with the original text instead of trying the parent; every other token kind goes to
 * UnitConverter's parse.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalues2;

import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public abstract class NamedValueFallbackParser extends UnitConverter {

    public abstract StringCache<CSSValue> getValueTable();

    @Override
    public CSSValue parse(ValueNode node, StyleResolver res) {
        switch (node.getType()) {
            case 35: {
                String identifier = StringUtil.toLower(node.getValue());
                CSSValue value = getValueTable().get(identifier);
                if (value != null) {
                    return value;
                }
                throw unsupported(node.getValue());
            }
            default:
                return super.parse(node, res);
        }
    }
}
