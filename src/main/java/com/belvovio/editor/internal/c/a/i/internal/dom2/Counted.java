/*
 * Runs named calls, plain or static, with an argument count and a value array and gets an int
 * back, and sets a length and an offset.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom2;

public interface Counted {

  int invoke(String name, int args, Object[] values);

  void setLength(int length);

  int invokeStatic(String name, int args, Object[] values);

  void setOffset(int offset);
}
