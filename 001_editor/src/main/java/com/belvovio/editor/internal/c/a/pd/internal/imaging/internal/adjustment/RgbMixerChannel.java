package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment;

/**
 * Components 0, 1 and 2 hold the red, green and blue contributions. RgbMixerLayer multiplies them,
 * as percentages, by 0.01.
 */
public class RgbMixerChannel extends ChannelBase {
    RgbMixerChannel(byte[] data) {
        super(data);
    }

    public final short getRed() {
        return getComponent(0);
    }

    public final void setRed(short value) {
        setComponent(0, value);
    }

    public final short getGreen() {
        return getComponent(1);
    }

    public final void setGreen(short value) {
        setComponent(1, value);
    }

    public final short getBlue() {
        return getComponent(2);
    }

    public final void setBlue(short value) {
        setComponent(2, value);
    }
}
