/*
 * Turns tokens from a Cursor into one media expression, stopping at a comma or at end of input.
 * parse walks the top-level tokens: keywords from a small table combine expressions or are
 * skipped, while other identifiers and parenthesised groups become features through
 * parseMediaQuery and parseMediaExpression. Inside a feature, parseValue converts each value token
 * in two steps: first into a ValueNode using CssValue helpers, then into a length, resolution,
 * text or function CSSValue. Those values are collected into a CSSValueList. The result may be
 * null, for instance when the input holds only whitespace.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css3;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Cursor;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.lexer.TokenType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.CssFunctionValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.ResolutionValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.TextValue;
import com.belvovio.editor.internal.c.a.pd.internal.mediaqueries.GenericMediaFeature;
import com.belvovio.editor.internal.c.a.pd.internal.media.MediaExpression;
import com.belvovio.editor.internal.c.a.pd.internal.mediaqueries.MediaFeature;
import com.belvovio.editor.internal.c.a.pd.internal.mediaqueries.MediaQuery;
import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * Parser of media queries format:
 * media_query
 * : [ONLY | NOT]? media_type [ AND expression ]*
 * | expression [ AND expression ]*
 * ;
 * <p>
 * media_type
 * : IDENT
 * ;
 * <p>
 * expression
 * : '(' IDENT [':' expr]? ')'
 * ;
 * <p>
 * expr
 * : term [ operator term ]*
 * ;
 */
public class MediaQueryParser {
    /**
     * The index order is the case order in parse: 0 for and, 1 for only, 2 for not. Lookup uses
     * the raw token text with no lower-casing.
     */
    private static final KeywordTable mediaKeywords = new KeywordTable("and", "only", "not");

    public MediaQuery parse(Cursor cursor) {
        MediaExpression query = null;
        Node2 token;
        // The peeked node is compared with the TokenType.EOF sentinel by reference.
        while ((token = cursor.peek()) != TokenType.EOF) {
            if (token.getType() == 14) { // identifier
                switch (mediaKeywords.indexOf(token.getText())) {
                    case 0: // and
                        // The following feature is combined only when both sides exist; if the
                        // query so far is null, the new feature is dropped.
                        cursor.consume();
                        MediaExpression other = parseMediaQuery(cursor);
                        if (query != null && other != null)
                            query = query.and(other);
                        break;
                    case 1: // only
                    case 2: // not
                        // Both keywords are consumed and have no other effect, so 'not screen'
                        // yields the same expression as 'screen'.
                        cursor.consume();
                        break;
                    default:
                        // Any other identifier replaces the query built so far. parseMediaQuery
                        // only peeks, so the identifier is consumed here afterwards.
                        query = parseMediaQuery(cursor);
                        cursor.consume();
                }
            } else if (token.getType() == 7) { // opening parenthesis
                // A parenthesised feature replaces any query built so far.
                query = parseMediaExpression(cursor);
            } else if (token.getType() == 13) { // comma ends this query
                cursor.consume();
                // Consuming the comma before leaving puts the cursor at the start of the next
                // query in a comma-separated list.
                break;
            } else if (token.getType() == 1) { // whitespace
                cursor.consume();
            } else {
                // skip to the end of this query
                Node2 skipped;
                // Stops in front of a comma without consuming it, so the outer loop sees that
                // comma next and ends the query there.
                while ((skipped = cursor.peek()) != TokenType.EOF &&
                        skipped.getType() != 13)
                    cursor.next();
            }
        }
        return query;
    }

    /**
     * Peeks without consuming: an identifier becomes a GenericMediaFeature, an opening parenthesis
     * goes to parseMediaExpression, and anything else gives null.
     */
    private MediaExpression parseMediaQuery(Cursor cursor) {
        Node2 token = cursor.peek();
        if (token.getType() == 14)
            return new GenericMediaFeature(token.getText());
        else if (token.getType() == 7)
            return parseMediaExpression(cursor);
        return null;
    }

    private MediaExpression parseMediaExpression(Cursor cursor) {
        // ( IDENT : value )
        Cursor marked = cursor.mark();
        // The first node of the mark must be an identifier; otherwise, or when the next node is
        // neither EOF nor a colon, null is returned. A bare name becomes a feature without a
        // value.
        Node2 nameToken = marked.consume();
        if (nameToken.getType() != 14)
            return null;
        if (marked.peek() == TokenType.EOF) {
            return MediaFeature.create(nameToken.getText());
        } else if (marked.peek().getType() != 24) // colon
            return null;
        marked.consume();
        CSSValueList list = new CSSValueList();
        Node2 valueToken;
        // Every remaining node up to EOF is converted; parseValue returns null for unhandled
        // tokens, and that null is still added to the list.
        while ((valueToken = marked.consume()) != TokenType.EOF) {
            CSSValue value = parseValue(valueToken);
            list.add(value);
        }
        // The case is chosen by count: no values gives a name-only feature, a single value is
        // passed unwrapped as item 0, and two or more values are passed as the whole list.
        if (list.getLength() == 0)
            return MediaFeature.create(nameToken.getText());
        else if (list.getLength() == 1)
            return MediaFeature.create(nameToken.getText(), list.get_Item(0));
        else
            return MediaFeature.create(nameToken.getText(), list);
    }

    /**
     * The token type picks the CssValue factory for a ValueNode, and the node's type code then
     * picks the CSSValue class and unit code. Any type without a case leaves the result null.
     */
    private CSSValue parseValue(Node2 token) {
        ValueNode valueNode = null;
        switch (token.getType()) {
            case 14:
                valueNode = CssValue.newIdent(null, token.getText());
                break;
            case 2:
                valueNode = CssValue.newString(null, token.getText());
                break;
            case 10:
            case 11:
                // The cast assumes the node is a Token; any other Node2 subtype throws
                // ClassCastException.
                valueNode = CssValue.parseTerm(null, (Token) token);
                break;
            case 5:
                // A type 5 token is kept only when its text starts with '/', becoming a type 4
                // keyword node that carries the text.
                if (token.getText().charAt(0) == '/') {
                    valueNode = CssValue.newKeywordWithText(null, (short) 4, token.getText());
                }
                break;
        }
        CSSValue value = null;
        if (valueNode != null) {
            switch (valueNode.getType()) {
                case 4:
                    value = new TextValue(valueNode);
                    break;
                case 13:
                    // Type 13 uses the integer accessor, while the other length cases use the
                    // float one. Each case passes its own unit code, which need not equal the node
                    // type: e.g. 18 maps to 8 and 23 maps to 2.
                    value = new LengthValue(valueNode.getIntegerValue(), 1);
                    break;
                case 14:
                    value = new LengthValue(valueNode.getFloatValue(), 1);
                    break;
                case 15:
                    value = new LengthValue(valueNode.getFloatValue(), 3);
                    break;
                case 16:
                    value = new LengthValue(valueNode.getFloatValue(), 4);
                    break;
                case 17:
                    value = new LengthValue(valueNode.getFloatValue(), 5);
                    break;
                case 18:
                    value = new LengthValue(valueNode.getFloatValue(), 8);
                    break;
                case 19:
                    value = new LengthValue(valueNode.getFloatValue(), 6);
                    break;
                case 20:
                    value = new LengthValue(valueNode.getFloatValue(), 7);
                    break;
                case 21:
                    value = new LengthValue(valueNode.getFloatValue(), 9);
                    break;
                case 22:
                    value = new LengthValue(valueNode.getFloatValue(), 10);
                    break;
                case 23:
                    value = new LengthValue(valueNode.getFloatValue(), 2);
                    break;
                case 28:
                    value = new LengthValue(valueNode.getFloatValue(), 11);
                    break;
                case 29:
                    value = new LengthValue(valueNode.getFloatValue(), 13);
                    break;
                case 30:
                    value = new LengthValue(valueNode.getFloatValue(), 12);
                    break;
                case 35:
                    // Types 35 and 36 both build function values from the identifier text, plain
                    // and named respectively.
                    value = CssFunctionValue.createFunction(valueNode.getIdentValue());
                    break;
                case 36:
                    value = CssFunctionValue.createNamedFunction(valueNode.getIdentValue());
                    break;
                case 44:
                    // Types 44 to 46 map to ResolutionValue with unit codes 28 to 30, in the same
                    // order.
                    value = new ResolutionValue(valueNode.getFloatValue(), 28);
                    break;
                case 45:
                    value = new ResolutionValue(valueNode.getFloatValue(), 29);
                    break;
                case 46:
                    value = new ResolutionValue(valueNode.getFloatValue(), 30);
                    break;
            }
        }
        return value;
    }
}
