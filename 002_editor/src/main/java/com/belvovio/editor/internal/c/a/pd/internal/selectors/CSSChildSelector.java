package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * <summary>
 * Child selector: “ancestor &gt; simple”
 * </summary>
 */
@ApiType
@DocReference("T:Aspose.Html.Dom.Css.Engine.Selectors.CSSChildSelector")
class CSSChildSelector extends AbstractDescendantSelector {
    /**
     * <summary>
     * Get text representation of this selector, for example: “#myid &gt; .class &gt; div”
     * </summary>
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Selectors.CSSChildSelector.SelectorText")
    public String getSelectorText() {
        // Builds the text recursively from the ancestor's own text, with one space on each side of
        // '>'. A nested chain therefore reads "#myid > .class > div".
        return Strings.concat(new String[]{getAncestorSelector().getSelectorText(), " > ", getSimpleSelector().getSelectorText()});
    }

    /**
     * <summary>
     * Gets the type of the selector.
     * </summary>
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Selectors.CSSChildSelector.SelectorType")
    public int getSelectorType() {
        // Fixed type code for this selector kind, independent of its parts.
        return 11;
    }

    /**
     * <summary>
     * Constructor.
     * </summary>
     * <param name="ancestor">The ancestor.</param>
     * <param name="simple">The simple.</param>
     */
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Selectors.CSSChildSelector.#ctor(ICSSSelector,ICSSSelector)")
    public CSSChildSelector(CssSelector ancestor, CssSelector simple) {
        super(ancestor, simple);
    }

    /**
     * <summary>
     * Indicates whether the specified element (in the specified pseudo-element) is relevant to this simple selector and its potential attribute conditions.
     * </summary>
     * <param name="element">The element.</param>
     * <param name="pseudoElement">The pseudo element.</param>
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Selectors.CSSChildSelector.IsMatch(Element,string)")
    public boolean isMatch(Element element, final String pseudoElement) {
        final Element parent;
        final Object tempVar = element.getParentNode();
        parent = TypeHelper.cast(tempVar, Element.class);
        // node type 1 is an element node
        if (parent == null || parent.getNodeType() != 1) {
            // An element whose parent is missing or is not an element node, such as the document
            // root, never matches.
            return false;
        }
        // Only the immediate parent is tested, never higher ancestors. The parent is matched with
        // a null pseudo-element because the pseudo-element applies only to the subject. If the
        // parent fails, the simple selector is never evaluated.
        return getAncestorSelector().isMatch(parent, null) && getSimpleSelector().isMatch(element, pseudoElement);
    }

}
