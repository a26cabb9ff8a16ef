package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 * The 20-byte layer mask record: the base header fields followed by two padding bytes.
 */
public final class LayerMaskDataShort extends ImageHeader {
    private short padding;

    public LayerMaskDataShort() {
        // 20 = 16 bytes of bounds + default color + flags + the 2 padding bytes.
        super(20);
    }

    public void setPadding(short value) {
        this.padding = value;
    }

    @Override
    public void write(StreamContainer2 container) {
        writeTo(container);
        container.write(ByteConverter2.toBytes(padding));
    }
}
