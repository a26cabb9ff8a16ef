/*
 * Holds channel count, bit depth, frame count, sample rate, duration, level, amplitude and an
 * offset, together with an array of Band and a buffer of double samples. All of these are plain
 * mutable properties with no derived values or checks. Each Band in turn holds Planes, so this
 * type sits above Band in the nested structure.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec2;

public class Waveform {

    private int channelCount;
    private int bitDepth;
    private int frameCount;
    private int sampleRate;
    private long duration;
    /**
     * Null until setBands is called. The same array is stored and returned, with no copy.
     */
    private Band[] bands;
    private int level;
    private double amplitude;
    /**
     * Starts as a zero-filled array of 100 elements, so getSamples is non-null on a new instance.
     * setSamples replaces the reference, and nothing ties the buffer's length to frameCount or
     * channelCount.
     */
    private double[] samples = new double[100];
    private long offset;

    public int getChannelCount() {
        return this.channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public int getBitDepth() {
        return this.bitDepth;
    }

    public void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    public int getFrameCount() {
        return this.frameCount;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public int getSampleRate() {
        return this.sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Band[] getBands() {
        return this.bands;
    }

    public void setBands(Band[] bands) {
        this.bands = bands;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getAmplitude() {
        return this.amplitude;
    }

    public void setAmplitude(double amplitude) {
        this.amplitude = amplitude;
    }

    public double[] getSamples() {
        return this.samples;
    }

    public void setSamples(double[] samples) {
        this.samples = samples;
    }

    public long getOffset() {
        return this.offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }
}
