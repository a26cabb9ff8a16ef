package com.belvovio.editor.internal.c.a.s.internal.colorspace2;

/**
 * Base for the device spaces; most ColorSpace2 singletons are typed as this class.
 */
public abstract class DeviceColorSpace extends ColorSpace2 {
}
