/*
 * Maps each DocumentContext.LineSpacing value to this parser. On a match it sets the document's
 * line spacing to that constant, then hands back the text after the command, passed through
 * TextHelper.firstParagraph. canParse and parse share findPrefix, so parse relies on canParse
 * having accepted the text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;

import java.util.Map;

/**
 * The parser that handles the commands listed in DocumentContext.LineSpacing
 * by applying the matching value to the document.
 */
public final class FontCommand extends TokenParser {

    public FontCommand(DocumentContext context, Document2 parser) {
        super(context, parser);
    }

    @Override
    public boolean canParse(String text) {
        return findPrefix(text) != null;
    }

    @Override
    public SceneNode parse(String text) {
        // With no matching constant, findPrefix yields null and getValue below throws, so this
        // runs only after canParse has succeeded.
        DocumentContext.LineSpacing newState = findPrefix(text);
        document.setLineSpacing(newState);
        setText(TextHelper.firstParagraph(text.substring(newState.getValue().length())));
        return null;
    }

    private DocumentContext.LineSpacing findPrefix(String text) {
        // Scans in declaration order, so if one value is a prefix of another, the constant
        // declared earlier wins.
        for (DocumentContext.LineSpacing spacing : DocumentContext.LineSpacing.values()) {
            if (text.startsWith(spacing.getValue())) {
                return spacing;
            }
        }
        return null;
    }

    @Override
    public void registerTokens(Map<String, TokenParser> tokens) {
    	DocumentContext.LineSpacing[] router = DocumentContext.LineSpacing.values();
        for (int i = 0; i < router.length; i++) {
            tokens.put(router[i].getValue(), this);
        }
    }
}
