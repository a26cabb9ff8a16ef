/*
 * Holds when the context element has at least one of the listed attribute names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rules2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext;

import java.util.Iterator;

public class AnyAttributeRule extends Rule {
    private final GenericList<String> names;
    public AnyAttributeRule(GenericList<String> names) {
        this.names = names;
    }

    @Override
    public boolean matches(RenderContext context) {
        // Stops at the first name the element has. An empty list yields false, and the finally
        // block still disposes the iterator after an early return.
        Iterator<String> iterator = names.iterator();
        try {
            while (iterator.hasNext()) {
                String name = iterator.next();
                if (context.getElement().hasAttribute(name)) {
                    return true;
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return false;
    }
}
