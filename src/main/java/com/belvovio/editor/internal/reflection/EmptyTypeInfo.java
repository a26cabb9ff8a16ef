/*
 * Declares a public class with no members of its own.
 */
package com.belvovio.editor.internal.reflection;

public class EmptyTypeInfo {
}
