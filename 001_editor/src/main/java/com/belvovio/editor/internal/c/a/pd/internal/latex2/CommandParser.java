/*
 * Turns a LaTeX symbol command into a scene node. The token is matched against LatexSymbolParser's
 * symbol table, and the document resolves the symbol's replacement to a node. That node is
 * appended to the document unless the context is bold. It is then either built into a text element
 * and returned, or, in math or display mode, wrapped into a formula group that goes straight into
 * the document's node list while parse returns null. The text after the command, up to the first
 * paragraph end, is handed back through setText.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.formula.LatexSymbolParser;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.ElementFactoryBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.math.latex.FormulaNodeFactory;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CommandParser extends TokenParser {

    public CommandParser(DocumentContext parser, Document2 document) {
        super(parser, document);
    }

    @Override
    public SceneNode parse(String token) {
        final LatexSymbolParser.Symbol symbol = LatexSymbolParser.findSymbol(token, false);
        SceneNode node = document.resolveSymbol(symbol.getReplacement());

        final List<SceneNode> ts = new LinkedList<SceneNode>(Arrays.asList(node));

        if (!parser.isBold())
            document.appendNodes(ts);

        // Only the text after the matched command name is kept.
        setText(TextHelper.firstParagraph(token.substring(symbol.getCommand().length())));
        
        SceneNode result = null;
        if (ts.size() == 0) {
            result = null;
        } else {
            if (!document.isMathMode() && !document.isDisplayMode()) {
                result = ElementFactoryBuilder.getInstance().getFactory().build(ts.toArray(new SceneNode[0]));
            } else {
                final SceneNode group = FormulaNodeFactory.buildNode(document, ts.toArray(new SceneNode[0]));
                document.getNodes().add(group);
                result = null;
            }
        }

        return result;
    }

    @Override
    public final boolean canParse(String token) {
        // check basic types
        return LatexSymbolParser.findSymbol(token, false) != null;
    }

    @Override
    public void registerTokens(Map<String, TokenParser> map) {
        // Adds only commands not yet in the map, so a command already claimed by another parser
        // keeps its earlier owner.
        for (LatexSymbolParser.Symbol i : LatexSymbolParser.SYMBOLS)
            if (!map.containsKey(i.getCommand()))
                map.put(i.getCommand(), this);
    }
}
