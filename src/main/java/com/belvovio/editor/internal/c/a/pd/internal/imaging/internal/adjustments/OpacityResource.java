/*
 * Holds a single opacity byte in a 4-byte resource block. The byte[] constructor requires exactly
 * 4 bytes and keeps only the first one. writeContent calls the base write, then emits the opacity
 * followed by three zero bytes, which matches getLength.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public class OpacityResource extends ResourceBlock {
    public static final int signature = 0x694F7061;

    private byte opacity;

    public OpacityResource() {
        // The value 255 as a byte is stored as -1, since Java bytes are signed. Treat it as
        // unsigned when comparing.
        opacity = (byte) 255;
    }

    public OpacityResource(byte[] data) {
        if (data.length != 4) {
            throw new ImageException("Invalid iOpa Resource data. Expected length of iOpaResource is 4");
        }
        this.opacity = data[0];

    }

    public final byte getOpacity() {
        return opacity;
    }

    public final void setOpacity(byte value) {
        opacity = value;
    }


    @Override
    public int getSignature() {
        return 0x3842494D;
    }


    @Override
    public int getId() {
        return 0x694F7061;
    }

    @Override
    public int getLength() {
        return 4;
    }

    @Override
    public int getVersion8() {
        return 0;
    }

    @Override
    public void writeContent(StreamContainer2 stream, int padding) {
        write(stream);
        byte[] data = new byte[4];
        data[0] = this.opacity;
        stream.write(data);
    }
}
