/*
 * Mutable record of an int base quantiser value and three byte codes.
 */
package com.belvovio.editor.internal.c.a.i.internal.tile;

public class QuantizerParams {
    public int baseQ;
    public byte deltaQ;
    public byte qmY;
    public byte qmUv;
}
