/*
 * Models a style rule that pairs a node list, whose text is used as the selector, with a
 * declaration block that holds the style. getCssText joins the two as selector text followed by
 * the declarations in braces. The constructor passes item type 1 to the base item.
 */
package com.belvovio.editor.internal.c.a.s.internal.counter;

import com.belvovio.editor.internal.css.internal.values.CssStyleRule;
import com.belvovio.editor.internal.c.a.s.internal.values.DeclarationSet;
import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * A rule made of a node list and a declaration block.
 */
public class ContentElement extends AbstractFormatNode implements CssStyleRule {
    private NodeList2 nodeList = new NodeList2(this);
    private DeclarationBlock declarations = new StyleSheetWrapper(this);

    public ContentElement(StyleSheet styleSheet, Item parent) {
        super(styleSheet, parent, (short) 1);
    }

    public final NodeList2 getNodeList() {
        return nodeList;
    }

    @Override
    public String getCssText() {
        return StringHelper.format("{0} {{ {1} }}", new Object[]{getSelectorText(), getStyle()});
    }

    @Override
    public void setCssText(String value) {
        // Only the declaration block is replaced; the node list, and so the selector text, stays
        // as it was.
        declarations.setCssText(value);
    }

    @Override
    public final String getSelectorText() {
        return nodeList.toString();
    }

    @Override
    public final DeclarationSet getStyle() {
        return declarations;
    }
}
