/*
 * Loads a StrokedPath state from a record. Plain and flag-1 records read a point list through the
 * inherited readPoints, store its result as the point count, and then read a matrix. Sized records
 * go to the path reader in the transform cache.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.StrokedPath;

/**
 * Fill Records Handler.
 */
public class FillRecordHandler extends CmxRecordReader implements CmxRecordHandler<StrokedPath> {

    /**
     * Handles a {@link StrokedPath} Record.
     */
    @Override
    public final void onRecord(LayeredImageSource imageSource, StrokedPath state) {
        // Plain records pass 5 to readPoints where flag-1 records pass 9, and in both the matrix
        // is read only after the points.
        state.setPointCount(readPoints(imageSource, 5));
        state.setMatrix(imageSource.getImage().readMatrix());
    }

    /**
     * Handles a flagged {@link StrokedPath} Record.
     */
    @Override
    public final void onFlaggedRecord(LayeredImageSource imageSource, StrokedPath state, byte flag, int size) {
        // Any flag other than 1 reads nothing here and leaves the state untouched.
        if (flag == 1) {
            state.setPointCount(readPoints(imageSource, 9));
            state.setMatrix(imageSource.getImage().readMatrix());
        }
    }

    /**
     * Handles a sized {@link StrokedPath} Record.
     */
    @Override
    public final void onSizedRecord(LayeredImageSource imageSource, StrokedPath state, int size) {
        imageSource.getTransformCache().getPathReader().readRecord(size & 0xFFFF, state);
    }
}
