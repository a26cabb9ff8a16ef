/*
 * Holds a run's text as a NumericString plus an optional Size2D. copy makes a memberwise clone and
 * then replaces the properties with their own copy, so changing one object's properties does not
 * reach the other, while content stays shared.
 */
package com.belvovio.editor.internal.layout4;

final class TextRunState implements Cloneable {
  private NumericString content;
  
  private Size2D properties;
  
  TextRunState(String text) {
    this.content = new NumericString(text);
  }
  
  public final TextRunState copy() {
    TextRunState copy = (TextRunState) this.memberwiseClone();
    if (this.properties != null)
      copy.properties = this.properties.copy(); 
    return copy;
  }
  
  final NumericString getContent() {
    return this.content;
  }
  
  final Size2D getProperties() {
    return this.properties;
  }
  
  final void setProperties(Size2D value) {
    this.properties = value;
  }
  private Object memberwiseClone() {
    try {
        return clone();
    } catch (CloneNotSupportedException cnse) {
        // Should never happen since we are cloneable
        throw new IllegalStateException(cnse);
    }
}
}
