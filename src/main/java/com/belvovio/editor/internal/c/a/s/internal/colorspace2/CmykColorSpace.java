package com.belvovio.editor.internal.c.a.s.internal.colorspace2;

// 
// The subtractive colour model, cyan, magenta, yellow, and black (key)
// 
public class CmykColorSpace extends DeviceColorSpace {
}
