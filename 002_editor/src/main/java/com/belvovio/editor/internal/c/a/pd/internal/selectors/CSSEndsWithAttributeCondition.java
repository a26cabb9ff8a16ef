package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Represents [attr$=value] selector.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Selectors.CSSEndsWithAttributeCondition")
class CSSEndsWithAttributeCondition extends AbstractAttributeCondition {

    /**
     * Gets the selector text.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Selectors.CSSEndsWithAttributeCondition.ConditionText")
    public String getConditionText() {
        // An attribute "href" with value ".pdf" gives [href$=".pdf"]. The value is placed between
        // the quotes as stored, and the namespace does not appear.
        return Strings.concat('[', getLocalName2(), "$=\"", getValue(), "\"]");
    }

    /**
     * Creates an <paramref name="CSSEndsWithAttributeCondition"/> with the
     * specified <paramref name="namespace"/>, <paramref name="attributeName"/> and
     * <paramref name="value"/>.
     * 
     * @param namespace - The namespace.
     * @param attributeName - Name of the attribute.
     * @param value - The value.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.CSSEndsWithAttributeCondition.#ctor(string,string,string)")
    public CSSEndsWithAttributeCondition(String namespace, String attributeName, String value) {
        super(namespace, attributeName, value);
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
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.CSSEndsWithAttributeCondition.IsMatch(Element,string)")
    public boolean isMatch(Element element, String pseudoElement) {
        // A missing attribute never matches, whatever the value.
        if (!hasAttribute(element)) {
            return false;
        }
        // A null or empty value matches nothing, so [a$=""] selects no element.
        if (Strings.isNullOrEmpty(getValue())) {
            return false;
        }
        String attr = getAttributeValue(element);

        // An attribute that is present but empty never matches.
        if (attr.length() == 0) {
            return false;
        }
        // Suffix test on the whole attribute value: "file.pdf" with value ".pdf" matches,
        // "pdf.txt" does not.
        return Strings.endsWith(attr, getValue());
    }
}
