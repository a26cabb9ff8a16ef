/*
 * Parses a brace group or any other non-math token into scene nodes. The token is stored as the
 * context prefix and, unless the context is locked, split into top-level brace groups. Each piece
 * is tokenized by a DocumentTextParser, and the nodes are appended to the document unless the
 * context is bold. The non-text nodes are then built into a text element that is returned, or, in
 * math or display mode, into a formula group added to the document. The whole token is consumed,
 * so the text left for later is empty.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.ElementFactoryBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.DocumentTextParser;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.EmptyElement;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.math.latex.FormulaNodeFactory;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.LinkedList;
import java.util.List;

public class GroupParser extends TokenParser {

    public GroupParser(DocumentContext parser, Document2 document) {
        super(parser, document);
    }

    @Override
    public SceneNode parse(String token) {
        parser.setPrefix(token);
        // When the document is not parsing, the token is consumed with no output.
        if (!document.isParsing()) {
            setText("");
            return null;
        }

        DocumentTextParser p = new DocumentTextParser(document);
        List<SceneNode> ts = new LinkedList<>();

        if (!parser.isLocked()) {
            String[] groupSet = StringUtil.splitGroups(token, '{', '}');
            TextHelper.removeEmptyStrings(groupSet);

            for (int i = 0; i < (groupSet.length - 1); i++)
                ts.addAll(p.tokenize(groupSet[i], parser.isLocked()));

            ts.addAll(p.tokenize(groupSet[groupSet.length - 1], parser.isLocked()));
        }
        else {
            ts.addAll(p.tokenize(token, parser.isLocked()));
        }

        SceneNode result = null;
        if (!ts.isEmpty()) {
            if (!parser.isBold())
                document.appendNodes(ts);

            // Nodes are filtered only after appendNodes, so empty and text elements still reach
            // the document but never the built result.
            TextHelper.removeNodesOfType(ts, EmptyElement.class);
            TextHelper.removeNodesOfType(ts, TextElement.class);

            if (!ts.isEmpty()) {
                if (!document.isMathMode() && !document.isDisplayMode()) {
                    return ElementFactoryBuilder.getInstance().getFactory().build(ts.toArray(new SceneNode[0]));
                }
                else {
                    final SceneNode group = FormulaNodeFactory.buildNode(document, ts.toArray(new SceneNode[0]));
                    document.getNodes().add(group);
                }
            }
        }
        setText("");

        return result;
    }

    @Override
    public final boolean canParse(String token) {
        // A locked context accepts every token, math-delimited ones included.
        return !TextHelper.isMathDelimited(token) || parser.isLocked();
    }
}
