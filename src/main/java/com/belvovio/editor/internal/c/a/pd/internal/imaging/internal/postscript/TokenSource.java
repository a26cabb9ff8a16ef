/*
 * Bundles a CharReader with the PostScriptLexer that reads tokens, as a single PostScript object.
 * Both are required at construction, are final, and are returned unchanged by the two getters;
 * this class itself reads nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript;

import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.PsObject;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript3.PostScriptLexer;
import com.belvovio.editor.internal.pd.internal.imaging.internal.charreader.CharReader;

public class TokenSource extends PsObject {
    private final CharReader charReader;
    private final PostScriptLexer tokenReader;

    public TokenSource(CharReader charReader, PostScriptLexer tokenReader)
    {
        // Each argument is checked separately so that the exception names the one that was null.
        if (charReader == null) {
            throw new ArgumentNullException("charReader");
        }
        if (tokenReader == null) {
            throw new ArgumentNullException("tokenReader");
        }

        this.charReader = charReader;
        this.tokenReader = tokenReader;
    }

    public final CharReader getCharReader()
    {
        return charReader;
    }

    public final PostScriptLexer getTokenReader()
    {
        return tokenReader;
    }
}
