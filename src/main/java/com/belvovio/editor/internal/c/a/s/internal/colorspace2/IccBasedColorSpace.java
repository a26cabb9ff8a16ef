package com.belvovio.editor.internal.c.a.s.internal.colorspace2;

// 
// CIE-based colour space defined by an ICC profile
// 
public class IccBasedColorSpace extends CalibratedColorSpace {
}
