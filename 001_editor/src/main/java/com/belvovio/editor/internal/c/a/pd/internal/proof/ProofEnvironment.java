/*
 * Renders the proof environment. Entry reapplies layout, turns on line numbering, and emits a
 * vertical space and an emphasized Proof. heading ahead of the returned content. Exit adds a
 * placeholder node list if numbering is still on, adds tag nodes, flushes layout, turns numbering
 * off, and emits the same kind of space after the block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.proof;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.NodeList2;
import com.belvovio.editor.internal.c.a.pd.internal.environments.BlockHandler;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.List;
import java.util.Map;

public class ProofEnvironment extends BlockHandler {

    public ProofEnvironment(DocumentContext context, Document2 document, List<String> environmentScope, List<String> scope) {
        super(context, document, environmentScope, scope);
    }

    @Override
    public String enterBlock(String command, String content) {
        getDocument().reapplyLayout();
        getDocument().setLineNumbered(true);
        // The space is 0.7 times the base font size, for example 7pt for a 10pt base font.
        getParser().parse(StringUtil.format("\\vspace{{{0}pt}}", 0.7d * getDocument().getBaseFontSize()));
        getParser().parse("\\emph{Proof.} ");
        return content;

    }

    @Override
    public String exitBlock(String body) {
        // This is checked before the flag is cleared below, so the placeholder is added only while
        // numbering is still on.
        if (getDocument().isLineNumbered()) {
            getDocument().reapplyLayout();
            FormulaMaker maker = new FormulaMaker(getDocument());
            NodeList2 list = new NodeList2(maker.createPlaceholder());
            getDocument().addNodeList(list);
        }
        getDocument().addTagNodesTrue();
        getDocument().flushLayout();
        getDocument().setLineNumbered(false);
        // The trailing space uses the base font size at exit, so it matches the opening space only
        // if that size has not changed.
        getParser().parse(StringUtil.format("\\vspace{{{0}pt}}", 0.7d * getDocument().getBaseFontSize()));

        return body;
    }

    @Override
    public void register(Map<String, BlockHandler> map) {
        map.put("proof", this);
    }
}
