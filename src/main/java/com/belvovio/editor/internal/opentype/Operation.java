/*
 * Empty interface with no members; PathWriter extends it.
 */
package com.belvovio.editor.internal.opentype;

public interface Operation {
}
