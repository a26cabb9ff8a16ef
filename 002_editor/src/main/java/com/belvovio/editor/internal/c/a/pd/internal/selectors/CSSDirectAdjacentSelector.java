package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * <summary>
 * Direct adjacent selector: “sibling + simple”.
 * </summary>
 */
@ApiType
@DocReference("T:Aspose.Html.Dom.Css.Engine.Selectors.CSSDirectAdjacentSelector")
class CSSDirectAdjacentSelector extends SiblingSelector {
    /**
     * <summary>
     * Get text representation of this selector, for example: “#myid + div”
     * </summary>
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Selectors.CSSDirectAdjacentSelector.SelectorText")
    public String getSelectorText() {
        // Builds the text recursively from the sibling selector's text, with one space on each
        // side of '+'. For example, "#myid + div".
        return Strings.concat(new String[]{getSiblingSelector().getSelectorText(), " + ", getSimpleSelector().getSelectorText()});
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
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Selectors.CSSDirectAdjacentSelector.SelectorType")
    public int getSelectorType() {
        // Fixed type code for this selector kind, independent of its parts.
        return 12;
    }

    /**
     * <summary>
     * Constructor.
     * </summary>
     * <param name="sibling">The sibling.</param>
     * <param name="simple">The simple.</param>
     */
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Selectors.CSSDirectAdjacentSelector.#ctor(ICSSSelector,ICSSSelector)")
    public CSSDirectAdjacentSelector(CssSelector sibling, CssSelector simple) {
        super(sibling, simple);
    }

    /**
     * <summary>
     * Indicates whether a specified element (within the context of the specified pseudo element) is relevant to this simple selector and its potential attribute conditions.
     * </summary>
     * <param name="element">The element.</param>
     * <param name="pseudoElement">The pseudo element.</param>
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Selectors.CSSDirectAdjacentSelector.IsMatch(Element,string)")
    public boolean isMatch(Element element, String pseudoElement) {
        // The subject is checked first, so the sibling walk runs only when the element itself
        // matches.
        if (!getSimpleSelector().isMatch(element, pseudoElement)) {
            return false;
        }
        // Walks backwards past non-element nodes such as text or comments, so whitespace between
        // tags does not break adjacency.
        for (Node sibling = element.getPreviousSibling(); sibling != null; sibling = sibling.getPreviousSibling()) {
            // node type 1 is an element node
            if (sibling.getNodeType() == 1) {
                // Only the nearest preceding element is tested, and its result is final. Earlier
                // siblings are never considered.
                return getSiblingSelector().isMatch((Element) sibling, null);
            }
        }
        // An element with no preceding element sibling never matches.
        return false;
    }

    /**
     * <summary>
     * Checks whether this instance is a pseudo-selector.
     * </summary>
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Selectors.CSSDirectAdjacentSelector.IsPseudoSelector()")
    public boolean isPseudoSelector() {
        // Pseudo-selector status comes from the subject alone. The sibling part never makes this
        // selector a pseudo-selector.
        return getSimpleSelector().isPseudoSelector();
    }
}
