/*
 * A TermFilter that accepts a syntax node when its token type is one of the integers given at
 * construction.
 */
package com.belvovio.editor.internal.css.lexicalunits;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.ext.lib.css.internal.syntax.SyntaxNode;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class TokenTypeMatcher extends TermFilter {

    private List<Integer> types;

    public TokenTypeMatcher(int... permittedTypes) {
        types = new List<Integer>(ArrayHelper2.toEnumerable(ArrayHelper2.boxArray(permittedTypes)));
    }

    @Override
    public boolean accepts(SyntaxNode term) {
        // Linear search of the boxed list; with no permitted types nothing is accepted, and
        // duplicates have no effect.
        return this.types.indexOf(term.getTokenType()) != -1;
    }
}
