/*
 * Resolves font-weight into one of nine numeric weights. resolve accepts unit type 12, exact
 * multiples of 100 from 100 to 900 under unit type 13, and the keywords in FontWeightKeywords.
 * resolveOrDefault takes the inherited result and replaces normal with 400 and bold with 700. It
 * replaces bolder and lighter with a weight derived from the style node that
 * StyleResolver.findStyleNode returns for the current node. The static registry is filled at class
 * load and shared by all instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;

public class FontWeightProperty extends LookupNumericResolver {
    private static final KeywordMap<CssValue> FontWeightKeywords = new KeywordMap<>();

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return FontWeightKeywords;
    }

    @Override
    public String getName() {
        return "font-weight";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.fontWeight;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return Values.keywordNormal;
    }

    @Override
    public CssValue resolve(CssTerm2 value, StyleResolver resolver) {
        CssValue insideValue;
        switch (value.getUnitType()) {
            case 12:
                return Values.IDENTITY;
            case 13:
                // Only these nine exact integers are accepted; 450 or 1000 throws, and the error
                // carries the unit type rather than the value.
                switch (value.getIntValue()) {
                    case 100:
                        return Values.length100;
                    case 200:
                        return Values.length200;
                    case 300:
                        return Values.length300;
                    case 400:
                        return Values.length400;
                    case 500:
                        return Values.length500;
                    case 600:
                        return Values.length600;
                    case 700:
                        return Values.length700;
                    case 800:
                        return Values.length800;
                    case 900:
                        return Values.length900;
                    default:
                        throw ErrorFactory.unsupportedUnit(value.getUnitType());
                }
            case 35:
                // Keywords are normalized before lookup; initial maps to keywordNormal, so it
                // later computes to 400 just like normal.
                insideValue = FontWeightKeywords.get(StringUtils.normalize(value.getStringValue()));
                if (insideValue == null) {
                    throw this.createNameError(value.getStringValue());
                }

                return insideValue;
            default:
                throw ErrorFactory.unsupportedUnit(value.getUnitType());
        }
    }

    @Override
    public CssValue resolveOrDefault(CssContext node, StyleResolver resolver, String normalizedName, ValueContext ctx, CssValue c, int pseudoElement) {
        // Compared by identity against the shared Values constants; any result other than these
        // four passes through unchanged.
        CssValue retVal = super.resolveOrDefault(node, resolver, normalizedName, ctx, c, pseudoElement);
        if (retVal == Values.keywordNormal) {
            retVal = Values.length400;
        } else if (retVal == Values.keywordBold) {
            retVal = Values.length700;
        } else if (retVal == Values.bolder) {
            // relative weight: step up from the parent's computed weight
            CssContext parentNode = StyleResolver.findStyleNode((AttributeHolder) node);
            // 400 is assumed when no style node is found.
            int fontWeight = 400;
            if (parentNode != null) {
                // The node's computed weight is rounded to an int; a value not listed in the cases
                // below, such as 650, falls to the default.
                fontWeight = TypeHelper.round(((NumericValue) resolver.computeProperty(parentNode, normalizedName, pseudoElement)).getValue((short) 1));
            }

            // Stepping up: 100 to 300 become 400, 400 and 500 become 700, and anything else
            // becomes 900; for example, a parent weight of 500 gives 700.
            switch (fontWeight) {
                case 100:
                case 200:
                case 300:
                    retVal = Values.length400;
                    break;
                case 400:
                case 500:
                    retVal = Values.length700;
                    break;
                default:
                    retVal = Values.length900;
            }
        } else if (retVal == Values.lighter) {
            // relative weight: step down from the parent's computed weight
            CssContext parentNode = StyleResolver.findStyleNode((AttributeHolder) node);
            int fontWeight = 400;
            if (parentNode != null) {
                // Unlike the bolder branch, this converts the float with TypeHelper.convertToInt
                // rather than TypeHelper.round.
                fontWeight = TypeHelper.convertToInt(Float.valueOf(((NumericValue) resolver.computeProperty(parentNode, normalizedName, pseudoElement)).getValue((short) 1)), 13);
            }

            // Stepping down: 600 and 700 become 400, 800 and 900 become 700, and everything else,
            // including 100 to 500, becomes 100; for example, a parent weight of 700 gives 400.
            switch (fontWeight) {
                case 600:
                case 700:
                    retVal = Values.length400;
                    break;
                case 800:
                case 900:
                    retVal = Values.length700;
                    break;
                default:
                    retVal = Values.length100;
            }
        }

        return retVal;
    }

    static {
        // initial is registered as an alias of normal rather than as its own constant, so the two
        // cannot be told apart after resolve.
        FontWeightKeywords.put("normal", Values.keywordNormal);
        FontWeightKeywords.put("bold", Values.keywordBold);
        FontWeightKeywords.put("bolder", Values.bolder);
        FontWeightKeywords.put("lighter", Values.lighter);
        FontWeightKeywords.put("initial", Values.keywordNormal);
    }
}
