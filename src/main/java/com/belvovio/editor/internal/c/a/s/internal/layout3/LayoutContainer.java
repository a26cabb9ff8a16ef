/*
 * Abstract base with no members, extended by container-style layout elements such as Placement.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public abstract class LayoutContainer extends LayoutElement {
}
