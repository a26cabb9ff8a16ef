package com.belvovio.editor.internal.c.a.s.internal.colorspace2;

// 
// The Pattern colour space
// 
public class PatternColorSpace2 extends DeviceColorSpace {
}
