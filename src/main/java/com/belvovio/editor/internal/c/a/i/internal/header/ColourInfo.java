/*
 * Plain mutable record of three byte colour codes and a long presentation time.
 */
package com.belvovio.editor.internal.c.a.i.internal.header;

public class ColourInfo {
    public byte colorPrimaries;
    public byte transferCharacteristics;
    public byte matrixCoefficients;
    public long presentationTime;
}
