/*
 * Exposes one mixer channel's byte data as four short coefficients at slots 0 to 3, read and
 * written through ChannelBase. CmykMixerLayer uses these as the weights of C, M, Y and K, together
 * with the inherited constant.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment;

public class MixerChannel extends ChannelBase {
    /**
     * In CmykMixerLayer, the data passed here is the mixer resource's byte record for one output
     * channel.
     */
    public MixerChannel(byte[] data) {
        super(data);
    }

    public final short getCyan() {
        return this.getChannelValue(0);
    }

    public final void setCyan(short value) {
        this.setChannelValue(0, value);
    }

    public final short getMagenta() {
        return this.getChannelValue(1);
    }

    public final void setMagenta(short value) {
        this.setChannelValue(1, value);
    }

    public final short getYellow() {
        return this.getChannelValue(2);
    }

    public final void setYellow(short value) {
        this.setChannelValue(2, value);
    }

    public final short getBlack() {
        return this.getChannelValue(3);
    }

    public final void setBlack(short value) {
        this.setChannelValue(3, value);
    }
}
