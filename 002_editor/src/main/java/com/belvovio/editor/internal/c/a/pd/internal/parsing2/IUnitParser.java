package com.belvovio.editor.internal.c.a.pd.internal.parsing2;

import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;

/**
 * A parser of one SVG unit type (length, number, angle, transform list...), registered by type name
 * in the SVG parser service. It turns the text of an attribute value into the value of type T.
 */
public interface IUnitParser<T> {
    /**
     * Parses the given attribute text in the given browsing context.
     */
    T parse(BrowsingContext context, String content);
}
