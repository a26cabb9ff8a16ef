/*
 * On flag 2 only, copies label, visibility and resolution into an ImageSettings from a text style
 * chosen by a 16-bit index, then reads the scale. Plain records are rejected, and sized records go
 * to the transform cache.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.ImageSettings;

/**
 * Rectangle handler.
 */
public class RectangleHandler implements CmxRecordHandler<ImageSettings> {
    @Override
    public final void onRecord(LayeredImageSource source, ImageSettings element) {
        throw new NotSupportedException();
    }

    @Override
    public final void onFlaggedRecord(LayeredImageSource source, ImageSettings element, byte flag, int version) {
        if (flag == 2) {
            int pos = source.getImage().readUInt16();
            // Masking keeps the index within 0 to 65535. The index must be read before the scale
            // float because both come from the same reader in that order.
            ImageSettings style = (ImageSettings) source.getTransformCache().getTextStyles().get(pos & 0xFFFF);
            element.setLabel(style.getLabel());
            element.setVisible(style.isVisible());
            element.setResolution(style.getResolution());
            element.setScale(source.getImage().readFloat());
        }
    }

    @Override
    public final void onSizedRecord(LayeredImageSource source, ImageSettings element, int version) {
        source.getTransformCache().read(element);
    }
}
