package com.belvovio.editor.internal.c.a.i.internal.codec;

import com.belvovio.editor.internal.c.a.i.internal.bitorder.FillOrder;
import com.belvovio.editor.internal.c.a.i.internal.lookup.StepTable;
import com.belvovio.editor.internal.c.a.i.internal.resample.BufferState;
import com.belvovio.editor.internal.c.a.i.internal.resample.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.streams.BufferSource;
import com.belvovio.editor.internal.tiff3.TiffOptions2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/// Code reader.
///
public class CodeReader extends BitCodec implements BufferSource {
    /// Code table.
    private final StepTable codeTable;
    /// Fill order.
    private final int mode;
    /// Underlying stream.
    private final Stream input;
    /// Strip offsets.
    private final long[] offsets;
    /// Strip byte counts.
    private final long[] lengths;
    /// Chunk reader.
    private ChunkReader reader;
    /// Current index.
    private int index;
    /// Input buffer.
    private byte[] buffer;
    /// Number of bytes in the buffer.
    private int bufferLength;

    /**
     * Initializes a new instance of the <see cref="CodeReader" /> class.
     *
     * @param input : Underlying stream.
     * @param options : Metadata.
     * @param orig : Last code table value.
     * @param bits : Number of code table steps.
     * @param blocks : Code table step.
     */
    public CodeReader(Stream input, TiffOptions2 options, int orig, int bits, int blocks) {
        this.input = input;
        // Value 1 reverses the bits of chunks refilled in readBits. Value 2 reverses the bits of
        // chunks returned by nextBuffer.
        this.mode = options.getCellLength();

        // Initialize code table.
        codeTable = new StepTable(orig, bits, blocks);

        // Both arrays are indexed by code-table index, so they need an entry for every index that
        // seek can reach.
        offsets = options.getStripOffsets();
        lengths = options.getStripByteCounts();
    }

    /// Gets index of the current code block.
    ///
    /// @return Current block index.
    public int getIndex() {
        return index;
    }

    /**
     * This returns the table value that follows the current block's start.
     */
    public int currentCode() {
        return nextIndex(codeTable.valueAt(index));
    }

    /// Gets index of the next code in the code table.
    ///
    /// @param code : Current code.
    /// @return Next code.
    public int nextIndex(int code) {
        // Codes of zero or below map to index 0, and the result is clamped to the last entry. With
        // the table {0, 40, 80, 100}, code 50 gives 80 and code 100 gives 100.
        int index = code > 0 ? codeTable.floorIndex(code) : 0;
        index++;
        if (index >= codeTable.size()) {
            index--;
        }

        return codeTable.valueAt(index);
    }

    /**
     * Returns the start value of the block containing code and opens that block's strip. This must
     * be called before readBits or nextBuffer, because reader is null until then.
     */
    public int seek(int code) {
        index = code > 0 ? codeTable.floorIndex(code) : 0;

        // Seek to the block.
        openBlock();

        return codeTable.valueAt(index);
    }

    public CodeValue readBits(int count, boolean isMasked) {
        int result = 0;
        int code = 0;
        String text = null;
        boolean takeResult = true;

        // Data bytes are read one by one.
        while (bitCount < count) {
            if (position >= bufferLength) {
                BufferState state = reader.readChunk();
                // A chunk with a nonzero length carries a tag instead of data. Its length is
                // returned as code and its tag as text, with value 0.
                code = state.length;

                if (state.length != 0) {
                    // A length of 1 while bits are pending returns all held bits as the value,
                    // with code 0.
                    if (state.length == 1 && bitCount != 0) {
                        // Only mark is left - use rest of the word.
                        bitCount = count;
                        result = (int) (bitBuffer & 0xFFFFFFFFL);
                        code = 0;
                    }

                    text = state.tag;
                    takeResult = false;
                    break;
                }

                buffer = state.data;
                bufferLength = state.offset;
                position = 0;

                if (this.mode == 1) {
                    FillOrder.reverseBits(buffer, 0, bufferLength);
                }
            }

            // Each byte lands above the bits already held, least significant byte first. Only the
            // low 32 bits are kept.
            bitBuffer = (bitBuffer & 0xFFFFFFFFL | ((buffer[position++] & 0xFFL) << (bitCount & 31)) & 0xFFFFFFFFL) & 0xFFFFFFFFL;

            bitCount += 8;
        }

        if (takeResult) {
            result = (int) (bitBuffer & 0xFFFFFFFFL);
            if (isMasked) {
                // When masked, count must be below 32. In Java, 1 << 32 is 1, which would give a
                // mask of 0.
                result &= (1 << count) - 1;
            }
        }

        CodeValue value = new CodeValue();
        value.text = text;
        value.value = result;
        value.code = code;
        return value;
    }

    @Override
    public BufferState nextBuffer() {
        // Data chunks (length 0) become the current buffer. Any other chunk clears the buffer, but
        // it is still returned.
        BufferState state = reader.readChunk();

        if (state.length == 0) {
            this.buffer = state.data;
            this.bufferLength = state.offset;

            if (this.mode == 2) {
                FillOrder.reverseBits(state.data, 0, state.offset);
            }
        } else {
            this.buffer = null;
            this.bufferLength = 0;
        }

        return state;
    }

    /// Moves to the start of the code block.
    private void openBlock() {
        // Initialize chunk reader.
        long offset = offsets[index];
        // Only the low 32 bits of offset and length are used.
        long length = lengths[index];
        reader = new ChunkReader(this.input, offset & 0xFFFFFFFFL, length & 0xFFFFFFFFL);
        resetBits();

        // Reset byte buffer.
        buffer = null;
        // A bufferLength of 0 makes the next readBits fetch from the new reader before taking any
        // bytes.
        bufferLength = 0;
    }
}
