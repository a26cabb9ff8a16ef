/*
 * Holds a name that can be set; it has no getter.
 */
package com.belvovio.editor.internal.opentype;

class NameHolder {
  private String name;

  public final void setName(String value) {
    this.name = value;
  }
}
