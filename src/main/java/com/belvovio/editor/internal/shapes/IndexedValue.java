/*
 * Mutable pair of an int index and an arbitrary object value.
 */
package com.belvovio.editor.internal.shapes;

class IndexedValue {
   int index;
   Object value;
}
