/*
 * Turns a space-separated list of azimuth keywords into a collection of tokens when parsing, then
 * reduces that collection to a single value when resolving. parseValue hands each term to the base
 * lookup parser and collects the results in order. resolveValue walks the same collection, notes
 * whether behind was present and which position keyword came last, and maps that pair to a
 * CssLength from a fixed table. getDefaultValue builds a collection of the same shape, so
 * resolveValue accepts either the parsed or the default value.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.gradient.LookupValueParser;
import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Represents Azimuth CSS property value parser.
 */
public class CssAzimuth extends LookupValueParser {
    /**
     * Shared by every instance and filled once in the static block; getKeywords hands it to the
     * base parser for keyword lookup.
     */
    private static final StringDictionary2<Token> KEYWORDS;

    static {
        KEYWORDS = new StringDictionary2<>();
        // Each spelling maps to a constant token, and resolveValue tests these tokens by identity,
        // so the mapped instances must be the very constants it compares against.
        KEYWORDS.put("left-side", CssValues.Constants.leftSideKeyword);
        KEYWORDS.put("far-left", CssValues.Constants.farLeftKeyword);
        KEYWORDS.put("left", CssValues.Constants.leftKeyword);
        KEYWORDS.put("center-left", CssValues.Constants.centerLeftKeyword);
        KEYWORDS.put("center", CssValues.Constants.centerKeyword);
        KEYWORDS.put("center-right", CssValues.Constants.centerRightKeyword);
        KEYWORDS.put("right", CssValues.Constants.rightKeyword);
        KEYWORDS.put("far-right", CssValues.Constants.farRightKeyword);
        KEYWORDS.put("right-side", CssValues.Constants.rightSideKeyword);
        KEYWORDS.put("behind", CssValues.Constants.behindKeyword);
        KEYWORDS.put("leftwards", CssValues.Constants.leftwardsKeyword);
        KEYWORDS.put("rightwards", CssValues.Constants.rightwardsKeyword);
    }

    /**
     * Gets the name of the token: "azimuth".
     */
    @Override
    public String getName() {
        return "azimuth";
    }

    /**
     * Gets the CssKeyword index of the token.
     */
    @Override
    public int getIndex() {
        return 15;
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
     * @return A collection holding the center keyword.
     */
    @Override
    public Token getDefaultValue() {
        // A new collection is built on each call, holding only center; resolveValue maps it to
        // CssLength 0 because behind is absent.
        ShapeCollection shapes = new ShapeCollection();
        shapes.addItem(CssValues.Constants.centerKeyword);
        return shapes;
    }

    /**
     * Gets the keywords of a specific value.
     */
    @Override
    public StringDictionary2<Token> getKeywords() {
        return KEYWORDS;
    }

    /**
     * Parses the token list for the specified value.
     */
    @Override
    public Token parseValue(CssTerm currentTerm, StyleResolver currentSheet) {
        CssTerm current = currentTerm;
        ShapeCollection shapes = new ShapeCollection();

        // A do-while, so the first term is always parsed and currentTerm must be non-null; terms
        // are chained through getOperand, and the loop ends when that returns null, e.g. "far-left
        // behind" yields farLeft then behind.
        do {
            Token value = super.parseValue(current, currentSheet);
            shapes.addItem(value);
            current = current.getOperand();
        } while (current != null);

        return shapes;
    }

    /**
     * Resolves the specified value based on the container.
     */
    @Override
    public Token resolveValue(ContainerAccess container, StyleResolver callback, String activeStyleSheetOrigin,
                              StyleDeclarations declarations, Token value, int index) {
        // When the declarations flag this index, the stored value is passed through with no
        // mapping.
        if (declarations.isFlagFour(index)) {
            return value;
        }

        // The cast assumes the value came from parseValue or getDefaultValue; any other token type
        // throws ClassCastException here.
        ShapeCollection shapes = (ShapeCollection) value;
        boolean isBehind = false;
        Token last = null;
        Token current;

        Iterator iterator = shapes.iterator();
        try {
            while (iterator.hasNext()) {
                current = (Token) iterator.next();
                // behind only sets the flag and never becomes last, so its place in the list does
                // not change the result.
                if (CssValues.Constants.behindKeyword == current) {
                    isBehind = true;
                    continue;
                }

                // A token whose flags differ from 21 is returned as is, ending the walk before any
                // later term is looked at.
                if (((PropertyValue) current).getFlags() != 21) {
                    return current;
                }

                // leftwards and rightwards are returned unmapped, taking priority over any
                // position keyword that follows them.
                if (CssValues.Constants.leftwardsKeyword == current || CssValues.Constants.rightwardsKeyword == current) {
                    return current;
                }

                // A later position keyword overwrites an earlier one, so only the last one counts.
                last = current;
            }
        } finally {
            // Runs on every exit, including the early returns inside the loop, so a disposable
            // iterator is released either way.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Each behind value equals (180 minus the front value) modulo 360, e.g. left gives 320 in
        // front and 180 - 320 = -140, i.e. 220, behind; left-side and right-side map to 270 and 90
        // in both cases.
        if (last != null) {
            if (CssValues.Constants.leftSideKeyword == last) {
                return isBehind ? new CssLength(270f, (short) 11) : new CssLength(270f, (short) 11);
            }

            if (CssValues.Constants.farLeftKeyword == last) {
                return isBehind ? new CssLength(240f, (short) 11) : new CssLength(300f, (short) 11);
            }

            if (CssValues.Constants.leftKeyword == last) {
                return isBehind ? new CssLength(220f, (short) 11) : new CssLength(320f, (short) 11);
            }

            if (CssValues.Constants.centerLeftKeyword == last) {
                return isBehind ? new CssLength(200f, (short) 11) : new CssLength(340f, (short) 11);
            }

            if (CssValues.Constants.centerKeyword == last) {
                return isBehind ? new CssLength(180f, (short) 11) : new CssLength(0f, (short) 11);
            }

            if (CssValues.Constants.centerRightKeyword == last) {
                return isBehind ? new CssLength(160f, (short) 11) : new CssLength(20f, (short) 11);
            }

            if (CssValues.Constants.rightKeyword == last) {
                return isBehind ? new CssLength(140f, (short) 11) : new CssLength(40f, (short) 11);
            }

            if (CssValues.Constants.farRightKeyword == last) {
                return isBehind ? new CssLength(120f, (short) 11) : new CssLength(60f, (short) 11);
            }

            if (CssValues.Constants.rightSideKeyword == last) {
                return isBehind ? new CssLength(90f, (short) 11) : new CssLength(90f, (short) 11);
            }
        }

        // Reached when no position keyword was recorded, such as a list holding only behind, or
        // when last matched none of the nine; the collection itself is then returned.
        return value;
    }
}
