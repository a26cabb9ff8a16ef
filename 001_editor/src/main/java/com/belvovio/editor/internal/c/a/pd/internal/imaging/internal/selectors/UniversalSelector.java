package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Matches "*" and "prefix|*". Weight is 1 and specificity 0, so it adds nothing to a compound
 * selector's specificity.
 */
class UniversalSelector extends Selector3 {
    public UniversalSelector(String argument) {
        super(argument, null);
    }

    @Override
    public int getWeight() {
        return 1;
    }

    @Override
    public String toText() {
        // A null argument means no namespace prefix was given.
        if (this.getArgument() != null)
            return StringUtils.format("{0}|*", new Object[]{this.getArgument()});
        return "*";
    }

    @Override
    public int getSpecificity() {
        return 0;
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        // "|*" matches only elements with no namespace, and "*|*" matches any element. Any other
        // prefix must resolve through the stylesheet; an unresolved prefix or a missing stylesheet
        // gives no match.
        if (this.getArgument() != null) {
            if (this.getArgument().length() == 0) {
                return StringUtils.isNullOrEmpty(element.getNamespaceName());
            } else if ("*".equals(this.getArgument())) {
                return true;
            } else if (this.getOwnerContext() != null && this.getOwnerContext().getStyleSheet() != null) {
                String ns = this.getOwnerContext().getStyleSheet().getNamespaces().lookupNamespace(this.getArgument());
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
