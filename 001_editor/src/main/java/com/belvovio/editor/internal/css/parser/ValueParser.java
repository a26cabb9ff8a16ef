/*
 * Parses a single CSS length from a string. parseValue reads one token through a TokenReader over
 * a filtered string source, and convertToken turns numeric, identifier and string tokens into a
 * CssTerm. The term type then picks the LengthValue unit code. Only term types 13 to 23 are
 * accepted, and any other type ends in a CssException, so the result is never null.
 */
package com.belvovio.editor.internal.css.parser;

import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.syntax.TreeNode;
import com.belvovio.editor.internal.ported.markup.engine.internal.streams.ScanFilter;
import com.belvovio.editor.internal.ported.markup.engine.internal.streams.StringSource;
import com.belvovio.editor.internal.ported.markup.engine.internal.tokens.ScanBuffer;
import com.belvovio.editor.internal.ported.markup.engine.internal.tokens.TokenReader;
import com.belvovio.editor.internal.c.a.i.internal.css3.LengthValue;

/**
 * Converts the token to a CSS value.
 */
public class ValueParser
{
    /**
     * Parses the CSS value from the source.
     *
     * @param source The source.
     * @return The value.
     */
    public CssValue parseValue(final String source)
    {
        final TokenReader scanner = new TokenReader(new ScanFilter(new ScanBuffer(new StringSource(source))));
        // Only the first token is read, and any text after it is ignored.
        final TreeNode token = scanner.readToken();
        final CssTerm term = convertToken(token);
        CssValue value;
        
        switch (term.getType())
        {
        // Type 13 reads an integer and the rest read a float. For example, a type 23 term with 4.0
        // gives LengthValue(4.0, 2). This mapping matches MediaQueryParser.parseFeatureValue.
        case 13: 
        	value = new LengthValue(term.getInt(), (short) 1);
        	break; 
        case 14: 
        	value = new LengthValue(term.getFloat(), (short) 1);
        	break; 
        case 15: 
        	value = new LengthValue(term.getFloat(), (short) 3);
        	break; 
        case 16: 
        	value = new LengthValue(term.getFloat(), (short) 4);
        	break; 
        case 17: 
        	value = new LengthValue(term.getFloat(), (short) 5);
        	break; 
        case 18: 
        	value = new LengthValue(term.getFloat(), (short) 8);
        	break; 
        case 19: 
        	value = new LengthValue(term.getFloat(), (short) 6);
        	break; 
        case 20: 
        	value = new LengthValue(term.getFloat(), (short) 7);
        	break; 
        case 21: 
        	value = new LengthValue(term.getFloat(), (short) 9);
        	break; 
        case 22: 
        	value = new LengthValue(term.getFloat(), (short) 10);
        	break; 
        case 23: 
        	value = new LengthValue(term.getFloat(), (short) 2);
        	break; 

        default:
            throw CssErrors.unsupportedLexicalUnit(term.getType());
        }
        
        return value;
    }

    CssTerm convertToken(TreeNode token)
    {
        CssTerm value = null;

        switch (token.getType())
        {
        // Unlike MediaQueryParser, this also treats type 87 as numeric.
        case 31:
        case 79:
        case 87:
            value = com.belvovio.editor.internal.css.parser.CssValue.createNumeric(null, token);
            break;
        case 45:
            value = com.belvovio.editor.internal.css.parser.CssValue.createIdent(null, token.getText());
            break;
        case 105:
            value = com.belvovio.editor.internal.css.parser.CssValue.createString(null, token.getText());
            break;
        default:
            // Type 0 gets its own EmptyTokenException carrying the token text, so callers can tell
            // it apart from other invalid tokens.
            if (token.getType() == 0)
            {
                throw new EmptyTokenException(token.getText());
            }

            throw CssErrors.invalidToken(token.getType(), token.getText());
        }

        return value;
    }
}
