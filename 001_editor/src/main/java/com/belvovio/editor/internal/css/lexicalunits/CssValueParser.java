/*
 * Parses one CSS value string into a CssLength. It lexes only the first token and ignores any
 * later text. The token becomes a term, and the term's numeric type is mapped to a length unit
 * code. Lexer failures are rethrown as CssException, keeping the original as the cause.
 */
package com.belvovio.editor.internal.css.lexicalunits;

import com.belvovio.editor.internal.c.a.s.internal.input.LexerException;
import com.belvovio.editor.internal.c.a.s.internal.input.LookaheadSource;
import com.belvovio.editor.internal.c.a.s.internal.input.StringSource;
import com.belvovio.editor.internal.c.a.s.internal.lexer.CharReader;
import com.belvovio.editor.internal.c.a.s.internal.lexer.TokenReader;
import com.belvovio.editor.internal.c.a.s.internal.syntax.TokenNode;
import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.css.internal.values.Token;

public class CssValueParser {

    public final Token parseValue(String text) {
        // Chain from string source to char reader to lookahead to token reader; the lookahead
        // stage lets the token reader peek before committing.
        TokenReader tokens = new TokenReader(new LookaheadSource(new CharReader(new StringSource(text))));
        try {
            TokenNode token = tokens.next();
            CssTerm term = parseTerm(token);
            // Maps the numeric term type to a length with the matching unit code
            CssLength length;
            switch (term.getType()) {
                // Only type 13 uses getIntValue, and every other case reads the float; for
                // example, a type-15 term of 2.5 becomes CssLength(2.5, 3). The unit codes do not
                // follow the type order: 18 maps to 8 and 23 to 2.
                case 13:
                    length = new CssLength(term.getIntValue(), (short) 1);
                    break;
                case 14:
                    length = new CssLength(term.getFloatValue(), (short) 1);
                    break;
                case 15:
                    length = new CssLength(term.getFloatValue(), (short) 3);
                    break;
                case 16:
                    length = new CssLength(term.getFloatValue(), (short) 4);
                    break;
                case 17:
                    length = new CssLength(term.getFloatValue(), (short) 5);
                    break;
                case 18:
                    length = new CssLength(term.getFloatValue(), (short) 8);
                    break;
                case 19:
                    length = new CssLength(term.getFloatValue(), (short) 6);
                    break;
                case 20:
                    length = new CssLength(term.getFloatValue(), (short) 7);
                    break;
                case 21:
                    length = new CssLength(term.getFloatValue(), (short) 9);
                    break;
                case 22:
                    length = new CssLength(term.getFloatValue(), (short) 10);
                    break;
                case 23:
                    length = new CssLength(term.getFloatValue(), (short) 2);
                    break;
                default:
                    // Any other type, including strings and identifiers from parseTerm, ends here
                    // as an unsupported unit.
                    throw CssValueHelper.unsupportedLexicalUnitError(term.getType());
            }
            return length;
        } catch (LexerException ex) {
            throw new CssException(ex.getMessage(), ex);
        }
    }

    /**
     * Turns one token into a term with a null separator. Types 44, 53 and 67 to 69 become string,
     * identifier and numeric terms.
     */
    private CssTerm parseTerm(TokenNode token) {
        CssTerm term;

        switch (token.getType()) {
            case 44:
                term = LexicalUnit.createString(null, token.getText());
                break;
            case 53:
                term = LexicalUnit.createIdentifier(null, token.getText());
                break;
            case 67:
            case 68:
            case 69:
                term = LexicalUnit.createNumeric(null, token);
                break;
            default:
                // Type 0 raises InvalidPropertyException with the token text, and any other
                // unknown type raises invalidTokenError.
                if (token.getType() == 0) {
                    throw new InvalidPropertyException(token.getText());
                }
                throw CssValueHelper.invalidTokenError(token.getType(), token.getText());
        }

        return term;
    }
}
