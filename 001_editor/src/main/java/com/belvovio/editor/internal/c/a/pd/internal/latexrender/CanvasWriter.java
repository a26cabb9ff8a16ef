/*
 * Exports a node that may hold a BlockNode. When a BlockNode with non-null content is found,
 * writeContent opens a scope and exports that content, then the node's own children are exported
 * through PathWriter2. export then closes the scope, repeating the same lookup so that endScope is
 * paired with beginScope.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latexrender;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.BlockNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.latex.LatexDocumentBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.writermap.ElementWriterMap;

import java.io.IOException;

public final class CanvasWriter extends PathWriter2  {

    public CanvasWriter(LatexDocumentBuilder builder, ElementWriterMap elementWriters) {
        super(builder, elementWriters);
    }

    @Override
    public void export(SceneNode content) throws IOException {
        writeContent(content);
        super.export(content);

        BlockNode canvas = TypeHelper.findOfType(content, BlockNode.class);
        if (canvas != null && canvas.getContent() != null)
            sink.endScope();
    }

    @Override
    public void writeContent(SceneNode content) throws IOException {
        BlockNode canvas = TypeHelper.findOfType(content, BlockNode.class);
        if (canvas != null && canvas.getContent() != null) {
            sink.beginScope();
            super.export(canvas.getContent());
        }
    }
}
