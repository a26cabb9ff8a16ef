/*
 * Holds a property name fixed at construction and a value that can be replaced later.
 */
package com.belvovio.editor.internal.layout4;

final class NameValuePair3 {
  private String name;
  private String value;
  
  NameValuePair3(String propertyName, String propertyValue) {
    this.name = propertyName;
    this.value = propertyValue;
  }
  
  final String getName() {
    return name;
  }
  
  final String getValue() {
    return value;
  }
  
  final void setValue(String newValue) {
    value = newValue;
  }
}
