/*
 * Rule that matches when the context's font registry has a node for at least one of the
 * identifiers given to the constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.rules.RuleList;
import com.belvovio.editor.internal.c.a.pd.internal.traversal.TraversalContext;

import java.util.Iterator;

public class ListedIdFilter extends RuleList<Integer> {

    public ListedIdFilter(Integer... identifiers) {
        super(identifiers);
    }

    @Override
    public boolean matches(TraversalContext context) {
        // With no registry there is nothing to check, so the rule fails instead of throwing.
        if (context.getFontRegistry() == null) {
            return false;
        }
        Iterator<Integer> it = this.rules.iterator();
        try {
            int currentIdentifier;
            // Identifiers are tried in list order and the loop stops at the first one hasNode
            // confirms; an empty list or no hit returns false. For example, with ids 4 and 9 and
            // only 9 present, 4 fails and 9 returns true.
            do {
                if (!it.hasNext()) {
                    return false;
                }
                currentIdentifier = TypeHelper.cast(it.next(), int.class).intValue();
            } while (!context.getFontRegistry().hasNode(currentIdentifier));
            return true;
        } finally {
            // Runs on every exit path, the early returns included, so a disposable iterator is
            // released whatever the outcome.
            if (TypeHelper.is(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
    }
}
