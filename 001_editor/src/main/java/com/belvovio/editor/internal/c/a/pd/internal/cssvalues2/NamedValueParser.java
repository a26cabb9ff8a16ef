/*
 * Lets a table of named values take precedence over color parsing: a kind-35 token is lowercased
 * and looked up through getValueTable2. Only a hit returns directly; a miss and every other token
 * kind go to ColorParser's parse, so unknown names can still be read as colors.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalues2;

import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public abstract class NamedValueParser extends ColorParser {

    protected abstract StringCache<CSSValue> getValueTable2();

    @Override
    public CSSValue parse(ValueNode node, StyleResolver res) {
        // token kind 35 is looked up by name
        if (node.getType() == 35) {
            String identifier = StringUtil.toLower(node.getValue());
            CSSValue value = getValueTable2().get(identifier);
            if (value != null) {
                return value;
            }
        }
        return super.parse(node, res);
    }
}
