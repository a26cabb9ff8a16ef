/*
 * Gives an Attr2 implementation, a NodeList2 document element and a standalone flag.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom2;

public interface Document2 {

  Attr2 getImplementation();

  NodeList2 getDocumentElement();

  boolean isStandalone();
}
