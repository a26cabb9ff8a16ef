/*
 * Reads a Transform state. For plain and flag-1 records, matrix, aspect, angle and width come
 * straight from the image reader. Sized records go to the transform reader in the transform cache.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.Transform;

/**
 * Transformation Matrix Records Handler.
 */
public class PointRecordHandler extends CmxRecordReader implements CmxRecordHandler<Transform> {

    /**
     * Handles a {@link Transform} Record.
     */
    @Override
    public final void onRecord(LayeredImageSource imageSource, Transform state) {
        state.setMatrix(imageSource.getImage().readMatrix());
        // The unsigned 16-bit value is divided by 100, so 150 becomes an aspect of 1.5 and 65535
        // becomes 655.35.
        state.setAspect((imageSource.getImage().readUInt16() & 0xFFFF) / 100f);
        state.setAngle(imageSource.getImage().readAngle());
        // Plain records move the stream by 2 with origin 1 between angle and width. The flag-1
        // path below has no such step, so the two layouts differ at that point.
        imageSource.getStream().seek(2L, 1);
        state.setWidth(imageSource.getImage().readWidth());
    }

    /**
     * Handles a flagged {@link Transform} Record.
     */
    @Override
    public final void onFlaggedRecord(LayeredImageSource imageSource, Transform state, byte flag, int size) {
        // Flags other than 1 read nothing and leave the state as it was.
        if (flag == 1) {
            state.setMatrix(imageSource.getImage().readMatrix());
            state.setAspect((imageSource.getImage().readUInt16() & 0xFFFF) / 100f);
            state.setAngle(imageSource.getImage().readAngle());
            state.setWidth(imageSource.getImage().readWidth());
        }
    }

    /**
     * Handles a sized {@link Transform} Record.
     */
    @Override
    public final void onSizedRecord(LayeredImageSource imageSource, Transform state, int size) {
        imageSource.getTransformCache().getTransformReader().readRecord(size & 0xFFFF, state);
    }
}
