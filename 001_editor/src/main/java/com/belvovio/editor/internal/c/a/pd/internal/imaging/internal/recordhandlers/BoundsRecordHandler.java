/*
 * Fills a StyleIds state from a record in the image stream by one of three paths. Plain records
 * and flag-1 records read six 16-bit ids directly from the image reader, and other flags read
 * nothing. Sized records are handed to the style-ids reader kept in the source's transform cache.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reading.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.StyleIds;

/**
 * Bounds records handler.
 */
public class BoundsRecordHandler extends CmxRecordReader implements CmxRecordHandler<StyleIds> {

    /**
     * Handles a {@link StyleIds} Record.
     */
    @Override
    public final void onRecord(LayeredImageSource imageSource, StyleIds state) {
        readStyleIds(imageSource, state);
    }

    /**
     * Handles a flagged {@link StyleIds} Record.
     */
    @Override
    public final void onFlaggedRecord(LayeredImageSource imageSource, StyleIds state, byte flag, int size) {
        if (flag == 1) {
            readStyleIds(imageSource, state);
        }
    }

    /**
     * Handles a sized {@link StyleIds} Record.
     */
    @Override
    public final void onSizedRecord(LayeredImageSource imageSource, StyleIds state, int size) {
        // Only the low 16 bits of size reach the cached reader, so a size of 0x10005 is passed on
        // as 5.
        imageSource.getTransformCache().getStyleIdsReader().readRecord(size & 0xFFFF, state);
    }

    /**
     * The six ids are read back to back in a fixed order: line style, screen, color, arrow heads,
     * pen, dash array. Reordering these calls would shift every value into the wrong field.
     */
    private static void readStyleIds(LayeredImageSource imageSource, StyleIds state) {
        DataReader img = imageSource.getImage();
        state.setLineStyleId(img.readUInt16());
        state.setScreenId(img.readUInt16());
        state.setColorId(img.readUInt16());
        state.setArrowHeadsId(img.readUInt16());
        state.setPenId(img.readUInt16());
        state.setDashArrayId(img.readUInt16());
    }
}
