/*
 * Parses background-position values into a ShapeCollection and normalizes them to an x/y pair.
 * parse walks the chain of operand terms, passes each term to the inherited single-value parse and
 * collects the results in order. parsePair then takes such a collection, pads a lone value with
 * center, and maps position keywords to the 0, 50 and 100 length constants. When the keywords name
 * the vertical side first, it swaps the pair. Keyword checks compare tokens by identity, so the
 * tokens must be the shared CssValues constants that the keyword table maps to.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;

public class BackgroundPositionProperty extends PrimaryValueParser {

	@Override
	public String getName() {
		return "background-position";
	}

	@Override
	public int getIndex() {
		return 23;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public Token getDefaultValue() {
		// The default is two zero-length constants, the same pair that parsePair yields for "left
		// top".
		ShapeCollection shapes = new ShapeCollection();
		shapes.addItem(CssValues.Constants.length0Unit2);
		shapes.addItem(CssValues.Constants.length0Unit2);
		return shapes;
	}
	
	/**
	 * Built once when the class loads and shared by every instance; getKeywords returns this same
	 * dictionary.
	 */
	private final static StringDictionary2<Token> keywordValues;
    static {
        keywordValues = new StringDictionary2<Token>();
        keywordValues.put("left", CssValues.Constants.leftKeyword);
        keywordValues.put("center", CssValues.Constants.centerKeyword);
        keywordValues.put("right", CssValues.Constants.rightKeyword);
        keywordValues.put("top", CssValues.Constants.topKeyword);
        keywordValues.put("bottom", CssValues.Constants.bottomKeyword);
    }

    /* Public Properties */

    /**
     * Gets the keyword table.
     *
     * @return The keyword table.
     */
	@Override
	public StringDictionary2<Token> getKeywords() {
		return keywordValues;
	}

    @Override
    public Token parse(CssTerm term, StyleResolver resolver) {
        ShapeCollection shapes = new ShapeCollection();

        // A do-while, so term must be non-null: the first term is parsed before any check, and the
        // loop ends when getOperand returns null after the last term.
        do {
            shapes.addItem(super.parse(term, resolver));
            term = term.getOperand();
        } while (term != null);
        return shapes;
    }

	@Override
	public Token parsePair(ContainerAccess container, StyleResolver resolver, String name, StyleDeclarations declarations, Token value, int start) {
		// value must be a ShapeCollection such as parse returns; only the first two items are
		// rewritten below, and any further items stay in place.
		List list = new List<Token>((ShapeCollection) value);
		
		// A single value gets center as its second item, so "left" becomes left, center and ends
		// as 0 and 50.
		if (list.size() == 1) {
			list.addItem(CssValues.Constants.centerKeyword);	
		}
		
		// When either item is not a keyword, each item is mapped on its own axis without swapping:
		// "10px top" gives 10px and 0, while "top 10px" throws because top is not a horizontal
		// keyword.
		if (!(isKeyword((Token)list.get_Item(0)) && isKeyword((Token)list.get_Item(1)))) {
			// at least one value is not a keyword
			list.set_Item(0, toPercentX((Token)list.get_Item(0)));
			list.set_Item(1, toPercentY((Token)list.get_Item(1)));
		} else {
			// Both items are keywords here; if the first is horizontal or the second is vertical,
			// the order is already x then y, so "center top" gives 50 and 0.
			if (list.get_Item(0) == CssValues.Constants.leftKeyword || list.get_Item(0) == CssValues.Constants.rightKeyword || list.get_Item(1) == CssValues.Constants.topKeyword || list.get_Item(1) == CssValues.Constants.bottomKeyword) {	
	            {
	            	list.set_Item(0, (Token)toPercentX((Token)list.get_Item(0)));
	            	list.set_Item(1, (Token)toPercentY((Token)list.get_Item(1)));
	            }
			} else {
				// Otherwise a vertical keyword first or a horizontal one second means the pair is
				// reversed, so the items are swapped while converting: "bottom right" gives 100
				// for x from right and 100 for y from bottom, and "top center" gives 50 and 0.
				if (list.get_Item(0) == CssValues.Constants.topKeyword || list.get_Item(0) == CssValues.Constants.bottomKeyword || list.get_Item(1) == CssValues.Constants.leftKeyword || list.get_Item(1) == CssValues.Constants.rightKeyword) {	
		            {
		            	// tmp holds the new x so that item 1 can be overwritten with the y taken
		            	// from item 0 before item 0 is replaced.
		            	Token tmp = (Token)toPercentX((Token)list.get_Item(1));
		                list.set_Item(1, (Token)toPercentY((Token)list.get_Item(0)));
		                list.set_Item(0, tmp);
		            }
				} else {
					// With the five keywords in this table, only "center center" reaches here,
					// giving 50 and 50.
					list.set_Item(0, toPercentX((Token)list.get_Item(0)));
	            	list.set_Item(1, toPercentY((Token)list.get_Item(1)));
	
				}
			}
		}
		
		return new ShapeCollection(list);
	}
	

	/**
	 * Maps left, center and right to the 0, 50 and 100 length constants by identity; non-keyword
	 * tokens pass through unchanged, and any other keyword, such as top or bottom, throws an
	 * invalid-identifier error.
	 */
	private Token toPercentX(Token value) {
		if (isKeyword(value)) {
			if (value == CssValues.Constants.leftKeyword) {
				return CssValues.Constants.length0Unit2;
			} else if (value == CssValues.Constants.centerKeyword) {
				return CssValues.Constants.length50Unit2;
			} else if (value == CssValues.Constants.rightKeyword) {
				return CssValues.Constants.length100Unit2;
			} else {
				throw CssValueHelper.invalidIdentifierError(value.describe());
			}
		}
		return value;
	}
	
	/**
	 * Vertical counterpart of toPercentX: top, center and bottom map to 0, 50 and 100, while left
	 * or right throws.
	 */
	private Token toPercentY(Token value) {
		if (isKeyword(value)) {
			if (value == CssValues.Constants.topKeyword) {
				return CssValues.Constants.length0Unit2;
			} else if (value == CssValues.Constants.centerKeyword) {
				return CssValues.Constants.length50Unit2;
			} else if (value == CssValues.Constants.bottomKeyword) {
				return CssValues.Constants.length100Unit2;
			} else {
				throw CssValueHelper.invalidIdentifierError(value.describe());
			}
		}
		return value;
	}
}
