package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc;

/**
 * One entry of the profile's tag table: the tag signature, the offset of its data from the start
 * of the profile and the size of that data (12 bytes in the file).
 */
class TagTableEntry {
    int signature;
    long offset;
    long size;
}
