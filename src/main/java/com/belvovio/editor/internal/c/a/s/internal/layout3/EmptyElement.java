/*
 * Layout element subclass that adds no fields or behavior.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public class EmptyElement extends LayoutElement {
}
