/*
 * Abstract base type with no members; PsdImageResourceException holds a reference to one.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.psd;

public abstract class ResourceBlock {
}
