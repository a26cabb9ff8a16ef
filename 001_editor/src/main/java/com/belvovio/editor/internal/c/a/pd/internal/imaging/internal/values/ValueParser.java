/*
 * Turns the text of one simple value into a numeric CssValue. The text is wrapped in a char source
 * and a token source, and a CssParser is built over them. The node from getTailNode becomes a
 * single term through readTerm, and parseValue maps that term's unit type to a NumericValue
 * carrying the number and a short unit code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css3.BufferedCharSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css3.CssParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.flags.CharSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.flags.TokenSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.syntax.TreeNode;

/*
* Parser of simple property values 
*/
public class ValueParser {
    public CssValue parseValue(String text) {
        final BufferedCharSource source = new BufferedCharSource(new CharSource((text)));
        final CssParser lexer = new CssParser(new TokenSource(source));
        final TreeNode token = lexer.getTailNode();
        final CssTerm2 term = readTerm(token);
        // Only unit types 13 through 23 produce a value: 13 reads the integer form, 14 to 23 read
        // the float form, and any other unit type throws unsupportedUnit with that type.
        switch (term.getUnitType()) {
            case 13:
                return new NumericValue(term.getIntValue(), (short) 1);
            case 14:
                return new NumericValue(term.getFloatValue(), (short) 1);
            case 15:
                return new NumericValue(term.getFloatValue(), (short) 3);
            case 16:
                return new NumericValue(term.getFloatValue(), (short) 4);
            case 17:
                return new NumericValue(term.getFloatValue(), (short) 5);
            case 18:
                return new NumericValue(term.getFloatValue(), (short) 8);
            case 19:
                return new NumericValue(term.getFloatValue(), (short) 6);
            case 20:
                return new NumericValue(term.getFloatValue(), (short) 7);
            case 21:
                return new NumericValue(term.getFloatValue(), (short) 9);
            case 22:
                return new NumericValue(term.getFloatValue(), (short) 10);
            case 23:
                return new NumericValue(term.getFloatValue(), (short) 2);
            default:
                throw ErrorFactory.unsupportedUnit(term.getUnitType());
        }
    }

    /**
     * Builds a term from one token, using token.size() as the token kind: 31, 79 and 87 give a
     * numeric term, 45 an identifier term and 105 a quoted-string term, each created with no
     * previous term.
     */
    CssTerm2 readTerm(TreeNode token) {
        CssTerm2 term = null;
        switch (token.size()) {
            case 31:
            case 79:
            case 87:
                term = CssTerm.createNumeric(null, token);
                break;
            case 45:
                term = CssTerm.createIdent(null, token.getText());
                break;
            case 105:
                term = CssTerm.createQuotedString(null, token.getText());
                break;
            default:
                // A kind of 0 means the input ran out and is reported as UnexpectedEndException;
                // every other unmatched kind throws invalidToken with the token text.
                if (token.size() == 0)
                    throw new UnexpectedEndException(token.getText());
                throw ErrorFactory.invalidToken(token.size(), token.getText());
        }
        return term;
    }
}
