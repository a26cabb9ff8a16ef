package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

/**
 * Converts palette indices to the indices of another palette of the same bit depth (1, 2, 4 or
 * 8 bits): each index goes through the index map of BitPacker, pixel by pixel.
 */
class IndexedUnpacker extends BitPacker {
}
