/*
 * Concrete simple type inheriting all behaviour from SimpleTypeBase unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

public class SimpleTypeWrapper extends SimpleTypeBase {
}
