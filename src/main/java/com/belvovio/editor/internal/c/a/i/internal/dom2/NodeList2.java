/*
 * An enumerable of QualifiedName that also gives a long length and looks up items by long index or
 * by name.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom2;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

public interface NodeList2 extends IGenericEnumerable<QualifiedName> {

  long getLength();

  QualifiedName item(long index);

  QualifiedName getNamedItem(String name);
}
