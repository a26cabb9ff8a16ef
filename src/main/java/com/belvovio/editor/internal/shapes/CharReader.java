/*
 * Reports a length and reads a given count of characters into a caller's array.
 */
package com.belvovio.editor.internal.shapes;

interface CharReader
{
  int length();

  int readChars(char[] chars, int nchars);

}
