package com.belvovio.editor.internal.c.a.pd.internal.filters;

/**
 * A component transfer function of an SVG feComponentTransfer filter: maps one colour component value.
 */
public interface TransferFunction {
    float transfer(float value);
}
