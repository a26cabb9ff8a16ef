package com.belvovio.editor.internal.c.a.s.internal.colorspace2;

// 
// The additive grayscale colour model
// 
public class GrayDeviceColorSpace extends DeviceColorSpace {
}
