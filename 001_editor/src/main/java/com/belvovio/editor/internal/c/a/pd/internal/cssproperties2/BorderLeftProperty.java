/*
 * Splits a border-left shorthand value into its color, style and width longhands. Each term of the
 * detached value chain is sorted by its type code. Keyword terms are sorted by looking them up in
 * the keyword tables of the properties registered for the top border's color, style and width, so
 * one term can land in several lists. Any list that stays empty gets the null value. Then the
 * three lists are applied as border-left-color, border-left-style and border-left-width, all with
 * the same importance flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.css3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.css3.DescriptorHandler;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.NamedValueFallbackParser;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.ShorthandProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.StrictNamedValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;

import java.util.Iterator;

public class BorderLeftProperty extends ShorthandProperty {
    @Override
    public String getName() {
        return "border-left";
    }

    @Override
    public CssPropertyIds getPropertyId() {
        return CssPropertyIds.BORDER_LEFT;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public void applyValue(StyleResolver resolver, DescriptorHandler handler, com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode value, boolean important) {
        StringCache colorValues;
        // The left border reuses the keyword tables of the top-border properties. The casts need
        // the resolver to return a StrictNamedValueParser for color and style and a
        // NamedValueFallbackParser for width; any other type throws ClassCastException.
        colorValues = ((StrictNamedValueParser) resolver.getPropertyByKey(CssPropertyIds.BORDER_TOP_COLOR)).getValueTable();

        StringCache styleValues;
        styleValues = ((StrictNamedValueParser) resolver.getPropertyByKey(CssPropertyIds.BORDER_TOP_STYLE)).getValueTable();

        StringCache widthValues;
        widthValues = ((NamedValueFallbackParser) resolver.getPropertyByKey(CssPropertyIds.BORDER_TOP_WIDTH)).getValueTable();

        // Each list collects its terms in the order they appear in the value chain.
        l0t<com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode> borderColorValue = new l0t<com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode>();
        l0t<com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode> borderStyleValue = new l0t<com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode>();
        l0t<com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode> borderWidthValue = new l0t<com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode>();

        {
            // The chain is detached and walked once. The finally block disposes the iterator if it
            // is IDisposable, even when sorting a term throws.
            Iterator<com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode> it = CssValue.detachChain(value).iterator();
            try {
                while (it.hasNext()) {
                    com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode term = it.next();

                    // Sort each term into the sub-properties it may belong to
                    switch (term.getType()) {
                        case 35: {
                            String keyword;
                            // The result of l10l.ld on the term's ident value is the single key
                            // used for all three table lookups.
                            keyword = l10l.ld(term.getIdentValue());

                            // The three lookups are independent. A keyword found in two tables
                            // goes to both longhands, and a keyword found in none is dropped.
                            if (colorValues.get(keyword) != null) {
                                borderColorValue.addItem(term);
                            }

                            if (styleValues.get(keyword) != null) {
                                borderStyleValue.addItem(term);
                            }

                            if (widthValues.get(keyword) != null) {
                                borderWidthValue.addItem(term);
                            }

                            break;
                        }
                        // Terms of types 12 and 51 are not sorted. They are passed to all three
                        // longhands.
                        case 12:
                        case 51:
                            borderColorValue.addItem(term);
                            borderStyleValue.addItem(term);
                            borderWidthValue.addItem(term);
                            break;

                        // Types 13 through 23 go only to the width longhand.
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                            borderWidthValue.addItem(term);
                            break;

                        // Types 27 and 50 go only to the color longhand.
                        case 27:
                        case 50:
                            borderColorValue.addItem(term);
                            break;

                        // Terms of any other type are dropped without an error.
                        default:
                            break;
                    }
                }
            } finally {
                if (TypeHelper.isInstance(it, IDisposable.class)) {
                    ((IDisposable) it).dispose();
                }
            }
        }

        //Fill in potential missing properties
        if (borderColorValue.size() == 0) {
            // For example, with "border-left: solid" only the style list holds a term, so the
            // color and width lists each get getNullValue().
            borderColorValue.addItem(getNullValue());
        }

        if (borderStyleValue.size() == 0) {
            borderStyleValue.addItem(getNullValue());
        }

        if (borderWidthValue.size() == 0) {
            borderWidthValue.addItem(getNullValue());
        }

        // The longhands are applied in the fixed order color, style, width, each carrying the same
        // important flag as the shorthand.
        applySubProperty(handler, "border-left-color", borderColorValue, important);
        applySubProperty(handler, "border-left-style", borderStyleValue, important);
        applySubProperty(handler, "border-left-width", borderWidthValue, important);
    }
}
