/*
 * Handles \selectfont by resetting the document's font and returning, through setText, the text
 * after the command up to the first paragraph end. No node is produced.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.Map;

public class SelectFontParser extends TokenParser {

    public SelectFontParser(DocumentContext parser, Document2 document) {
        super(parser, document);
    }

    @Override
    public SceneNode parse(final String token) {
        document.resetFont();

        setText(TextHelper.firstParagraph(token.substring("\\selectfont".length())));
        return null;
    }

    @Override
    public final boolean canParse(String token) {
        return token.startsWith("\\selectfont");
    }

    @Override
    public void registerTokens(Map<String, TokenParser> map) {
        // Registering the exact command routes it here, while canParse also accepts longer tokens
        // that merely start with it.
        map.put("\\selectfont", this);
    }
}
