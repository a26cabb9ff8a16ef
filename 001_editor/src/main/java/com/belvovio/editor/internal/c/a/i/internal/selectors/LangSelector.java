/*
 * Implements :lang() by taking the element's own lang attribute, or else the document's configured
 * culture name, and testing it against each listed language range. A range matches an equal tag or
 * a leading subtag that is followed by a hyphen.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.common.graphics.imaging.internal.document.DecodingStream;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

class LangSelector extends PseudoClass {
    /**
     * Ranges are kept in source order; an empty list makes matches always return false.
     */
    private final IGenericList<String> languages;

    public LangSelector(IGenericList<String> langs) {
        super("lang(");
        this.languages = langs;
    }

    @Override
    public short getCategory() {
        return 6;
    }

    @Override
    public String toCss() {
        // Ranges are joined with ", ", so "en" and "fr" give en, fr inside the parentheses.
        TextBuilder2 b = new TextBuilder2();
        int len = this.languages.size();
        if (len != 0) {
            b.append(this.languages.get_Item(0));
            for (int i = 1; i < len; i++) {
                b.append(", ").append(this.languages.get_Item(i));
            }
        }
        return StringHelper.concat(':', this.getArgument(), b.toString(), ')');
    }

    @Override
    public boolean matches(Attr2 el, String la) {
        String lang;
        if (el.hasValue("lang")) {
            lang = el.getValue("lang");
        } else {
            // Only the element's own attribute is read, not its ancestors'; the fallback requires
            // the document to be a DecodingStream.
            lang = ((DecodingStream) el.getDocument()).getConfiguration().getCulture().getName();
        }
        if (StringHelper.isNullOrEmpty(lang)) {
            return false;
        }
        for (String range : languages) {
            if (matchesLanguageRange(lang, range)) {
                return true;
            }
        }

        return false;
    }

    static boolean matchesLanguageRange(String lang, String range) {
        // A tag shorter than the range, such as "e" against "en", cannot match.
        if (lang.length() < range.length()) {
            return false;
        }

        if (lang.length() == range.length()) {
            // Equal lengths are compared whole in comparison mode 5.
            return StringHelper.areEqual(lang, range, (short) 5);
        }

        if (!StringHelper.startsWith(lang, range, (short) 5)) {
            return false;
        }

        // The range must end at a subtag boundary: "en-US" matches "en", while "english" fails
        // because the character at index 2 is 'g'.
        return lang.charAt(range.length()) == '-';
    }
}
