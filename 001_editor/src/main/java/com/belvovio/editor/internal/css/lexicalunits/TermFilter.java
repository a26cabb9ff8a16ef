/*
 * Node predicate that TermEnumerator uses to skip children; of builds a TokenTypeMatcher from the
 * given int codes.
 */
package com.belvovio.editor.internal.css.lexicalunits;

import com.belvovio.editor.internal.c.a.s.internal.syntax.TokenNode;

public abstract class TermFilter {

    public abstract boolean matches(TokenNode node);

    public static TermFilter of(int... types) {
        return new TokenTypeMatcher(types);
    }
}
