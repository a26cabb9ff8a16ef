/*
 * Matches elements by local name and an optional namespace prefix, and renders that pair back as
 * selector text. The prefix decides how matching works: null ignores the namespace, empty requires
 * an element without a namespace URI, "*" accepts any namespace, and any other prefix is resolved
 * to a URI through the namespaces of the stylesheet behind getRule(). A named prefix therefore
 * matches nothing until the rule and its stylesheet are set. Type and specificity are fixed
 * constants that do not depend on the name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Selectors.CSSElementSelector")
@ApiType
class CSSElementSelector extends AbstractElementSelector {

    /**
     * Gets the selector text as in css code.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Selectors.CSSElementSelector.SelectorText")
    public String getSelectorText() {
        // A null prefix renders the bare name; any other prefix, even an empty one, renders as
        // prefix|name, for example "svg|rect" or "|p".
        if (getNamespacePrefix() != null) {
            return Strings.format("{0}|{1}", new Object[]{getNamespacePrefix(), getLocalName()});
        } else {
            return getLocalName();
        }
    }

    /**
     * Gets selector type.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Selectors.CSSElementSelector.SelectorType")
    public int getSelectorType() {
        return 4;
    }

    /**
     * Gets selector specifity.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Selectors.CSSElementSelector.Specificity")
    public int getSpecificity() {
        return 1;
    }

    /**
     * Creates an element selector with a specified <paramref name="namespacePrefix"/>
     * and <paramref name="localname"/>.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.CSSElementSelector.#ctor(string,string)")
    public CSSElementSelector(String namespacePrefix, String localName) {
        super(namespacePrefix, localName);
    }

    /**
     * Indicates whether selector matches a given element or not.
     * 
     * @param element - A machted element.
     * 
     * @param pseudoElement - String identifier of the supported pseudo-element.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.CSSElementSelector.IsMatch(Element,string)")
    public boolean isMatch(Element element, String pseudoElement) {
        // A null element never matches, and this check runs before any prefix handling.
        if (element == null) {
            return false;
        }

        if (getNamespacePrefix() != null) {
            // An empty prefix returns whether the element's namespace URI is null or empty.
            if (getNamespacePrefix().length() == 0) {
                return Strings.isNullOrEmpty(element.getNamespaceURI());
            }

            // The "*" prefix accepts every namespace, so only the local name is compared.
            if (Strings.equals(getNamespacePrefix(), "*")) {
                return Strings.compare(element.getLocalName(), getLocalName(), (short) 5);
            }

            if ((getRule() != null) && (getRule().getStylesheet() != null)) {
                // The prefix is looked up in the stylesheet's namespace declarations, and a prefix
                // that is not declared gives null.
                String ns = getRule().getStylesheet().getNamespaces().lookup(getNamespacePrefix());

                if (ns == null) {
                    return false;
                }

                String elementNS = element.getNamespaceURI();
                // A missing element namespace is replaced by Strings.DEFAULT_NAMESPACE so that it
                // can be compared with the resolved URI.
                if (elementNS == null) {
                    elementNS = Strings.DEFAULT_NAMESPACE;
                }

                // The local name is compared only after the namespaces are equal, using the same
                // comparison as the other branches.
                if (Strings.equals(ns, elementNS)) {
                    return Strings.compare(element.getLocalName(), getLocalName(), (short) 5);
                }
            }

            // Reached when there is no rule or stylesheet, or when the resolved namespace differs
            // from the element's.
            return false;
        }

        // A null prefix means the namespace is ignored and only the local name decides.
        return Strings.compare(element.getLocalName(), getLocalName(), (short) 5);
    }
}
