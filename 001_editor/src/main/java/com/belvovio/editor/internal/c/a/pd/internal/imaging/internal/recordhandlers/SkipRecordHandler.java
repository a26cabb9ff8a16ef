/*
 * Fills ImageSettings from flagged and sized records only, and a plain record is refused with
 * NotSupportedException. Flag 1 reads a name string, and flag 2 reads scale and visibility between
 * two stream moves. Sized records go to the image-settings reader in the transform cache.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.ImageSettings;

/**
 * Skip Records Handler.
 */
public class SkipRecordHandler implements CmxRecordHandler<ImageSettings> {

    /**
     * Handles a {@link ImageSettings} Record.
     */
    @Override
    public final void onRecord(LayeredImageSource imageSource, ImageSettings state) {
        throw new NotSupportedException();
    }

    /**
     * Handles a flagged {@link ImageSettings} Record.
     */
    @Override
    public final void onFlaggedRecord(LayeredImageSource imageSource, ImageSettings state, byte flag, int size) {
        if (flag == 1) {
            state.setName(imageSource.getImage().readString());
        } else if (flag == 2) {
            // Flag 2 moves by 2 and reads one unsigned byte as scale times 100, so 3 becomes 300.
            // It then moves by 4 and reads the visibility byte.
            imageSource.getStream().seek(2L, 1);
            state.setScale((imageSource.getImage().readUnsignedByte() & 0xFF) * 100);
            imageSource.getStream().seek(4L, 1);
            // Visible is true only when that byte equals 9, and any other value, including 0,
            // gives false.
            state.setVisible((imageSource.getImage().readUnsignedByte() & 0xFF) == 9);
        }
    }

    /**
     * Handles a sized {@link ImageSettings} Record.
     */
    @Override
    public final void onSizedRecord(LayeredImageSource imageSource, ImageSettings state, int size) {
        imageSource.getTransformCache().getImageSettingsReader().readRecord(size & 0xFFFF, state);
    }
}
