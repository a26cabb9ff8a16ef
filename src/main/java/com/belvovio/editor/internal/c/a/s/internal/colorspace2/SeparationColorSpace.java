package com.belvovio.editor.internal.c.a.s.internal.colorspace2;

// 
// Allows printing of specific inks
// 
public class SeparationColorSpace extends DeviceColorSpace {
}
