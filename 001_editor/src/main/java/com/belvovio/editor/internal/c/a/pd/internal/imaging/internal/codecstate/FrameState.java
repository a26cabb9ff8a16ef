/*
 * Holds per-frame codec state as plain fields with getters and setters, along with constructor
 * defaults, a partial reset and a shallow clone. The constructor allocates a 100-entry gain table,
 * a 32-slot component array and a 100-entry weight table through allocator 1; every other array
 * starts null. The array getters and setters hand out and store the arrays themselves, so callers
 * share them with this object. clone copies every field, while reset zeroes only some of them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codeblock.CloneableState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codeblock.TileInfo;

public class FrameState implements CloneableState {
    private long timestamp;
    private int channelCount;
    private long dataOffset;
    private long dataLength;
    private long headerOffset;
    private float[] gainTable;
    private long sequence;
    private ComponentInfo2[] components;
    private byte[] rawData;
    private byte[] encodedData;
    private long encodedLength;
    private long decodedLength;
    private float[] weights;
    private SegmentState[] segments;
    private long segmentCount;
    private byte[] scratch;
    private long scratchLength;
    private double[] coefficients;
    private float[] scaleTable;
    private float[] offsetTable;
    private TileInfo[] tiles;
    private long rowStride;
    private long columnStride;
    private long frameSize;
    private MarkerSegment[] markers;
    private long blockCount;
    /**
     * Defaults to 1 rather than 0; clone carries it over and reset leaves it alone.
     */
    private long repeatCount;
    /**
     * True after construction but false after reset.
     */
    private boolean enabled;
    private String[] labels;

    /**
     * Apart from repeatCount and enabled, scalars keep their zero defaults; the three allocations
     * below are the only arrays created here.
     */
    public FrameState() {
        this.repeatCount = 1L;
        this.enabled = true;
        this.labels = null;

        this.gainTable = (float[]) AllocatorFactory.getAllocator(
                1).allocate(float.class, 100L);
        // The component array gets 32 slots regardless of channelCount, which the constructor
        // never reads.
        this.components = AllocatorFactory.getAllocator(
                1).allocateObjects(ComponentInfo2.class, 32L);
        this.weights = (float[]) AllocatorFactory.getAllocator(
                1).allocate(float.class, 100L);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long value) {
        this.timestamp = value;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int value) {
        this.channelCount = value;
    }

    public long getDataOffset() {
        return dataOffset;
    }

    public void setDataOffset(long value) {
        this.dataOffset = value;
    }

    public long getDataLength() {
        return dataLength;
    }

    public void setDataLength(long value) {
        this.dataLength = value;
    }

    public long getHeaderOffset() {
        return headerOffset;
    }

    public void setHeaderOffset(long value) {
        this.headerOffset = value;
    }

    /**
     * Returns the live table, so writes through it change this frame and every clone sharing it.
     */
    public float[] getGainTable() {
        return gainTable;
    }

    /**
     * Stores the caller's array itself; nothing checks its length against the 100 entries
     * allocated by default.
     */
    public void setGainTable(float[] value) {
        this.gainTable = value;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long value) {
        this.sequence = value;
    }

    /**
     * Element changes made through the returned array are seen by clones as well, because
     * cloneFields shares the array.
     */
    public ComponentInfo2[] getComponents() {
        return components;
    }

    public void setComponents(ComponentInfo2[] value) {
        this.components = value;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public void setRawData(byte[] value) {
        this.rawData = value;
    }

    public byte[] getEncodedData() {
        return encodedData;
    }

    public void setEncodedData(byte[] value) {
        this.encodedData = value;
    }

    /**
     * Returns null after reset, which drops the weight table.
     */
    public float[] getWeights() {
        return weights;
    }

    public void setWeights(float[] value) {
        this.weights = value;
    }

    /**
     * Null until a caller sets it; segmentCount is a separate field and is never checked against
     * this array's length.
     */
    public SegmentState[] getSegments() {
        return segments;
    }

    public void setSegments(SegmentState[] value) {
        this.segments = value;
    }

    public long getSegmentCount() {
        return segmentCount;
    }

    public void setSegmentCount(long value) {
        this.segmentCount = value;
    }

    /**
     * scratch and scratchLength are independent fields; clearScratch is the call that drops both
     * together.
     */
    public byte[] getScratch() {
        return scratch;
    }

    public void setScratch(byte[] value) {
        this.scratch = value;
    }

    public double[] getCoefficients() {
        return coefficients;
    }

    public void setCoefficients(double[] value) {
        this.coefficients = value;
    }

    public float[] getScaleTable() {
        return scaleTable;
    }

    public void setScaleTable(float[] value) {
        this.scaleTable = value;
    }

    public float[] getOffsetTable() {
        return offsetTable;
    }

    public void setOffsetTable(float[] value) {
        this.offsetTable = value;
    }

    public TileInfo[] getTiles() {
        return tiles;
    }

    public void setTiles(TileInfo[] value) {
        this.tiles = value;
    }

    public long getFrameSize() {
        return frameSize;
    }

    public void setFrameSize(long value) {
        frameSize = value;
    }

    public MarkerSegment[] getMarkers() {
        return markers;
    }

    public void setMarkers(MarkerSegment[] value) {
        this.markers = value;
    }

    public long getBlockCount() {
        return blockCount;
    }

    public void setBlockCount(long value) {
        this.blockCount = value;
    }

    public long getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(long value) {
        this.repeatCount = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public long getEncodedLength() {
        return encodedLength;
    }

    public void setEncodedLength(long value) {
        this.encodedLength = value;
    }

    public long getDecodedLength() {
        return decodedLength;
    }

    public void setDecodedLength(long value) {
        this.decodedLength = value;
    }

    public long getRowStride() {
        return rowStride;
    }

    public void setRowStride(long value) {
        this.rowStride = value;
    }

    public long getColumnStride() {
        return columnStride;
    }

    public void setColumnStride(long value) {
        this.columnStride = value;
    }

    public long getScratchLength() {
        return scratchLength;
    }

    public void setScratchLength(long value) {
        this.scratchLength = value;
    }

    public String[] getLabels() {
        return labels;
    }

    public void setLabels(String[] value) {
        this.labels = value;
    }

    /**
     * Does nothing when scratch is already null, so a non-zero scratchLength set through
     * setScratchLength survives in that case.
     */
    public void clearScratch() {
        if (scratch != null) {
            scratch = null;
            scratchLength = 0L;
        }
    }

    /**
     * Returns a FrameState typed as Object, which callers cast back.
     */
    @Override
    public Object clone() {
        return cloneFields();
    }

    /**
     * Clears only eight fields. weights becomes null and enabled false, while the scratch array,
     * dataOffset, dataLength, the tables, segments and repeatCount keep their values.
     */
    public void reset() {
        timestamp = 0L;
        scratchLength = 0L;
        weights = null;
        enabled = false;
        blockCount = 0L;
        frameSize = 0L;
        rowStride = 0L;
        headerOffset = 0L;
    }

    // Shallow copy: arrays are shared with the new instance
    protected Object cloneFields() {
        // Going through the constructor allocates fresh gain, component and weight tables that the
        // assignments below replace at once with this frame's own.
        FrameState clone = new FrameState();
        // All 29 fields are copied, so right after the call the clone matches its source field by
        // field.
        clone.timestamp = timestamp;
        clone.labels = labels;
        clone.scratch = scratch;
        clone.scratchLength = scratchLength;
        clone.weights = weights;
        clone.enabled = enabled;
        clone.blockCount = blockCount;
        clone.frameSize = frameSize;
        clone.markers = markers;
        clone.columnStride = columnStride;
        clone.offsetTable = offsetTable;
        clone.scaleTable = scaleTable;
        clone.coefficients = coefficients;
        clone.tiles = tiles;
        clone.rowStride = rowStride;
        clone.headerOffset = headerOffset;
        clone.dataOffset = dataOffset;
        clone.dataLength = dataLength;
        clone.sequence = sequence;
        clone.encodedData = encodedData;
        clone.rawData = rawData;
        clone.encodedLength = encodedLength;
        clone.decodedLength = decodedLength;
        clone.repeatCount = repeatCount;
        clone.channelCount = channelCount;
        clone.components = components;
        clone.gainTable = gainTable;
        clone.segments = segments;
        clone.segmentCount = segmentCount;

        return clone;
    }

}
