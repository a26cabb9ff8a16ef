/*
 * Value property that adds an integer priority, 0 until setPriority is called, with any int
 * accepted.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

public class PriorityRecord extends ValueProperty {
  public PriorityRecord(PropertyRecord source) {
    super(source);
  }

  private int priority;

  public final int getPriority() {
    return priority;
  }

  public final void setPriority(int value) {
    priority = value;
  }
}
