/*
 * Abstract base with no members, extended by fragment kinds such as ByteSegment.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public abstract class Fragment extends LayoutElement {
}
