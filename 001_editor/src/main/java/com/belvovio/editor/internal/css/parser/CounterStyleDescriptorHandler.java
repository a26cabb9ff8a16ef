/*
 * Applies the descriptors of a counter-style rule to a CounterStyleRule, one declaration at a time
 * as the parser hands them over. Two static tables built at class load drive it. One maps the
 * descriptor names type, suffix, prefix, glyphs and fallback to switch cases by their position.
 * The other maps the six system keywords to constant values, whose labels are what gets stored. A
 * wrong value type or an unknown system keyword throws, while an unknown descriptor name goes to
 * the owner's error handler.
 */
package com.belvovio.editor.internal.css.parser;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.i.internal.css.CounterStyleRule;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.c.a.i.internal.css3.TextValue;
import com.belvovio.editor.internal.css.lexicalunits.CssException;
import com.belvovio.editor.internal.css.CssProperty;

class CounterStyleDescriptorHandler implements CssDeclarationSink {
    private final CounterStyleRule styleWriter;
    /**
     * Maps each system keyword to a constant value. It is filled once in the static block, shared
     * by every handler, and used by both the type and fallback descriptors.
     */
    private static final KeywordMap<TextValue> counterStyleSystems = new KeywordMap<TextValue>();
    private static final KeywordTable propertyNames;

    static {
        counterStyleSystems.put("repeating", CssConstants.Keywords.repeatingValue);
        counterStyleSystems.put("numeric", CssConstants.Keywords.numericValue);
        counterStyleSystems.put("alphabetic", CssConstants.Keywords.ALPHABETIC);
        counterStyleSystems.put("symbolic", CssConstants.Keywords.symbolicValue);
        counterStyleSystems.put("additive", CssConstants.Keywords.additiveValue);
        counterStyleSystems.put("non-repeating", CssConstants.Keywords.nonRepeatingValue);

        // The order here fixes the switch cases in setDeclaration: index 0 means type and 4 means
        // fallback, so inserting a name shifts every case after it.
        propertyNames = new KeywordTable("type", "suffix", "prefix", "glyphs", "fallback");
    }

    /**
     * Creates descriptor handler.
     *
     * @param styleWriter Style writer to use.
     */
    public CounterStyleDescriptorHandler(CounterStyleRule styleWriter) {
        this.styleWriter = styleWriter;
    }

    @Override
    public void setDeclaration(String name, CssTerm value, boolean important) {
        // Only the descriptor name is lowercased, so "SUFFIX" reaches case 1; a name missing from
        // the table falls to the default branch.
        int code = propertyNames.indexOf(StringHelper.toLower(name));

        switch (code) {
            case 0: // type
                if (value.getType() == CssValue.IDENT_TYPE) {
                    TextValue myValue = counterStyleSystems.get(value.getStringValue());

                    if (myValue == null) {
                        throw CssErrors.invalidIdentifier(value.getStringValue());
                    }
                    // What is stored is the label of the mapped constant, not the keyword text as
                    // written.
                    styleWriter.setType(((CssProperty) myValue).getLabel());
                } else {
                    throw CssErrors.unsupportedLexicalUnit(value.getType());
                }
                break;

            case 1: // suffix
                if (value.getType() == CssValue.STRING_TYPE) {
                    styleWriter.setSuffix(value.getStringValue());
                } else {
                    throw CssErrors.unsupportedLexicalUnit(value.getType());
                }
                break;

            case 2: // prefix
                if (value.getType() == CssValue.STRING_TYPE) {
                    styleWriter.setPrefix(value.getStringValue());
                } else {
                    throw CssErrors.unsupportedLexicalUnit(value.getType());
                }
                break;

            case 3: // glyphs
                // Walks the value chain through getNext and adds one glyph per string term. A
                // non-string term throws after any earlier glyphs were already added, so the glyph
                // list can be left partly filled.
                do {
                    if (value.getType() == CssValue.STRING_TYPE) {
                        styleWriter.getGlyphs().addItem(value.getStringValue());
                    } else {
                        throw CssErrors.unsupportedLexicalUnit(value.getType());
                    }

                    value = value.getNext();
                } while (value != null);
                break;

            case 4: // fallback
                if (value.getType() == CssValue.STRING_TYPE) {
                    TextValue myValue = counterStyleSystems.get(value.getStringValue());
                    styleWriter.setFallback(((CssProperty) myValue).getLabel());
                } else {
                    throw CssErrors.unsupportedLexicalUnit(value.getType());
                }
                break;

            default:
                // Unknown descriptor names are reported rather than thrown, so the rule's
                // remaining declarations still get processed.
                styleWriter.getOwner().getContext().getErrorHandler().reportError(
                        new CssException(StringHelper.format("Invalid property name '{0}'.", new Object[]{name})));
                break;
        }
    }

}
