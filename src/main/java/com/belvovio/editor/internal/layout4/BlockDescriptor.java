/*
 * Describes a block by offset, length, source offset and size, and provides a byte compression
 * format. decompress expands a tagged byte stream into an OutputBuffer of at most 4096 bytes and
 * writes that to a ByteStream2, and compress produces the same tag format. writeTo copies size
 * bytes out of a source array and inserts them into a ResolveRequest at a given position.
 */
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

    static void decompress(final byte[] source, final int size, final ByteStream2 destinationStream) throws Exception {
        // size is clamped to 0..source.length; a non-positive size or an empty source writes
        // nothing to the stream.
        int count = Math.min(Math.max(size, 0), source.length);
        if (count == 0) {
            return;
        } else {
            // The buffer holds 4096 bytes whatever length is passed, and write drops bytes past
            // that.
            OutputBuffer output = new OutputBuffer(4096);
            int pos = 0;

            while(pos < count) {
                byte tag = source[pos++];
                // Tag 0 and tags 9..127 are written as themselves.
                if (tag == 0) {
                    output.write(tag);
                } else {
                    if ((tag & 255) <= 8) {
                        // 1..8: that many literal bytes follow
                        output.copyFromHistory(source, count, pos, tag & 255);
                        // pos advances by the full count even when copyFromHistory copied fewer
                        // bytes at the end of the input.
                        pos += tag & 255;
                    } else {
                        if ((tag & 255) > 127) {
                            if ((tag & 255) <= 191) {
                                // 0x80..0xBF: back reference with distance and length in two bytes
                                int info = tag & 255 & 63;
                                // When the tag is the last input byte, the back reference is
                                // dropped.
                                if (pos < count) {
                                    int buffer = info << 8 | source[pos++] & 255;
                                    // The low 6 tag bits and the next byte form 14 bits: bits
                                    // 3..13 are the distance (0..2047) and bits 0..2 are the
                                    // length minus 3. For 0x80 0x29, buffer is 41, distance is 5
                                    // and length is 4.
                                    int distance = (buffer & 16376) >> 3;
                                    output.copyBackReference(output.getCount() - distance, (buffer & 7) + 3);
                                }
                            } else {
                                // 0xC0..0xFF: a space followed by a character
                                output.write((byte)32);
                                // The character is the tag with its top bit cleared, so 0xC1
                                // decodes to a space followed by 0x41.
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

    /**
     * Compresses the first count bytes of source the way decompress reads them: a copy of 3 to 10
     * earlier bytes (up to 2047 back) as two bytes 0x80..0xBF, a space and a byte 0x40..0x7F as one
     * byte 0xC0..0xFF, bytes 0x01..0x08 and 0x80..0xFF behind a count tag 1..8, the others as
     * themselves.
     */
    static byte[] compress(final byte[] source, final int count) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(count);
        int pos = 0;
        while (pos < count) {
            int bestLength = 0;
            int bestDistance = 0;
            // Tries every start up to 2047 bytes back; a match never runs into the current
            // position and is capped at 10 bytes.
            for (int start = Math.max(0, pos - 2047); start < pos; start++) {
                int length = 0;
                while (length < 10 && pos + length < count && start + length < pos
                        && source[start + length] == source[pos + length]) {
                    length++;
                }
                // The strict comparison keeps the first, farthest-back start among equally long
                // matches.
                if (length > bestLength) {
                    bestLength = length;
                    bestDistance = pos - start;
                }
            }

            int b = source[pos] & 255;
            if (bestLength >= 3) {
                // Distance 5 and length 4 give 0x8029, written as 0x80 then 0x29.
                int info = 0x8000 | (bestDistance << 3) | (bestLength - 3);
                out.write(info >> 8);
                out.write(info & 255);
                pos += bestLength;
            } else if (b == 32 && pos + 1 < count && (source[pos + 1] & 255) >= 0x40 && (source[pos + 1] & 255) <= 0x7F) {
                out.write((source[pos + 1] & 255) ^ 128);
                pos += 2;
            } else if (b == 0 || (b >= 9 && b <= 127)) {
                out.write(b);
                pos++;
            } else {
                // A run of up to 8 bytes that cannot stand for themselves.
                int run = 1;
                while (run < 8 && pos + run < count) {
                    int next = source[pos + run] & 255;
                    if (next == 0 || (next >= 9 && next <= 127)) {
                        break;
                    }
                    run++;
                }
                // The run length 1..8 is the tag that decompress reads as a literal count.
                out.write(run);
                out.write(source, pos, run);
                pos += run;
            }
        }
        return out.toByteArray();
    }

    void writeTo(ResolveRequest pattern, byte[] source, int position, int count) {
        pattern.insert(position, this.readBytes(source, count));
    }

    int getOffset() {
        return this.offset;
    }

    int getLength() {
        return this.length;
    }

    private byte[] readBytes(byte[] src, int offset) {
        // Copies size bytes starting at index offset + sourceOffset; writeTo passes its count
        // argument as that offset.
        byte[] result = new byte[this.size];
        ArrayUtil2.copy(src, offset + this.sourceOffset, result, 0, result.length);
        return result;
    }

    static final class OutputBuffer {
        private byte[] buffer = new byte[4096];
        private int count;

        OutputBuffer(int length) {
        }

        final void writeTo(ByteStream2 stream) throws Exception {
            stream.write(this.buffer, 0, this.count);
        }

        final void write(byte value) {
            // Bytes past the 4096-byte buffer are discarded without an error.
            if (this.count < this.buffer.length) {
                this.buffer[this.count] = value;
                ++this.count;
            }

        }

        final void copyFromHistory(byte[] src, int length, int offset, int bytesToCopy) {
            // The start is clamped into 0..length-1 and the copy is cut at length, so a request
            // that runs past the end copies only the bytes that exist.
            int startIndex = Math.min(Math.max(offset, 0), length - 1);
            int totalBytesToCopy = Math.min(bytesToCopy, length - startIndex);

            for(int i = 0; i < totalBytesToCopy; ++i) {
                this.write(src[startIndex + i]);
            }

        }

        final void copyBackReference(int startIndex, int length) {
            // Copying one byte at a time through write lets a reference overlap the bytes it
            // produces: distance 1 with length 4 repeats the last byte four times.
            this.copyFromHistory(this.buffer, this.buffer.length, startIndex, length);
        }

        final int getCount() {
            return this.count;
        }
    }
}
