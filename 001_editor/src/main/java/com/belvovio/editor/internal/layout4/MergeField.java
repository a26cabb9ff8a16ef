/*
 * Gives access to a merge field's start, separator and end nodes, its name and its merge checks.
 */
package com.belvovio.editor.internal.layout4;

interface MergeField {
  FieldStart getStart();

  FieldSeparator getSeparator();

  FieldEnd getEnd();

  boolean isMergeValueRequired();

  String getMergeFieldName() throws Exception;

  boolean canWorkAsMergeField() throws Exception;
}
