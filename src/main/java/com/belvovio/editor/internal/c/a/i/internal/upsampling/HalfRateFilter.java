/*
 * Averages adjacent pairs in place within each vfactor-wide group, filling the group's first half.
 */
package com.belvovio.editor.internal.c.a.i.internal.upsampling;

public class HalfRateFilter implements LineFilter {
    @Override // com.belvovio.editor.internal.c.a.i.internal.upsampling.LineFilter
    public final void filterLine(short[] line, int offset, int hfactor, int vfactor) {
        int lineLength = hfactor / vfactor;
        int step = vfactor >> 1;
        int l = offset;
        for (int i = 0; i < lineLength; i++) {
            int cur = 0;
            int j = 0;
            int k = 0;
            while (j < step) {
                int index = l + j;
                // Write index j never exceeds read index 2j, so no pair is overwritten before it
                // is read; with vfactor 4, values 3, 4, 5, 6 start 3, 6.
                line[index] = (short) (((line[l + k] + line[l + k + 1]) + cur) >> 1);
                cur ^= 1;
                j++;
                k += 2;
            }
            l += vfactor;
        }
    }
}
