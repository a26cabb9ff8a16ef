/*
 * Handles the \indent command by telling the document to indent, then setting the remaining text,
 * passed through TextHelper.firstParagraph, as what is left to parse.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;

import java.util.Map;

/**
 * The parser for "\indent" command.
 */
public class IndentCommand extends TokenParser {

    public IndentCommand(DocumentContext context, Document2 parser) {
        super(context, parser);
    }

    @Override
    public SceneNode parse(String text) {
        document.indent();
        // Strips exactly the seven characters of \indent, which canParse has required to be at the
        // start.
        setText(TextHelper.firstParagraph(text.substring("\\indent".length())));
        return null;
    }

    @Override
    public final boolean canParse(String text) {
        return text.startsWith("\\indent");
    }

    @Override
    public void registerTokens(Map<String, TokenParser> tokens) {
        tokens.put("\\indent", this);
    }
}
