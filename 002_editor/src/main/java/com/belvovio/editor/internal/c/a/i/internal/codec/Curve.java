/*
 * Mutable record of counters, a stamp, a creation time, a version, a threshold, a weight array and
 * an array of child Layers, with only getters and setters.
 */
package com.belvovio.editor.internal.c.a.i.internal.codec;

public class Curve {
    private int count;
    private int index;
    private int capacity;
    private int depth;
    private long stamp;
    /**
     * Null until setChildren is called; each Layer is a BufferedResource, so its buffers are
     * released through that Layer's dispose, not through this class.
     */
    private Layer[] children;
    private int version;
    private double threshold;
    /**
     * Preallocated with 100 zeros; getWeights returns this same array, so a caller writing into it
     * changes the Curve, and setWeights stores whatever array is passed, including null.
     */
    private double[] weights = new double[100];
    private long created;



    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public long getStamp() {
        return stamp;
    }

    public void setStamp(long stamp) {
        this.stamp = stamp;
    }

    public Layer[] getChildren() {
        return children;
    }

    public void setChildren(Layer[] children) {
        this.children = children;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public double getThreshold() {
        return threshold;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public double[] getWeights() {
        return weights;
    }

    public void setWeights(double[] weights) {
        this.weights = weights;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }
}
