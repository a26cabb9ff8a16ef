/*
 * Expands the border-left shorthand into its color, style and width longhands. writeProperty
 * fetches the keyword dictionaries from the parsers registered for border-color, border-style and
 * border-width, then detaches the term list. It sorts each term into one or more of three lists,
 * using the token type and, for identifier-like terms, a dictionary lookup. Any list left empty
 * gets an "initial" identifier, and the three lists are written to the sink in color, style, width
 * order.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.css.color.PropertyNode;
import com.belvovio.editor.internal.css.parser.CssDeclarationSink;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.parser.CssValue;

public class BorderLeftProperty extends PropertyNode {

    @Override
    public String getName() {
        return "border-left";
    }


    @Override
    public PropertyId getType() {
        return PropertyId.BORDER_LEFT;
    }


    @Override
    public boolean isComplex() {
        return false;
    }


    @Override
    public void writeProperty(StyleResolver resolver, CssDeclarationSink sink, CssTerm term, boolean important) {
        // The casts require the resolver entries for these keys to be InitialAwareParser or
        // LengthOrKeywordParser; any other type throws ClassCastException. The dictionaries come
        // from the shorthand-wide border-color, border-style and border-width entries, not from
        // the left-side longhands.
        KeywordMap colorKeywords = ((InitialAwareParser) resolver.getEntryByKey(PropertyId.BORDER_COLOR)).getDictionary();
        KeywordMap styleKeywords = ((InitialAwareParser) resolver.getEntryByKey(PropertyId.BORDER_STYLE)).getDictionary();
        KeywordMap widthKeywords = ((LengthOrKeywordParser) resolver.getEntryByKey(PropertyId.BORDER_WIDTH)).getDictionary();

        IGenericList<CssTerm> colors = new List<CssTerm>();
        IGenericList<CssTerm> styles = new List<CssTerm>();
        IGenericList<CssTerm> widths = new List<CssTerm>();

        // sort each term into the color, style and width lists by its token type
        for (CssTerm t :
                CssValue.detachList(term)) {
            // A term may land in several lists. Type 12 goes to all three, and a type 35 term goes
            // to every list whose dictionary contains it. Types that match no case are dropped
            // without error.
            switch (t.getType()) {
                case 12:
                    colors.addItem(t);
                    styles.addItem(t);
                    widths.addItem(t);
                    break;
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
                    widths.addItem(t);
                    break;
                case 27:
                    colors.addItem(t);
                    break;
                case 35:
                    // Lookups use the normalized string, not the raw value. An identifier that
                    // none of the three dictionaries contains lands in no list.
                    String ident = StringHelper.normalize(t.getStringValue());
                    if (colorKeywords.get(ident) != null) {
                        colors.addItem(t);
                    }

                    if (styleKeywords.get(ident) != null) {
                        styles.addItem(t);
                    }

                    if (widthKeywords.get(ident) != null) {
                        widths.addItem(t);
                    }
                    break;
            }
        }

        // Filling empty lists with "initial" means every longhand is always written, so a
        // shorthand that names only a style still resets color and width. Example: a single
        // identifier found only in the style dictionary leaves colors and widths empty, and each
        // of them gets "initial".
        if (colors.size() == 0) {
            colors.addItem(CssValue.createIdent(null, "initial"));
        }

        if (styles.size() == 0) {
            styles.addItem(CssValue.createIdent(null, "initial"));
        }

        if (widths.size() == 0) {
            widths.addItem(CssValue.createIdent(null, "initial"));
        }

        // All three writes share one important flag, so the longhands take the priority of the
        // shorthand declaration.
        setListProperty(sink, "border-left-color", colors, important);
        setListProperty(sink, "border-left-style", styles, important);
        setListProperty(sink, "border-left-width", widths, important);
    }

}
