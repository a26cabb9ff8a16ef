/*
 * Hands the conversion to an externally supplied colorConverter, passing both colour models along
 * with the source and destination buffers; prepare rejects a missing converter before any line is
 * converted.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class CustomColorConverterAdapter extends ColorConverterBase {
    @Override
    protected void prepare() {
        if (this.colorConverter == null) {
            throw new ArgumentNullException("customColorConverter");
        }
    }

    @Override
    protected void convertLine(byte[] source, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride) {
        // destinationStride is not forwarded, so the delegate decides how rows are laid out in
        // destination.
        this.colorConverter.convertLine(this.sourceColorModel, source, sourceOffset, bitOffset, width, height, this.destinationColorModel, destination, destinationOffset);
    }
}
