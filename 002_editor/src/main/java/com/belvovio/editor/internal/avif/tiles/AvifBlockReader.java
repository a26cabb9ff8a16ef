/*
 * Decodes a metadata unit into a FrameHeader by reading one of five fixed or flag-driven field
 * layouts bit by bit through the inherited bitStream. readMetadata takes the selector from
 * bitStream.getPosition(), keeps it in header.size, calls the matching private reader and stores
 * its result in a single FrameHeader field. Any other selector returns a header with only size
 * filled. AvifBaseReader.readBlock creates one reader per mode 5 unit and returns its header, then
 * skips any payload bits left unread.
 */
package com.belvovio.editor.internal.avif.tiles;

import com.belvovio.editor.internal.c.a.i.fileformats.avif.AvifImage;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.bits.DecoderConfig;
import com.belvovio.editor.internal.avif.entropy.ByteReader;
import com.belvovio.editor.internal.lib.media.core.internal.av1headers.Dimensions;
import com.belvovio.editor.internal.lib.media.core.internal.av1headers.FrameHeader;
import com.belvovio.editor.internal.lib.media.core.internal.av1headers.QuantParams;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.metadata.ScalabilityStructure;
import com.belvovio.editor.internal.lib.media.core.internal.av1headers.TileLayout;
import com.belvovio.editor.internal.lib.media.core.internal.av1headers.TimeCode;
import com.belvovio.editor.internal.lib.media.core.internal.av1headers.TimingInfo;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.stream.BitStream;
import com.belvovio.editor.internal.lib.media.core.internal.obu.DecoderState;

import java.util.BitSet;

class AvifBlockReader extends AvifBaseReader
{
    /**
     * Built from the DecoderState given to the constructor and returned itself by readMetadata, so
     * a second call writes into the same object.
     */
    private final FrameHeader header;

    public AvifBlockReader(DecoderState info, DecoderConfig bitStream, AvifImage image, BitStream position, ByteReader frameInfo)
    {
        super(bitStream, position, image, frameInfo);
        this.header = new FrameHeader(info);
    }

    /**
     * Selector 1 reads dimensions, 2 the tile layout, 3 timing, 4 quant parameters and 5 the
     * timecode.
     */
    public final FrameHeader readMetadata()
    {
        header.size = (int) this.bitStream.getPosition();
        if (header.size == 4)
        {
            FrameHeader FrameHeaderBuilder = header;
            QuantParams quant = readQuantParams();
            FrameHeaderBuilder.quant = quant;
        }
        else if (header.size == 1)
        {
            FrameHeader FrameHeaderBuilder = header;
            Dimensions size = readTileSize();
            FrameHeaderBuilder.dimensions = size;
        }
        else if (header.size == 2)
        {
            FrameHeader FrameHeaderBuilder = header;
            TileLayout tile = readQuantMatrix();
            FrameHeaderBuilder.tile = tile;
        }
        else if (header.size == 3)
        {
            FrameHeader FrameHeaderBuilder = header;
            TimingInfo timing = readBlockInfo();
            FrameHeaderBuilder.timing = timing;
        }
        else if (header.size == 5)
        {
            FrameHeader FrameHeaderBuilder = header;
            TimeCode timecode = readLoopFilter();
            FrameHeaderBuilder.timecode = timecode;

        }
        return header;
    }

    /**
     * Returns null here, so qmLevels stays null unless a subclass overrides this method.
     */
    protected byte[] readPayload()
    {
        return null;
    }

    private QuantParams readQuantParams()
    {
        QuantParams params = new QuantParams();
        params.baseQIdx = (byte) (4294967295L & bitStream.readBits(8));
        // deltaQ is read only when baseQIdx is 255, making the field 16 bits; for any other value
        // it is 8 bits and deltaQ keeps its default.
        if ((params.baseQIdx & 255) == 255)
        {
            params.deltaQ = (byte) (4294967295L & bitStream.readBits(8));
        }

        params.qmLevels = this.readPayload();
        return params;
    }

    private Dimensions readTileSize()
    {
        Dimensions size = new Dimensions();
        // A 16-bit value is stored in a short, so 40000 reads back as -25536; mask with 0xFFFF to
        // get the unsigned value.
        size.width = (short) (4294967295L & bitStream.readBits(16));
        size.height = (short) (4294967295L & bitStream.readBits(16));
        return size;
    }

    private TileLayout readQuantMatrix()
    {
        TileLayout matrix = new TileLayout();
        matrix.colStarts = new short[3];
        matrix.rowStarts = new short[3];
        // The three pairs are read interleaved, column then row; with the four fields after them
        // the layout is always 192 bits (24 bytes).
        for (int i = 0; i < 3; i++)
        {
            matrix.colStarts[i] = (short) (4294967295L & bitStream.readBits(16));
            matrix.rowStarts[i] = (short) (4294967295L & bitStream.readBits(16));

        }
        matrix.contextUpdateId = (short) (4294967295L & bitStream.readBits(16));
        matrix.tileSizeBytes = (short) (4294967295L & bitStream.readBits(16));
        // A 32-bit value is stored in an int, so anything above 2147483647 wraps to a negative
        // number.
        matrix.tileCols = (int) (4294967295L & bitStream.readBits(32));
        matrix.tileRows = (int) (4294967295L & bitStream.readBits(32));
        return matrix;
    }

    private TimingInfo readBlockInfo()
    {
        TimingInfo timing = new TimingInfo();
        timing.timeScale = (int) (4294967295L & bitStream.readBits(8));
        // timeScale is 8 bits; only the value 14 reads the refinement structure, otherwise
        // decoderInfo is left unset.
        if (timing.timeScale == 14)
        {
            ScalabilityStructure decoderInfo = readRefinement();
            timing.decoderInfo = decoderInfo;
        }

        return timing;
    }

    private ScalabilityStructure readRefinement()
    {
        ScalabilityStructure refinement = new ScalabilityStructure();
        // tier is 2 bits, so each per-tier array below has tier+1 entries, 1 to 4.
        refinement.tier = (byte) (4294967295L & bitStream.readBits(2));
        refinement.reducedStillPictureHeader = (4294967295L & bitStream.readBits(1)) > 0;
        refinement.stillPicture = (4294967295L & bitStream.readBits(1)) > 0;
        refinement.initialDisplayDelayPresent = (4294967295L & bitStream.readBits(1)) > 0;
        refinement.seqProfile = (byte) (4294967295L & bitStream.readBits(3));
        // 32 bits per entry: tier 1 gives two entries and reads 64 bits.
        if (refinement.reducedStillPictureHeader)
        {
            refinement.operatingParameters = new int[(refinement.tier & 255) + 1];
            refinement.operatingPointIdc = new int[(refinement.tier & 255) + 1];
            for (int i = 0; i <= (refinement.tier & 255); i++)
            {
                // The 65535L mask keeps each 16-bit value non-negative in the int.
                refinement.operatingParameters[i] = (int) (65535L & bitStream.readBits(16));
                refinement.operatingPointIdc[i] = (int) (65535L & bitStream.readBits(16));
            }
        }

        if (refinement.stillPicture)
        {
            refinement.levels = new byte[(refinement.tier & 255) + 1];
            for (int i = 0; i <= (refinement.tier & 255); i++)
            {
                // An 8-bit value above 127 is stored as a negative byte.
                refinement.levels[i] = (byte) (4294967295L & bitStream.readBits(8));
            }
        }

        if (refinement.initialDisplayDelayPresent)
        {
            // bitDepth is 0 to 255 and serves as the entry count; 0 gives empty arrays and skips
            // the loop.
            refinement.bitDepth = (short) (255L & bitStream.readBits(8));
            refinement.refFrameIds = new byte[refinement.bitDepth];
            refinement.skipModes = new BitSet(refinement.bitDepth);
            refinement.featureEnabled = new BitSet(refinement.bitDepth);
            refinement.displayDelays = new short[refinement.bitDepth];
            refinement.tileSizes = new short[refinement.bitDepth][];
            for (int i = 0; i < (refinement.bitDepth & 255); i++)
            {
                // Each entry reads 3+1+1+3 bits and then displayDelays[i] bytes: a count of 5 adds
                // 40 bits, 48 in all.
                refinement.refFrameIds[i] = (byte) (4294967295L & bitStream.readBits(3));
                refinement.skipModes.set(i, (4294967295L & bitStream.readBits(1)) > 0);
                refinement.featureEnabled.set(i, (4294967295L & bitStream.readBits(1)) > 0);
                // 3 bits give 0 to 7, so the byte cast never turns negative and the value serves
                // directly as an array length.
                refinement.displayDelays[i] = (short) (byte) (4294967295L & bitStream.readBits(3));
                refinement.tileSizes[i] = new short[refinement.displayDelays[i] & 255];
                for (int j = 0; j < (refinement.displayDelays[i] & 255); j++)
                {
                    // The byte cast sign-extends into the short, so 200 is stored as -56.
                    refinement.tileSizes[i][j] = (short) (byte) (4294967295L & bitStream.readBits(8));
                }
            }
        }

        return refinement;
    }

    private TimeCode readLoopFilter()
    {
        TimeCode timecode = new TimeCode();
        // The fixed prefix is 5+1+1+1+9 = 17 bits.
        timecode.pictureCount = (int) (4294967295L & bitStream.readBits(5));
        timecode.repeatFlag = (4294967295L & bitStream.readBits(1)) > 0;
        timecode.dropFrame = (4294967295L & bitStream.readBits(1)) > 0;
        timecode.timecodeFlag = (4294967295L & bitStream.readBits(1)) > 0;
        timecode.frames = (short) (4294967295L & bitStream.readBits(9));
        // With repeatFlag, seconds, minutes and hours are always read, 17 bits in all.
        if (timecode.repeatFlag)
        {
            timecode.seconds = (byte) (4294967295L & bitStream.readBits(6));
            timecode.minutes = (byte) (4294967295L & bitStream.readBits(6));
            timecode.hours = (byte) (4294967295L & bitStream.readBits(5));
        }
        else
        {
            // each later field is present only if its own flag is set
            timecode.hasSeconds = (4294967295L & bitStream.readBits(1)) > 0;
            // Hours can be present only when minutes are, and minutes only when seconds are.
            if (timecode.hasSeconds)
            {
                timecode.seconds = (byte) (4294967295L & bitStream.readBits(6));
                timecode.hasMinutes = (4294967295L & bitStream.readBits(1)) > 0;
                if (timecode.hasMinutes)
                {
                    timecode.minutes = (byte) (4294967295L & bitStream.readBits(6));
                    timecode.hasOffset = (4294967295L & bitStream.readBits(1)) > 0;
                    if (timecode.hasOffset)
                    {
                        timecode.hours = (byte) (4294967295L & bitStream.readBits(5));
                    }
                }
            }
        }
        // secondsFlag is 5 bits and gives the width of offset, 0 to 31: a value of 12 reads a
        // 12-bit offset, and 0 leaves offset unread.
        timecode.secondsFlag = (byte) (4294967295L & bitStream.readBits(5));
        if ((timecode.secondsFlag & 255) > 0)
        {
            timecode.offset = (int) (4294967295L & bitStream.readBits((int) (timecode.secondsFlag & 255)));
        }
        return timecode;
    }
}
