/*
 * Gives a count and an int value for each index.
 */
package com.belvovio.editor.internal.shapes;

interface IndexedSource {
   int size();

   int valueAt(int index);
}
