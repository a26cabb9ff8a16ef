/*
 * Splits the column-rule shorthand into column-rule-color, column-rule-style and
 * column-rule-width. writeProperty detaches the value list and sorts each term into one or more of
 * three lists, by its type or, for keywords, by which dictionary knows it. It then writes each
 * list as its own longhand through setListProperty. The keyword dictionaries are borrowed from the
 * border-color, border-style and border-width entries in the resolver, so those entries must exist
 * and be of the cast types.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.css.color.PropertyNode;
import com.belvovio.editor.internal.css.parser.CssDeclarationSink;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.parser.CssValue;

public class ColumnRuleProperty extends PropertyNode {

    @Override
    public String getName() {
        return "column-rule";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.COLUMN_RULE;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public void writeProperty(StyleResolver resolver, CssDeclarationSink sink, CssTerm term, boolean important) {
        // If a registered entry is not of the cast parser type, a ClassCastException is raised
        // before anything is written.
        KeywordMap colorKeywords = ((InitialAwareParser) resolver.getEntryByKey(PropertyId.BORDER_COLOR)).getDictionary();
        KeywordMap styleKeywords = ((InitialAwareParser) resolver.getEntryByKey(PropertyId.BORDER_STYLE)).getDictionary();
        KeywordMap widthKeywords = ((LengthOrKeywordParser) resolver.getEntryByKey(PropertyId.BORDER_WIDTH)).getDictionary();

        // list1 collects color terms, list2 style terms and list3 width terms.
        List list1 = new List();
        List list2 = new List();
        List list3 = new List();

        for (CssTerm str : CssValue.detachList(term)) {
            switch (str.getType()) {
                // A type 12 term goes into all three lists, so it reaches each longhand.
                case 12:
                    list1.addItem(str);
                    list2.addItem(str);
                    list3.addItem(str);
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
                    list3.addItem(str);
                    break;
                case 27:
                    list1.addItem(str);
                    break;
                case 35:
                    // The keyword is normalized first and tested against every dictionary, so a
                    // word known to several lands in each matching list. A word found in none,
                    // like a term of an unlisted type, is dropped. Example: with "thin dotted",
                    // thin goes to list3 and dotted to list2.
                    String normalize = StringHelper.normalize(str.getStringValue());

                    if (colorKeywords.get(normalize) != null)
                        list1.addItem(str);

                    if (styleKeywords.get(normalize) != null)
                        list2.addItem(str);

                    if (widthKeywords.get(normalize) != null)
                        list3.addItem(str);
                    break;
            }
        }

        setListProperty(sink, "column-rule-color", list1, important);
        setListProperty(sink, "column-rule-style", list2, important);
        setListProperty(sink, "column-rule-width", list3, important);
    }
}
