/*
 * Compares two entries, each given as an index with an object.
 */
package com.belvovio.editor.internal.shapes;

interface EntryComparer
{
  boolean compareEntries(int xsIndex, Object xsObject, int ysIndex, Object ysObject);
}
