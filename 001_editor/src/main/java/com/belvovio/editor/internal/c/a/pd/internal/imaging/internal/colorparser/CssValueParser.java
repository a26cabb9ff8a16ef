/*
 * Resolves a single term to a CssValue: type 35 terms are looked up in the subclass registry by
 * normalized text, type 12 maps to a fixed constant, and any other type is an error.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;

/// Resolves named terms through a registry of values; "initial" is also accepted.
public abstract class CssValueParser extends OperandResolver {

    /**
     * Each subclass supplies this map, and resolve looks names up in it by their normalized form.
     */
    public abstract KeywordMap<CssValue> getValueRegistry();

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver) {
        switch (term.getType()) {
            case 35: {
                String normalizedName = StringUtils.normalize(term.getText());
                // The registry is consulted first, so an entry stored under "initial" takes
                // precedence over the built-in keyword.
                CssValue value = getValueRegistry().get(normalizedName);
                if (value != null) {
                    return value;
                }
                else if ("initial".equals(normalizedName)) {
                    return CssConstants.Values.keywordInitial;
                }
                // The error reports the text as written, not the normalized name.
                throw createNameError(term.getText());
            }

            // Type 12 resolves to IDENTITY without reading the term's text.
            case 12:
                return CssConstants.Values.IDENTITY;
            default:
                throw createShortError(term.getType());
        }
    }
}
