/*
 * Turns a fit-position value into a pair of horizontal and vertical offsets. parse collects every
 * term of the chain into a ShapeCollection. parseValue then completes a lone value with center and
 * puts keyword pairs into horizontal-vertical order. flipHorizontal and flipVertical map each
 * keyword to length0Unit, length50Unit or length100Unit, and non-keyword values pass through
 * unchanged. The default is two length0Unit entries.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;

public class FitPositionProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser {
    private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>(); static {
        keywords.put("left", CssValues.Constants.leftKeyword);
        keywords.put("center", CssValues.Constants.centerKeyword);
        keywords.put("right", CssValues.Constants.rightKeyword);
        keywords.put("top", CssValues.Constants.topKeyword);
        keywords.put("bottom", CssValues.Constants.bottomKeyword);
    }

    @Override
    public String getName() {
        return "fit-position";
    }

    @Override
    public int getIndex() {
        return 103;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        ShapeCollection defaultValue = new ShapeCollection();
        defaultValue.addItem(CssValues.Constants.length0Unit);
        defaultValue.addItem(CssValues.Constants.length0Unit);
        return defaultValue;
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywords;
    }

    @Override
    public Token parse(CssTerm term, StyleResolver resolver) {
        ShapeCollection shape = new ShapeCollection();

        // The do-while parses the first term before any null check, so parse expects a non-null
        // term; each later term is reached through getOperand.
        do {
            shape.addItem(super.parse(term, resolver));
            term = term.getOperand();
        } while (term != null);

        return shape;
    }

    @Override
    public Token parseValue(ContainerAccess elementDecl, StyleResolver style, String name, StyleDeclarations declarations, Token tokens, int first) {
        // parseValue expects the value to be the ShapeCollection built by parse. It works on a
        // copy list and only reads and replaces the first two entries.
        List<Token> values = new List<Token>((ShapeCollection) tokens);

        // One value means that it's the horizontal one
        if (values.size() == 1) {
            // For example, a lone "left" becomes left center, which later maps to length0Unit and
            // length50Unit.
            values.addItem(CssValues.Constants.centerKeyword);
        }

        Token oldHori = values.get_Item(0);
        Token oldVert = values.get_Item(1);
        // Order is decided only when both entries are keywords. A horizontal-only word first or a
        // vertical-only word second keeps the order. A vertical-only word first or a
        // horizontal-only word second swaps it. Two center keywords fall to the last branch.
        if (isKeyword(oldHori) && isKeyword(oldVert)) {
            if ((oldHori == CssValues.Constants.leftKeyword || oldHori == CssValues.Constants.rightKeyword) || (oldVert == CssValues.Constants.topKeyword || oldVert == CssValues.Constants.bottomKeyword)) {
                values.set_Item(0, flipHorizontal(oldHori));
                values.set_Item(1, flipVertical(oldVert));
            } else if ((oldHori == CssValues.Constants.topKeyword || oldHori == CssValues.Constants.bottomKeyword) || (oldVert == CssValues.Constants.leftKeyword || oldVert == CssValues.Constants.rightKeyword)) {
                // Keywords given in vertical-horizontal order are swapped
                Token newHori = flipHorizontal(oldVert);
                Token newVert = flipVertical(oldHori);

                values.set_Item(0, newHori);
                values.set_Item(1, newVert);
            } else {
                values.set_Item(0, flipHorizontal(oldHori));
                values.set_Item(1, flipVertical(oldVert));
            }
        } else {
            // With a non-keyword entry no swap happens, so "top 10px" sends top to flipHorizontal,
            // which raises an invalid identifier error.
            values.set_Item(0, flipHorizontal(oldHori));
            values.set_Item(1, flipVertical(oldVert));
        }

        return new ShapeCollection(values);
    }

    /**
     * Maps left, center and right to length0Unit, length50Unit and length100Unit. Any other
     * keyword, such as top, raises invalidIdentifierError, and non-keyword tokens come back
     * unchanged.
     */
    private Token flipHorizontal(Token token) {
        if (isKeyword(token)) {
            if (token == CssValues.Constants.leftKeyword) {
                token = CssValues.Constants.length0Unit;
            } else if (token == CssValues.Constants.centerKeyword) {
                token = CssValues.Constants.length50Unit;
            } else if (token == CssValues.Constants.rightKeyword) {
                token = CssValues.Constants.length100Unit;
            } else {
                throw CssValueHelper.invalidIdentifierError(token.describe());
            }
        }

        return token;
    }

    /**
     * Works like flipHorizontal for the vertical axis: top, center and bottom map to length0Unit,
     * length50Unit and length100Unit, so "left left" fails here on the second left.
     */
    private Token flipVertical(Token token) {
        if (isKeyword(token)) {
            if (token == CssValues.Constants.topKeyword) {
                token = CssValues.Constants.length0Unit;
            } else if (token == CssValues.Constants.centerKeyword) {
                token = CssValues.Constants.length50Unit;
            } else if (token == CssValues.Constants.bottomKeyword) {
                token = CssValues.Constants.length100Unit;
            } else {
                throw CssValueHelper.invalidIdentifierError(token.describe());
            }
        }

        return token;
    }
}
