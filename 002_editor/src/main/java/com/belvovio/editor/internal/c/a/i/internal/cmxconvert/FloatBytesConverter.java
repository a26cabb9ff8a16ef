/*
 * Sets up a color-conversion engine from the configured source profile to the target profile when
 * constructed, and exposes its float-to-byte conversion as toBytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxconvert;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.core.graphics.raster.internal.colorconversion.ColorConverterLoader;
import com.belvovio.editor.internal.c.a.i.internal.imaging.ColorProfiles;

public class FloatBytesConverter extends ColorConverterLoader {
    public FloatBytesConverter() {
        // The nested try/finally blocks dispose both containers even if initConverter throws. The
        // inner streams are disposed explicitly only when initialization succeeds.
        final StreamContainer srcStreamContainer = ColorProfiles.getSourceProfile().getStreamContainer();
        try {
            final StreamContainer destStreamContainer = ColorProfiles.getTargetProfile().getStreamContainer();
            try {
                this.initConverter(srcStreamContainer, destStreamContainer, false, false);
                destStreamContainer.getStream().dispose();
                srcStreamContainer.getStream().dispose();
            } finally {
                destStreamContainer.dispose();
            }
        } finally {
            srcStreamContainer.dispose();
        }
    }

    public byte[] toBytes(float[] input) {
        return this.convertColor(input);
    }
}
