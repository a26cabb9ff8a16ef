package com.belvovio.editor.internal.paint;

// Looked up by name from ImagePaint
public class w9 {
}
