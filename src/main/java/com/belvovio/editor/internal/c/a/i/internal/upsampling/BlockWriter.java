package com.belvovio.editor.internal.c.a.i.internal.upsampling;

import com.belvovio.editor.internal.c.a.i.internal.arrays.IElementAccess;

/**
 * Writes the block at x, y through the given element access.
 */
public interface BlockWriter {
    void writeBlock(IElementAccess access, int x, int y);
}
