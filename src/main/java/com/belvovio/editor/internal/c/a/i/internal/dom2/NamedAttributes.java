/*
 * Read-only string accessors for the name, value, namespace, local part and text content, plus a
 * specified flag.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom2;

public interface NamedAttributes {

  String getNodeName();

  String getNodeValue();

  String getNamespace();

  String getLocalPart();

  String getTextContent();

  boolean isSpecified();

  String getValue();
}
