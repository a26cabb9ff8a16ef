/*
 * Builds a TreeWalker from five string arguments, among them a namespace URI and a tag name.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom.traversal;

public interface ElementFactory {

  TreeWalker createTreeWalker(
      String namespaceUri,
      String tagName,
      String extended,
      String ignoreEmpty,
      String text
  );
}
