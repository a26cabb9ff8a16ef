/*
 * A resource block whose 8-byte content carries one 16-bit scale value. The byte constructor reads
 * the value from offset 0 of exactly 8 bytes. writeContent writes the base header and then the
 * same 8-byte layout, with the remaining bytes set to zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

public class ShortResource extends ResourceBlock {
    /**
     * Packs four bytes into one int with the first byte highest; getId returns this value.
     */
    public static final int SIGNATURE10 = ((0x6c << 24) | (0x63 << 16) | (0x6c << 8) | (0x72));
    private short scale;

    public ShortResource() {
        scale = 0;
    }

    public ShortResource(short scale) {
        this.scale = scale;
    }

    public ShortResource(byte[] data) {
        // Any length other than 8 throws, and the message includes the runtime type's name.
        if (data.length != 8)
            throw new ImageException2(StringUtils.concat(new Object[]{"Invalid ", TypeResolver.getTypeOf(this), " data length. Expected 8"}));
        scale = ByteConverter2.toInt16(data, 0);
    }

    public final short getScale() {
        return scale;
    }

    public final void setScale(short value) {
        scale = value;
    }

    @Override
    public int getSignature() {
        return 0x3842494D;
    }

    @Override
    public int getId() {
        return SIGNATURE10;
    }

    @Override
    public int getLength() {
        // Fixed at 8, the size of the buffer that writeContent writes after the header.
        return 8;
    }

    @Override
    public int getVersion8() {
        return 6;
    }

    @Override
    public void writeContent(StreamContainer2 container, int padding) {
        write(container);
        byte[] buffer = new byte[8];
        int currIndex = 0;
        short currValue = scale;
        // The scale fills the first two bytes of the buffer, and bytes 2–7 stay zero, matching the
        // layout the byte constructor reads.
        ByteConverter2.write(currValue, buffer, currIndex);
        container.write(buffer);
    }
}
