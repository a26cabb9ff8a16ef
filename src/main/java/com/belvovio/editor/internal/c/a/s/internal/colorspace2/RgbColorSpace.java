package com.belvovio.editor.internal.c.a.s.internal.colorspace2;

// 
// The additive colour model, red, green, and blue (RGB)
// 
public class RgbColorSpace extends DeviceColorSpace {
}
