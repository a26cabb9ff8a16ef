/*
 * Describes a range with a settable boundary and checks for collapse and validity. It can extract
 * contents or build a contextual fragment from text, both returned as a dom Document2, and it
 * inserts a node through a TreeWalker. detach ends its use.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom.traversal;

import com.belvovio.editor.internal.c.a.i.internal.dom.DomConfigurationParameters;
import com.belvovio.editor.internal.c.a.i.internal.dom.Document2;
import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;

public interface Range {

  DomConfigurationParameters getParameters();

  RangeBoundary getBoundary();

  void setBoundary(RangeBoundary boundary);

  boolean isCollapsed();

  boolean isValid();

  Document2 extractContents(TreeWalker walker);

  Document2 createContextualFragment(String text);

  Node2 insertNode(TreeWalker walker, Node2 node, int rollback);

  void detach();
}
