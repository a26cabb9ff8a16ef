/*
 * Expands the pause shorthand into its pause-before and pause-after longhands. writeProperty
 * detaches the term chain into a list and rejects more than two entries. It duplicates a lone
 * entry, then writes the first entry as pause-before and the second as pause-after to the sink,
 * both with the same importance flag.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.PropertyNode;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.parser.CssDeclarationSink;
import com.belvovio.editor.internal.css.parser.CssTerm;

/// <summary>
/// Proxy for pause
/// pause-before/after
/// </summary>
public class PauseProperty extends PropertyNode {
    @Override
    public String getName() {
        return "pause";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.PAUSE;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return Keywords.ZERO;
    }

    @Override
    public void writeProperty(StyleResolver renderer, CssDeclarationSink sink, CssTerm term, boolean isImportant) {
        IGenericList<CssTerm> list = com.belvovio.editor.internal.css.parser.CssValue.detachList(term);

        // The third term is the one reported in the error, and the throw comes before either
        // setProperty call, so nothing is written for an over-long list.
        if (list.size() > 2) {
            throw fromToken(list.get_Item(2));
        }

        // a single value applies to both before and after
        if (list.size() == 1) {
            list.addItem(list.get_Item(0));
        }

        // With two terms such as 1s and 2s, pause-before takes 1s and pause-after takes 2s.
        setProperty(sink, "pause-before", list.get_Item(0), isImportant);
        setProperty(sink, "pause-after", list.get_Item(1), isImportant);
    }
}
