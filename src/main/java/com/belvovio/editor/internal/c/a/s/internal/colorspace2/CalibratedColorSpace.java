package com.belvovio.editor.internal.c.a.s.internal.colorspace2;

/**
 * Base for the CIE-based spaces; ColorSpace2 types those singletons as this class.
 */
public abstract class CalibratedColorSpace extends ColorSpace2 {
}
