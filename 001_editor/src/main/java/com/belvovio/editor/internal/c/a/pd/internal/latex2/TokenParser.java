/*
 * Base class for the LaTeX token parsers. process rejects a null token and checks canParse before
 * calling parse, which returns a scene node or null. Besides its result, parse leaves the
 * unconsumed rest of the token in a text field that callers read through getText.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexUtils;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.ManagedThread;

import java.util.Map;

public abstract class TokenParser {
    
    static CultureInfo2 locale =  CultureInfo2.getCulture("en-US");
    protected final DocumentContext parser;
    protected final Document2 document;
    private String text;

    protected TokenParser(DocumentContext parser, Document2 document) {
        // Each construction sets the calling thread's culture to the shared en-US culture.
        ManagedThread current = ManagedThread.getCurrent();
        current.setCulture(locale);
        
        LatexUtils.checkNotNull(parser, "parser");
        LatexUtils.checkNotNull(document, "document");

        this.parser = parser;
        this.document = document;
    }

    public final SceneNode process(String token) {
        LatexUtils.checkNotNull((Object) token, "token");

        if (!canParse(token))
            throw new IllegalArgumentException("Specified token can't be parsed with current parser" + ": " + token);

        return parse(token);
    }

    public abstract SceneNode parse(String token);

    public final String getText() {
        return text;
    }

    public abstract boolean canParse(String token);

    protected void setText(String text) {
        this.text = text;
    }

    /**
     * Subclasses add the command names they own, and by default nothing is added.
     */
    public void registerTokens(Map<String, TokenParser> map) {
    }
}
