/*
 * Implements * with an optional namespace prefix: no prefix or "*" matches every element, an empty
 * prefix matches only elements with no namespace, and any other prefix is resolved through the
 * stylesheet context.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

class UniversalSelector extends NamespacedSelector {
    public UniversalSelector(String ns) {
        // No element name is passed to the base, since any name matches.
        super(ns, null);
    }

    @Override
    public int getPrecedence() {
        return 1;
    }

    @Override
    public String toCss() {
        if (getPrefix() != null) {
            // E.g. prefix "svg" gives svg|*.
            return StringHelper.format("{0}|*", new Object[]{getPrefix()});
        }
        return "*";
    }

    @Override
    public int getSpecificity() {
        // Contributes nothing to specificity.
        return 0;
    }

    @Override
    public boolean matches(Attr2 el, String la) {
        if (getPrefix() != null) {
            if (getPrefix().length() == 0) {
                // The empty-prefix form matches only elements whose namespace URI is null or
                // empty.
                return StringHelper.isNullOrEmpty(el.getNamespaceUri());
            }
            if ("*".equals(getPrefix())) {
                return true;
            }
            if (getContext() != null && getContext().getContext() != null) {
                String ns = getContext().getContext().getOutput().lookupNamespace(getPrefix());
                if (ns != null) {
                    return StringHelper.areEqual(ns, el.getNamespaceUri());
                }
            }
            // With no context, or with a prefix that does not resolve to a URI, nothing matches.
            return false;
        }
        return true;
    }
}
