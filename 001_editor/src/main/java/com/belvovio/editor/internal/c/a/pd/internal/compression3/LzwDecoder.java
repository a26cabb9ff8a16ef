/*
 * Delivers TIFF strip data either one whole chunk at a time through getImage or bit by bit through
 * readBits. A ChangeTable built from the image size maps table values to indexes. seek picks an
 * index, and the same index selects the strip offset and byte count that initSegment turns into
 * the StreamSegment all later reads come from. seek must run before readBits or getImage, because
 * current is null until then. The photometric value decides whether fetched bytes pass through
 * TiffFrameBase.processBytes in readBits (mode 1) or in getImage (mode 2).
 */
package com.belvovio.editor.internal.c.a.pd.internal.compression3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ReadResult;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.StreamSegment;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ImageProvider;
import com.belvovio.editor.internal.c.a.pd.internal.tables.ChangeTable;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.TiffFrameBase;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.TiffOptions2;

public class LzwDecoder extends BitBuffer implements ImageProvider {
    private final ChangeTable codeTable;
    private final int mode;
    private final Stream input;
    /**
     * Strip offsets and byte counts, indexed by the same table index that codeTable lookups
     * produce.
     */
    private final long[] starts;
    private final long[] ends;
    private StreamSegment current;
    private int index;
    private byte[] buffer;
    private int bufferLength;

    public LzwDecoder(Stream input, TiffOptions2 frameBase, int width, int height, int length) {
        this.input = input;
        this.mode = frameBase.getPhotometric();
        this.codeTable = new ChangeTable(width, height, length);
        this.starts = frameBase.getStripOffsets();
        this.ends = frameBase.getStripByteCounts();
    }

    public int getIndex() {
        return this.index;
    }

    public int nextIndex() {
        return this.computeNext(this.codeTable.valueAt(index));
    }

    /**
     * Returns the value one table entry after current, or the value at index 1 when current is 0
     * or less. Past the end it stays on the last entry: with three entries and current at index 2,
     * the result is the value at index 2 again.
     */
    public int computeNext(int current) {
        int index = 0;
        if (current > 0) {
            index = this.codeTable.indexOf(current);
        }
        index++;
        if (index >= this.codeTable.size()) {
            index--;
        }
        return this.codeTable.valueAt(index);
    }

    /**
     * Values of 0 or less select table index 0, and anything else is looked up with indexOf.
     */
    public int seek(int value) {
        if (value > 0) {
            this.index = this.codeTable.indexOf(value);
        } else {
            this.index = 0;
        }
        this.initSegment();
        return this.codeTable.valueAt(this.index);
    }

    /**
     * Appends whole bytes above the bits already held until at least length bits are buffered,
     * fetching a new chunk whenever the current buffer is used up. Each byte goes in at bit
     * position bitCount, so starting empty with length 12, bytes 0xAB then 0xCD give 0xCDAB, and
     * with keepHigh set the mask 0xFFF leaves 0xDAB. Bits stay in bitBuffer, and bitCount is not
     * reduced here.
     */
    public LookupTable readBits(int length, boolean keepHigh) {
        int value = 0;
        int status = 0;
        String error = null;
        boolean success = true;
        while (this.bitCount < length) {
            if (this.byteIndex >= this.bufferLength) {
                ReadResult image = this.current.nextChunk().read();
                status = image.status;
                if (image.status != 0) {
                    // Status 1 with some bits already held returns whatever is buffered with
                    // status 0, while still copying the error and leaving the loop.
                    if (image.status == 1 && this.bitCount != 0) {
                        this.bitCount = length;
                        value = (int) (this.bitBuffer & 0xFFFFFFFFL);
                        status = 0;
                    }
                    error = image.error;
                    success = false;
                    break;
                }
                this.buffer = image.data;
                this.bufferLength = image.length;
                this.byteIndex = 0;
                if (this.mode == 1) {
                    TiffFrameBase.processBytes(this.buffer, 0, bufferLength);
                }
            }

            // Each mask to 0xFFFFFFFFL keeps bitBuffer to 32 bits, and the & 31 keeps the shift
            // count below 32.
            this.bitBuffer = (this.bitBuffer & 0xFFFFFFFFL |
                    ((this.buffer[this.byteIndex++] & 0xFF) & 0xFFFFFFFFL) << (this.bitCount & 31) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
            this.bitCount += 8;
        }

        if (success) {
            value = (int) (this.bitBuffer & 0xFFFFFFFFL);
            if (keepHigh) {
                value &= (1 << length) - 1;
            }
        }

        LookupTable res = new LookupTable();
        res.error = error;
        res.value = value;
        res.status = status;
        return res;
    }

    @Override
    public ReadResult getImage() {
        ReadResult res = this.current.nextChunk().read();
        if (res.status == 0) {
            this.buffer = res.data;
            this.bufferLength = res.length;
            if (this.mode == 2) {
                TiffFrameBase.processBytes(res.data, 0, res.length);
            }
        } else {
            this.buffer = null;
            this.bufferLength = 0;
        }

        return res;
    }

    private void initSegment() {
        // Offsets and counts are masked to be read as unsigned 32-bit values. The reset call and
        // the cleared buffer make the next read start on the new segment.
        long start = this.starts[index];
        long end = this.ends[index];
        this.current = new StreamSegment(this.input, start & 0xFFFFFFFFL, end & 0xFFFFFFFFL);
        this.reset();
        this.buffer = null;
        this.bufferLength = 0;
    }
}
