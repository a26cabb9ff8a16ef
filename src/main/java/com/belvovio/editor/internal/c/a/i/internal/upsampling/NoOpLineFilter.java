/*
 * Leaves the line unchanged; FilterSelector uses it when both table ids equal the header values.
 */
package com.belvovio.editor.internal.c.a.i.internal.upsampling;

public class NoOpLineFilter implements LineFilter {
    @Override // com.belvovio.editor.internal.c.a.i.internal.upsampling.LineFilter
    public final void filterLine(short[] line, int offset, int hfactor, int vfactor) {
    }
}
