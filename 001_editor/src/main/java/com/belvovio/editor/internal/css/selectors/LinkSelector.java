/*
 * Implements :link for anchors. An a element matches when it has a non-empty href, either plain or
 * in the namespace its document binds to the xlink prefix.
 */
package com.belvovio.editor.internal.css.selectors;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class LinkSelector
    extends PseudoClassSelector2
{
    public LinkSelector()
    {
        super("link");
    }

    @Override
    public boolean matches(Element element, String pseudoElement)
    {
        // The tag is upper-cased before comparing, so a and A both qualify, and other elements
        // never match.
        if (StringUtil.areEqual(StringUtil.toUpperInvariant(element.getTagName()), "A"))
        {
            if (element.hasAttribute("href") && !StringUtil.isNullOrEmpty(element.getAttribute("href")))
            {
                return true;
            }

            final String XLINK = "xlink";
            // The namespace is looked up on every call through the element's document.
            String xlinkNamespace = element.nodeDocument.lookupNamespaceURI(XLINK);
            if (element.hasAttributeNS(xlinkNamespace, "href") &&
                !StringUtil.isNullOrEmpty(element.getAttributeNS(xlinkNamespace, "href")))
            {
                return true;
            }
        }

        return false;
    }
}
