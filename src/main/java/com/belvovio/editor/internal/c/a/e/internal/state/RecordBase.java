/*
 * Empty abstract root type; GraphicsNode and ObjectBase both extend it.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public abstract class RecordBase {
}
