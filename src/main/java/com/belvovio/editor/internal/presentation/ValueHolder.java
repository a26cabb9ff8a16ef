/*
 * Wraps a mutable int where -1 marks an end and -2 a default; the no-argument constructor starts
 * at -2.
 */
package com.belvovio.editor.internal.presentation;

class ValueHolder {
  public final boolean isEnd() {
    return (this.value == -1);
  }
  
  public final boolean isDefault() {
    return (this.value == -2);
  }
  
  public final int getValue() {
    return this.value;
  }
  
  public final void setValue(int value) {
    this.value = value;
  }
  
  private int value;
  
  public ValueHolder(int value) {
    this.value = value;
  }
  
  public ValueHolder() {
    this(-2);
  }
}
