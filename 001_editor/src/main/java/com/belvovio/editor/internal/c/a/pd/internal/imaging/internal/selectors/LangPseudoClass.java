/*
 * Matches the lang() selector against a list of language ranges. The language is the element's
 * lang attribute or, failing that, the font language from its owner element's style. It matches
 * when any range equals that language or is a prefix followed directly by a hyphen.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.FontStyleSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

import java.util.Iterator;

class LangPseudoClass extends PseudoClassSelector {
    private final ItemList<String> langs;

    public LangPseudoClass(ItemList<String> langs) {
        super("lang(");
        this.langs = langs;
    }

    @Override
    public short getType() {
        return 6;
    }

    @Override
    public String describe() {
        TextBuilder2 sb = new TextBuilder2();
        int count = this.langs.size();
        if (count != 0) {
            sb.append(this.langs.get_Item(0));

            for(int i = 1; i < count; ++i) {
                sb.append(", ").append(this.langs.get_Item(i));
            }
        }

        // Joins the ranges with a comma and a space, between the selector name and a closing
        // parenthesis.
        return StringUtils.concat(Character.valueOf(':'), this.getName(), sb.toString(), Character.valueOf(')'));
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        String lang;
        if (element.hasAttributeKey("lang")) {
            lang = element.getAttributeOr("lang");
        } else {
            // Falls back to the owner element, which the code casts to FontStyleSource to reach
            // its font.
            lang = ((FontStyleSource)element.getOwnerElement()).getStyle().getFont().getLanguage();
        }

        // An empty resolved language matches nothing.
        if (StringUtils.isNullOrEmpty(lang)) return false;
        Iterator<String> itr = this.langs.iterator();

        String range;
        do {
            if (!itr.hasNext()) return false;
            range = itr.next();
        } while(!matchesLangRange(lang, range));

        return true;
    }

    static boolean matchesLangRange(String lang, String range) {
        // en-US matches range en because the character after the prefix is a hyphen, but eng does
        // not. A range longer than the language can never match.
        if (lang.length() < range.length()) return false;
        if (lang.length() == range.length()) return StringUtils.equalsWithMode(lang, range, (short) 5);
        if (!StringUtils.startsWith(lang, range, (short) 5)) return false;
        return lang.charAt(range.length()) == '-';
    }
}
