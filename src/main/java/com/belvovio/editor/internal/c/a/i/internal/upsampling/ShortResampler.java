/*
 * Contract for mapping rows of shorts to a new set of rows.
 */
package com.belvovio.editor.internal.c.a.i.internal.upsampling;

public interface ShortResampler {
    short[][] resampleShorts(short[][] src);
}
