package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.internal.values.PropertyContainer;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Matches :lang() ranges against the element's lang attribute, or else against the style's culture
 * name.
 */
public class LanguageSelector extends PseudoSelector {
    private IGenericList<String> languages;

    /**
     * Initializes a new instance of LanguageSelector class.
     *
     * @param languages The languages.
     */
    public LanguageSelector(IGenericList<String> languages) {
        // The stored name already holds the opening parenthesis.
        super("lang(");

        this.languages = languages;
    }

    /**
     * Converts this selector to its textual CSS representation.
     *
     * @return The textual CSS representation.
     */
    @Override
    public String toCss() {
        TextBuilder2 builder = new TextBuilder2();

        // An empty list renders as ":lang()". Otherwise entries are joined by ", ", for example
        // ":lang(en, fr)".
        if (languages.size() != 0) {
            builder.append(languages.get_Item(0));

            for (int i = 1; i < languages.size(); i++) {
                builder.append(", ").append(languages.get_Item(i));
            }
        }

        return StringHelper.concat(':', this.getName(), builder.toString(), ')');
    }

    /**
     * Determines whether the selector matches the given element
     * (and optionally a pseudo element).
     *
     * @param element       The element to check.
     * @param pseudoElement The pseudo element.
     * @return True if the selector matches, otherwise false.
     */
    @Override
    public boolean matches(Element2 element, String pseudoElement) {
        String elementLanguage;
        if (element.hasAttribute("lang")) {
            elementLanguage = element.getAttribute("lang");
        } else {
            // Without a lang attribute, the element's style must be a PropertyContainer.
            elementLanguage = ((PropertyContainer) element.getStyle()).getLanguageInfo().getCulture().getName();
        }

        // An empty or null language never matches any range.
        if (StringHelper.isNullOrEmpty(elementLanguage)) {
            return false;
        }

        // An empty range list never matches. The iterator is disposed in the finally block even on
        // an early return.
        Iterator iterator = languages.iterator();
        try {
            while (iterator.hasNext()) {
                if (this.matchesLanguageRange(elementLanguage, (String) iterator.next())) {
                    return true;
                }
            }

            return false;
        } finally {
            if (TypeHelper.isType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Checks if a language range matches the language descriptor.
     *
     * @param language      The language tag.
     * @param languageRange The language range.
     * @return True if the language descriptor matches the range, otherwise false.
     */
    private boolean matchesLanguageRange(String language, String languageRange) {
        // A range longer than the tag can never match.
        if (language.length() < languageRange.length()) {
            return false;
        }

        if (language.length() == languageRange.length()) {
            return StringHelper.equalsIgnoreCase(language, languageRange, (short) 5);
        }

        if (!StringHelper.startsWith(language, languageRange, (short) 5)) {
            return false;
        }

        // The prefix must end at a subtag boundary. For example, "en" matches "en-US" but not
        // "eng".
        return language.charAt(languageRange.length()) == '-';
    }
}
