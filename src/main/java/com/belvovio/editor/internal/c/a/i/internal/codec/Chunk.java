/*
 * Holds a start and end position, a weight and a byte array, and exposes that array as its
 * provided value.
 */
package com.belvovio.editor.internal.c.a.i.internal.codec;

import com.belvovio.editor.internal.c.a.i.internal.providers.ValueProvider;

public class Chunk implements ValueProvider<byte[]> {
    private long start;
    private long end;
    private double weight;
    private byte[] data;


    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }


    /**
     * Returns the same array reference held in data, or null if setData was never called.
     */
    @Override
    public Object getValue() {
        return getData();
    }
}
