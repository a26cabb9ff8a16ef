/*
 * Wraps a codestream from DefaultCodecs in a sequence of length-prefixed boxes. create() attaches
 * the default codecs and clears the cache, and initialize() derives extents, per-part offsets, a
 * threshold, and kind and variant from a Tile and DecoderState. configure() writes the leading
 * boxes and the encoded codestream, and write() finishes the codestream and back-fills its box
 * header. Calls must come in that order: writeSegments reads the state set by initialize, and
 * writeMarker patches the position recorded during configure.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.DecoderState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.FileMetadata;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.Tile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.endianbinary.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.endianbinary.EndianBinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codestream.DefaultCodecs;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxes.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxes.ChunkWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxes.DataChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxes.HeaderChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxes.IndexChunk;
import com.belvovio.editor.internal.io.streams.Stream2;

public class AlternateCodecs {

    /**
     * Type codes written right after a box's 32-bit length; of these, this class itself writes
     * only BOX_FTYP, BOX_JP2H and BOX_JP2C.
     */
    public static final int BOX_FTYP = 1718909296;
    public static final int BOX_IHDR = 1768449138;
    public static final int BOX_BPCC = 1651532643;
    public static final int BOX_COLR = 1668246642;
    public static final int BOX_JP2H = 1785737832;
    public static final int BOX_JP2C = 1785737827;

    /**
     * Stream position of the 8 placeholder bytes written by reserveSpace; writeMarker seeks back
     * here to write the codestream box length and type.
     */
    private long markerPosition;
    private long formatId;
    private long flags;
    private long entryCount;
    private long[] entries;

    private final CodecData.Entry cache = new CodecData.Entry();

    private DecoderState state;
    private DefaultCodecs codecs;
    private long width;
    private long height;
    private long tileCount;
    private long mode;
    private Image2[] images;
    private long kind;
    private long reserved1;
    private long reserved2;
    private long variant;
    private long threshold;
    private long padding1;
    private long padding2;

    public DefaultCodecs getCodecs() {
        return codecs;
    }

    public long getWidth() {
        return width;
    }

    public void setWidth(long value) {
        width = value;
    }

    public long getHeight() {
        return height;
    }

    public void setHeight(long value) {
        height = value;
    }

    public long getTileCount() {
        return tileCount;
    }

    public void setTileCount(long value) {
        tileCount = value;
    }

    public long getMode() {
        return mode;
    }

    public void setMode(long value) {
        mode = value;
    }

    public Image2[] getImages() {
        return images;
    }

    public void setImages(Image2[] value) {
        images = value;
    }

    public DecoderState getState() {
        return state;
    }

    public void setState(DecoderState state) {
        this.state = state;
    }

    public final CodecData.Entry getCache() {
        return cache;
    }

    public final long getKind() {
        return kind;
    }

    public final long getReserved1() {
        return reserved1;
    }

    public final long getReserved2() {
        return reserved2;
    }

    public final long getVariant() {
        return variant;
    }

    public final long getThreshold() {
        return threshold;
    }

    public final long getPadding1() {
        return padding1;
    }

    public final long getPadding2() {
        return padding2;
    }

    /**
     * The only assignment of codecs, which configure and write hand to DefaultCodecs; the cache
     * resets match the defaults of a fresh Entry.
     */
    public static AlternateCodecs create() {
        AlternateCodecs c = new AlternateCodecs();
        c.codecs = DefaultCodecs.getDefault();
        c.cache.data = null;
        c.cache.length = 0;
        c.cache.palettes = null;
        c.cache.tables = null;
        c.cache.ready = false;
        return c;
    }

    /**
     * Initializes the alternate codecs with the parameters provided.
     *
     * @param c The codecs to initialize.
     * @param s The decoder state.
     * @param t Tile parameters.
     */
    public static void initialize(AlternateCodecs c, DecoderState s, Tile t) {
        if (c == null || s == null || t == null) {
            return;
        }

        // The part count is read as unsigned 32-bit and must be 1 to 16384; a negative int becomes
        // a large value and is rejected, which keeps the later array sizes and int casts in range.
        long partCount = t.getCount() & 0xffffffffL;
        if (partCount < 1 || partCount > 16384) {
            return;
        }

        DefaultCodecs.configure(c.codecs, s, t);
        // "jp2 " brand
        c.formatId = 1785737760L;
        c.flags = 0;
        c.entryCount = 1;
        c.entries = new long[(int) c.entryCount];
        c.entries[0] = 1785737760L;
        c.tileCount = t.getCount();
        c.images = new Image2[(int) c.tileCount];
        // Each extent is getHeight minus getTop (or getWidth minus getLeft) in unsigned 32-bit
        // arithmetic, e.g. 600 and 100 give 500; if the origin is larger the result wraps, so 0
        // minus 1 yields 4294967295.
        c.height = ((t.getHeight() & 0xffffffffL) - (t.getTop() & 0xffffffffL)) & 0xffffffffL;
        c.width = ((t.getWidth() & 0xffffffffL)- (t.getLeft() & 0xffffffffL)) & 0xffffffffL;

        FileMetadata[] parts = t.getParts();

        // Reads parts[0], and the loops below index up to partCount, so the tile must supply at
        // least that many parts; a page count of 0 wraps to 4294967295 here.
        long pageSizeValue = (parts[0].getPageCount() & 0xffffffffL) - 1;
        pageSizeValue = pageSizeValue & 0xffffffffL;
        // The first part's page count minus one plus its row bytes shifted left by 7; page count 8
        // and row bytes 1 give 7 + 128 = 135.
        c.threshold = ((pageSizeValue & 0xffffffffL) + (((parts[0].getRowBytes() & 0xffffffffL) << 7) & 0xffffffffL)) & 0xffffffffL;

        // If any part's page count differs from the first's, threshold becomes 255, the value
        // writeSegments checks to add an IndexChunk; index 0 always matches itself.
        for (int i = 0; i < partCount; i++) {
            if (pageSizeValue != (((parts[i].getPageCount() & 0xffffffffL) - 1) & 0xffffffffL)) {
                c.threshold = 255;
                break;
            }
        }

        c.mode = 7;
        c.padding1 = 0;
        c.padding2 = 0;

        Image2[] imagesInfo = c.getImages();
        for (int i = 0; i < partCount; i++) {
            imagesInfo[i] = new Image2();
            // Each offset uses that part's own page count minus one but the first part's row
            // bytes; page counts 8 and 5 with row bytes 1 give 135 and 132.
            imagesInfo[i].setOffset(((((parts[i].getPageCount() & 0xffffffffL) - 1) & 0xffffffffL) + (((parts[0].getRowBytes() & 0xffffffffL) << 7) & 0xffffffffL)) & 0xffffffffL);
        }

        // A non-empty tile buffer selects kind 2 with variant 0; otherwise kind 1 with variant
        // 0x10, 0x11 or 0x12 for depth 1, 2 or 3, and any other depth leaves variant unchanged (0
        // on a fresh object).
        if ((t.getBufferLength() & 0xffffffffL) > 0) {
            c.kind = 2;
            c.variant = 0;
        } else {
            c.kind = 1;

            if (t.getDepth() == 1) {
                c.variant = 0x10;
            } else if (t.getDepth() == 2) {
                c.variant = 0x11;
            } else if (t.getDepth() == 3) {
                c.variant = 0x12;
            }
        }

        c.reserved1 = 0;
        c.reserved2 = 0;
        c.state = s;
    }

    /**
     * Returns false without writing when codec or tile is null; otherwise writes the header boxes,
     * ending with the 8-byte placeholder, then the encoded codestream, and returns true.
     */
    public static boolean configure(AlternateCodecs codec, Tile tile, Stream2 output, MemoryManager manager) {
        if (codec == null || tile == null) {
            return false;
        }

        writeHeaders(codec, output);
        DefaultCodecs.encode(codec.codecs, tile, output, manager);

        return true;
    }

    /**
     * Must follow configure on the same output; the patched length covers everything from the
     * placeholder up to the position reached after DefaultCodecs.writeTo.
     */
    public static void write(AlternateCodecs codec, Stream2 output) {
        DefaultCodecs.writeTo(codec.codecs, output);
        writeMarker(codec, output);
    }

    private static void writeHeaders(AlternateCodecs codec, Stream2 output) {
        if (codec == null) {
            return;
        }

        writeHeader(output);
        writeEntries(codec, output);
        writeSegments(codec, output);
        reserveSpace(codec, output);
    }

    private static void writeEntries(AlternateCodecs codec, Stream2 output) {
        // The length counts this box's own 8-byte length and type, 4 bytes each for formatId and
        // flags, and 4 per entry; with the single entry set by initialize that is 20.
        long length = 16 + ((4 * (codec.entryCount & 0xffffffffL)) & 0xffffffffL);
        length = length & 0xffffffffL;

        EndianBinaryWriter writer = new EndianBinaryWriter(BitConverter2.getInstance(), output, false);
        try {
            writer.writeUInt32(length);
            writer.writeInt32(BOX_FTYP);
            writer.writeUInt32(codec.formatId);
            writer.writeUInt32(codec.flags);

            for (int i = 0; i < (codec.entryCount & 0xffffffffL); i++) {
                writer.writeUInt32(codec.entries[i]);
            }
        } finally {
            writer.dispose();
        }
    }

    private static void writeSegments(AlternateCodecs codec, Stream2 output) {
        // Header and data chunks, plus an index chunk when threshold is 255 and a CadObject when
        // the decoder state reports completion, so 2 to 4 segments.
        int n = (codec.threshold & 0xffffffffL) == 255 ? 3 : 2;
        if (codec.state.isComplete()) {
            n += 1;
        }

        ChunkWriter[] segments = new ChunkWriter[n];
        if ((codec.threshold & 0xffffffffL) == 255) {
            segments[0] = new HeaderChunk(codec);
            segments[1] = new IndexChunk(codec);
            segments[2] = new DataChunk(codec);
        } else {
            segments[0] = new HeaderChunk(codec);
            segments[1] = new DataChunk(codec);
        }

        if (codec.state.isComplete()) {
            segments[n - 1] = new CadObject(codec);
        }

        // Sizes are summed before any writing because the length field comes before the children;
        // the 8 covers this box's own length and type, so chunk sizes 22 and 15 give 45.
        long length = 8;
        EndianBinaryWriter writer = new EndianBinaryWriter(BitConverter2.getInstance(), output, false);

        try {
            for (int i = 0; i < n; i++) {
                length += segments[i].getSize() & 0xffffffffL;
                length = length & 0xffffffffL;
            }
            writer.writeUInt32(length);
            writer.writeInt32(BOX_JP2H);

            for (int i = 0; i < n; i++) {
                segments[i].write(writer);
            }
        } finally {
            writer.dispose();
        }
    }

    private static void writeMarker(AlternateCodecs codec, Stream2 output) {
        long current = output.getPosition();
        // Writes over the placeholder; the length runs from its first byte to the current end, so
        // 1000 bytes written after the 8 placeholder bytes give 1008, and the seek back afterwards
        // lets later writes append.
        output.seek(codec.markerPosition, 0);
        EndianBinaryWriter writer = new EndianBinaryWriter(BitConverter2.getInstance(), output, false);

        try {
            writer.writeUInt32((current - codec.markerPosition) & 0xffffffffL);
            writer.writeInt32(BOX_JP2C);
        } finally {
            writer.dispose();
        }

        output.seek(current, 0);
    }

    // Reserves room for the codestream box header that writeMarker fills in later.
    private static void reserveSpace(AlternateCodecs codec, Stream2 output) {
        byte[] buffer = new byte[8];
        codec.markerPosition = output.getPosition();
        output.write(buffer, 0, buffer.length);
    }

    private static void writeHeader(Stream2 output) {
        EndianBinaryWriter writer = new EndianBinaryWriter(BitConverter2.getInstance(), output, false);

        try {
            // A fixed 12-byte box: the length 12 followed by two 4-byte words.
            writer.writeInt32(12);
            writer.writeInt32(1783636000);
            writer.writeInt32(218793738);
        } finally {
            writer.dispose();
        }
    }
}
