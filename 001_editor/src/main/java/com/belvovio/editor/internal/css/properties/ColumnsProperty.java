/*
 * Expands the columns shorthand by position. A single term becomes column-width; a longer value
 * sends its first term to column-width and its second to column-count.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.css.color.PropertyNode;
import com.belvovio.editor.internal.css.parser.CssDeclarationSink;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.parser.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;

public class ColumnsProperty extends PropertyNode {

    @Override
    public String getName() {
        return "columns";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.COLUMNS;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public void writeProperty(StyleResolver resolver, CssDeclarationSink sink, CssTerm term, boolean important) {
        // Example: "columns: 12em" sets only column-width, and "12em 3" sets width 12em and count
        // 3. "3 12em" sends 3 to width, since placement follows position alone, and items after
        // the second are not written.
        if (term.getNext() == null) {
            setProperty(sink, "column-width", term, important);
        } else {
            IGenericList<CssTerm> terms = CssValue.detachList(term);
            setProperty(sink, "column-width", terms.get_Item(0), important);
            setProperty(sink, "column-count", terms.get_Item(1), important);
        }
    }
}
