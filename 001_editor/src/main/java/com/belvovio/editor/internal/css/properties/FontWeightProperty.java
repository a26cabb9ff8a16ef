/*
 * Parses font-weight and turns its keywords into numeric weight constants. resolve maps a term to
 * a constant: identifiers go through the dictionary, and integers are accepted only when they are
 * an exact hundred from 100 to 900. withDefault then takes the value the base class settles on. It
 * converts normal and bold to 400 and 700, and converts bolder and lighter to a weight derived
 * from the parent's resolved weight.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.i.internal.css3.LengthValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;

public class FontWeightProperty extends LengthOrKeywordParser {
    /**
     * Final and static; the static block fills it once at class load. resolve looks identifiers up
     * here after normalizing their case.
     */
    private static final KeywordMap<CssValue> weightValues = new KeywordMap<>();

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return weightValues;
    }

    @Override
    public String getName() {
        return "font-weight";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.FONT_WEIGHT;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Keywords.NORMAL;
    }

    /**
     * Accepts three term types and throws for any other. Type 12 yields the NUMBER keyword, type
     * 35 is looked up by its case-normalized text, and type 13 must be an exact weight step.
     */
    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {
        switch (term.getType()) {
            case 12:
                return CssConstants.Keywords.NUMBER;
            case 35:
                CssValue value = weightValues.get(StringHelper.normalizeCase(term.getStringValue()));
                if (value == null) {
                    // The error reports the text as written, not the normalized form used for the
                    // lookup.
                    throw fromString(term.getStringValue());
                }
                return value;
            case 13: {
                // Only exact multiples of 100 from 100 to 900 are accepted. For example, 450 or
                // 1000 falls to the default case and throws.
                switch (term.getInt()) {
                    case 100:
                        return CssConstants.Keywords.WEIGHT_100;
                    case 200:
                        return CssConstants.Keywords.WEIGHT_200;
                    case 300:
                        return CssConstants.Keywords.WEIGHT_300;
                    case 400:
                        return CssConstants.Keywords.WEIGHT_400;
                    case 500:
                        return CssConstants.Keywords.WEIGHT_500;
                    case 600:
                        return CssConstants.Keywords.WEIGHT_600;
                    case 700:
                        return CssConstants.Keywords.WEIGHT_700;
                    case 800:
                        return CssConstants.Keywords.WEIGHT_800;
                    case 900:
                        return CssConstants.Keywords.WEIGHT_900;
                    default:
                        throw CssErrors.unsupportedLexicalUnit(term.getType());
                }
            }
            default:
                throw CssErrors.unsupportedLexicalUnit(term.getType());
        }
    }

    @Override
    public CssValue withDefault(CssComponent rule, StyleResolver resolver, String name,
                                PropertySet style, CssValue standardValue, int number) {
        // The base class chooses the value first. Only the keywords tested below are converted,
        // and anything else, such as an already numeric weight constant, is returned unchanged.
        CssValue current = super.withDefault(rule, resolver, name, style, standardValue, number);
        if (current == CssConstants.Keywords.NORMAL) {
            return CssConstants.Keywords.WEIGHT_400;
        } else if (current == CssConstants.Keywords.BOLD) {
            return CssConstants.Keywords.WEIGHT_700;
        } else if (current == CssConstants.Keywords.bolderWeight) {
            // Relative weights are resolved against the parent's weight, 400 when there is none.
            int fontWeight = 400;
            // rule must be an Attr2 here or the cast throws. The cast is only reached on the
            // bolder and lighter paths.
            CssComponent parent = StyleResolver.findStyleOwner((Attr2) rule);
            if (parent != null) {
                // The parent's weight is resolved for the same name and number and must be a
                // LengthValue. Its float value becomes the starting weight.
                fontWeight = TypeHelper.toInt(
                        ((LengthValue) resolver.resolveProperty(parent, name, number)).getFloat(
                                (short) 1));
            }

            // Bolder steps up: 100 to 300 give 400, and 400 or 500 give 700. Anything else gives
            // 900, including values off the hundred grid such as 450. With no parent, the start of
            // 400 gives 700.
            switch (fontWeight) {
                case 100:
                case 200:
                case 300:
                    return CssConstants.Keywords.WEIGHT_400;
                case 400:
                case 500:
                    return CssConstants.Keywords.WEIGHT_700;
                case 600:
                case 700:
                case 800:
                case 900:
                default:
                    return CssConstants.Keywords.WEIGHT_900;
            }
        } else if (current == CssConstants.Keywords.lighterWeight) {
            int fontWeight = 400;
            CssComponent parent = StyleResolver.findStyleOwner((Attr2) rule);
            if (parent != null) {
                float val = ((LengthValue) resolver.resolveProperty(parent, name, number)).getFloat(
                        (short) 1);
                fontWeight = TypeHelper.castToInt(Float.valueOf(val), 13);
            }

            // Lighter steps down: 600 or 700 give 400, 800 or 900 give 700, and every other value
            // gives 100. So a missing parent (start 400), or a parent at 500, yields 100.
            switch (fontWeight) {
                case 600:
                case 700:
                    return CssConstants.Keywords.WEIGHT_400;
                case 800:
                case 900:
                    return CssConstants.Keywords.WEIGHT_700;
                default:
                    return CssConstants.Keywords.WEIGHT_100;
            }
        } else {
            return current;
        }
    }

    static {
        weightValues.put("normal", CssConstants.Keywords.NORMAL);
        weightValues.put("bold", CssConstants.Keywords.BOLD);
        weightValues.put("bolder", CssConstants.Keywords.bolderWeight);
        weightValues.put("lighter", CssConstants.Keywords.lighterWeight);
        // resolve treats initial exactly like normal, which withDefault then turns into 400.
        weightValues.put("initial", CssConstants.Keywords.NORMAL);
    }
}
