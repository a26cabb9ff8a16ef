/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.belvovio.editor.internal.graphics.style;

public class Placeholder {
}
