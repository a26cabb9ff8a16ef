/*
 * Contract for altering a short line in place from an offset.
 */
package com.belvovio.editor.internal.c.a.i.internal.upsampling;

public interface LineFilter {
    void filterLine(short[] line, int offset, int hfactor, int vfactor);
}
