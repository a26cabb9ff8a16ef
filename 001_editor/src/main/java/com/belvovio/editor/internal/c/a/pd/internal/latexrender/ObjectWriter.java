/*
 * Opens a page at a point node's x and y, then exports the node's children through PathWriter2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latexrender;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.PointNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.latex.LatexDocumentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.writermap.ElementWriterMap;

import java.io.IOException;

public final class ObjectWriter extends PathWriter2 {

    public ObjectWriter(LatexDocumentBuilder builder, ElementWriterMap elementWriters) {
        super(builder, elementWriters);
    }

    @Override
    public void export(SceneNode content) throws IOException {
        writeContent(content);

        super.export(content);
    }

    @Override
    public void writeContent(SceneNode content) {

        // The node must be a PointNode here and a GroupNode in PathWriter2.export; otherwise a
        // ClassCastException is thrown.
        PointNode object = (PointNode) content;
        sink.beginPage(object.getX(), object.getY());
    }
}
