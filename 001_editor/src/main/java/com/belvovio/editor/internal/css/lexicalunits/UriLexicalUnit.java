/*
 * Term with the fixed type code 24 holding a URI, as produced by createUri with its wrapper,
 * quotes and escapes already removed.
 */
package com.belvovio.editor.internal.css.lexicalunits;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class UriLexicalUnit extends LexicalUnit {
    private String uri;

    public UriLexicalUnit(CssTerm nextTerm, String uri) {
        super((short) 24, nextTerm);
        this.uri = uri;
    }

    @Override
    public String getStringValue() {
        return uri;
    }

    @Override
    public String toString() {
        // Re-wraps the stored text as uri(...) without restoring quotes or escapes, so a.png
        // prints as uri(a.png).
        return StringHelper.concat(new String[]{"uri(", getStringValue(), ")"});
    }
}
