/*
 * Sets a specified flag and looks up Attributes by long index or by name.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom2;

public interface Attr2 {

  void setSpecified(boolean specified);

  long getIndex();

  Attributes getNodeItem(long index);

  Attributes getNodeNamed(String name);
}
