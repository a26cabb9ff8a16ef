/*
 * Serves as a base for properties that write one or more declarations through a PropertySetter in
 * apply instead of producing a single Token. For that reason parseTerm and getDefaultValue both
 * throw NotSupportedException. The helpers forward values to the setter.
 */
package com.belvovio.editor.internal.c.a.s.internal.gradient;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.LexicalUnit;
import com.belvovio.editor.internal.css.lexicalunits.PropertySetter;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * A base class for all properties that could be part of a shorthand
 */
public abstract class PropertyParser extends TokenParserBase {
    /**
     * Subclasses implement this to split a term and write the parts through the setter, passing
     * the important flag along.
     */
    public abstract void apply(StyleResolver resolver, PropertySetter setter, CssTerm term, boolean important);

    @Override
    public Token parseTerm(CssTerm term, StyleResolver resolver) {
        // Callers must use apply for these properties. Calling parseTerm always throws.
        throw new NotSupportedException("See individual properties.");
    }

    @Override
    public Token getDefaultValue() {
        throw new NotSupportedException("See individual properties.");
    }

    protected final void setProperty(PropertySetter setter, String name, CssTerm term, boolean important) {
        setter.setProperty(name, term, important);
    }

    /**
     * A list of CssTerm items is joined with LexicalUnit.linkChain, and the term returned by
     * getNext() on the result is set under the given name.
     */
    protected final void setListProperty(PropertySetter setter, String name, IGenericList<CssTerm> list, boolean important) {
        // An empty list sets nothing and leaves any existing value unchanged. The check also means
        // linkChain is never given an empty list.
        if (list.size() == 0) {
            return;
        }

        setter.setProperty(name, LexicalUnit.linkChain(list).getNext(), important);
    }
}
