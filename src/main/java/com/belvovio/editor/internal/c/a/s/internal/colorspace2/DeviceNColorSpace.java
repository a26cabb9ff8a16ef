package com.belvovio.editor.internal.c.a.s.internal.colorspace2;

// 
// Extends a SeparationColorSpace with multiple colourants
// 
public class DeviceNColorSpace extends DeviceColorSpace {
}
