/*
 * Turns a media-query syntax node into a MediaConditionBase by walking its children, building a
 * feature from each relevant child and combining them left to right with matches.
 * parseMediaFeature chooses by child count between a name only, a name with one value, or a name
 * with three values in a ShapeCollection. parseLexicalUnit converts each value node first into a
 * CssTerm through LexicalUnit's factories, then into a typed Token such as CssLength,
 * DimensionValue, StringValue or KeywordValue.
 */
package com.belvovio.editor.internal.css.lexicalunits;

import com.belvovio.editor.internal.c.a.s.internal.media.ComparableMediaFeature;
import com.belvovio.editor.internal.c.a.s.internal.media.MediaCondition;
import com.belvovio.editor.internal.c.a.s.internal.media.MediaConditionBase;
import com.belvovio.editor.internal.c.a.s.internal.media.MediaFeature;
import com.belvovio.editor.internal.ext.lib.css.internal.syntax.SyntaxNode;
import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.css.internal.types.DimensionValue;
import com.belvovio.editor.internal.css.internal.types.KeywordValue;
import com.belvovio.editor.internal.css.internal.types.StringValue;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class MediaQueryParser {
    public final MediaCondition parseMediaQuery(SyntaxNode token) {

        // Types 27 and 28 are handled identically; any other type throws with the type number in
        // the message.
        if (token.getTokenType() == 27) {
            return parseMediaQueryList(token);
        } else if (token.getTokenType() == 28) {
            return parseMediaQueryList(token);
        } else {
            throw new CssException(StringHelper.format("Token type '{0}' is not valid.", new Object[]{token.getTokenType()}));
        }
    }

    public final MediaConditionBase parseMediaQueryList(SyntaxNode token) {

        MediaConditionBase result = null;

        // Children of any unlisted type, including 56, are skipped, and if no child yields a
        // feature the result stays null.
        for (int i = 0; i < token.getChildCount(); i++) {
            SyntaxNode tk = token.getChild(i);

            if (tk.getTokenType() == 44) {
                if (result == null) {
                    // The first feature starts the condition, and each later one is combined
                    // through matches, so features a, b, c give a.matches(b).matches(c).
                    result = new ComparableMediaFeature(tk.getText());
                } else {
                    result = result.matches(new ComparableMediaFeature(tk.getText()));
                }
            } else if (tk.getTokenType() == 55) {
                // A type 55 child is not a feature itself. The following child is consumed as the
                // feature expression, and the loop index moves past it; a null feature there
                // throws with that child's source text.
                tk = token.getChild(++i);

                if (result == null) {
                    result = parseMediaFeature(tk);

                    if (result == null)
                        throw new CssException(StringHelper.format("Invalid media query '{0}' is not valid.", new Object[]{tk.getSourceText()}));
                } else {
                    MediaConditionBase mediaFeature = parseMediaFeature(tk);

                    if (mediaFeature == null)
                        throw new CssException(StringHelper.format("Invalid media query '{0}' is not valid.", new Object[]{tk.getSourceText()}));
                    result = result.matches(mediaFeature);
                }
            } else if (tk.getTokenType() == 28) {
                if (result == null) {
                    // Unlike the type 55 branch, a type 28 child is parsed in place, and a null
                    // feature is not rejected here.
                    result = parseMediaFeature(tk);
                } else {
                    result = result.matches(parseMediaFeature(tk));
                }
            } else if (tk.getTokenType() == 56) {
            }

        }

        return result;
    }

    private MediaConditionBase parseMediaFeature(SyntaxNode token) {
        // Child 0 always supplies the feature name; child counts other than 1, 2 or 4 throw.
        if (token.getChildCount() == 1) {
            return MediaFeature.createFeature(token.getChild(0).getText());
        } else if (token.getChildCount() == 2) {
            Token lu = parseLexicalUnit(token.getChild(1));
            return MediaFeature.createFeatureWithValue(token.getChild(0).getText(), lu);
        } else if (token.getChildCount() == 4) {
            // The three value children are converted in order into one ShapeCollection, which is
            // passed as a single feature value.
            ShapeCollection shapeCollection = new ShapeCollection();
            shapeCollection.addItem(parseLexicalUnit(token.getChild(1)));
            shapeCollection.addItem(parseLexicalUnit(token.getChild(2)));
            shapeCollection.addItem(parseLexicalUnit(token.getChild(3)));

            return MediaFeature.createFeatureWithValue(token.getChild(0).getText(), shapeCollection);
        } else throw new CssException(StringHelper.format("Token '{0}' is not valid.", new Object[]{token.getChild(2).getText()}));
    }

    private Token parseLexicalUnit(SyntaxNode token) {
        CssTerm cssTerm = null;
        // Two stages. First the syntax token type picks a LexicalUnit factory: 67 and 69 both go
        // through createNumeric, and 61 becomes a type 4 named term. Then the term's own type code
        // picks the Token. The switches use separate code spaces, so 44 selects createIdentifier
        // here but a dpi value below. Any unlisted token or term type returns null.
        switch (token.getTokenType()) {
            case 44:
                cssTerm = LexicalUnit.createIdentifier(null, token.getText());
                break;
            case 67:
                cssTerm = LexicalUnit.createNumeric(null, token);
                break;
            case 53:
                cssTerm = LexicalUnit.createString(null, token.getText());
                break;
            case 69:
                cssTerm = LexicalUnit.createNumeric(null, token);
                break;
            case 61:
                cssTerm = LexicalUnit.createStringUnitOfType(null, (short) 4, token.getText());
        }

        Token result = null;

        if (cssTerm != null) {
            // Codes 14 to 30 read getFloatValue and map to CssLength unit codes, while 13 reads
            // getIntValue, so a type 13 term must override it or the base accessor throws.
            switch (cssTerm.getType()) {
                case 4:
                    result = new StringValue(cssTerm);
                    break;
                case 13:
                    result = new CssLength(cssTerm.getIntValue(), (short) 1);
                    break;
                case 14:
                    result = new CssLength(cssTerm.getFloatValue(), (short) 1);
                    break;
                case 15:
                    result = new CssLength(cssTerm.getFloatValue(), (short) 3);
                    break;
                case 16:
                    result = new CssLength(cssTerm.getFloatValue(), (short) 4);
                    break;
                case 17:
                    result = new CssLength(cssTerm.getFloatValue(), (short) 5);
                    break;
                case 18:
                    result = new CssLength(cssTerm.getFloatValue(), (short) 8);
                    break;
                case 19:
                    result = new CssLength(cssTerm.getFloatValue(), (short) 6);
                    break;
                case 20:
                    result = new CssLength(cssTerm.getFloatValue(), (short) 7);
                    break;
                case 21:
                    result = new CssLength(cssTerm.getFloatValue(), (short) 9);
                    break;
                case 22:
                    result = new CssLength(cssTerm.getFloatValue(), (short) 10);
                    break;
                case 23:
                    result = new CssLength(cssTerm.getFloatValue(), (short) 2);
                    break;
                case 28:
                    result = new CssLength(cssTerm.getFloatValue(), (short) 11);
                    break;
                case 29:
                    result = new CssLength(cssTerm.getFloatValue(), (short) 13);
                    break;
                case 30:
                    result = new CssLength(cssTerm.getFloatValue(), (short) 12);
                    break;
                case 35: // IDENTIFIER
                    // IdentifierLexicalUnit always uses code 35, so identifiers go through
                    // fromQuoted, while type 36 terms go through fromText.
                    result = KeywordValue.fromQuoted(cssTerm.getStringValue());
                    break;
                case 36:
                    result = KeywordValue.fromText(cssTerm.getStringValue());
                    break;
                case 44:
                    result = new DimensionValue(cssTerm.getFloatValue(), "dpi");
                    break;
                case 45:
                    result = new DimensionValue(cssTerm.getFloatValue(), "dpcm");
                    break;
                case 46:
                    result = new DimensionValue(cssTerm.getFloatValue(), "dppx");
                    break;
            }
        }

        return result;
    }
}
