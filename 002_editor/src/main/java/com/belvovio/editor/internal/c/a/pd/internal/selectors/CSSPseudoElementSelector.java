package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Matches only on the pseudo-element string passed to isMatch. The element and the namespace
 * prefix play no part in matching.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Selectors.CSSPseudoElementSelector")
@ApiType
public class CSSPseudoElementSelector extends AbstractElementSelector {

    /**
     * Reserves a given name.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.CSSPseudoElementSelector.AFTER")
    public static final String AFTER = "after";

    /**
     * Reserves a given name.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.CSSPseudoElementSelector.BEFORE")
    public static final String BEFORE = "before";

    /**
     * Reserves a given name.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.CSSPseudoElementSelector.FIRST_LETTER")
    public static final String FIRST_LETTER = "first-letter";

    /**
     * Reserves a given name.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.CSSPseudoElementSelector.FIRST_LINE")
    public static final String FIRST_LINE = "first-line";

    /**
     * Reserves a given name.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.CSSPseudoElementSelector.FOCUS")
    public static final String FOCUS = "focus";

    /**
     * Reserves a given name.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.CSSPseudoElementSelector.HOVER")
    public static final String HOVER = "hover";

    /**
     * Reserves a given name.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.CSSPseudoElementSelector.SELECTION")
    public static final String SELECTION = "selection";

    /**
     * Reserves a given name.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.CSSPseudoElementSelector.TARGET")
    public static final String TARGET = "target";

    /**
     * Gets the selector text as in css code.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Selectors.CSSPseudoElementSelector.SelectorText")
    public String getSelectorText() {
        // Written with a single colon, and the namespace prefix is left out. A local name "before"
        // gives ":before".
        return Strings.concat(new String[]{":", getLocalName()});
    }

    /**
     * Gets selector type.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Selectors.CSSPseudoElementSelector.SelectorType")
    public int getSelectorType() {
        // A fixed type code, distinct from the 4 used by element selectors and the 1 used by
        // universal selectors.
        return 9;
    }

    /**
     * Gets selector specifity.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Selectors.CSSPseudoElementSelector.Specificity")
    public int getSpecificity() {
        // A fixed 1000, far above element selectors (1) and universal selectors (0), so one
        // pseudo-element outweighs any realistic count of element selectors.
        return 1000;
    }

    /**
     * Creates an selector with a specified <paramref name="namespacePrefix"/> and
     * <paramref name="localname"/>.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.CSSPseudoElementSelector.#ctor(string,string)")
    public CSSPseudoElementSelector(String namespacePrefix, String localName) {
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
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.CSSPseudoElementSelector.IsMatch(Element,string)")
    public boolean isMatch(Element element, String pseudoElement) {
        // The element argument is never read, so a null element does not change the result. The
        // comparison uses the same mode, 5, as the element selector's name checks.
        return Strings.compare(getLocalName(), pseudoElement, (short) 5);
    }

    /**
     * Indicates whether selector is a pseudo-selector or not.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.CSSPseudoElementSelector.IsPseudoSelector()")
    public boolean isPseudoSelector() {
        // Always true for this class, whatever the local name or the arguments.
        return true;
    }
}
