/*
 * Accepts a node when one of its format entries is a whitespace text node whose value equals the
 * configured name, ignoring case. readShort returns 1 when such an entry is found and 2 otherwise.
 * The iterator over the format collection is disposed in a finally block whenever TypeHelper
 * reports it as disposable, so leaving the loop early on a match still releases it.
 */
package com.belvovio.editor.internal.filter;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.TextNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.bundled.engine.core.internal.surface.ShortReader;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class AttributeNameFilter implements ShortReader {

    private String name;

    public AttributeNameFilter(String name) {
        this.name = name;
    }

    @Override
    public final short readShort(ValueNode2 node) {
        boolean found = false;
        Iterator iterator = node.getFormat().iterator();

        try {
            while (iterator.hasNext()) {
                // Each entry is cast to TextNode. An entry of another type throws
                // ClassCastException, and that exception still passes through the finally block.
                TextNode attribute = (TextNode) iterator.next();
                if (attribute.isWhitespace() && StringHelper.equalsIgnoreCase(attribute.getNodeValue(), this.name)) {
                    found = true;
                    break;
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

        return found ? (short) 1 : (short) 2;
    }
}
