/*
 * Matches the dir() selector by resolving an element's direction. Only the exact lowercase values
 * ltr, rtl and auto are accepted as the argument. An element's direction comes from its own dir
 * attribute or, failing that, from the nearest ancestor that sets one. It is auto when no element
 * up the chain sets one, and a resolved auto is matched as ltr.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.specific.InvalidArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class DirPseudoClass extends FormStatePseudoClass {
    private String direction;

    public DirPseudoClass(String direction) {
        super("dir(");
        if (!"ltr".equals(direction) && !"rtl".equals(direction) && !"auto".equals(direction)) {
            throw new InvalidArgumentException(direction);
        } else {
            this.direction = direction;
        }
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        String dir = directionOf(element);
        // Case is ignored here, although the constructor only accepts lowercase.
        if (StringUtils.equalsIgnoreCase(dir, this.direction)) return true;
        return StringUtils.equalsIgnoreCase(dir, "auto") && StringUtils.equalsIgnoreCase(this.direction, "ltr");
    }

    private static String directionOf(AttributeHolder element) {
        // Without a dir attribute the parent is asked, as long as it is a node of kind 1; any
        // other parent, or none, yields auto.
        if (!element.hasAttributeKey("dir")) return element.getParentNode() != null && element.getParentNode().getNodeKind() == 1 ? directionOf((AttributeHolder) TypeHelper.as(element.getParentNode(), AttributeHolder.class)) : "auto";

        String dir = element.getAttributeOr("dir");
        if(!"ltr".equals(dir) || !"rtl".equals(dir) || !"auto".equals(dir))
            return dir;
        return element.getParentNode() != null && element.getParentNode().getNodeKind() == 1 ? directionOf((AttributeHolder) TypeHelper.as(element.getParentNode(), AttributeHolder.class)) : "auto";
    }

    @Override
    public String describe() {
        // For example, rtl is described as :dir(rtl).
        return StringUtils.format(":{0}{1})", new Object[]{"dir(", this.direction});
    }
}
