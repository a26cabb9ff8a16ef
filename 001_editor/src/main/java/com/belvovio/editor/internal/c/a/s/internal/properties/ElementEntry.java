package com.belvovio.editor.internal.c.a.s.internal.properties;

/**
 * Common base of the element records (entry lists, weights, anchors, rotations, zooms): passes
 * the source record through to PropertyRecord.
 */
public abstract class ElementEntry extends PropertyRecord {
  protected ElementEntry(PropertyRecord source) {
    super(source);
  }
}
