/*
 * Converts a parsed media-query syntax tree into CssMediaQuery objects. parseMediaQuery walks a
 * node's children and joins media-type identifiers and features from left to right with and().
 * parseMediaFeature builds a MediaFeature according to its node's child count. parseFeatureValue
 * maps one value token to a CssTerm and then, by unit type, to a CssValue. Unexpected shapes and
 * invalid features throw ParserException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mediaquery.CssMediaCondition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mediaquery.CssMediaQuery;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mediaquery.KnownMediaFeature;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mediaquery.MediaFeature;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.syntax.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.featurevalues.TermValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;

class MediaQueryParser {
    public CssMediaCondition parseMediaQueries(TreeNode tokens)
    {
        // Only token types 68 and 40 are accepted, and both go to parseMediaQuery; any other type
        // throws.
        if (tokens.getType() == 68)
        {
            return parseMediaQuery(tokens);
        }
        else if (tokens.getType() == 40)
        {
            return parseMediaQuery(tokens);
        }
        else
        {
            throw new ParserException(StringUtils.format("Token type '{0}' is not valid.", tokens.getType()));
        }
    }

    public CssMediaQuery parseMediaQuery(TreeNode tokens)
    {
        // The first recognised child becomes the result and each later one is joined with and().
        // For example, children of types 45, 6 and 40 yield KnownMediaFeature(text).and(feature).
        // Children of other types are skipped, and null is returned if none match.
        CssMediaQuery result = null;
        for (int i = 0; i < tokens.getChildCount(); i++)
        {
            TreeNode token = tokens.getChild(i);
            if (token.getType() == 45)
            {
                if (result == null)
                {
                    result = new KnownMediaFeature(token.getText());
                }
                else
                {
                    result = result.and(new KnownMediaFeature(token.getText()));
                }
            }
            else if (token.getType() == 6)
            {
                // the feature follows the separator token
                i++;
                // The feature child is consumed here, so the loop's own increment moves past it.
                // Unlike the type-40 branch, a null feature here throws.
                TreeNode token2 = tokens.getChild(i);
                if (result == null)
                {
                    result = parseMediaFeature(token2);
                    if (result == null)
                    {
                        throw new ParserException(
                            StringUtils.format("Media query '{0}' is not valid.", token2.getLabel()));
                    }
                }
                else
                {
                    CssMediaQuery itemname = parseMediaFeature(token2);
                    if (itemname == null)
                    {
                        throw new ParserException(
                            StringUtils.format("Media query '{0}' is not valid.", token2.getLabel()));
                    }
                    else
                    {
                        result = result.and(itemname);
                    }
                }
            }
            else if (token.getType() == 40)
            {
                // A type-40 child is itself the feature node and is parsed directly.
                if (result == null)
                {
                    result = parseMediaFeature(token);
                }
                else
                {
                    result = result.and(parseMediaFeature(token));
                }
            }
        }

        return result;
    }

    CssMediaQuery parseMediaFeature(TreeNode tokens)
    {
        // With one child, the feature is created from its name alone. With two, child 1 is its
        // value. With four, children 1 to 3 are packed in order into a CompositeValue.
        if (tokens.getChildCount() == 1)
        {
            return MediaFeature.create(tokens.getChild(0).getText());
        }
        else if (tokens.getChildCount() == 2)
        {
            CssValue value = parseFeatureValue(tokens.getChild(1));
            return MediaFeature.create(tokens.getChild(0).getText(), value);
        }
        else if (tokens.getChildCount() == 4)
        {
            CompositeValue value = new CompositeValue();
            value.add(parseFeatureValue(tokens.getChild(1)));
            value.add(parseFeatureValue(tokens.getChild(2)));
            value.add(parseFeatureValue(tokens.getChild(3)));

            return MediaFeature.create(tokens.getChild(0).getText(), value);
        }
        else
        {
            // Any other child count, such as three, throws, using child 2's text in the message.
            throw new ParserException(StringUtils.format("Token '{0}' is not valid.", tokens.getChild(2).getText()));
        }
    }

    CssValue parseFeatureValue(TreeNode token)
    {
        CssTerm2 term;
        switch (token.getType())
        {
            // Token types 31 and 79 become numeric terms, 45 an identifier, 103 a string term with
            // unit 4, and 105 a quoted string; any other type returns null before any wrapping.
            case 31:
            case 79:
            {
                term = CssTerm.createNumeric(null, token);
                break;
            }
            case 45:
            {
                term = CssTerm.createIdent(null, token.getText());
                break;
            }
            case 103:
            {
                term = CssTerm.createStringTerm(null, (short) 4, token.getText());
                break;
            }
            case 105:
            {
                term = CssTerm.createQuotedString(null, token.getText());
                break;
            }
            default:
            {
                return null;
            }
        }

        // wrap the term in the value type matching its unit
        CssValue value = null;
        // The term's unit type selects the wrapper. Most units become a NumericValue with a fixed
        // unit code, so unit 15 with 2.5 gives NumericValue(2.5, 3).
        switch (term.getUnitType())
        {
            case 4:
                value = new TermValue(term);
                break;
            case 13:
                // Only unit 13 reads the integer value; every other numeric case reads the float
                // value.
                value = new NumericValue(term.getIntValue(), (short) 1);
                break;
            case 14:
                value = new NumericValue(term.getFloatValue(), (short) 1);
                break;
            case 15:
                value = new NumericValue(term.getFloatValue(), (short) 3);
                break;
            case 16:
                value = new NumericValue(term.getFloatValue(), (short) 4);
                break;
            case 17:
                value = new NumericValue(term.getFloatValue(), (short) 5);
                break;
            case 18:
                value = new NumericValue(term.getFloatValue(), (short) 8);
                break;
            case 19:
                value = new NumericValue(term.getFloatValue(), (short) 6);
                break;
            case 20:
                value = new NumericValue(term.getFloatValue(), (short) 7);
                break;
            case 21:
                value = new NumericValue(term.getFloatValue(), (short) 9);
                break;
            case 22:
                value = new NumericValue(term.getFloatValue(), (short) 10);
                break;
            case 23:
                value = new NumericValue(term.getFloatValue(), (short) 2);
                break;
            case 28:
                value = new NumericValue(term.getFloatValue(), (short) 11);
                break;
            case 29:
                value = new NumericValue(term.getFloatValue(), (short) 13);
                break;
            case 30:
                value = new NumericValue(term.getFloatValue(), (short) 12);
                break;
            case 35:
                // Unit 35 is resolved by name through ColorFactory2, and unit 36 by parsing its
                // string.
                value = ColorFactory2.fromName(term.getStringValue());
                break;
            case 36:
                value = ColorFactory2.fromString(term.getStringValue());
                break;
            case 44:
                value = new NumericValue(term.getFloatValue(), (short) 28);
                break;
            case 45:
                value = new NumericValue(term.getFloatValue(), (short) 29);
                break;
            case 46:
                value = new NumericValue(term.getFloatValue(), (short) 30);
                break;
            // Unlisted unit types leave value null, which is returned as is.
            default:
            {
                break;
            }
        }

        return value;
    }
}
