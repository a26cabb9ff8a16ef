/*
 * Chooses a LineFilter per selected scan component by comparing its unsigned DC and AC table ids
 * with the header's width and restart values, and rejects any other combination with a
 * JpegException. Filters keep the order of the selected array.
 */
package com.belvovio.editor.internal.c.a.i.internal.upsampling;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.JpegException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegComponentInfo2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.ScanHeader2;

public class FilterSelector {
    private final LineFilter[] filters;

    public FilterSelector(int[] selected, ScanHeader2 header) {
        int mcuveclen = header.getWidth();
        int mcuhorlen = header.getRestart();
        this.filters = new LineFilter[selected.length];
        for (int i = 0; i < selected.length; i++) {
            JpegComponentInfo2 comp = header.getComponents()[selected[i]];
            // With width 2 and restart 2, ids (2, 2) give NoOpLineFilter, (1, 2) HalfRateFilter,
            // (1, 1) AveragingLineFilter, and (2, 1) throw.
            if ((comp.getDcTableId() & 255) == mcuveclen && (comp.getAcTableId() & 255) == mcuhorlen) {
                this.filters[i] = new NoOpLineFilter();
            } else if ((comp.getDcTableId() & 255) * 2 == mcuveclen && (comp.getAcTableId() & 255) == mcuhorlen) {
                this.filters[i] = new HalfRateFilter();
            } else if ((comp.getDcTableId() & 255) * 2 != mcuveclen || (comp.getAcTableId() & 255) * 2 != mcuhorlen) {
                throw new JpegException("Component configuration", new NotSupportedException("Jpeg component configuration not supported."));
            } else {
                this.filters[i] = new AveragingLineFilter();
            }
        }
    }

    /**
     * idx is a position in the constructor's selected array, not a component number.
     */
    public final LineFilter getFilter(int idx) {
        return this.filters[idx];
    }
}
