/*
 * Handles the document environment: entry sets the document's in-document flag and resets spacing,
 * and exit finishes any pending equation and clears the flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.tags;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.environments.BlockHandler;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;

import java.util.List;
import java.util.Map;

public class DocumentEnvironment extends BlockHandler {

    public DocumentEnvironment(DocumentContext context, Document2 document, List<String> environmentScope, List<String> scope) {
        super(context, document, environmentScope, scope);
    }

    @Override
    public String enterBlock(String command, String content) {
        getDocument().setInDocument(true);
        // The parser's getText is called here and its result is not used.
        getParser().getText();
        getDocument().resetSpacing();
        return content;
    }

    @Override
    public String exitBlock(String body) {
        // The pending equation is finished before the flag is cleared. Null is returned, whereas
        // the other block handlers here return text.
        getDocument().finishEquation();
        getDocument().setInDocument(false);
        return null;
    }

    @Override
    public void register(Map<String, BlockHandler> map) {
        map.put("document", this);
    }
}
