/*
 * Decodes PackBits run-length data into the output buffer. A nested decoder pulls blocks from the
 * strip reader one at a time and keeps its position and run state between calls. A run split
 * across two blocks, or across two output buffers, therefore resumes where it stopped. Each call
 * tries to fill the whole output buffer and reports how many bytes it wrote. It stops early only
 * when a block signals the end of the data or another stop condition.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.StripReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BlockSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StyleState;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public class PackBitsImage extends BaseDecodingImage {
    private PackBitsDecoder decoder;

    public PackBitsImage(ImageInfo info, int dataOffset, int dataSize, ImageLoadOptions options) {
        super(info, dataOffset, dataSize, options);
    }

    @Override
    public void initialize(StripReader2 reader) {
        decoder = new PackBitsDecoder(reader);
    }

    @Override
    public StyleState decodeBlock(ByteRasterBuffer buffer, int rowsCount) {
        // The row count is ignored; the decoder fills up to the full length of the buffer.
        return decoder.decode(buffer);
    }

    // Decoder for PackBits run-length encoded data
    private static class PackBitsDecoder {
        /**
         * These fields outlive a single decode call: the current block, the read position and
         * limit in it, and the progress through the current run.
         */
        private byte[] buffer = null;
        private int bufferPos, bufferLimit, count, runLength, state = PackBitsOpType.NUMBER;
        private final BlockSource source;

        public PackBitsDecoder(BlockSource source) {
            this.source = source;
        }

        public final StyleState decode(ByteRasterBuffer output) {
            // The output is always written from its start, but the input carries on from wherever
            // the last call left it.
            int pos = 0;
            int length = (int) output.getLength();

            while (pos < length) {
                // A new block is fetched when none has been read yet or the current one is used
                // up.
                if (buffer == null || bufferPos > bufferLimit - 1) {
                    RasterData block = source.readNextBlock();
                    // Height values 1 and 2 act as signals rather than sizes. A height of 1 ends
                    // the loop and keeps the bytes written so far. A height of 2 returns a
                    // disabled result that carries the block's tag.
                    if (block.height == 1) {
                        break;
                    } else if (block.height == 2) {
                        StyleState info = new StyleState();
                        info.setEnabled(false);
                        info.setName(block.tag);
                        return info;
                    }

                    buffer = block.pixels;
                    // Capping the limit at the array length keeps reads inside the array even when
                    // the reported width is larger.
                    bufferLimit = Math.min(block.width, buffer.length);
                    bufferPos = 0;
                    // An empty block is skipped, and the next loop pass fetches another.
                    if (bufferLimit <= 0) {
                        continue;
                    }
                }

                // A header byte of 0 to 127 starts a literal run of ch+1 bytes; for example, 3
                // copies the next 4 bytes. A byte of -1 to -127 repeats the next byte -ch+1 times;
                // for example, -3 writes it 4 times.
                if (state == PackBitsOpType.NUMBER) {
                    byte ch = buffer[bufferPos++];
                    if (ch >= 0) {
                        state = PackBitsOpType.COPYING;
                        count = 0;
                        runLength = ch + 1;
                    } else if (ch >= -127) { // -1 to -127.
                        state = PackBitsOpType.REPEATING;
                        count = 0;
                        runLength = -ch + 1;
                    } else { // -128
                        // For -128, the position moves past one more byte as well, so that byte is
                        // neither copied nor used as a header.
                        bufferPos++;
                    }
                } else if (state == PackBitsOpType.COPYING) {
                    // The copy stops at whichever comes first: the end of the run, the end of the
                    // block or the end of the output. The count carries what is left over to the
                    // next block or call.
                    while (count < runLength && bufferPos < bufferLimit && pos < length) {
                        output.setByteAt(pos++, buffer[bufferPos++]);
                        count++;
                    }

                    if (count == runLength) {
                        state = PackBitsOpType.NUMBER;
                    }
                } else if (state == PackBitsOpType.REPEATING) {
                    // The refill check runs on every pass, so a header that is the last byte of a
                    // block takes its value byte from the next block. The value is read without
                    // advancing the position.
                    final byte valByte = buffer[bufferPos];
                    while (count < runLength && pos < length) {
                        output.setByteAt(pos++, valByte);
                        count++;
                    }

                    if (count == runLength) {
                        // The position moves past the value byte only after the whole run is
                        // written, so a run cut off by a full output buffer repeats the same byte
                        // on the next call.
                        bufferPos++;
                        state = PackBitsOpType.NUMBER;
                    }
                }
            }

            StyleState result = new StyleState();
            result.setEnabled(true);
            // The level is the number of bytes written in this call.
            result.setLevel(pos);
            return result;
        }

        /**
         * These are int constants rather than a Java enum; the static block registers their names
         * with EnumBase.
         */
        private static final class PackBitsOpType extends EnumBase {
            public static final int NUMBER = 0;
            public static final int COPYING = 1;
            public static final int REPEATING = 2;

            static {
                EnumBase.register(new PackBitsOpTypeInfo());
            }

            private static final class PackBitsOpTypeInfo extends EnumBase.ConstantEnumBuilder {
                PackBitsOpTypeInfo() {
                    super(PackBitsOpType.class, Integer.class);
                    addConstant("Number", (long)NUMBER);
                    addConstant("Copying", (long)COPYING);
                    addConstant("Repeating", (long)REPEATING);
                }
            }
        }
    }


}
