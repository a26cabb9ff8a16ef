package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

/**
 * A condition added to a selector (attribute, class, id or pseudo-class test). The category is
 * the condition kind of SelectorBase (KIND_4 attribute, KIND_5 id, KIND_9 class, KIND_10
 * pseudo-class...).
 */
public interface SelectorPart
{
    int getSpecificity();

    String toCss();

    boolean matches(Attr2 element, String pseudoElement);

    short getCategory();
}
