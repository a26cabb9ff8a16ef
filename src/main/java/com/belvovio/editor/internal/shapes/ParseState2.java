/*
 * Holds a text, its start and end positions (both starting at -1), a depth and a flag.
 */
package com.belvovio.editor.internal.shapes;

class ParseState2
{
    String text = null;
    int start = -1;
    int end = -1;
    int depth = 0;
    boolean flag = false;
}
