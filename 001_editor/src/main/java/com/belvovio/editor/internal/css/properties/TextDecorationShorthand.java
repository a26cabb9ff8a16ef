/*
 * Splits text-decoration into color, style and line longhands. Keyword terms are classified by the
 * dictionaries of the parsers registered for those three properties, checked in the order color,
 * style, line. A keyword found in none of them throws, so no longhand is written for that
 * declaration.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.color.PropertyNode;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.parser.CssDeclarationSink;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents the text decoration shortcut property
 */
public class TextDecorationShorthand extends PropertyNode {
    @Override
    public String getName() {
        return "text-decoration";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.TEXT_DECORATION;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public void writeProperty(StyleResolver resolver, CssDeclarationSink sink, CssTerm value,
                              boolean important) {
        // Each entry is cast to InitialAwareParser only to read its dictionary; the cast throws
        // ClassCastException if the registered entry is of another type.
        KeywordMap<CssValue> colorPropertyDictionary =
                ((InitialAwareParser) resolver.getEntryByKey(PropertyId.TEXT_DECORATION_COLOR)).getDictionary();
        KeywordMap<CssValue> textDecorationStyleDictionary =
                ((InitialAwareParser) resolver.getEntryByKey(PropertyId.TEXT_DECORATION_STYLE)).getDictionary();
        KeywordMap<CssValue> textDecorationLineDictionary =
                ((InitialAwareParser) resolver.getEntryByKey(PropertyId.TEXT_DECORATION_LINE)).getDictionary();

        List<CssTerm> lineColors = new List<CssTerm>();
        List<CssTerm> lineStyles = new List<CssTerm>();
        List<CssTerm> textLines = new List<CssTerm>();
        // The key is declared once outside the loop and reassigned for each keyword term.
        String key;
        for (final CssTerm term : com.belvovio.editor.internal.css.parser.CssValue.detachList(value)) {
            switch (term.getKind()) {
                // A term of kind 12 is copied into all three lists, so each longhand receives it.
                case 12:
                    lineColors.addItem(term);
                    lineStyles.addItem(term);
                    textLines.addItem(term);
                    break;
                case 35:
                    // The key is normalized before lookup so it matches the dictionary keys.
                    key = StringExtensions.normalize(term.getText());

                    // The else-if order matters: a keyword present in several dictionaries goes
                    // only to the first match, and color wins over style and line.
                    if (colorPropertyDictionary.get(key) != null) {
                        lineColors.addItem(term);
                    } else if (textDecorationStyleDictionary.get(key) != null) {
                        lineStyles.addItem(term);
                    } else if (textDecorationLineDictionary.get(key) != null) {
                        textLines.addItem(term);
                    } else {
                        // The exception comes from fromString(key). Because it is thrown before
                        // any setListProperty call, a declaration with one unknown keyword
                        // produces no longhands at all.
                        throw fromString(key);
                    }
                    break;

                // Terms of kind 27 go only to the color list. Terms of kinds not listed here fall
                // through the switch and are ignored.
                case 27:
                    lineColors.addItem(term);
                    break;
            }
        }

        // The three longhands are written in this order with the same important flag, whether or
        // not a list is empty.
        setListProperty(sink, "text-decoration-color", lineColors, important);
        setListProperty(sink, "text-decoration-style", lineStyles, important);
        setListProperty(sink, "text-decoration-line", textLines, important);
    }
}
