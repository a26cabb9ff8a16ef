/*
 * Reads the namespace, name and type strings and a long count, and returns QualifiedName items by
 * name or by index.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom2;

public interface Attributes {

  String getNamespaceAttr();

  QualifiedName getNamedAttributeItem(String name);

  QualifiedName getAttributeItem(long index);

  String getNameAttr();

  String getTypeAttr();

  long getCount();
}
