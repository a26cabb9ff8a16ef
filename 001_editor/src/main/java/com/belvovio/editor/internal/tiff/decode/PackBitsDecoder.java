/*
 * Decodes PackBits-compressed TIFF data. setSource wraps a strip reader in a PackBitsState, and
 * each decodeRows call fills the given region by pulling chunks from that reader. The state object
 * keeps the run mode, run length, progress count and chunk buffer in fields. Because of this, a
 * literal or repeat run that is cut off by the end of a chunk or the end of the region resumes on
 * the next call. A chunk flagged 1 ends decoding with a success key, and a chunk flagged 2 returns
 * a failure key carrying the chunk's label.
 */
package com.belvovio.editor.internal.tiff.decode;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.bundled.imaging.core.internal.strips.StripReader2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteKey;
import com.belvovio.editor.internal.c.a.i.internal.pixels.CacheKey;
import com.belvovio.editor.internal.bundled.imaging.core.internal.pixels.ChunkSource;

/**
 * Decodes TIFF PackBits data.
 */
public class PackBitsDecoder extends TiffDecoderBase {
    private PackBitsState state;

    public PackBitsDecoder(TiffOptions options, int width, int height, LoadOptions loadOptions) {
        super(options, width, height, loadOptions);
    }

    @Override
    public void setSource(StripReader2 source) {
        // Replacing the state discards any partly decoded run and buffered chunk, so decoding
        // starts over on the new source. Until this is called, state is null and decodeRows throws
        // a NullPointerException.
        state = new PackBitsState(source);
    }

    @Override
    public CacheKey decodeRows(ByteSource region, int requestedRows) {
        // The amount filled is the region's length, not requestedRows.
        return state.decode(region);
    }

    // Tracks decoder state between successive calls.
    private static class PackBitsState {
        /**
         * The three phases of PackBits decoding: reading a header byte, copying literal bytes, and
         * repeating one byte. The values are registered with the shared Enum registry when the
         * class is initialised.
         */
        private final static class RunType extends com.belvovio.editor.internal.c.a.e.system.Enum {
            public final static int Number = 0;

            public final static int Copying = 1;

            public final static int Repeating = 2;

            static {
                com.belvovio.editor.internal.c.a.e.system.Enum.register(new RunTypeValues());
            }

            private static final class RunTypeValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
                RunTypeValues() {
                    super(RunType.class, Integer.class);
                    addConstant("Number", 0L);
                    addConstant("Copying", 1L);
                    addConstant("Repeating", 2L);
                }
            }
        }

        private final ChunkSource source;
        /**
         * Starts in Number so that the first byte read is treated as a run header.
         */
        private int mode = RunType.Number;
        private byte[] buffer = null;
        private int pos;
        /**
         * The exclusive end of valid data in buffer, taken from the chunk rather than from the
         * array length.
         */
        private int bufferEnd;

        private int runLength;
        private int count;

        public PackBitsState(ChunkSource source) {
            this.source = source;
        }

        public final CacheKey decode(ByteSource region) {
            int targetOffset = 0;
            int targetSize = region.length();

            while (targetOffset < targetSize) {
                // A new chunk is fetched only when the current one is used up. Since refills
                // happen only here, each case below can rely on pos < bufferEnd on entry.
                if (buffer == null || pos > bufferEnd - 1) {
                    ByteKey bytes = source.nextChunk();
                    if (bytes.flags == 1) {
                        // Flag 1 means there is no more input: stop and report how many bytes have
                        // been written so far.
                        break;
                    }

                    if (bytes.flags == 2) {
                        CacheKey key = new CacheKey();
                        key.setFlag(false);
                        key.setName(bytes.label);
                        return key;
                    }
                    buffer = bytes.data;
                    bufferEnd = bytes.mask;
                    pos = 0;
                }

                switch (mode) {
                    case RunType.Number:
                        byte number = buffer[pos++];
                        // A header n from 0 to 127 copies the next n+1 bytes literally, e.g. 2
                        // copies 3 bytes. A header from -1 to -127 repeats the next byte -n+1
                        // times, e.g. -3 writes it 4 times.
                        if (number >= 0) {
                            runLength = number + 1;
                            mode = RunType.Copying;
                            count = 0;
                        } else if (number >= -127) {
                            runLength = -number + 1;
                            mode = RunType.Repeating;
                            count = 0;
                        } else {
                            pos++;
                        }
                        break;
                    case RunType.Copying:
                        // Stops at whichever comes first: the end of the run, the end of the
                        // chunk, or a full region. count keeps the progress, so the run continues
                        // after a refill or on the next call.
                        while (count < runLength && pos < bufferEnd && targetOffset < targetSize) {
                            region.setByte(targetOffset++, buffer[pos++]);
                            count++;
                        }
                        if (count == runLength) {
                            mode = RunType.Number;
                        }
                        break;
                    case RunType.Repeating:
                        // pos stays on the repeated byte until the run is complete, so a run
                        // interrupted by a full region resumes with the same value on the next
                        // call.
                        byte b = buffer[pos];
                        while (count < runLength && targetOffset < targetSize) {
                            region.setByte(targetOffset++, b);
                            count++;
                        }
                        if (count == runLength) {
                            pos++;
                            mode = RunType.Number;
                        }
                        break;
                }
            }

            // A success key whose index is the number of bytes written; it is less than the region
            // length when input ran out.
            CacheKey key = new CacheKey();
            key.setFlag(true);
            key.setIndex(targetOffset);
            return key;
        }
    }
}
