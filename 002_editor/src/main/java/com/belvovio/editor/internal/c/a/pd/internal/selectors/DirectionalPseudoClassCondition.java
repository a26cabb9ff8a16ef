/*
 * Matches the :dir() selector condition by comparing a requested text direction with the direction
 * an element takes from its own dir attribute or the nearest ancestor's. The constructor
 * lowercases the argument once and records whether it is one of the two recognised values. That
 * lets isMatch reject any other argument without walking the tree. getDirectional climbs parent
 * elements recursively until it finds a recognised dir value, and falls back to "ltr" when the
 * chain of element parents runs out. getConditionText rebuilds the selector text from the stored,
 * already lowercased argument.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.common2.CommonConstants;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Selectors.DirectionalPseudoClassCondition")
@ApiType
class DirectionalPseudoClassCondition extends FormElementAbstractPseudoClassCondition {
    /**
     * Set once in the constructor and true only when the lowercased argument is "ltr" or "rtl";
     * for any other argument every isMatch call returns false.
     */
    @ApiField
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Dom.Css.Engine.Selectors.DirectionalPseudoClassCondition.canMatch")
    private final boolean canMatch;
    /**
     * The constructor argument lowercased with the default culture, so "RTL" is stored and printed
     * as "rtl".
     */
    @ApiField
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Dom.Css.Engine.Selectors.DirectionalPseudoClassCondition.directional")
    private final String directional;

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Selectors.DirectionalPseudoClassCondition.ConditionText")
    public String getConditionText() {
        // For a constructor argument of "RTL" this yields ":dir(rtl)", because the stored value
        // was already lowercased.
        return Strings.format(":{0}({1})", new Object[]{"dir", directional});
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.DirectionalPseudoClassCondition.#ctor(string)")
    public DirectionalPseudoClassCondition(String directional) {
        super("dir");
        this.directional = Strings.toLower(directional, CommonConstants.defaultCulture);
        canMatch = "ltr".equals(this.directional) || "rtl".equals(this.directional);
    }

    @ApiField
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.DirectionalPseudoClassCondition.GetDirectional(Element)")
    private static String getDirectional(Element element) {
        // A dir attribute that is present but unrecognised, such as dir="auto", does not end the
        // search; control falls through to the parent as if the attribute were absent.
        if (element.hasAttribute("dir")) {
            String directional = Strings.toLower(element.getAttribute("dir"), CommonConstants.defaultCulture);
            if ("ltr".equals(directional) || "rtl".equals(directional)) {
                return directional;
            }
        }
        // Recursion stops at a parent that is not an element, such as the document node, which
        // leaves the "ltr" default. For example, a span without dir inside a div with dir="RTL"
        // gets "rtl" from the second call.
        if (element.getParentNode() != null &&
                element.getParentNode().getNodeType() == Node.ELEMENT_NODE) {
            return getDirectional(TypeHelper.cast(element.getParentNode(), Element.class));
        }
        return "ltr";
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.DirectionalPseudoClassCondition.IsMatch(Element,string)")
    public boolean isMatch(Element element, String pseudoElement) {
        if (!canMatch) {
            return false;
        }
        // Both sides are lowercase at this point, so the comparison needs no case folding.
        String directional = getDirectional(element);
        return Strings.equals(this.directional, directional);
    }
}
