package com.belvovio.editor.internal.c.a.i.internal.imaging4;

/**
 * The facts MetafileInfo keeps for a metafile of the WMF family: position and size, type,
 * resolution, byte counts and the palette header. MetafileInfo fills the fields directly.
 */
final class EmfData {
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
    int dataOffset;
    ImageHeader paletteInfo;
}
