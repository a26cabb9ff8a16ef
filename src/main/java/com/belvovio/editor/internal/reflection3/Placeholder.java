/*
 * Declares an empty public class with no fields, constructors of its own or methods.
 */
package com.belvovio.editor.internal.reflection3;

public class Placeholder {
}
