/*
 * Matches element-name selectors, either plain or qualified by a namespace prefix as prefix|name,
 * and renders them in that same form.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class TypeSelector extends QualifiedNameSelector {
    public TypeSelector(String prefix, String localName) {
        super(prefix, localName);
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public String describe() {
        return this.getPrefix() != null ? StringUtils.format("{0}|{1}", new Object[]{this.getPrefix(), this.getLocalName()}) : this.getLocalName();
    }

    /**
     * Returns 1, against 1000 for a pseudo-element selector.
     */
    @Override
    public int getWeight() {
        return 1;
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        // A null element fails before any name or prefix is read.
        if (element == null) {
            return false;
        } else {
            // With a prefix there are three cases: an empty prefix tests the element's namespace
            // name, "*" accepts any namespace, and any other prefix is looked up in the style
            // sheet.
            if (this.getPrefix() != null) {
                if (this.getPrefix().length() == 0) {
                    return StringUtils.isNullOrEmpty(element.getNamespaceName());
                }

                if ("*".equals(this.getPrefix())) {
                    // With "*", getText is compared with the local name under mode 3, whatever the
                    // element's namespace.
                    return StringUtils.equalsWithMode(element.getText(), this.getLocalName(), (short) 3);
                }

                // Any other prefix is resolved through the style sheet. An unresolved prefix, a
                // namespace mismatch, or a missing context or style sheet all give false.
                if (this.getContext() != null && this.getContext().getOwner() != null) {
                    // When the prefix resolves to a URI equal to the element's namespace name, the
                    // name comparison under mode 3 decides; in every other case the method falls
                    // through to false.
                    String namespaceUri = this.getContext().getOwner().getWriter().lookupNamespace(this.getPrefix());
                    if (namespaceUri != null && StringUtils.equals(namespaceUri, element.getNamespaceName())) {
                        return StringUtils.equalsWithMode(element.getText(), this.getLocalName(), (short) 3);
                    }
                }

                return false;
            } else {
                String elementName;
                // With no prefix, the name comes from getNodeName when getBaseName is null and
                // from getText otherwise, and is compared with the local name under mode 3.
                if (element.getBaseName() == null) {
                    elementName = element.getNodeName();
                } else {
                    elementName = element.getText();
                }

                short comparison = 3;
                return StringUtils.equalsWithMode(elementName, this.getLocalName(), comparison);
            }
        }
    }
}
