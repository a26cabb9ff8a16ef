/*
 * Implements :lang() by finding the language that applies to an element and testing it against the
 * language ranges given at construction. The element's own lang attribute comes first. Next comes
 * a lang attribute in the namespace bound to the xml prefix, then the language reported by the CSS
 * engine of the document's browsing context. Ancestors are not consulted. A range matches when it
 * equals the language or is followed in it by a hyphen. getConditionText joins the ranges with
 * commas to rebuild the selector text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSEngineExtended;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;

import java.util.Iterator;

@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Selectors.LanguagePseudoClassCondition")
@ApiType
class LanguagePseudoClassCondition extends AbstractPseudoClassCondition {
    /**
     * Stored as the constructor receives it. An empty list makes isMatch return false for every
     * element and leaves the parentheses of the condition text empty.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Dom.Css.Engine.Selectors.LanguagePseudoClassCondition.languages")
    private IGenericList<String> languages;

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Selectors.LanguagePseudoClassCondition.ConditionText")
    public String getConditionText() {
        TextBuilder2 stringBuilder = new TextBuilder2();
        // The first range is written without a separator, so the ranges en and fr give "en, fr"
        // inside the parentheses.
        if (languages.size() != 0) {
            stringBuilder.append(languages.get_Item(0));

            for (int i = 1; i < languages.size(); ++i)
                stringBuilder.append(", ").append(languages.get_Item(i));
        }

        return Strings.concat(':', this.getClassName(), "(", stringBuilder, ')');
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Selectors.LanguagePseudoClassCondition.ConditionType")
    public short getConditionType() {
        // A fixed constant for this kind of condition; it does not depend on the ranges held.
        return 6;
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.LanguagePseudoClassCondition.#ctor(IList<string>)")
    public LanguagePseudoClassCondition(IGenericList<String> languages) {
        super("lang");
        this.languages = languages;
    }

    /**
     * Returns true if value equals languageRange or if value starts with languageRange followed by '-'.
     */
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.LanguagePseudoClassCondition.IsLanguageMatch(string,string)")
    @ApiField
    private boolean isLanguageMatch(String value, String languageRange) {
        // A value shorter than the range can never match, because no prefix test could succeed.
        if (value.length() < languageRange.length()) {
            return false;
        } else if (value.length() == languageRange.length()) {
            // Equal lengths call for a whole-string comparison, so "en" matches the range "en".
            return Strings.equalsWithComparison(value, languageRange, (short) 5);
        } else {
            // value.length() > languageRange.length()
            if (!Strings.startsWith(value, languageRange,
                    (short) 5)) {
                return false;
            }
            // The value is longer than the range here, so charAt at the range's length is in
            // bounds. For the range "en", "en-US" reads '-' and matches, while "english" reads 'g'
            // and fails.
            char ch = value.charAt(languageRange.length());
            return ch == '-';
        }
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.LanguagePseudoClassCondition.IsMatch(Element,string)")
    public boolean isMatch(Element element, String pseudoElement) {
        String value;

        // The lookup order is lang, then the lang attribute in the namespace the owner document
        // maps to the xml prefix, then the engine's language.
        if (element.hasAttribute("lang")) {
            value = element.getAttribute("lang");
        } else {
            String xmlNamespace = element.getOwnerDocument().lookupNamespaceURI("xml");

            if (element.hasAttributeNS(xmlNamespace, "lang"))
                value = element.getAttributeNS(xmlNamespace, "lang");
            else {
                // Fall back to the language known to the CSS engine of the document's context.
                value = ((CSSEngineExtended) ((BrowsingContext) element.getOwnerDocument().getContext()).getCssEngine()).getLanguage();
            }
        }
        // With no usable language the element matches no range, so the loop below is skipped
        // entirely.
        if (Strings.isNullOrEmpty(value)) {
            return false;
        }

        // The do-while advances until one range matches, and returns false if the iterator runs
        // out first. On either path the finally block disposes the iterator when it implements
        // Disposable.
        Iterator iterator = languages.iterator();

        try {
            do
            {
                if (!iterator.hasNext()) {
                    return false;
                }
            } while(!isLanguageMatch(value, ((String) iterator.next())));
            return true;
        } finally {
            if(TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }
    }
}
