/*
 * Rule that matches when, for some identifier given to the constructor, resolveNode finds a node
 * under the context's layout node whose child count equals that same identifier.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters4;

import com.belvovio.editor.internal.c.a.pd.internal.htmlnodes.StyledNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.rules.RuleList;
import com.belvovio.editor.internal.c.a.pd.internal.traversal.TraversalContext;

import java.util.Iterator;

public class LookupIdFilter extends RuleList<Integer> {

    public LookupIdFilter(Integer... identifiers) {
        super(identifiers);
    }

    @Override
    public boolean matches(TraversalContext context) {
        Iterator<Integer> it = this.rules.iterator();
        try {
            int currentIdentifier;
            StyledNode node;
            // Identifiers are tried in order. With id 2, a resolved node with 2 children matches,
            // while a missing node or one with 3 children moves on to the next id, and running out
            // of ids returns false.
            do {
                if (!it.hasNext()) {
                    return false;
                }
                currentIdentifier = TypeHelper.cast(it.next(), int.class).intValue();
                // getLayoutNode goes through the layout store's writer on every call, so it is
                // called once per identifier tried.
                node = this.resolveNode(context.getLayoutNode(), currentIdentifier);
            } while (node == null || node.getChildCount() != currentIdentifier);
            return true;
        } finally {
            if (TypeHelper.is(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
    }
}
