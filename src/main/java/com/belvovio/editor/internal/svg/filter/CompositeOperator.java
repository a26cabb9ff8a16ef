package com.belvovio.editor.internal.svg.filter;

/**
 Specifies which type of operation should be performed.
 */
public enum CompositeOperator {
    /**
     Over.
     */
    Over,
    /**
     In.
     */
    In,
    /**
     Out.
     */
    Out,
    /**
     Atop.
     */
    Atop,
    /**
     Xor.
     */
    Xor,
    /**
     Arithmetic.
     */
    Arithmetic
}
