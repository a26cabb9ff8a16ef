package com.belvovio.editor.internal.c.a.e.internal.bmpcodec.io;

/**
 * What the BMP reader keeps from the file header for the info-header reader: the whole file's
 * size in bytes, as the file header states it (14 header bytes, then the info header and the rest).
 */
public class ImageCache {

    public long fileSize;
}
