/*
 * Parses text-align keywords and, when resolving, adjusts the value for two cases: a center
 * alignment on a table-cell style source, and right-to-left direction. resolveValue may first
 * write auto into two entries of the caller's declarations and switch the value to left, then
 * apply the direction swap, so both steps act on the same value in that order. parseValue
 * substitutes the default left for the initial keyword.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.css.internal.types.WrappedValue;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;

/**
 * Represents the Text Align CSS property value parser.
 */
public class CssTextAlign extends ExpressionParser {
    private static final StringDictionary2<Token> KEYWORDS;

    static {
        KEYWORDS = new StringDictionary2<>();
        KEYWORDS.put("left", CssValues.Constants.leftKeyword);
        KEYWORDS.put("right", CssValues.Constants.rightKeyword);
        KEYWORDS.put("center", CssValues.Constants.centerKeyword);
        KEYWORDS.put("justify", CssValues.Constants.justifyKeyword);
        // middle is an alias that yields the same center token as "center", so the two cannot be
        // told apart after parsing.
        KEYWORDS.put("middle", CssValues.Constants.centerKeyword);
    }

    /**
     * Gets the name of the token: "text-align".
     */
    @Override
    public String getName() {
        return "text-align";
    }

    /**
     * Gets the CssKeyword index of the token.
     */
    @Override
    public int getIndex() {
        return 240;
    }

    /**
     * Gets a value indicating whether this instance is empty.
     */
    @Override
    public boolean isEmpty() {
        return true;
    }

    /**
     * Gets the default value associated to this token.
     *
     * @return A left keyword token.
     */
    @Override
    public Token getDefaultValue() {
        return CssValues.Constants.leftKeyword;
    }

    /**
     * Gets the keywords of a specific value.
     */
    @Override
    public StringDictionary2<Token> getKeywords() {
        return KEYWORDS;
    }

    /**
     * Resolves the specified value based on the container.
     */
    @Override
    public Token resolveValue(ContainerAccess container, StyleResolver callback, String activeStyleSheetOrigin,
                              StyleDeclarations declarations, Token value, int index) {
        if (declarations.isFlagFour(index)) {
            // Only reached for a flagged index; the cast requires the container to be an Element2.
            ContainerAccess mappedTable = StyleResolver.findStyleSource((Element2) container);
            if (mappedTable != null) {
                StyleDeclarations parentValue = mappedTable.getDeclarations(null);

                if (parentValue != null) {
                    Token display = parentValue.getValue(callback.getIndexByElement(92));
                    if (display != null && display == CssValues.Constants.tableCellKeyword) {
                        // Uses 240, the number getIndex returns for this property, so this reads
                        // the style source's own text-align entry.
                        Token alignment = parentValue.getValue(callback.getIndexByElement(240));
                        if (alignment != null && alignment == CssValues.Constants.centerKeyword) {
                            int marginLeft = callback.getIndexByElement(164);
                            int marginRight = callback.getIndexByElement(165);

                            // Without explicit left and right margins, center through auto margins.
                            if (declarations.getValue(marginLeft) == null && declarations.getValue(marginRight) == null) {
                                // Both entries are written into the caller's declarations, a side
                                // effect that lasts after return; value becomes left so the
                                // direction step below can still flip it to right under rtl.
                                value = CssValues.Constants.leftKeyword;
                                declarations.setValue(marginLeft, CssValues.Constants.autoKeyword);
                                declarations.setValue(marginRight, CssValues.Constants.autoKeyword);
                            }
                        }
                    }
                }
            }
        }

        // Entered for a missing value, a WrappedValue or a flagged index; in every other case the
        // value is returned untouched.
        if (value == null || TypeHelper.isInstance2(value, WrappedValue.class) || declarations.isFlagFour(index)) {
            int directionIndex = callback.getIndexByElement(91);
            Token direction = callback.computeValue(container, activeStyleSheetOrigin, directionIndex);
            // Under rtl, left and right swap, while any other value, null included, falls through
            // and is returned as is.
            if (direction == CssValues.Constants.rtlKeyword) {
                if (value == CssValues.Constants.leftKeyword) {
                    return CssValues.Constants.rightKeyword;
                }

                if (value == CssValues.Constants.rightKeyword) {
                    return CssValues.Constants.leftKeyword;
                }
            } else if (!declarations.isFlagFour(index) || value == null) {
                // For any direction other than rtl, a missing value or an unflagged index yields
                // left, e.g. a WrappedValue on an unflagged index becomes left, while a flagged
                // center stays center.
                return CssValues.Constants.leftKeyword;
            }
        }

        return value;
    }

    /**
     * Parses the token list for the specified value.
     */
    @Override
    public Token parseValue(CssTerm currentTerm, StyleResolver currentSheet) {
        Token value = super.parseValue(currentTerm, currentSheet);

        // Identity test against the initial keyword; substituting the default here means
        // resolveValue never sees the initial keyword for this property.
        if (value == CssValues.Constants.initialKeyword) {
            return this.getDefaultValue();
        }

        return value;
    }
}
