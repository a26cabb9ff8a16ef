/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.belvovio.editor.internal.c.a.ms.System.Reflection;

public class CustomAttributeData {
}
