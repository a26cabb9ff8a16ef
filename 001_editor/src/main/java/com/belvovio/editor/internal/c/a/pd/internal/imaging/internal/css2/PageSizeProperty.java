/*
 * Resolves the size value through the LookupNumericResolver base, registering eleven keywords for
 * auto, orientation and named paper sizes and reporting a reference flag of true. resolve walks
 * the term chain and hands each term on its own to the base resolver, collecting the results in
 * order, so a declaration of several terms becomes one composite with one entry per term. The
 * default has the same composite shape, holding only auto.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Resolves the *size* CSS rule.
 */
public class PageSizeProperty extends LookupNumericResolver {
    /**
     * Static map shared by all instances, filled once by the static block and returned as is by
     * getValueRegistry.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.put("auto", CssConstants.Values.keywordAuto);
        keywords.put("landscape", CssConstants.Values.keywordLandscape);
        keywords.put("portrait", CssConstants.Values.keywordPortrait);
        keywords.put("a5", CssConstants.Values.keywordA5);
        keywords.put("a4", CssConstants.Values.keywordA4);
        keywords.put("a3", CssConstants.Values.keywordA3);
        keywords.put("b5", CssConstants.Values.keywordB5);
        keywords.put("b4", CssConstants.Values.keywordB4);
        keywords.put("letter", CssConstants.Values.keywordLetter);
        keywords.put("legal", CssConstants.Values.keywordLegal);
        keywords.put("ledger", CssConstants.Values.keywordLedger);
    }

    @Override
    public String getName() {
        return "size";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.SIZE;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        // Wrapped in a CompositeValue so the default has the same shape as what resolve returns.
        return new CompositeValue(CssConstants.Values.keywordAuto);
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver)
    {
        // A null starting term returns this composite empty rather than the default.
        CompositeValue result = new CompositeValue();
        while (term != null)
        {
            // Each result becomes one entry in source order; for example terms a4 then landscape
            // give a composite of two entries.
            result.add(super.resolve(term, resolver));
            term = term.getNext();
        }

        return result;
    }
}
