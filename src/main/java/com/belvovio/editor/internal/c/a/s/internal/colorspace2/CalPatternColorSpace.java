package com.belvovio.editor.internal.c.a.s.internal.colorspace2;

// 
// CIE-based colour space
// 
public class CalPatternColorSpace extends CalibratedColorSpace {
}
