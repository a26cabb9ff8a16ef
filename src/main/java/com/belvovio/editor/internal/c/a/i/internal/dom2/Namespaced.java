/*
 * Exposes only a prefix name string.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom2;

public interface Namespaced {

  String getPrefixName();
}
