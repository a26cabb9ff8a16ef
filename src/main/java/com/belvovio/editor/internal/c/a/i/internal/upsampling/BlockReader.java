package com.belvovio.editor.internal.c.a.i.internal.upsampling;

import com.belvovio.editor.internal.c.a.i.internal.arrays.IElementAccess;

/**
 * Reads the block at x, y through the given element access.
 */
public interface BlockReader {
    void readBlock(IElementAccess access, int x, int y);
}
