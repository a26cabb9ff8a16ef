/*
 * Exports a group node by checking it for null and checking its allowed parent, then handing each
 * child to the writer that the element-writer map returns for it. Subclasses build on export;
 * writeContent here only throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latexrender;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.BlockNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.GroupNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineAnnotation2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.export.BaseExporter;
import com.belvovio.editor.internal.c.a.pd.internal.latex.LatexDocumentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.validation.Guard;
import com.belvovio.editor.internal.c.a.pd.internal.writermap.ElementWriterMap;

import java.io.IOException;

public class PathWriter2 extends BaseExporter {

    /**
     * Static, so each constructor call replaces the map used by every PathWriter2 instance and
     * subclass.
     */
    private static ElementWriterMap elementWriters;

    public PathWriter2(LatexDocumentBuilder writer, ElementWriterMap elementWriters) {
        super(writer);
        this.elementWriters = elementWriters;
    }

    @Override
    public void export(SceneNode content) throws IOException {
        Guard.checkNotNull(content, "");
        // A non-GroupNode argument throws ClassCastException.
        GroupNode canvas = (GroupNode) content;
        validateWrapper(canvas);

        // Children are exported in iteration order, each by its own looked-up writer.
        for (SceneNode part : canvas)
            elementWriters.getWriter(part).export(part);
    }

    private void validateWrapper(SceneNode content) {
        // A TextLine must sit directly in a BlockNode, and a LineAnnotation2 directly in a
        // TextLine; other node types pass unchecked.
        if (content instanceof TextLine && !(content.getParent() instanceof BlockNode))
            throw new IllegalArgumentException("Specified ApsPath should have ApsCanvas as wrapper");

        if (content instanceof LineAnnotation2 && !(content.getParent() instanceof TextLine))
            throw new IllegalArgumentException("Specified ApsPathFigure should have ApsPath as wrapper");
    }

    @Override
    protected void writeContent(SceneNode content) throws IOException {
        throw new IllegalStateException("This method shouldn't be invoked");
    }
}
