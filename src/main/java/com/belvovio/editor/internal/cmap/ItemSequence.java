/*
 * Marks a raw Iterable as an item sequence without adding methods.
 */
package com.belvovio.editor.internal.cmap;

public interface ItemSequence extends Iterable {
}
