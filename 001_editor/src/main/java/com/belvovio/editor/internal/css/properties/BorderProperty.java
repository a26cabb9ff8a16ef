/*
 * Expands the border shorthand by passing one detached term list to each of the four side
 * shorthands: top, right, bottom and left. Each is written with the caller's important flag, and
 * the resolver argument is not read.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.css.color.PropertyNode;
import com.belvovio.editor.internal.css.parser.CssDeclarationSink;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.parser.CssValue;

public class BorderProperty extends PropertyNode {

    @Override
    public String getName() {
        return "border";
    }


    @Override
    public PropertyId getType() {
        return PropertyId.BORDER;
    }


    @Override
    public boolean isComplex() {
        return false;
    }


    @Override
    public void writeProperty(StyleResolver unused, CssDeclarationSink sink, CssTerm term, boolean important) {
        // detachList runs once, and the resulting list is shared by all four writes rather than
        // rebuilt for each side.
        IGenericList<CssTerm> list = CssValue.detachList(term);

        setListProperty(sink, "border-top", list, important);
        setListProperty(sink, "border-right", list, important);
        setListProperty(sink, "border-bottom", list, important);
        setListProperty(sink, "border-left", list, important);
    }

}
