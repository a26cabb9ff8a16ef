/*
 * Sets a style string or a class name, and clears the style.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom2;

public interface Stylable {

  void setStyle(String bindings);

  void setClassName(String className);

  void clearStyle();
}
