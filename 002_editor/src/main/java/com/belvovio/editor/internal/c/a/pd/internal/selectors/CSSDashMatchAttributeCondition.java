package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * <summary>
 * The '|=' dash-match attribute selector condition.
 * </summary>
 */
@ApiType
@DocReference("T:Aspose.Html.Dom.Css.Engine.Selectors.CSSDashMatchAttributeCondition")
class CSSDashMatchAttributeCondition extends AbstractAttributeCondition {
    /**
     * <summary>
     * Gets the condition text.
     * </summary>
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Selectors.CSSDashMatchAttributeCondition.ConditionText")
    public String getConditionText() {
        // The value is always wrapped in double quotes. For example, local name "lang" and value
        // "en" give [lang|="en"].
        return Strings.concat(Character.valueOf('['), getLocalName2(), "|=\"", this.getValue(), "\"]");
    }

    /**
     * <summary>
     * Constructor of this condition.
     * </summary>
     * <param name="localName">Local-name of the attribute.</param>
     * <param name="prefix">Namespace prefix URI</param>
     * <param name="value">The value.</param>
     */
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Selectors.CSSDashMatchAttributeCondition.#ctor(string,string,string)")
    public CSSDashMatchAttributeCondition(String localName, String prefix, String value) {
        super(localName, prefix, value);
    }

    /**
     * <summary>
     * Indicates whether the specified element is relevant to this attribute condition.
     * </summary>
     * <param name="e">The element.</param>
     * <param name="pseudoElement">The pseudo element.</param>
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Selectors.CSSDashMatchAttributeCondition.IsMatch(Element,string)")
    public boolean isMatch(Element e, String pseudoElement) {
        // An absent attribute never matches, whatever the expected value.
        if (!hasAttribute(e)) {
            return false;
        }
        final String attrValue = getAttributeValue(e);
        // A shorter attribute value can never equal the expected value or start with it followed
        // by a dash.
        if (attrValue.length() < getValue().length()) {
            return false;
        }
        if (attrValue.length() == getValue().length()) {
            // Special case for lang-selectors.
            if ("lang".equals(getLocalName2())) {
                // For a "lang" attribute, values of equal length compare without regard to case,
                // so "EN" matches "en".
                return Strings.equalsIgnoreCase(attrValue, getValue(), (short) 5);
            }
            // All other attributes of equal length need an exact, case-sensitive match.
            return Strings.equals(attrValue, getValue());
        }
        if (Strings.compareTo(attrValue, getValue()) != 0) {
            return false;
        }
        return attrValue.charAt(getValue().length()) == '-';
    }

}
