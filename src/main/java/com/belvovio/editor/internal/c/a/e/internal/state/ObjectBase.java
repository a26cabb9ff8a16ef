/*
 * Empty abstract subclass of RecordBase; Offset3D and Size3D extend it.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public abstract class ObjectBase extends RecordBase {
}
