/*
 * Gives a mixer channel's red, green and blue weights as shorts at positions 0, 1 and 2 of the
 * ChannelBase data; RgbMixerLayer multiplies these by the source channels and scales the sum by
 * 0.01.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment;

public class RgbMixerChannel extends ChannelBase {
    RgbMixerChannel(byte[] data) {
        super(data);
    }

    public final short getRed() {
        return getChannelValue(0);
    }

    public final void setRed(short value) {
        setChannelValue(0, value);
    }

    public final short getGreen() {
        return getChannelValue(1);
    }

    public final void setGreen(short value) {
        setChannelValue(1, value);
    }

    public final short getBlue() {
        return getChannelValue(2);
    }

    public final void setBlue(short value) {
        setChannelValue(2, value);
    }
}
