/*
 * Abstract base that only forwards the source record to PropertyRecord's constructor.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

public abstract class BaseContainer extends PropertyRecord {
  protected BaseContainer(PropertyRecord source) {
    super(source);
  }
}
