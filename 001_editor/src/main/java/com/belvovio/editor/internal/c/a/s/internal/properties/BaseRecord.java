/*
 * Abstract base that only forwards the source record to PropertyRecord's constructor.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

public abstract class BaseRecord extends PropertyRecord {
  protected BaseRecord(PropertyRecord source) {
    super(source);
  }
}
