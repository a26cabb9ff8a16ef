package com.belvovio.editor.internal.c.a.s.internal.colorspace2;

// 
// Defines an array of colour values as a lookup table
// 
public class IndexedColorSpace extends DeviceColorSpace {
}
