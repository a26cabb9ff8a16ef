/*
 * Exports a text line by handing each of its children to the writer that ElementWriterMap picks
 * for that child, instead of writing the line itself. Because export is overridden to run this
 * loop, the base class's writeContent step is not used here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latexrender;

import com.belvovio.editor.internal.c.a.pd.internal.export.BaseExporter;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.latexwriters.ElementWriterMap;
import com.belvovio.editor.internal.c.a.pd.internal.latexhelpers.Guard;
import com.belvovio.editor.internal.c.a.pd.internal.latex.LatexDocumentBuilder;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

import java.io.IOException;

final class ChildrenVisitor extends BaseExporter {
  private final ElementWriterMap visitor;

  public ChildrenVisitor(LatexDocumentBuilder sink, ElementWriterMap visitor) {
    super(sink);
    this.visitor = visitor;
  }

  @Override
  public void export(SceneNode node) throws IOException {
    Guard.checkNotNull(node, "");
    // The cast assumes the node is a TextLine, so any other node type fails here with
    // ClassCastException.
    TextLine line = (TextLine) node;
    for (int i = 0; i < line.size(); i++) {
      SceneNode child = line.getChild(i);
      this.visitor.get(child).export(node);
    }
  }

  @Override
  public void writeContent(SceneNode node) {
    throw new InvalidOperationException2("This method shouldn't be invoked");
  }
}
