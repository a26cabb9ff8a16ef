/*
 * Resolves box-shadow values into a single composite. The inherited numeric resolver handles most
 * terms, a static table supplies the none and inset keywords, and other words are passed to the
 * resolver's color descriptor. Terms of unit type 0 become comma markers inside the composite,
 * keeping separate shadows distinguishable, and the default is a composite holding none.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class BoxShadowProperty extends LookupNumericResolver {

    /**
     * Static and filled once by the initializer; it is both the registry handed to the parent
     * resolver and the table read directly in resolve.
     */
    private static KeywordMap<CssValue> shadowKeywords;

    static {
        BoxShadowProperty.shadowKeywords = new KeywordMap<CssValue>();
        BoxShadowProperty.shadowKeywords.put("none", CssConstants.Values.keywordNone);
        BoxShadowProperty.shadowKeywords.put("inset", CssConstants.Values.keywordInset);
    }
    /**
     * Returns property name.
     */
    @Override
    public String getName() {
        return "box-shadow";
    }

    /**
     * Returns property descriptor.
     */
    @Override
    public PropertyId getDescriptor() {
        return PropertyId.BOX_SHADOW;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    /**
     * Returns default property value.
     */
    @Override
    public CssValue getDefault() {
        return new CompositeValue(CssConstants.Values.keywordNone);
    }

    /**
     * Returns lookup table with keywords for resolve.
     *
     * @return Keyword lookup table
     */
    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return BoxShadowProperty.shadowKeywords;
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver) {
        // Results are appended in term order, so comma markers fall between the parts of
        // consecutive shadows.
        CompositeValue result = new CompositeValue();
        while (term != null) {
            switch (term.getUnitType()) {
                case 35:
                    // Lookup uses the normalized string; a hit adds the shared keyword constant
                    // itself.
                    String key = StringUtils.normalize(term.getStringValue());
                    CssValue keyword = BoxShadowProperty.shadowKeywords.get(key);
                    if (keyword != null) {
                        result.add(keyword);
                    } else {
                        // identifiers that are not shadow keywords are resolved as colors
                        result.add(resolver.getDescriptorByProperty(PropertyId.COLOR).resolve(term, resolver));
                    }
                    break;
                case 0:
                    result.add(CssConstants.Values.keywordComma);
                    break;
                case 12:
                    // A term of this unit type ends resolution at once and returns IDENTITY,
                    // discarding everything gathered so far, wherever it appears in the chain.
                    return CssConstants.Values.IDENTITY;
                default:
                    // All remaining unit types are resolved by the parent class, one term per
                    // call.
                    result.add(super.resolve(term, resolver));
            }
            term = term.getNext();
        }
        return result;
    }

}
