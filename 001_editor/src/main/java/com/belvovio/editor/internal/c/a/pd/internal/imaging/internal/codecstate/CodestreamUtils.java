/*
 * Reads unsigned and floating-point values from byte arrays, checks stream arguments and offsets,
 * copies byte segments out of a BufferedStreamReader, and records packet entries in a codestream
 * index. readSegment serves a request from the reader's current window when it can. Otherwise it
 * empties the window and calls readSegmentChunk repeatedly, each call refilling the reader through
 * readBlock, until the request is met or flag bit 4 marks the end. Both methods change the
 * reader's window, offsets, remaining count, position and flags, so that state carries over into
 * the next call. Short reads in readUnsigned go through one static scratch array that every call
 * shares.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.ArraySampler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.ByteSampler;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2000.Jpeg2000Exception;

/**
 * The Codestream utils class.
 */
public final class CodestreamUtils {

    /**
     * Four-byte staging array for readUnsigned calls shorter than four bytes; being static, it is
     * reused by every such call.
     */
    private static final byte[] scratch = new byte[4];

    /**
     * Private constructor.
     */
    private CodestreamUtils() {
    }

    /**
     * Reads an unsigned value from the bytes.
     *
     * @param input  The bytes.
     * @param offset The offset.
     * @param length The length.
     * @return Unsigned 32-bit value.
     */
    public static long readUnsigned(byte[] input, long offset, long length) {
        // Short values are copied into scratch in reverse order after clearing the first two
        // slots: for length 2 at offset 5, scratch[1] gets input[5] and scratch[0] gets input[6].
        if (length < 4) {
            scratch[0] = scratch[1] = 0;
            for (int index = (int) length, srcOffset = (int) offset; index-- > 0; ) {
                scratch[index] = input[srcOffset++];
            }
            return ByteSampler.readUnsigned(scratch, 0);
        }
        return ArraySampler.readUnsigned(input, (int) offset);
    }

    /**
     * Reads a float from the bytes.
     *
     * @param input  The bytes.
     * @param offset The offset.
     * @return The float.
     */
    public static float readFloat(byte[] input, long offset) {
        return ArraySampler.readFloat(input, (int) offset);
    }

    /**
     * Reads a double from the bytes.
     *
     * @param input  The bytes.
     * @param offset The offset.
     * @return The double.
     */
    public static double readDouble(byte[] input, long offset) {
        return ArraySampler.readDouble(input, (int) offset);
    }

    /**
     * Checks the arguments.
     *
     * @param rdr    The rdr.
     * @param stream The stream.
     * @return True if arguments are valid.
     */
    public static boolean checkArguments(CodecContext rdr, BufferedStreamReader stream) {
        // Never returns false: a null rdr throws first, then a null stream, each as
        // ArgumentNullException naming the argument.
        if (rdr == null) {
            throw new ArgumentNullException("rdr");
        }

        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        return true;
    }

    /**
     * Gets the available length.
     *
     * @param stream The stream.
     * @return Unsigned 32-bit value.
     */
    public static long getAvailableLength(BufferedStreamReader stream) {
        // Example: source length 100 at position 40 gives 60, while position 120 throws because it
        // lies past the data.
        if (stream.getPosition() < 0) {
            throw new Jpeg2000Exception("Stream offset can not be negative");
        }

        if (stream.getSourceLength() < stream.getPosition()) {
            throw new Jpeg2000Exception("User data length can not be smaller than bytes offset");
        }

        // Reached only with position in [0, sourceLength], so a zero-length source can only be at
        // position 0 and yields 0.
        if (stream.getSourceLength() <= 0) {
            return 0;
        }

        return (stream.getSourceLength() - stream.getPosition());
    }

    /**
     * Reads the segment.
     *
     * @param stream    The stream.
     * @param segment   The segment.
     * @param offset    The offset.
     * @param numOfBits The num of bits.
     * @return Unsigned 32-bit value.
     */
    public static long readSegment(BufferedStreamReader stream, byte[] segment, long[] offset, long numOfBits) {
        // Running total of bytes delivered once the request has to span more than the current
        // window; it becomes the result on that path.
        long currsegsize = 0;
        long len;
        // Fast path: the whole request fits in the window. The numOfBits argument is used as a
        // byte count, and offset[0] is left unchanged here.
        if (stream.getRemaining() >= (numOfBits)) {
            System.arraycopy(stream.getWindow(), (int) stream.getOffset(), segment, (int) offset[0], (int) (numOfBits));
            stream.setOffset(stream.getOffset() + numOfBits);
            // Masking with 0xffffffffL keeps the remaining count in unsigned 32-bit range, a
            // pattern repeated throughout these methods.
            stream.setRemaining((stream.getRemaining() & 0xffffffffL) - (numOfBits & 0xffffffffL) & 0xffffffffL);
            len = numOfBits & 0xffffffffL;
            stream.setPosition(stream.getPosition() + numOfBits);
            return len;
        } else {
            // Flag bit 4 means an earlier refill hit the end, so only the leftover bytes are
            // returned, or 0xfffffffeL if none were left.
            if (((stream.getFlags() & 4)) == 4) {
                len = stream.getRemaining() & 0xffffffffL;
                System.arraycopy(stream.getWindow(), (int) stream.getOffset(), segment, (int) offset[0], (int) stream.getRemaining());
                stream.setOffset(stream.getOffset() + stream.getRemaining());
                stream.setPosition(stream.getPosition() + stream.getRemaining());
                stream.setRemaining(0);
                return ((len & 0xffffffffL) > 0) ? len : 0xfffffffeL;
            }

            // Empties the partial window into segment, moves offset[0] forward and reduces the
            // outstanding count before refilling. Example: a 10-byte request with 3 remaining
            // leaves 7 outstanding and currsegsize 3.
            if (stream.getRemaining() > 0) {
                currsegsize += stream.getRemaining() & 0xffffffffL;
                System.arraycopy(stream.getWindow(), (int) stream.getOffset(), segment, (int) offset[0], (int) stream.getRemaining());
                stream.setWindow(stream.getBuffer());
                stream.setOffset(stream.getBaseOffset());
                offset[0] = ((offset[0] & 0xffffffffL) + (stream.getRemaining() & 0xffffffffL) & 0xffffffffL);
                numOfBits = ((numOfBits & 0xffffffffL) - (stream.getRemaining() & 0xffffffffL) & 0xffffffffL);
                stream.setPosition(stream.getPosition() + stream.getRemaining());
                stream.setRemaining(0);
            } else {
                stream.setWindow(stream.getBuffer());
                stream.setOffset(stream.getBaseOffset());
            }

            // Fresh one-element arrays carry numOfBits, the running total and the result in and
            // out of each chunk call, and the loop ends when a chunk reports completion.
            boolean isDone;
            long result;
            do {
                long maxNumberOfBits = 0L;
                long[] nob = new long[]{numOfBits};
                long[] sgo = new long[]{currsegsize};
                long[] remaining = new long[]{maxNumberOfBits};
                isDone = readSegmentChunk(stream, segment, offset, nob, sgo, remaining);

                numOfBits = nob[0];
                currsegsize = sgo[0];
                result = remaining[0];
            } while (!isDone);

            return result;
        }
    }

    /**
     * Returns true when the request is met or the end sentinel is seen, with the result in
     * maxNumberOfBits[0]. It returns false after copying a partial block, leaving numOfBits[0],
     * sgo[0] and offset[0] updated for the next call.
     */
    private static boolean readSegmentChunk(BufferedStreamReader stream, byte[] segment, long[] offset, long[] numOfBits, long[] sgo, long[] maxNumberOfBits) {
        maxNumberOfBits[0] = 0;

        // Requests smaller than the reader's total length refill a full block into a new buffer,
        // which becomes both buffer and window with offsets reset to zero.
        if ((numOfBits[0] & 0xffffffffL) < (stream.getTotalLength() & 0xffffffffL)) {

            byte[][] byArrayHolder = new byte[][]{null};
            stream.setRemaining(stream.readBlock(byArrayHolder, stream.getTotalLength()));
            byte[] b = byArrayHolder[0];

            stream.setBuffer(b);
            stream.setWindow(b);

            stream.setBaseOffset(0);
            stream.setOffset(0);

            // readBlock returning 0xfffffffeL sets flag bit 4 so later reads stop early. The
            // result is the bytes gathered so far, or the same sentinel when there are none.
            if ((stream.getRemaining() & 0xffffffffL) == 0xfffffffeL) {
                stream.setRemaining(0);
                stream.setFlags((stream.getFlags() | 4));

                maxNumberOfBits[0] = (sgo[0] & 0xffffffffL) > 0 ? (sgo[0]) : 0xfffffffeL;
                return true;
            }

            // Continuing the 7-byte example: a 4096-byte refill covers it, so 7 bytes are copied,
            // sgo becomes 10 and 10 is returned.
            if ((stream.getRemaining() & 0xffffffffL) >= (numOfBits[0] & 0xffffffffL)) {
                sgo[0] = ((sgo[0] & 0xffffffffL) + (numOfBits[0] & 0xffffffffL) & 0xffffffffL);
                System.arraycopy(stream.getWindow(), (int) stream.getOffset(), segment, (int) offset[0], (int) numOfBits[0]);

                stream.setOffset(stream.getOffset() + numOfBits[0]);
                stream.setRemaining(((stream.getRemaining() & 0xffffffffL) - (numOfBits[0] & 0xffffffffL) & 0xffffffffL));
                stream.setPosition(stream.getPosition() + numOfBits[0]);
                maxNumberOfBits[0] = sgo[0];
                return true;

            }

            // The block was too short, so all of it goes into segment and the loop asks for the
            // rest.
            sgo[0] = ((sgo[0] & 0xffffffffL) + (stream.getRemaining() & 0xffffffffL) & 0xffffffffL);
            System.arraycopy(stream.getWindow(), (int) stream.getOffset(), segment, (int) offset[0], (int) stream.getRemaining());
            stream.setWindow(stream.getBuffer());
            stream.setOffset(stream.getBaseOffset());
            offset[0] = ((offset[0] & 0xffffffffL) + (stream.getRemaining() & 0xffffffffL) & 0xffffffffL);
            numOfBits[0] = ((numOfBits[0] & 0xffffffffL) - (stream.getRemaining() & 0xffffffffL) & 0xffffffffL);
            stream.setPosition(stream.getPosition() + stream.getRemaining());
            stream.setRemaining(0);
        } else {
            // Requests at least as large as the total length are read as one block of exactly the
            // outstanding size and copied into segment.
            byte[][] byArrayHolder = new byte[][]{null};
            stream.setRemaining(stream.readBlock(byArrayHolder, numOfBits[0]));
            byte[] b = byArrayHolder[0];
            System.arraycopy(b, 0, segment, (int) offset[0], (int) stream.getRemaining());
            offset[0] = 0;

            if ((stream.getRemaining() & 0xffffffffL) == 0xfffffffeL) {
                stream.setRemaining(0);
                stream.setFlags((stream.getFlags() | 4));

                maxNumberOfBits[0] = ((sgo[0] & 0xffffffffL) > 0) ? (sgo[0]) : 0xfffffffeL;
                return true;
            }

            // The block covered the request, so the window is reset to the stored buffer with
            // nothing remaining and the running total is reported.
            if ((stream.getRemaining() & 0xffffffffL) >= (numOfBits[0] & 0xffffffffL)) {
                sgo[0] = ((sgo[0] & 0xffffffffL) + (stream.getRemaining() & 0xffffffffL) & 0xffffffffL);
                stream.setPosition(stream.getPosition() + stream.getRemaining());
                stream.setWindow(stream.getBuffer());
                stream.setOffset(stream.getBaseOffset());
                stream.setRemaining(0);
                maxNumberOfBits[0] = sgo[0];
                return true;
            }

            sgo[0] = ((sgo[0] & 0xffffffffL) + (stream.getRemaining() & 0xffffffffL) & 0xffffffffL);
            stream.setWindow(stream.getBuffer());
            stream.setOffset(stream.getBaseOffset());
            offset[0] = ((offset[0] & 0xffffffffL) + (stream.getRemaining() & 0xffffffffL) & 0xffffffffL);
            numOfBits[0] = ((numOfBits[0] & 0xffffffffL) - (stream.getRemaining() & 0xffffffffL) & 0xffffffffL);
            stream.setPosition(stream.getPosition() + stream.getRemaining());
            stream.setRemaining(0);
        }
        return false;
    }

    /**
     * Adds the tile index entry.
     *
     * @param tileNumber The tile number.
     * @param index      The index.
     * @param marker     The marker.
     * @param offset     The offset.
     * @param length     The length.
     * @return True on success
     */
    public static boolean addTileIndexEntry(long tileNumber, CodestreamIndex index, long marker, long offset, long length) {
        // Null checks throw NullReferenceException, while an out-of-range tile number returns
        // false without changing anything.
        if (index == null) {
            throw new NullReferenceException("codestream index");
        }

        TileIndex[] tileIndex = index.getTiles();
        if (tileIndex == null) {
            throw new NullReferenceException("Tile Index");
        }

        if (tileNumber < 0 || tileNumber >= tileIndex.length) {
            return false;
        }

        int packetIndex = (int) tileNumber;
        int packetCount = tileIndex[packetIndex].getPacketCount();
        // Grows the packet array by 100 slots once it is full. Example: count 100 with capacity
        // 100 raises capacity to 200, and tileIndex is fetched again afterwards.
        if (packetCount + 1 > (tileIndex[packetIndex].getPacketCapacity() & 0xffffffffL)) {
            tileIndex[packetIndex].setPacketCapacity(100 + (tileIndex[packetIndex].getPacketCapacity() & 0xffffffffL) & 0xffffffffL);
            index.getTiles()[packetIndex].setPackets(ArrayUtils.resizeObjectArray(index.getTiles()[packetIndex].getPackets(), (int) tileIndex[packetIndex].getPacketCapacity()));
            tileIndex = index.getTiles();
        }

        PacketIndex[] packetIndexArray = tileIndex[packetIndex].getPackets();
        // Packet entries are created only when first needed, so an existing entry in the slot is
        // overwritten in place.
        if (packetIndexArray[packetCount] == null)
            packetIndexArray[packetCount] = new PacketIndex();

        // Marker is narrowed to short, the offset is kept to its low 32 bits and the length is
        // cast to int.
        packetIndexArray[packetCount].setMarker((short) marker);
        packetIndexArray[packetCount].setOffset((long) (offset & 0xffffffffL));
        packetIndexArray[packetCount].setLength((int) length);
        tileIndex[packetIndex].setPacketCount(packetCount + 1);
        // For marker 0xFF90 the offset is also written to the marker slot at the current marker
        // count, but only when that slot lies within the markers array. The count is not advanced
        // here.
        if (marker == 0xFF90) {
            int markerIndex = (int) tileIndex[packetIndex].getMarkerCount();
            MarkerIndex[] markerIndexArray = tileIndex[packetIndex].getMarkers();
            if (markerIndexArray != null && markerIndex >= 0 && markerIndex < markerIndexArray.length) {
                if (markerIndexArray[markerIndex] == null)
                    markerIndexArray[markerIndex] = new MarkerIndex();

                markerIndexArray[markerIndex].setOffset(offset);
            }
        }

        return true;
    }
}
