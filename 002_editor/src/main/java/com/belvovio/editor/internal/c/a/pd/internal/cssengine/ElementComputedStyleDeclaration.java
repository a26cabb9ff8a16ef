package com.belvovio.editor.internal.c.a.pd.internal.cssengine;

import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.html.dom.Element;

/**
 * Computed style declaration of an element (or of one of its pseudo-elements); each property is
 * computed by the engine on its first read and then kept.
 */
class ElementComputedStyleDeclaration extends CSSStyleDeclaration {
    private final Element element;
    private final String pseudoElement;
    private final boolean userAgentOnly;

    /**
     * The engine comes from the owner document's context, as for the other computed declarations.
     */
    public ElementComputedStyleDeclaration(Element element, String pseudoElement) {
        this(element, pseudoElement, false);
    }

    /**
     * @param userAgentOnly leave the document's own styles out of the cascade
     *                      (CssEngine.createUaComputedStyleDeclaration)
     */
    ElementComputedStyleDeclaration(Element element, String pseudoElement, boolean userAgentOnly) {
        super((CssEngine) ((BrowsingContext) element.getOwnerDocument().getContext()).getCssEngine());
        this.element = element;
        this.pseudoElement = pseudoElement;
        this.userAgentOnly = userAgentOnly;
    }

    @Override
    public CSSValue getPropertyCSSValue(int propertyId) {
        CSSProperty property = getProperty(propertyId);
        if (property != null && property.isComputed()) {
            return property.getValue();
        }
        CSSValue value = engine.computeValue(element, pseudoElement, this, propertyId, userAgentOnly);
        setProperty(propertyId, value, false);
        getProperty(propertyId).setComputed(true);
        return value;
    }
}
