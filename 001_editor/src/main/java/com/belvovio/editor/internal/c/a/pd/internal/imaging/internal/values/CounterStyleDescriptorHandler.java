/*
 * Applies the descriptors of a counter-style rule to the CounterStyleRule given at construction,
 * one declaration at a time. applyProperty normalizes the descriptor name and finds its position
 * in a fixed name table. It checks the operand's unit type and stores the result on the rule. The
 * type and fallback descriptors go through a shared keyword map, and glyphs collects every term of
 * the operand chain. Wrong unit types and unknown type keywords throw, while unknown descriptor
 * names are only logged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.CounterStyleRule;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.support.internal.KeywordTable;

class CounterStyleDescriptorHandler implements DeclarationBlock
{
    private final CounterStyleRule styleRule;
    /**
     * Shared by all instances and filled once by the static block below. It maps the six
     * counter-style type keywords to their CssValue constants and serves both the type and the
     * fallback lookups.
     */
    private static final KeywordMap<CssValue> keywordValues;

    static
    {
        keywordValues = new KeywordMap<>();
        keywordValues.put("repeating", CssConstants.Values.repeating);
        keywordValues.put("numeric", CssConstants.Values.numeric);
        keywordValues.put("alphabetic", CssConstants.Values.keywordAlphabetic);
        keywordValues.put("symbolic", CssConstants.Values.symbolic);
        keywordValues.put("additive", CssConstants.Values.additive);
        keywordValues.put("non-repeating", CssConstants.Values.nonRepeating);
    }

    /**
     * A name's position in this table is the switch case it reaches in applyProperty, so
     * reordering the entries reroutes descriptors; "prefix", for example, is index 2.
     */
    private static final KeywordTable descriptorIndex = new KeywordTable("type", "suffix", "prefix", "glyphs", "fallback");

    public CounterStyleDescriptorHandler(CounterStyleRule styleRule)
    {
        this.styleRule = styleRule;
    }

    @Override
    public void applyProperty(String name, CssTerm2 operand, boolean important)
    {
        // The name goes through StringUtils.normalize before the lookup, and any index other than
        // 0 to 4 falls to the default branch.
        switch (descriptorIndex.indexOf(StringUtils.normalize(name)))
        {
            case 0: // "type"
                // The type descriptor accepts only unit type 35; any other unit throws before the
                // keyword map is consulted.
                if (operand.getUnitType() != 35)
                {
                    throw ErrorFactory.unsupportedUnit(operand.getUnitType());

                }

                // The keyword is looked up exactly as given. A null result means an unknown
                // keyword and throws invalidIdentifier; otherwise the value is cast to
                // CssIntegerValue and its text is stored.
                CssValue value = keywordValues.get(operand.getStringValue());
                if (value == null)
                {
                    throw ErrorFactory.invalidIdentifier(operand.getStringValue());
                }
                else
                {
                    styleRule.setType(((CssIntegerValue) value).getText());
                }

                break;

            case 1: // "suffix"
                // Suffix and prefix both require unit type 36 and store the string unchanged; only
                // the first term is read, and any terms after it are ignored.
                if (operand.getUnitType() != 36)
                {
                    throw ErrorFactory.unsupportedUnit(operand.getUnitType());

                }

                styleRule.setSuffix(operand.getStringValue());
                break;

            case 2: // "prefix"
                if (operand.getUnitType() != 36)
                {
                    throw ErrorFactory.unsupportedUnit(operand.getUnitType());

                }

                styleRule.setPrefix(operand.getStringValue());
                break;

            case 3: // "glyphs"
            {

                // Walks the whole chain through getNext, appending each term's string to the glyph
                // list in order, so three string terms add three items. A term with another unit
                // type throws after the earlier glyphs have already been added.
                do
                {
                    if (operand.getUnitType() != 36)
                    {
                        throw ErrorFactory.unsupportedUnit(operand.getUnitType());

                    }

                    styleRule.getGlyphList().addItem(operand.getStringValue());
                    operand = operand.getNext();

                }						
                while (operand != null);
                break;
            }

            case 4: // "fallback"
            {
                // Fallback requires unit type 36, then resolves the string through the same
                // keyword map used for type.
                if (operand.getUnitType() != 36)
                {
                    throw ErrorFactory.unsupportedUnit(operand.getUnitType());

                }

                CssValue fallbackValue = keywordValues.get(operand.getStringValue());
                styleRule.setFallback(((CssIntegerValue) fallbackValue).getText());

                break;
            }

            default:
                // An unknown descriptor name is reported as a ParserException to the logger
                // reached through the rule's owner and its parent, and processing continues
                // without throwing.
                styleRule.getOwner().getParent().getLogger()
                        .addError(new ParserException(StringUtils.format("Invalid property name '{0}'.", name)));
                break;
        }
    }
}
