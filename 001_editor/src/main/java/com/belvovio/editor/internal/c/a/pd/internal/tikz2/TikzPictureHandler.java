/*
 * Treats a tikzpicture environment as a mode switch on the document: entering turns tikz mode on
 * and exiting turns it off. Neither override calls the base versions, so depth and filters do not
 * change. register files it under "tikzpicture".
 */
package com.belvovio.editor.internal.c.a.pd.internal.tikz2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.environments.BlockHandler;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.List;
import java.util.Map;

public class TikzPictureHandler extends BlockHandler {

    public TikzPictureHandler(DocumentContext parser, Document2 document, List<String> beginTokens, List<String> endTokens) {
        super(parser, document, beginTokens, endTokens);
    }

    @Override
    public String enterBlock(String command, String arg) {
        getDocument().setTikzMode(true);

        int bracketsIndex = TextHelper.indexOfDelimiter(arg, TextHelper.Delimiter.BRACKETS, 1);
        // When the bracket search finds nothing the argument is kept whole; otherwise text before
        // the found index is dropped.
        return (bracketsIndex == -1) ? arg : arg.substring(bracketsIndex);
    }

    @Override
    public String exitBlock(String arg) {
        getDocument().setTikzMode(false);
        return arg;
    }

    @Override
    public void register(Map<String, BlockHandler> handlers) {
        handlers.put("tikzpicture", this);
    }
}
