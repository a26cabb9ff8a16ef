/*
 * Matches an element when its parent has node kind 1 and matches the first part, and the element
 * itself matches the second part.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class ChildSelector
        extends BinarySelector {

    public ChildSelector(CssDeclaration parent, CssDeclaration child) {
        super(parent, child);
    }

    public int getType() {
        return TYPE_ID_11;
    }

    public String describe() {
        // A parent part "div" and a child part "p" give "div > p".
        return StringUtils.concat(getFirst().describe(), " > ", getSecond().describe());
    }

    public boolean matches(AttributeHolder element, String namespace) {
        // If the cast yields null, or the parent has another node kind, the match fails before
        // either part is tested. The parent is tested with a null namespace.
        AttributeHolder parent = TypeHelper.cast(element.getParentNode(), AttributeHolder.class);
        return (parent != null && (parent.getNodeKind() == 1)) ? (getFirst().matches(parent, null)) && (getSecond().matches(element, namespace)) : false;
    }
}
