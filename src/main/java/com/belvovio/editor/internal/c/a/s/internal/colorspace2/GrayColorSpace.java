package com.belvovio.editor.internal.c.a.s.internal.colorspace2;

// 
// Grayscale colour space
// 
public class GrayColorSpace extends GrayDeviceColorSpace {
}
