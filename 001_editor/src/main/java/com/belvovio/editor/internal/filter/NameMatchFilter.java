/*
 * Filters nodes by tag name: readShort treats the node as a DOM element, compares its tag name
 * with the name given at construction using StringHelper.matches, and returns 1 on a match and 2
 * otherwise.
 */
package com.belvovio.editor.internal.filter;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dom.DomElement;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.bundled.engine.core.internal.surface.ShortReader;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class NameMatchFilter implements ShortReader {
    private String name;

    public NameMatchFilter(String name) {
        this.name = name;
    }

    @Override
    public final short readShort(ValueNode2 node) {
        String tagName = TypeHelper.<DomElement>asType(node, DomElement.class).getTagName();
        boolean matched = StringHelper.matches(tagName, this.name, (short) 5);
        // A miss gives 2 here, while NameSetFilter and DictionaryFilter give 3 for a rejected
        // node.
        return matched ? (short) 1 : (short) 2;
    }
}
