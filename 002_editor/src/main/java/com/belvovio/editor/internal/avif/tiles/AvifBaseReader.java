/*
 * Reads one coded unit from a bit stream and hands it to a decoder chosen by a 4-bit mode.
 * readBlock first reads an 8-bit flags header, plus 8 more bits when its enabled flag is set,
 * through readFlags and readTransform. It then fixes the unit's byte size and may drop the whole
 * unit by a bit test against the sequence header. Next it dispatches on the mode and, for most
 * modes, skips whatever bits the chosen decoder left unread, so reading resumes after the unit's
 * size. Results of modes 3, 4 and 6 are attached to the latest frame and slice of the decoded
 * image, so those must already exist. The reader's fields, including one DecodeBuffer, are passed
 * to the decoders and kept across calls.
 */
package com.belvovio.editor.internal.avif.tiles;

import com.belvovio.editor.internal.c.a.i.fileformats.avif.AvifImage;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.bits.DecoderConfig;
import com.belvovio.editor.internal.c.a.i.internal.tile.TileContext;
import com.belvovio.editor.internal.c.a.i.internal.decoder.Frame;
import com.belvovio.editor.internal.c.a.i.internal.decoder.Slice;
import com.belvovio.editor.internal.avif.entropy.ByteReader;
import com.belvovio.editor.internal.lib.media.core.internal.av1headers.FrameHeader;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.model.HeaderNode;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.sequence.SequenceHeader;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.shared.DecodeBuffer;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.stream.BitStream;
import com.belvovio.editor.internal.c.a.i.internal.timing.TimedFrame;
import com.belvovio.editor.internal.lib.media.core.internal.obu.ByteTriple;
import com.belvovio.editor.internal.lib.media.core.internal.obu.DecoderState;
import com.belvovio.editor.internal.lib.media.core.internal.obu.SegmentState;

public class AvifBaseReader
{
    protected AvifImage image;
    protected ByteReader frameInfo;
    /**
     * bitStream supplies the bits read by readFlags, readTransform, alignToByte and skipBits,
     * while position gives the bit offset and does whole-unit skips; the skip arithmetic in
     * readBlock counts on reads through bitStream moving position.
     */
    protected DecoderConfig bitStream;
    protected BitStream position;
    /**
     * One buffer per reader, handed to every BlockDecoder and FrameTileDecoder this reader
     * creates, so its contents outlive a single readBlock call.
     */
    private final DecodeBuffer buffer = new DecodeBuffer();

    public AvifBaseReader(DecoderConfig bitStream, BitStream position, AvifImage image, ByteReader frameInfo)
    {
        this.bitStream = bitStream;
        this.position = position;
        this.image = image;
        this.frameInfo = frameInfo;
    }

    /**
     * Returns the sequence header's deltaFrameId, or 0 before any sequence header exists; a 0
     * result turns off the drop test in readBlock.
     */
    private short getBitDepth()
    {
        SequenceHeader sequenceHeader = image.getDecodedImage().getSequenceHeader();
        if (sequenceHeader != null)
        {
            return sequenceHeader.deltaFrameId;
        }
        else
        {
            return 0;
        }
    }

    /**
     * avifHeaderBoxLocation is treated as an unsigned 32-bit byte count and is used only when the
     * flags are not locked. Returns the decoded unit, or null when the unit was dropped, so
     * callers must handle null.
     */
    public final DecoderState readBlock(long avifHeaderBoxLocation)
    {
        DecoderState header = new DecoderState();
        SegmentState flags = readFlags();

        header.setSegment(flags);
        // When not locked, the size is the enclosing count minus one, minus one more when enabled:
        // a count of 10 with enabled set gives 8.
        if (flags.locked)
        {
            header.setPosition(bitStream.getPosition());
        }
        else
        {
            // no coded size: the rest of the enclosing size, less the extension byte if present
            header.setPosition((((4294967295L & avifHeaderBoxLocation) - 1 & 4294967295L) - (flags.enabled ? (1) : (0))) & 4294967295L);
        }
        // Taken after the flags were read, so bitCount below measures only the payload bits, which
        // is what the byte size covers.
        long bitPos = position.getBitPosition();
        // Modes 1 and 2 are never dropped; other modes are tested only when getBitDepth is
        // non-zero and the extra flags byte was read, since the test uses colorConfig.
        if ((flags.mode & 255) != 1 && (flags.mode & 255) != 2 && getBitDepth() != 0 && flags.enabled)
        {
            // Done needs bit number flags of getBitDepth, ready needs bit depth+8: with value
            // 0x0301, flags 0 and depth 1, bits 0 and 9 are set, so both hold.
            header.setDone((((getBitDepth()) >> (flags.colorConfig.getFlags() & 255)) & 1) > 0);
            header.setReady((((getBitDepth()) >> ((flags.colorConfig.getDepth() & 255) + 8)) & 1) > 0);
            if (!header.isDone() || !header.isReady())
            {
                // The payload is skipped through position and null is returned, so no decoder runs
                // and the trailing skip is not reached.
                this.position.advance((int) ((4294967295L & header.getPosition()) * 8));
                return null;
            }
        }

        // mode holds only 4 bits, so the masked value is 0 to 15.
        if ((flags.mode & 255) == 1)
        {
            SequenceHeaderDecoder decoder = new SequenceHeaderDecoder(header, bitStream);
            header = decoder.decode();
        }
        else if ((flags.mode & 255) == 2)
        {
            TimedFrame seqHeader = new TimedFrame(header);
            image.getDecodedImage().getSequence().timedFrames.add(seqHeader);
            header = seqHeader;
        }
        else if ((flags.mode & 255) == 3)
        {
            BlockDecoder parseCoeffHeader = new BlockDecoder(header, bitStream, image, frameInfo, frameInfo.getEntropyState(), buffer, position);
            header = parseCoeffHeader.decode();
            // get_Item(size - 1) picks the latest frame and its latest slice; with no frame or no
            // slice this lookup has nothing to pick.
            Frame frame = image.getDecodedImage().frames.get_Item(image.getDecodedImage().frames.size() - 1);
            frame.slices.get_Item(frame.slices.size() - 1).getHeader().add((HeaderNode) header);

        }
        else if ((flags.mode & 255) == 4)
        {
            SuperblockDecoder decoder = new SuperblockDecoder(header, image, bitStream, position, frameInfo);
            // This decoder gets the unit's byte size, and mode 4 is left out of the trailing skip
            // below.
            header = decoder.decode((int) header.getPosition());
            Frame frame = image.getDecodedImage().frames.get_Item(image.getDecodedImage().frames.size() - 1);
            frame.slices.get_Item(frame.slices.size() - 1).getHeader().getBlocks().addItem((TileContext) header);
        }
        else if ((flags.mode & 255) == 5)
        {
            AvifBlockReader parseHeader = new AvifBlockReader(header, bitStream, image, position, frameInfo);
            FrameHeader parseObuHeader = parseHeader.readMetadata();
            header = parseObuHeader;

        }
        else if ((flags.mode & 255) == 6)
        {
            FrameTileDecoder helper = new FrameTileDecoder(header, bitStream, position, image, frameInfo, buffer);
            Frame frame = image.getDecodedImage().frames.get_Item(image.getDecodedImage().frames.size() - 1);
            // A latest slice whose block is already set makes a new slice; otherwise its empty
            // block is filled. readFrameHeader runs before decode, so its bits are read first.
            if (frame.slices.get_Item(frame.slices.size() - 1).getBlock() != null)
            {
                Slice slice = new Slice();
                slice.setBlock(helper.readFrameHeader());
                frame.slices.addItem(slice);
            }
            else
            {
                frame.slices.get_Item(frame.slices.size() - 1).setBlock(helper.readFrameHeader());
            }
            header = helper.decode((int) header.getPosition());
        }
        else if ((flags.mode & 255) == 8)
        {
            TileListDecoder decoder = new TileListDecoder(header, bitStream, position, image, frameInfo);
            header = decoder.decode();
        }
        else if ((flags.mode & 255) == 15)
        {
            PaddingSkipper parsePadding = new PaddingSkipper(header, bitStream);
            header = parsePadding.skipPadding();
        }
        else if ((flags.mode & 255) == 7)
        {
            // Same decoding as mode 3, but the result is not attached to any frame or slice.
            BlockDecoder parseCoeffHeader = new BlockDecoder(header, bitStream, image, frameInfo, frameInfo.getEntropyState(), buffer, position);
            header = parseCoeffHeader.decode();
        }
        else
        {
            // Every other mode value is wrapped in RawUnit, and the trailing skip then discards
            // the payload it leaves.
            header = new RawUnit(header);
        }
        long bitCount = (position.getBitPosition() - bitPos);
        // Modes 4, 6 and 8 are left out, and so are units of size 0. Example: a 5-byte unit whose
        // decoder read 24 bits skips 40 - 24 = 16 bits.
        if ((4294967295L & header.getPosition()) > 0 && (flags.mode & 255) != 4 && (flags.mode & 255) != 8 && (flags.mode & 255) != 6)
        {
            // skip the bits the unit's decoder left unread
            long j = ((4294967295L & header.getPosition()) * 8 & 4294967295L) - bitCount;
            skipBits((int) j);
        }
        return header;
    }

    /**
     * Reads and drops single bits through bitStream until position is on a byte boundary: from bit
     * 13, three bits are read to reach 16. The loop ends only if those reads move position.
     */
    protected final void alignToByte()
    {
        while ((position.getBitPosition() & 7) > 0)
        {
            bitStream.readBits(1);
        }
    }

    /**
     * Moves position forward by the header's size, taken as unsigned 32-bit, times eight, without
     * reading through bitStream; readBlock skips a dropped unit the same way.
     */
    public final void skipBlock(DecoderState header)
    {
        this.position.advance((int) ((4294967295L & header.getPosition()) * 8));
    }

    /**
     * Reads in this order: active (1 bit), mode (4), enabled (1), locked (1), visible (1). When
     * enabled, 8 more bits come from readTransform; otherwise colorConfig stays a default
     * ByteTriple.
     */
    private SegmentState readFlags()
    {
        boolean active = (4294967295L & bitStream.readBits(1)) > 0;
        byte mode = (byte) (4294967295L & bitStream.readBits(4));
        boolean enabled = (4294967295L & bitStream.readBits(1)) > 0;
        boolean locked = (4294967295L & bitStream.readBits(1)) > 0;
        boolean visible = (4294967295L & bitStream.readBits(1)) > 0;
        ByteTriple colorConfig = new ByteTriple();
        if (enabled)
        {
            ByteTriple transform = readTransform();
            colorConfig = transform;

        }
        SegmentState flags = new SegmentState();
        flags.colorConfig = colorConfig;
        flags.enabled = enabled;
        flags.active = active;
        flags.locked = locked;
        flags.visible = visible;
        flags.mode = mode;
        return flags;
    }

    /**
     * flags takes 3 bits (0 to 7), depth 2 bits (0 to 3), level 3 bits, so the bit readBlock tests
     * with depth+8 is bit 8 to 11.
     */
    private ByteTriple readTransform()
    {
        byte flags = (byte) (4294967295L & bitStream.readBits(3));
        byte depth = (byte) (4294967295L & bitStream.readBits(2));
        byte level = (byte) (4294967295L & bitStream.readBits(3));
        ByteTriple triple = new ByteTriple();
        triple.setLevel(level);
        triple.setDepth(depth);
        triple.setFlags(flags);
        return triple;
    }

    /**
     * Consumes bits one at a time through bitStream; readBlock passes the count of payload bits
     * its decoder left unread.
     */
    private void skipBits(int i)
    {
        do
        {
            bitStream.readBits(1);
        }
        while (--i > 0);

    }
}
