package com.belvovio.editor.internal.c.a.i.internal.imaging4;

/**
 * The facts MetafileInfo keeps for a metafile of the EMF family: position and size, type,
 * resolution, byte counts and the EMF+ flags. MetafileInfo fills the fields directly.
 */
final class WmfData {
    int x;
    int y;
    int width;
    int height;
    int type;
    int rowBytes;
    float horizontalResolution;
    float verticalResolution;
    int startX;
    int startY;
    int channelCount;
    int flags;
    int dataOffset;
}
