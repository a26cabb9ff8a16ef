/*
 * Supplies ranges built from a start index and text, plus accessors for the selection, tree walker
 * and node filter.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom.traversal;

public interface Factory {

  Range createRange(int startIndex, String text);

  Selection getSelection();

  TreeWalker getTreeWalker();

  NodeFilter getNodeFilter();
}
