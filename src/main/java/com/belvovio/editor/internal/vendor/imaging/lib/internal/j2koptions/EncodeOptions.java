/*
 * A plain mutable bag of encoder settings: a byte offset, a layer count, a precinct array and five
 * boolean switches. Nothing is validated, and the defaults are zero, null and false; TileInfo
 * receives one of these through its constructor.
 */
package com.belvovio.editor.internal.vendor.imaging.lib.internal.j2koptions;

public class EncodeOptions {
    private long byteOffset;
    private int numLayers;
    private int[] precincts;
    private boolean bypass;
    private boolean resetContext;
    private boolean termAll;
    private boolean segmentation;
    private boolean vertCausal;

    public long getByteOffset() {
        return byteOffset;
    }

    public void setByteOffset(long value) {
        byteOffset = value;
    }

    public int getNumLayers() {
        return numLayers;
    }

    public void setNumLayers(int value) {
        numLayers = value;
    }

    public int[] getPrecincts() {
        return precincts;
    }

    /**
     * Stores the caller's array without copying, so changing it afterwards changes these options
     * and every TileInfo that shares them.
     */
    public void setPrecincts(int[] value) {
        precincts = value;
    }

    public boolean getBypass() {
        return bypass;
    }

    public void setBypass(boolean value) {
        bypass = value;
    }

    public boolean getResetContext() {
        return resetContext;
    }

    public void setResetContext(boolean value) {
        resetContext = value;
    }

    public boolean getTermAll() {
        return termAll;
    }

    public void setTermAll(boolean value) {
        termAll = value;
    }

    public boolean getSegmentation() {
        return segmentation;
    }

    public void setSegmentation(boolean value) {
        segmentation = value;
    }

    public boolean getVertCausal() {
        return vertCausal;
    }

    public void setVertCausal(boolean value) {
        vertCausal = value;
    }
}
