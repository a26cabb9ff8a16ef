/*
 * Holds three float vectors of three elements each, a float scale and five byte channels as one
 * mutable record. The vectors start as zero arrays. Their getters return the stored arrays, so
 * writes through them change this object, and the setters keep the caller's array rather than
 * copying it.
 */
package com.belvovio.editor.internal.c.a.i.internal.cK;

public class C {
    private float[] vectorA = new float[3];
    private float[] vectorB = new float[3];
    private float[] vectorC = new float[3];
    private float scale;
    /**
     * Java bytes are signed, so a value of 128 to 255 stored through a cast reads back as -128 to
     * -1. Mask with 0xff to recover the unsigned value.
     */
    private byte channelA;
    private byte channelB;
    private byte channelC;
    private byte channelD;
    private byte channelE;

    public float[] getVectorA() {
        return vectorA;
    }

    public void setVectorA(float[] vectorA) {
        this.vectorA = vectorA;
    }

    public float[] getVectorB() {
        return vectorB;
    }

    public void setVectorB(float[] vectorB) {
        this.vectorB = vectorB;
    }

    public float[] getVectorC() {
        return vectorC;
    }

    public void setVectorC(float[] vectorC) {
        this.vectorC = vectorC;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public byte getChannelA() {
        return channelA;
    }

    public void setChannelA(byte channelA) {
        this.channelA = channelA;
    }

    public byte getChannelB() {
        return channelB;
    }

    public void setChannelB(byte channelB) {
        this.channelB = channelB;
    }

    public byte getChannelC() {
        return channelC;
    }

    public void setChannelC(byte channelC) {
        this.channelC = channelC;
    }

    public byte getChannelD() {
        return channelD;
    }

    public void setChannelD(byte channelD) {
        this.channelD = channelD;
    }

    public byte getChannelE() {
        return channelE;
    }

    public void setChannelE(byte channelE) {
        this.channelE = channelE;
    }
}
