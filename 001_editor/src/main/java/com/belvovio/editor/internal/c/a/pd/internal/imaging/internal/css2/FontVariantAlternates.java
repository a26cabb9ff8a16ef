/*
 * Parses the font-variant-alternates property. Plain identifiers resolve through a static keyword
 * map whose default is normal. Function terms named stylistic or styleset are handled here and
 * become a CssFunction wrapping the parsed argument. Every other term, including other function
 * names, goes to the inherited CssValueParser resolution. Both lookup tables are static and filled
 * once in the class initializer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ColorFactory2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.functions.CssFunction;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;

public class FontVariantAlternates extends CssValueParser {
    /**
     * Filled in the static block below rather than at declaration; returned by getValueRegistry
     * for the base parser's keyword lookups.
     */
    private static final KeywordMap<CssValue> keywords = new KeywordMap<>();
    /**
     * Holds only the two function names this class resolves itself, "stylistic" and "styleset";
     * any function not found here falls through to super.resolve.
     */
    private static final KeywordTable aliasPair;

    @Override
    public String getName() {
        return "font-variant-alternates";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.FONT_VARIANT_ALTERNATES;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Values.keywordNormal;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }

    /**
     * Overrides resolution only for type-41 terms whose name matches aliasPair; every other path
     * returns whatever the base parser produces for the same term.
     */
    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver) {
        // Function terms such as "stylistic(...)" or "styleset(...)"
        if (term.getType() == 41) {
            // The function name is trimmed before the last character is dropped, so surrounding
            // whitespace does not shift which character is removed.
            String fnName = StringUtils.trim(term.getFunctionName());
            // Drop the trailing opening parenthesis from the function name
            fnName = StringUtils.substring(fnName, 0, fnName.length() - 1);
            // Example: "stylistic(" trims and cuts to "stylistic", indexOf finds it, and the
            // argument branch runs; "swash(" becomes "swash", is absent, and falls through.
            if (aliasPair.indexOf(fnName) != -1) {
                CssTerm2 argument = term.getArgument();
                if (null == argument) {
                    // A matched function name with no argument is rejected with an error naming
                    // the function instead of producing a value.
                    throw createOperatorError(fnName);
                }
                // Only the argument's text is used; it is converted with ColorFactory2.fromName
                // and paired with the cut function name.
                return new CssFunction(fnName, ColorFactory2.fromName(argument.getText()));
            }

        }
        return super.resolve(term, resolver);
    }

    static {
        keywords.put("normal", CssConstants.Values.keywordNormal);
        keywords.put("stylistic", CssConstants.Values.keywordStylistic);
        keywords.put("historical-forms", CssConstants.Values.keywordHistoricalForms);
        keywords.put("styleset", CssConstants.Values.keywordStyleset);
        keywords.put("character-variant", CssConstants.Values.keywordCharacterVariant);
        keywords.put("swash", CssConstants.Values.keywordSwash);
        keywords.put("ornaments", CssConstants.Values.keywordOrnaments);
        keywords.put("annotation", CssConstants.Values.keywordAnnotation);
        aliasPair = new KeywordTable("stylistic", "styleset");
    }
}
