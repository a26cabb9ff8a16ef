/*
 * Pairs a graphics object with the record it was built from. Both values are fixed at
 * construction, and GraphicsContext2 stores one entry per object id.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphicsobjects;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.VersionedRecord;

public class ObjectEntry
{
 private final Object object ;
 private final VersionedRecord type ;
 public ObjectEntry(Object object, VersionedRecord type)
 {
  this.object = object;
  this.type = type;
 }
 public final Object getObject()
 {
  return this.object;
 }
 public final VersionedRecord getType()
 {
  return this.type;
 }
}
