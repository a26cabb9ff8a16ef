/*
 * Exposes the selected text and the cursor, each readable and settable. It also tests a node for
 * intersection under a NodeFilter or for a match within a namespace, and returns the text of a
 * given node.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom.traversal;

import com.belvovio.editor.internal.c.a.i.internal.dom.DomConfigurationParameters;
import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;

public interface Selection {

  DomConfigurationParameters getParameters();

  String getSelectedText();

  void setSelectedText(String text);

  Cursor getCursor();

  void setCursor(Cursor cursor);

  boolean intersectsNode(Node2 source, NodeFilter filter);

  boolean matchesNode(Node2 source, String namespace);

  String getNodeText(Node2 node);
}
