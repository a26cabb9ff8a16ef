package com.belvovio.editor.internal.svg.filter;

/**
 Specifies which type of operation should be performed.
 */
public enum ColorMatrixType {
    /**
     Color matrix.
     */
    Matrix,
    /**
     Saturate.
     */
    Saturate,
    /**
     HueRotate.
     */
    HueRotate,
    /**
     LuminanceToAlpha.
     */
    LuminanceToAlpha
}
