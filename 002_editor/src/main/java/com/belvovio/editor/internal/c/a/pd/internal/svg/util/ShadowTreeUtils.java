package com.belvovio.editor.internal.c.a.pd.internal.svg.util;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.ShadowRoot;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IViewCSS;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElementInstance;
import com.belvovio.editor.internal.html.dom.ElementTags;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The shadow tree util class.
 */
@ApiMember
@ApiStatic
@DocReference(name = "T:Aspose.Html.Dom.Svg.Util.ShadowTreeUtils")
public class ShadowTreeUtils {

    /**
     * Create shadow tree.
     *
     * @param element The reference element.
     * @param href    The element ref for shadow tree.
     * @return The root element of the shadow tree, or null.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Util.ShadowTreeUtils.CreateShadowTree(Element,string)")
    public static SVGElement createShadowTree(Element element, String href) {
        // A null or empty href returns before element is touched, so element may be null only on
        // this path.
        if (Strings.isNullOrEmpty(href)) {
            return null;
        }

        // A relative href such as "#a" is resolved against the owner document's base URI, giving
        // that URI with the fragment "#a".
        Url url = new Url(href, element.getOwnerDocument().getBaseURI());
        // The shadow root is created before any check; on every null return below it is left
        // unused.
        ShadowRoot shadowRoot = new SVGElementInstance(element.getOwnerDocument(), 1, element);

        // SVG use elements may only reference element within the same document.
        if (Url.UrlHelper
                .compareUrls(HtmlDocument.UrlAccessor.getDocumentUrl(element.getOwnerDocument()), url, true)) {
            // A reference with no fragment names no element, so no instance is built.
            if (Strings.areEqual(url.getHash(), Strings.EMPTY)) {
                return null; // The instance referred from a <use> has an empty id.
            }
            // getHash keeps the leading '#', so substring from 1 yields the id: "#a" becomes "a".
            Element referredElement = element.getOwnerDocument().getElementById(Strings.substring(url.getHash(), 1));
            if (referredElement == null) {
                return null; // The instance not found.
            }
            // A deep clone is made, so the width and height set below change only the clone and
            // not the referenced element.
            Element clone = (Element) referredElement.cloneNode(true);

            // Clear the symbol flag on the clone of a referenced symbol.
            if (ElementTags.SYMBOL.matchesElement(referredElement)) {
                // The tag test uses the referenced element, but the flag is cleared only on the
                // clone.
                Node.FlagAccess.of(clone)
                        .setFlag(Node.Flags.SYMBOL_MODE, false);
            }

            // Copy the computed width and height of the referencing element to the clone.
            if (ElementTags.SYMBOL.matchesElement(referredElement) ||
                    ElementTags.SVG.matchesElement(referredElement)) {
                // Sizes come from the computed style of the referencing element, not from the
                // referenced one.
                ICSSStyleDeclaration style = ((IViewCSS) element.getOwnerDocument()
                        .getContext()
                        .getWindow())
                        .getComputedStyle(element);

                CSSValue width = style.getPropertyCSSValue("width");
                // An auto width leaves whatever width the clone already carries.
                if (CSSValue.op_Inequality(width, CssKeywords.CSSKeywords.AUTO)) {
                    clone.setAttribute("width", width.getCSSText());
                }

                CSSValue height = style.getPropertyCSSValue("height");
                if (CSSValue.op_Inequality(height, CssKeywords.CSSKeywords.AUTO)) {
                    clone.setAttribute("height", height.getCSSText());
                }
            }

            shadowRoot.appendChild(clone);

            // If the clone is not an SVGElement, safeCast yields null.
            return TypeHelper.safeCast(shadowRoot.getFirstChild(),
                    SVGElement.class);
        }

        // An href that resolves to another document yields null.
        return null;
    }

}
