/*
 * Compares itself against an attribute or a node, each yielding an int, and reports a long offset.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom.traversal;

import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;
import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;

public interface RangeBoundary {

  int compareAttribute(Attr2 source);

  int compareNode(Node2 source);

  long getOffset();
}
