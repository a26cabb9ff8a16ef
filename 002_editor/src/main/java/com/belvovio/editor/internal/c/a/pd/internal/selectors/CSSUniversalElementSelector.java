/*
 * Matches elements whatever their local name, filtering only by an optional namespace prefix, and
 * renders itself as "*" or "prefix|*". The prefix rules follow the element selector: null and "*"
 * accept every element, an empty prefix accepts only elements with a null or empty namespace URI,
 * and any other prefix must resolve through the stylesheet of the rule from getRule() to a URI
 * equal to the element's. Its specificity of 0 is below the 1 of the element selector.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Selectors.CSSUniversalElementSelector")
@ApiType
class CSSUniversalElementSelector extends AbstractElementSelector {

    /**
     * Gets the selector text as in css code.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Selectors.CSSUniversalElementSelector.SelectorText")
    public String getSelectorText() {
        // Any non-null prefix, including an empty one, is written before "|*", so an empty prefix
        // renders as "|*".
        if (getNamespacePrefix() != null) {
            return Strings.format("{0}|*", new Object[]{getNamespacePrefix()});
        } else {
            return "*";
        }
    }

    /**
     * Gets selector type.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Selectors.CSSUniversalElementSelector.SelectorType")
    public int getSelectorType() {
        return 1;
    }

    /**
     * Gets selector specifity.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Selectors.CSSUniversalElementSelector.Specificity")
    public int getSpecificity() {
        return 0;
    }

    /**
     * Creates an selector with the specified <paramref name="namespacePrefix"/>.
     * 
     * @param namespacePrefix - The namespace prefix.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.CSSUniversalElementSelector.#ctor(string)")
    public CSSUniversalElementSelector(String namespacePrefix) {
        // No local name is stored, and neither matching nor text rendering here reads one.
        super(namespacePrefix, null);
    }

    /**
     * Indicates whether selector matches a given element or not.
     * 
     * @param element - A machted element.
     * @param pseudoElement - String identifier of the supported pseudo-element.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.CSSUniversalElementSelector.IsMatch(Element,string)")
    public boolean isMatch(Element element, String pseudoElement) {
        // With a null prefix the method returns true without reading the element.
        if (getNamespacePrefix() != null) {
            if (getNamespacePrefix().length() == 0) {
                return Strings.isNullOrEmpty(element.getNamespaceURI());
            }

            if (Strings.equals(getNamespacePrefix(), "*")) {
                return true;
            }

            // Without a rule or its stylesheet, a named prefix cannot be resolved and the method
            // falls through to false.
            if ((getRule() != null) && (getRule().getStylesheet() != null)) {
                String ns = getRule().getStylesheet().getNamespaces().lookup(getNamespacePrefix());

                if (ns != null) {
                    // The resolved URI is compared with the element's namespace URI exactly as
                    // returned, with no default namespace substituted.
                    return Strings.equals(ns, element.getNamespaceURI());
                }
            }

            // Reached when the prefix is not declared or no stylesheet is available.
            return false;
        }
        return true;
    }
}
