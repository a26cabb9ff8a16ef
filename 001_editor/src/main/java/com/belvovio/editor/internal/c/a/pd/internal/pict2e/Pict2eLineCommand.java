/*
 * Parses \Line(x1,y1)(x2,y2) commands: it adds a line node between the two endpoints to the
 * document and passes the remaining text on through setText.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pict2e;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.TokenParser;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Map;
import java.util.StringTokenizer;

public class Pict2eLineCommand extends TokenParser {

    public Pict2eLineCommand(DocumentContext context, Document2 document) {
        super(context, document);
    }

    @Override
    public SceneNode parse(String line) {
        String text = line.substring("\\Line".length()).trim();
        // Parentheses, commas and braces act as delimiters, and empty tokens are skipped, so
        // \Line(0,0)(10,5) yields 0, 0, 10 and 5. Fewer than four tokens throws
        // NoSuchElementException, and a token that is not a number throws NumberFormatException.
        StringTokenizer tokenizer = new StringTokenizer(text, "(),{}");
        float x1 = Float.parseFloat(tokenizer.nextToken().trim());
        float y1 = Float.parseFloat(tokenizer.nextToken().trim());
        float x2 = Float.parseFloat(tokenizer.nextToken().trim());
        float y2 = Float.parseFloat(tokenizer.nextToken().trim());

        SceneNode element = document.addLineCommand(x1, y1, x2, y2);
        document.addNodes(new LinkedList<>(Arrays.asList(element)));
        // Top-level or compact documents also get the element appended to their node list.
        if (document.isTopLevel() || document.isCompact()) {
            document.getNodes().add(element);
        }

        // The rest of the line, from the index that indexOfDelimiter returns for parentheses with
        // count 2, becomes the parser's remaining text.
        int paren = TextHelper.indexOfDelimiter(line, TextHelper.Delimiter.PARENTHESES, 2);
        String contents = line.substring(paren);
        setText(TextHelper.firstParagraph(contents));

        // Returns null because the node has already been added to the document directly.
        return null;
    }

    @Override
    public final boolean canParse(String pieceOfText) {
        // Any text beginning with \Line is accepted, including longer command names that share
        // that prefix.
        return pieceOfText.startsWith("\\Line");
    }

    @Override
    public void registerTokens(Map<String, TokenParser> map) {
        map.put("\\Line", this);
    }

}
