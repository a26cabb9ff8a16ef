/*
 * Image-wide decode state: dimensions, sampling, bit position, Huffman and quantization tables,
 * and the components array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpx;

class DecoderState {
    boolean finished = false;
    int width = 0, height = 0;
    int restartInterval = 0;
    int mcuCount = 0;
    int precision = 0;
    int componentCount = 0;
    int hSamp = 0, vSamp = 0;
    int scanCount = 0;
    int bitPosition = 0;
    int[] quantTable;
    int bitBuffer = 0;
    int dcPos, acPos, tileIndex;
    int codeLength, codeOffset;
    int markerCount = 0;
    int[] huffCodes;
    int[] huffValues;
    int[] huffSizes;
    Component[] components;

    // Constructor
    public DecoderState() {
        this.tileIndex = 0;
        this.acPos = 0;
        this.dcPos = 0;
        this.codeLength = 0;
        this.codeOffset = 0;
    }

    /**
     * Walks components, then each segment, block and decoder, nulling every decoder buffer before
     * dropping components and two Huffman arrays; any null array along the way throws
     * NullPointerException. quantTable and huffValues are left in place.
     */
    public void releaseComponents() {
        for (Component component : components) {
            for (Segment segment : component.segments) {
                for (Block block : segment.entries) {
                    for (Decoder2 decoder : block.decoders) {
                        decoder.buffer = null;
                    }
                }
            }
        }
        components = null;
        huffSizes = null;
        huffCodes = null;
    }
}
