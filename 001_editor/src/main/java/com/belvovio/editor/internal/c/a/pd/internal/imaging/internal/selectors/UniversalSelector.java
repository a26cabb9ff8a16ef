/*
 * Matches every element when there is no namespace prefix, and filters by namespace when a prefix
 * is given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Matches "*" and "prefix|*". Weight is 1 and type id 0.
 */
class UniversalSelector extends QualifiedNameSelector {
    public UniversalSelector(String argument) {
        super(argument, null);
    }

    @Override
    public int getWeight() {
        return 1;
    }

    @Override
    public String describe() {
        if (this.getPrefix() != null)
            return StringUtils.format("{0}|*", new Object[]{this.getPrefix()});
        return "*";
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        // An empty prefix requires an element without a namespace, and * accepts any. Any other
        // prefix is resolved through the context owner's writer and compared ignoring case. The
        // element fails when the prefix cannot be resolved or no context is set.
        if (this.getPrefix() != null) {
            if (this.getPrefix().length() == 0) {
                return StringUtils.isNullOrEmpty(element.getNamespaceName());
            } else if ("*".equals(this.getPrefix())) {
                return true;
            } else if (this.getContext() != null && this.getContext().getOwner() != null) {
                String ns = this.getContext().getOwner().getWriter().lookupNamespace(this.getPrefix());
                if (ns != null) {
                    return StringUtils.equalsIgnoreCase(ns, element.getNamespaceName());
                }
            }
        } else {
            return true;
        }
        return false;
    }
}
