/*
 * Exposes a prefix, a local name and a namespace URI, along with the name's Attributes.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom2;

public interface QualifiedName {

  String getPrefix();

  String getLocalName();

  String getNamespaceUri();

  Attributes getAttributes();
}
