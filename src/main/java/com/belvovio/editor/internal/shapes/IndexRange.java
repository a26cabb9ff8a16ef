/*
 * Declares a set of integer indexes that can report whether it holds a given index and how many it
 * holds.
 */
package com.belvovio.editor.internal.shapes;

interface IndexRange
{

    public boolean hasIndex(int val);

    public int count();

}
