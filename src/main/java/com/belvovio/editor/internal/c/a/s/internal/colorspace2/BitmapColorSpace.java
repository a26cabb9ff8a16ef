package com.belvovio.editor.internal.c.a.s.internal.colorspace2;

/**
 * Mapped to and from CosName.BITMAP through its ColorSpace2 singleton.
 */
public class BitmapColorSpace extends DeviceColorSpace {
}
