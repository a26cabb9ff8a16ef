package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.ColorSpaceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Represents 8BIM_BACKGROUND_COLOR resource block.
 */
public final class BackgroundColorResource extends EncodedRecord {

    private Color2 backgroundColor = new Color2();
    private int colorSpace;

    /**
     * Initializes a new instance of the BackgroundColorResource class.
     */
    public BackgroundColorResource() {
        setKind((short) 1010);
        // The defaults are color space 0 and white.
        this.setColorSpace(0);
        this.setBackgroundColor(Color2.getWhite().Clone());
    }

    @Override
    public int getPayloadSize() {
        // 10 bytes in all: after the 2-byte color space, encodeColorSpace must yield exactly the
        // other 8.
        return (2 * 2 + 3 * 2);
    }

    /**
     * Gets the background color.
     *
     * @return The background color.
     */
    public Color2 getBackgroundColor() {
        return backgroundColor.Clone();
    }

    /**
     * Sets the background color.
     *
     * @param value The background color.
     */
    public void setBackgroundColor(final Color2 value) {
        // A null value throws NullPointerException from the Clone call.
        backgroundColor = value.Clone();
    }

    @Override
    public int getExtraSize() {
        return 5;
    }

    /**
     * Gets the color space.
     *
     * @return The color space.
     */
    public int getColorSpace() {
        return colorSpace;
    }

    /**
     * Sets the color space.
     *
     * @param value The color space.
     */
    public void setColorSpace(final int value) {
        this.colorSpace = value;
    }

    @Override
    protected void writePayload(final StreamContainer2 stream) {
        // The color space is masked to its low 16 bits, so 65536 writes as 0. The full int is
        // still passed to the encoder.
        stream.write(ByteConverter2.getUInt16Bytes(this.getColorSpace() & 0xFFFF));
        stream.write(ColorSpaceLoader.encodeColorSpace(this.getColorSpace(), this.getBackgroundColor().Clone()));
    }
}
