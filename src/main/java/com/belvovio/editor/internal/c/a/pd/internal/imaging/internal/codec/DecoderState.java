/*
 * Bundles the mutable working state of a decoder in one object: bit and byte positions, image and
 * tile dimensions, run and history counters, code bounds, lookup tables, segment slots and the
 * StreamSource being read. Every field has a plain getter and setter with no checks. The array
 * getters hand back the stored arrays themselves, so any holder of the object shares its tables
 * and can rewrite them. createDefault is the one place that allocates the arrays and sets non-zero
 * starting values; an instance made with new has null arrays and every number at zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.sources.StreamSource;

/**
 * Decoder state block: positions, counters, tables and segment storage.
 * {@link #createDefault()} builds an instance with its default tables and values.
 */
public class DecoderState {
    /**
     * symbolSize is a byte, so it holds only -128 to 127, and an int must be cast before it is
     * passed to setSymbolSize. The cast keeps only the low eight bits, so 200 becomes -56.
     */
    private byte symbolSize;
    private boolean eosFlag;
    private boolean hasHeader;
    private boolean hasPadding;
    private int bitPosition;
    private int bytePosition;
    private boolean inverted;
    private int width;
    private int height;
    private int tileWidth;
    private int tileHeight;
    private int columnCount;
    private int rowCount;
    private int frameCount;
    /**
     * createDefault does not allocate offsets or labels, so both stay null until setOffsets and
     * setLabels are called.
     */
    private int[] offsets;
    private String[] labels;
    private int lineIndex;
    private int segmentIndex;
    private ImageInfo[] segments;
    private long position;
    private int state;
    private float[] weights;
    private float[] gains;
    private int minCode;
    private int maxCode;
    private int limit;
    private int threshold;
    private boolean running;
    private int lastValue;
    private int runLength;
    private int prevLength;
    private int[] history;
    private int[] table;
    private String name;
    private String path;
    private int startIndex;
    private int endIndex;
    private int step;
    private int scale;
    private int bestIndex;
    private int bestScore;
    private boolean complete;
    private StreamSource stream;

    public byte getSymbolSize() {
        return symbolSize;
    }

    public void setSymbolSize(byte symbolSize) {
        this.symbolSize = symbolSize;
    }

    /**
     * eosFlag, hasHeader, hasPadding and inverted use get-prefixed accessors, while running and
     * complete use is-prefixed ones. JavaBeans introspection accepts both forms for a boolean
     * property.
     */
    public boolean getEosFlag() {
        return eosFlag;
    }

    public void setEosFlag(boolean eosFlag) {
        this.eosFlag = eosFlag;
    }

    public boolean getHasHeader() {
        return hasHeader;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public boolean getHasPadding() {
        return hasPadding;
    }

    public void setHasPadding(boolean hasPadding) {
        this.hasPadding = hasPadding;
    }

    public int getBitPosition() {
        return bitPosition;
    }

    public void setBitPosition(int bitPosition) {
        this.bitPosition = bitPosition;
    }

    public int getBytePosition() {
        return bytePosition;
    }

    public void setBytePosition(int bytePosition) {
        this.bytePosition = bytePosition;
    }

    public boolean getInverted() {
        return inverted;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getTileWidth() {
        return tileWidth;
    }

    public void setTileWidth(int tileWidth) {
        this.tileWidth = tileWidth;
    }

    public int getTileHeight() {
        return tileHeight;
    }

    public void setTileHeight(int tileHeight) {
        this.tileHeight = tileHeight;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    /**
     * The getter returns the stored array, not a copy, so writing through it changes this state
     * directly. The setter likewise keeps the caller's array.
     */
    public int[] getOffsets() {
        return offsets;
    }

    public void setOffsets(int[] offsets) {
        this.offsets = offsets;
    }

    public String[] getLabels() {
        return labels;
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    public int getLineIndex() {
        return lineIndex;
    }

    public void setLineIndex(int lineIndex) {
        this.lineIndex = lineIndex;
    }

    public int getSegmentIndex() {
        return segmentIndex;
    }

    public void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    public ImageInfo[] getSegments() {
        return segments;
    }

    public void setSegments(ImageInfo[] segments) {
        this.segments = segments;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public float[] getWeights() {
        return weights;
    }

    public void setWeights(float[] weights) {
        this.weights = weights;
    }

    public float[] getGains() {
        return gains;
    }

    public void setGains(float[] gains) {
        this.gains = gains;
    }

    public int getMinCode() {
        return minCode;
    }

    public void setMinCode(int minCode) {
        this.minCode = minCode;
    }

    public int getMaxCode() {
        return maxCode;
    }

    public void setMaxCode(int maxCode) {
        this.maxCode = maxCode;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public int getLastValue() {
        return lastValue;
    }

    public void setLastValue(int lastValue) {
        this.lastValue = lastValue;
    }

    public int getRunLength() {
        return runLength;
    }

    public void setRunLength(int runLength) {
        this.runLength = runLength;
    }

    public int getPrevLength() {
        return prevLength;
    }

    public void setPrevLength(int prevLength) {
        this.prevLength = prevLength;
    }

    public int[] getHistory() {
        return history;
    }

    public void setHistory(int[] history) {
        this.history = history;
    }

    public int[] getTable() {
        return table;
    }

    public void setTable(int[] table) {
        this.table = table;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getBestIndex() {
        return bestIndex;
    }

    public void setBestIndex(int bestIndex) {
        this.bestIndex = bestIndex;
    }

    public int getBestScore() {
        return bestScore;
    }

    public void setBestScore(int bestScore) {
        this.bestScore = bestScore;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public StreamSource getStream() {
        return stream;
    }

    public void setStream(StreamSource stream) {
        this.stream = stream;
    }

    /**
     * Allocates table and history with 33 ints each, weights and gains with 100 floats each, and
     * segments with 32 ImageInfo slots, then sets the starting values. The count 33 equals
     * ImagingConstants.MAX_TABLE_SIZE.
     */
    public static DecoderState createDefault() {
        DecoderState state = new DecoderState();
        state.table = new int[33];
        state.history = new int[33];
        state.weights = new float[100];
        state.gains = new float[100];
        // Each of the 32 segment slots is null until an ImageInfo is stored in it, so reading a
        // slot before then yields null.
        state.segments = new ImageInfo[32];
        // Reading starts at bit 0 of byte 0.
        state.bytePosition = 0;
        state.bitPosition = 0;
        // The code bounds start at 6 and 64, and limit starts equal to maxCode.
        state.minCode = 6;
        state.maxCode = 64;
        state.limit = 64;
        state.segmentIndex = 0;
        // lastValue, bestIndex and bestScore start at -1, which is below every array index, while
        // the other counters start at 0.
        state.lastValue = -1;
        // step and scale start at 1 instead of the 0 a plain new instance would have.
        state.step = 1;
        state.scale = 1;
        state.hasHeader = false;
        state.bestIndex = -1;
        state.bestScore = -1;
        // New float arrays already start at zero, so after this line every element of weights,
        // element 0 included, is 0f.
        state.getWeights()[0] = 0f;
        // state and columnCount are assigned here and again a few lines below, and only the later
        // assignments last. A default instance therefore ends with state 1, the value of
        // ImagingConstants.STATE_ACTIVE, and columnCount 1, while rowCount and frameCount stay 0.
        state.state = 0;
        state.columnCount = 0;
        state.rowCount = 0;
        state.frameCount = 0;
        state.eosFlag = false;
        state.state = 1;
        state.columnCount = 1;
        return state;
    }
}
