package com.belvovio.editor.internal.c.a.s.internal.colorspace2;

// 
// CIE-based A,B,C(CIEBasedABC) colour space.
// 
public class CalRgbColorSpace extends DeviceColorSpace {
}
