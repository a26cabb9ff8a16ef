package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.ResolveRequest;

class BlockDescriptor {
    private int offset;
    private int length;
    private int sourceOffset;
    private int size;

    BlockDescriptor(int offset, int length, int sourceOffset, int size) {
        this.offset = offset;
        this.length = length;
        this.sourceOffset = sourceOffset;
        this.size = size;
    }

    /**
     * Only the first min(size, source.length) bytes are read, and size <= 0 writes nothing. At
     * most 4096 decoded bytes are kept.
     */
    static void decompress(final byte[] source, final int size, final ByteStream2 destinationStream) throws Exception {
        int count = Math.min(Math.max(size, 0), source.length);
        if (count == 0) {
            return;
        } else {
            OutputBuffer output = new OutputBuffer(4096);
            int pos = 0;

            while(pos < count) {
                byte tag = source[pos++];
                // Tag 0 and tags 9..127 are written as literal bytes.
                if (tag == 0) {
                    output.write(tag);
                } else {
                    if ((tag & 255) <= 8) {
                        // 1..8: that many literal bytes follow
                        output.copyFromHistory(source, count, pos, tag & 255);
                        pos += tag & 255;
                    } else {
                        if ((tag & 255) > 127) {
                            if ((tag & 255) <= 191) {
                                // 0x80..0xBF: back reference with distance and length in two bytes
                                int info = tag & 255 & 63;
                                // A back-reference tag that is the last input byte is dropped.
                                if (pos < count) {
                                    // These 14 bits hold the distance in bits 3..13 and length
                                    // minus 3 in bits 0..2. For tag 0x80 followed by 0x4A (74):
                                    // distance = 72 >> 3 = 9, length = 2 + 3 = 5.
                                    int buffer = info << 8 | source[pos++] & 255;
                                    int distance = (buffer & 16376) >> 3;
                                    output.copyBackReference(output.getCount() - distance, (buffer & 7) + 3);
                                }
                            } else {
                                // 0xC0..0xFF: a space followed by a character
                                output.write((byte)32);
                                // XOR with 128 maps 0xC0..0xFF to 0x40..0x7F, e.g. 0xC1 becomes
                                // 0x41.
                                output.write((byte)((tag & 255) ^ 128));
                            }
                        } else {
                            output.write(tag);
                        }
                    }
                }
            }

            output.writeTo(destinationStream);
        }
    }

    void writeTo(ResolveRequest pattern, byte[] source, int position, int count) {
        // Copies size bytes from source, starting at count plus sourceOffset, and stores them at
        // position.
        pattern.insert(position, this.readBytes(source, count));
    }

    int getOffset() {
        return this.offset;
    }

    int getLength() {
        return this.length;
    }

    private byte[] readBytes(byte[] src, int offset) {
        byte[] result = new byte[this.size];
        ArrayUtil2.copy(src, offset + this.sourceOffset, result, 0, result.length);
        return result;
    }

    static final class OutputBuffer {
        /**
         * The capacity is fixed at 4096. Writes beyond it are silently dropped.
         */
        private byte[] buffer = new byte[4096];
        private int count;

        OutputBuffer(int length) {
        }

        final void writeTo(ByteStream2 stream) throws Exception {
            stream.write(this.buffer, 0, this.count);
        }

        final void write(byte value) {
            if (this.count < this.buffer.length) {
                this.buffer[this.count] = value;
                ++this.count;
            }

        }

        final void copyFromHistory(byte[] src, int length, int offset, int bytesToCopy) {
            // The start is clamped into 0..length-1 and the count to what remains, so an offset of
            // -3 starts at 0. A count of zero or less copies nothing.
            int startIndex = Math.min(Math.max(offset, 0), length - 1);
            int totalBytesToCopy = Math.min(bytesToCopy, length - startIndex);

            for(int i = 0; i < totalBytesToCopy; ++i) {
                this.write(src[startIndex + i]);
            }

        }

        final void copyBackReference(int startIndex, int length) {
            // Bytes are appended one at a time, so an overlapping reference repeats recent output.
            // Distance 1 with length 4 writes the last byte four times.
            this.copyFromHistory(this.buffer, this.buffer.length, startIndex, length);
        }

        final int getCount() {
            return this.count;
        }
    }
}
