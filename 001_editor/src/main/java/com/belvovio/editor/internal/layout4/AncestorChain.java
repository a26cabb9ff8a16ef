/*
 * Collects the elements reached by feeding each convertFirst result back into convertFirst until
 * it yields null, then reverses them so the element found last comes first. The starting element
 * is never included.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Converts a node to a node ancestor chain.
 */
final class AncestorChain extends NodeConverterBase {
    public AncestorChain(DataModelQuery schemaTree, boolean strict) {
        super(schemaTree, strict);
    }

    @Override
    public final ArrayList<ElementStyle> convert(ElementStyle first) {
        ArrayList<ElementStyle> chain = new ArrayList<ElementStyle>();

        // Steps A→B→C followed by null give [C, B, A]. A null on the first call gives an empty
        // list.
        for (ElementStyle current = first, prev; (prev =
                convertFirst(current)) != null; current = prev) {
            ListUtil.add(chain, prev);
        }

        Collections.reverse(chain);
        return chain;
    }
}
