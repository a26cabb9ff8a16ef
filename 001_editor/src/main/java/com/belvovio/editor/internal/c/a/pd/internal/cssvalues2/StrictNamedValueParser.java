/*
 * Accepts only named values: a kind-35 token is lowercased and looked up in the table from
 * getValueTable, and the stored CSSValue is returned. Nothing reaches the parent parser; an
 * unknown name throws unsupported with the token text, and any other kind throws unsupported with
 * the kind number.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalues2;

import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public abstract class StrictNamedValueParser extends BasicValueParser {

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
                throw unsupported(node.getType());
        }
    }

    public abstract StringCache<CSSValue> getValueTable();
}
