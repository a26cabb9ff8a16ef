package com.belvovio.editor.internal.c.a.s.internal.colorspace2;

// 
// CIE-based grayscale colour space
// 
public class CalGrayColorSpace extends CalibratedColorSpace {
}
