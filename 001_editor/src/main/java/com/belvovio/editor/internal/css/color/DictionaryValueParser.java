/*
 * Tries an identifier term, lowercased, against a keyword map from the subclass before ColorParser
 * gets it, so a listed keyword takes priority over color parsing.
 */
package com.belvovio.editor.internal.css.color;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;

public abstract class DictionaryValueParser extends ColorParser {
    protected abstract KeywordMap<CssValue> getDictionary2();

    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {
        if (term.getTermType() == 35) {
            CssValue result = getDictionary2().get(StringHelper.toLower(term.getText()));
            // A miss does not throw: an identifier not in the map falls through to
            // ColorParser.resolve, as every other term type does.
            if (result != null) {
                return result;
            }
        }

        return super.resolve(term, resolver);
    }
}
