package com.belvovio.editor.internal.c.a.s.internal.colorspace2;

// 
// CIE-based colour space defines colour and tone independently
// 
public class LabCalibratedColorSpace extends CalibratedColorSpace {
}
