/*
 * Parses a media query from a token source into an IMediaExpression tree. parse reads tokens until
 * EOF or a type 13 token and combines media types and features with and. getMedia chooses between
 * a media type name (token type 14) and a feature (token type 7). getExpression reads a feature
 * name and any values from a nested source, and createCssValue turns each value token, by way of a
 * CssLexicalUnit, into a CSSValue. When a query cannot be read, the result becomes not ALL and the
 * tokens up to the next type 13 token are skipped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CustomLexicalUnitValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.DimensionValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.StringValue;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.media.IMediaExpression;
import com.belvovio.editor.internal.c.a.pd.internal.media.MediaExpression;
import com.belvovio.editor.internal.c.a.pd.internal.media.MediaFeatureExpression;
import com.belvovio.editor.internal.c.a.pd.internal.media.MediaTypeExpression;
import com.belvovio.editor.internal.c.a.pd.internal.media.NotMediaExpression;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.ITokenSource;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.Token;

@DocReference(value = "T:Aspose.Html.Dom.Css.Parser.CSSMediaQueryParser")
@ApiType
class MediaQueryParser {
    /**
     * Only each word's position matters to parse: and is 0, only is 1 and not is 2. Any other type
     * 14 token is read as a media type through getMedia.
     */
    private static final StringSwitchMap mediaOperators;
    static {
        mediaOperators = new StringSwitchMap("and", "only", "not");
    }

    /**
     * Builds a lexical unit first and then maps its unit type to a value class. Returns null when
     * the token type is not 2, 5, 10, 11 or 14, or when the unit type has no case below.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSMediaQueryParser.CreateCSSValue(IToken)")
    @ApiField
    private CSSValue createCssValue(IToken token) {
        CssLexicalUnit unit = null;
        switch (token.ld()) {
            case 2:
                unit = LexicalUnits.createString(null, token.lu());
                break;
            case 5:
                // A type 5 token becomes a unit of type 4 only when its text starts with '/'.
                // Otherwise unit stays null and the method returns null.
                if (token.lu().charAt(0) == '/')
                    unit = LexicalUnits.createLexicalUnit(null, (short) 4, token.lu());

                break;
            case 10:
            case 11:
                // Tokens of type 10 and 11 are cast to NumberToken, so those token types must be
                // NumberToken instances.
                unit = LexicalUnits.createNumber(null, (NumberToken) token);
                break;
            case 14:
                unit = LexicalUnits.createIdentifier(null, token.lu());
                break;

        }
        // Types 35 and 36 give identifier and string values, 4 wraps the unit in a
        // CustomLexicalUnitValue, and 44 to 46 give a DimensionValue. Every other listed type
        // gives a CssPercentageValue with its own code as the second argument; 13 alone reads
        // getIntegerValue instead of getFloatValue.
        CSSValue value = null;
        if (unit != null)
            switch (unit.getLexicalUnitType()) {
                case 35:
                    value = StringValue.createIdent(unit.getStringValue());
                    break;
                case 36:
                    value = StringValue.createString(unit.getStringValue());
                    break;
                case 14:
                    value = new CssPercentageValue(unit.getFloatValue(), 1);
                    break;
                case 13:
                    value = new CssPercentageValue(unit.getIntegerValue(), 1);
                    break;
                case 15:
                    value = new CssPercentageValue(unit.getFloatValue(), 3);
                    break;
                case 16:
                    value = new CssPercentageValue(unit.getFloatValue(), 4);
                    break;
                case 19:
                    value = new CssPercentageValue(unit.getFloatValue(), 6);
                    break;
                case 20:
                    value = new CssPercentageValue(unit.getFloatValue(), 7);
                    break;
                case 21:
                    value = new CssPercentageValue(unit.getFloatValue(), 9);
                    break;
                case 22:
                    value = new CssPercentageValue(unit.getFloatValue(), 10);
                    break;
                case 17:
                    value = new CssPercentageValue(unit.getFloatValue(), 5);
                    break;
                case 18:
                    value = new CssPercentageValue(unit.getFloatValue(), 8);
                    break;
                case 23:
                    value = new CssPercentageValue(unit.getFloatValue(), 2);
                    break;
                case 29:
                    value = new CssPercentageValue(unit.getFloatValue(), 13);
                    break;
                case 30:
                    value = new CssPercentageValue(unit.getFloatValue(), 12);
                    break;
                case 28:
                    value = new CssPercentageValue(unit.getFloatValue(), 11);
                    break;
                case 53:
                    value = new CssPercentageValue(unit.getFloatValue(), 32);
                    break;
                case 54:
                    value = new CssPercentageValue(unit.getFloatValue(), 33);
                    break;
                case 55:
                    value = new CssPercentageValue(unit.getFloatValue(), 34);
                    break;
                case 52:
                    value = new CssPercentageValue(unit.getFloatValue(), 31);
                    break;
                case 48:
                    value = new CssPercentageValue(unit.getFloatValue(), 19);
                    break;
                case 4:
                    value = new CustomLexicalUnitValue(unit);
                    break;
                case 44:
                    value = new DimensionValue(unit.getFloatValue(), 28);
                    break;
                case 45:
                    value = new DimensionValue(unit.getFloatValue(), 29);
                    break;
                case 46:
                    value = new DimensionValue(unit.getFloatValue(), 30);
                    break;

            }

        return value;
    }

    /**
     * Reads the feature from the nested source returned by tokens.lu(). Its first token must be
     * type 14, and the one after it must be EOF or type 24. A null result makes both parse's type
     * 7 branch and its and branch fall back to not ALL.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSMediaQueryParser.GetExpression(ITokenSource)")
    @ApiField
    private MediaExpression getExpression(ITokenSource tokens) {
        ITokenSource inner = tokens.lu();
        IToken token = inner.ld();
        if (token.ld() != 14)
            return null;
        if (inner.lk() == Token.EOF)
            return MediaFeatureExpression.create(token.lu());
        if (inner.lk().ld() != 24)
            return null;
        inner.ld();
        CSSValue cssValue;
        CSSValueList values = new CSSValueList();
        IToken item;
        // Every remaining token up to EOF adds one entry to values.
        while ((item = inner.ld()) != Token.EOF)
            values.add(this.createCssValue(item));
        // The value count decides the form: none gives a bare feature, exactly one is passed on by
        // itself, and two or more stay a list. For example, a name, a type 24 token and three more
        // tokens yield createWithValue(name, list of 3).
        if (values.getLength() == 0)
            return MediaFeatureExpression.create(token.lu());
        if (values.getLength() == 1) {
            cssValue = values.get_Item(0);
            return MediaFeatureExpression.createWithValue(token.lu(), cssValue);
        }
        return MediaFeatureExpression.createWithValue(token.lu(), values);
    }

    /**
     * Looks at the current token through tokens.lk(). A type 14 token is taken with tokens.ld()
     * and becomes a MediaTypeExpression of its text. A type 7 token goes to getExpression, and
     * anything else yields null.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSMediaQueryParser.GetMedia(ITokenSource)")
    @ApiField
    private MediaExpression getMedia(ITokenSource tokens) {
        IToken token = tokens.lk();
        if (token.ld() == 14) {
            tokens.ld();
            return new MediaTypeExpression(token.lu());
        }


        if (token.ld() != 7)
            return null;
        return this.getExpression(tokens);


    }

    /**
     * The loop runs until EOF or a type 13 token; type 1 tokens are taken and ignored. condition
     * holds the expression built so far and is returned as it is. For example, the tokens screen,
     * and, then a feature give MediaTypeExpression(screen).and(feature).
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSMediaQueryParser.Parse(ITokenSource)")
    public final IMediaExpression parse(ITokenSource tokens) {
        MediaExpression condition = null;
        IToken token;
        while ((token = tokens.lk()) != Token.EOF)
            if (token.ld() == 14) {
                switch (mediaOperators.indexOf(token.lu())) {
                    // and needs both a valid right side and an existing left side, so a query that
                    // starts with and becomes not ALL.
                    case 0: {
                        tokens.ld();
                        MediaExpression expr = this.getMedia(tokens);
                        if (expr != null && condition != null) {
                            condition = condition.and(expr);
                            break;
                        }
                        // invalid query: matches nothing, the rest up to the next separator is skipped
                        condition = new NotMediaExpression(new MediaTypeExpression("ALL"));
                        while ((token = tokens.lk()) != Token.EOF)
                            if (token.ld() == 13)
                                break;
                            else
                                tokens.lj();
                        break;
                    }
                    // only and not are taken and leave condition unchanged.
                    case 2:
                    case 1:
                        tokens.ld();
                        break;
                    // Any other type 14 word is a media type; it replaces condition rather than
                    // joining it.
                    default:
                        condition = this.getMedia(tokens);
                        break;
                }
            } else if (token.ld() == 7) {
                // A valid feature replaces condition and the loop goes on. A malformed one gives
                // not ALL and skips ahead to the next type 13 token, as the and branch does.
                condition = this.getExpression(tokens);
                if (condition != null)
                    continue;
                condition = new NotMediaExpression(new MediaTypeExpression("ALL"));
                while ((token = tokens.lk()) != Token.EOF)
                    if (token.ld() == 13)
                        break;
                    else
                        tokens.lj();

            } else if (token.ld() == 13) {
                tokens.ld();
                break;
            } else if (token.ld() == 1) {
                tokens.ld();
            } else {
                // Any other token type turns the whole query into not ALL.
                condition = new NotMediaExpression(new MediaTypeExpression("ALL"));
                while ((token = tokens.lk()) != Token.EOF)
                    if (token.ld() == 13)
                        break;
                    else
                        tokens.lj();

            }

        // Null when no branch set condition, for example when the source holds just a type 13
        // token.
        return condition;
    }
}
