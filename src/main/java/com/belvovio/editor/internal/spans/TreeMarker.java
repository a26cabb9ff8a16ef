/*
 * Declares an empty public class with no fields or methods.
 */
package com.belvovio.editor.internal.spans;

public class TreeMarker {
}
