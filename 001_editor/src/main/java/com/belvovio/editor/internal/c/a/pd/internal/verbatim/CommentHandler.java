/*
 * Handles the comment environment by enabling the parser on entry and disabling it on exit, rather
 * than changing depth or filters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.verbatim;

import com.belvovio.editor.internal.c.a.pd.internal.environments.BlockHandler;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;

import java.util.List;
import java.util.Map;

/**
 * Handles \begin{comment}...\end{comment} block.
 */
public class CommentHandler extends BlockHandler {

    public CommentHandler(DocumentContext parser, Document2 document,
                          List<String> beginTokens, List<String> endTokens) {
        super(parser, document, beginTokens, endTokens);
    }

    @Override
    public String enterBlock(String command, String text) {
        getParser().setEnabled(true);
        return text;
    }

    @Override
    public String exitBlock(String text) {
        getParser().setEnabled(false);

        int i = text.indexOf('\n');
        // Drops everything through the first newline: "abc\nrest" becomes "rest"; with no newline
        // the text is kept whole.
        String result = text.substring(i == -1 ? 0 : i + 1);
        // If the prefix already ends a line and the result begins with " \n", a newline is
        // prepended, so " \nx" becomes "\n \nx".
        if (getParser().getPrefix().endsWith("\n") && result.startsWith(" \n")) {
            result = "\n" + result;
        }
        return result;
    }

    @Override
    public void register(Map<String, BlockHandler> handlers) {
        handlers.put("comment", this);
    }
}
