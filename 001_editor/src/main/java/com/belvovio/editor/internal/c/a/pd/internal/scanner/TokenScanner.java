package com.belvovio.editor.internal.c.a.pd.internal.scanner;

import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexUtils;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.DocumentTextParser;

import java.util.List;

/**
 * Scans a Latex string one token at a time.
 * The first non-space character is turned into a node, the rest is kept as the remainder.
 * Commands and empty strings are kept as-is.
 */
public class TokenScanner {
    
    private Document2 document;
    private String remainder;

    private void setRemainder(String remainder) {
        this.remainder = remainder;
    }

    public String getRemainder() {
        return remainder;
    }

    public TokenScanner(Document2 document) {
        LatexUtils.checkNotNull(document, "document");
        this.document = document;
    }

    /**
     * Only the first non-space character is consumed per call; commands and blank input yield
     * null.
     */
    public SceneNode nextToken(String str) {
        LatexUtils.checkNotNull((Object) str, "token");
        String trimmed = TextHelper.trimLeadingSpaces(str);
        SceneNode result = null;

        if (!TextHelper.isCommand(str) && !trimmed.isEmpty()) {
            DocumentTextParser parser = new DocumentTextParser(document);

            // The tokenizer sees just one character. For str "  ab", trimmed is "ab", so the
            // remainder starts at 4 - 2 + 1 = 3 and is "b".
            List<SceneNode> nodes = parser.tokenizeText(String.valueOf(trimmed.charAt(0)));
            document.addElements(nodes);
            // Stays null when the tokenizer gives no nodes, yet the character is still dropped
            // from the remainder.
            if (nodes.size() > 0) result = nodes.get(0);

            // Skip the leading spaces and the consumed character
            setRemainder(str.substring(str.length() - trimmed.length() + 1));
        } else {
            // The whole input, leading spaces included, is left for the caller.
            setRemainder(str);
        }

        return result;
    }
}
