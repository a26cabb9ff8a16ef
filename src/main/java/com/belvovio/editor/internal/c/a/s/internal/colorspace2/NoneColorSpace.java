package com.belvovio.editor.internal.c.a.s.internal.colorspace2;

/**
 * Mapped from CosName.NONE; a distinct singleton, not the gray fallback.
 */
public class NoneColorSpace extends DeviceColorSpace {
}
