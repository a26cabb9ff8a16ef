/*
 * Expands the border shorthand into its four side shorthands. The value chain is detached once,
 * and the resulting list is handed to border-top, border-right, border-bottom and border-left in
 * that order, with the owner flag forwarded each time.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PropertyParser;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.LexicalUnit;
import com.belvovio.editor.internal.css.lexicalunits.PropertySetter;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public class BorderProperty extends PropertyParser {
    @Override
    public String getName() {
        return "border";
    }

    @Override
    public int getIndex() {
        return 32;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void expandShorthand(final StyleResolver resolver, final PropertySetter setter, final CssTerm value, final boolean owner) {
        // The same list object goes to every side rather than one copy per side; the resolver
        // argument is not used.
        final IGenericList rest = LexicalUnit.detachChain(value);
        this.setProperty(setter, "border-top", rest, owner);
        this.setProperty(setter, "border-right", rest, owner);
        this.setProperty(setter, "border-bottom", rest, owner);
        this.setProperty(setter, "border-left", rest, owner);
    }
}
