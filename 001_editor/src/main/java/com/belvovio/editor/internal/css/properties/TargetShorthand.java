/*
 * Splits a target shorthand value into three longhand declarations: target-name, target-new and
 * target-position. Keyword terms are sorted by looking them up in the dictionaries of the parsers
 * registered under those longhand ids, so the shorthand accepts the same keywords the longhands
 * do. The terms are read once in order, sorted into three lists, and then written to the sink
 * together.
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
 * Represents the target shortcut property
 */
public class TargetShorthand extends PropertyNode {
    @Override
    public String getName() {
        return "target";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.TARGET;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public void writeProperty(StyleResolver resolver, CssDeclarationSink sink, CssTerm value,
                              boolean important) {
        // Each resolver entry is cast to InitialAwareParser to reach its dictionary; the cast
        // throws ClassCastException if the entry registered for that id is of another type.
        KeywordMap<CssValue> map = ((InitialAwareParser) resolver.getEntryByKey(PropertyId.TARGET_NAME)).getDictionary();
        KeywordMap<CssValue>
                dictNewTabWin = ((InitialAwareParser) resolver.getEntryByKey(PropertyId.TARGET_NEW)).getDictionary();
        KeywordMap<CssValue>
                dictTargetPosition = ((InitialAwareParser) resolver.getEntryByKey(PropertyId.TARGET_POSITION)).getDictionary();
        List<CssTerm> targets = new List<>();
        List<CssTerm> newTabWin = new List<>();
        List<CssTerm> positions = new List<>();

        // detachList turns the value into a sequence of terms, and each term is routed by its
        // kind.
        for (CssTerm term : com.belvovio.editor.internal.css.parser.CssValue.detachList(value)) {
            switch (term.getKind()) {
                case 35:
                    // The key is normalized before lookup so it matches the dictionary keys.
                    String key = StringExtensions.normalize(term.getText());

                    // These are three separate ifs, not an else-if chain, so a keyword found in
                    // several dictionaries is added to each of the matching lists.
                    if (map.get(key) != null) {
                        targets.addItem(term);
                    }
                    if (dictNewTabWin.get(key) != null) {
                        newTabWin.addItem(term);
                    }
                    if (dictTargetPosition.get(key) != null) {
                        positions.addItem(term);
                    }
                    break;
                // Terms of kind 36 go straight to target-name with no dictionary check.
                case 36:
                    targets.addItem(term);
                    break;
                // Terms of any other kind, and keywords found in no dictionary, are dropped
                // without error.
                default:
                    break;
            }
        }

        // All three longhands are written in this fixed order with the same important flag,
        // whether or not their lists are empty.
        setListProperty(sink, "target-name", targets, important);
        setListProperty(sink, "target-new", newTabWin, important);
        setListProperty(sink, "target-position", positions, important);
    }
}
