package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 * Represents a simple mask.
 */
public final class SimpleLayerMask extends MaskBase {
    private short extraValue;

    /**
     * Initializes a new instance of the {@link SimpleLayerMask} class.
     */
    public SimpleLayerMask() {
        // 20 = 16 bytes of bounds + colour + flags + the 2-byte extraValue, at 4 bytes per int.
        super(20);
    }

    /**
     * Gets an extra value for the instance of the {@link SimpleLayerMask} class.
     */
    public short getExtraValue() {
        return this.extraValue;
    }

    public void setExtraValue(short extraValue) {
        this.extraValue = extraValue;
    }

    @Override
    public void write(StreamContainer streamContainer) {
        this.writeBase(streamContainer);
        // extraValue is the only field after the base fields, written as a short.
        streamContainer.write(ByteConverter2.toBytes(this.extraValue));
    }
}
