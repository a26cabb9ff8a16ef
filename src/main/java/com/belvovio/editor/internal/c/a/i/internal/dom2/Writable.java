/*
 * Sets and removes attributes either by plain name or under a namespace URI. Removal takes two
 * name strings in both forms.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom2;

public interface Writable {

  void setAttributeNs(String namespaceUri, String localName, String value);

  void removeAttributeNs(String namespaceUri, String qualifiedName, String localName);

  void setAttribute(String name, String value);

  void removeAttribute(String name, String realName);
}
