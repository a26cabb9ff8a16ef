/*
 * Accepts keyword terms only. An identifier is lowercased and looked up in the subclass's map, and
 * the word "initial" is also accepted. An inherit term gives INHERIT, and every other term type is
 * rejected.
 */
package com.belvovio.editor.internal.css.color;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;

public abstract class InitialAwareParser extends BaseNode {

    public abstract KeywordMap<CssValue> getDictionary();

    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {
        switch (term.getTermType()) {
            case 35: // identifier
                String termValue = StringHelper.toLower(term.getText());
                CssValue value = (CssValue) getDictionary().get(termValue);
                if (value != null) {
                    return value;
                }

                // This is checked only after a dictionary miss, so a map entry for "initial" would
                // shadow the INITIAL keyword. The comparison uses the lowercased text, so
                // "Initial" also matches.
                if ("initial".equals(termValue)) {
                    return CssConstants.Keywords.INITIAL;
                }

                throw fromString(term.getText());
            case 12: // inherit
                return CssConstants.Keywords.INHERIT;
            default:
                // There is no fallback to a base parser: numbers, lengths and any other
                // non-identifier term fail with the term type.
                throw fromShort(term.getTermType());
        }
    }
}
