package com.belvovio.editor.internal.c.a.s.internal.colorspace2;

// 
// Special color space CIE 1976 (L*, a*, b*) to represent colour images in which colour and tone are represented separately
// 
public class LabColorSpace extends DeviceColorSpace {
}
