/*
 * Abstract subclass of ModelElement with no members of its own.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public abstract class GraphicsObject extends ModelElement {
}
