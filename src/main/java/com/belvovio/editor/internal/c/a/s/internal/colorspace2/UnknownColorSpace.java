package com.belvovio.editor.internal.c.a.s.internal.colorspace2;

/**
 * Reached only through CosName.UNKNOWN; unlisted names fall back to DEVICE_GRAY instead.
 */
public class UnknownColorSpace extends DeviceColorSpace {
}
