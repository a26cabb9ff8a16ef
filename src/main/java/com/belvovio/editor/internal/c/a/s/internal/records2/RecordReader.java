/*
 * Common base type of the readers in this package; declares no members.
 */
package com.belvovio.editor.internal.c.a.s.internal.records2;

public abstract class RecordReader {

}
