/*
 * Writes a JP2 file around a JPEG 2000 codestream produced by CodestreamWriter. Callers go create,
 * then configure with the codec and size marker, then write, then finish. configure derives the
 * image size, bit depths and colour settings that are handed to the header box objects, write
 * emits the signature, file type and jp2h boxes followed by the codestream, and finish closes the
 * codestream and goes back to fill in the codestream box header. The stream must support seeking,
 * since the codestream length is only known at the end.
 */
package com.belvovio.editor.internal.vendor.imaging.lib.internal.jp2;

import com.belvovio.editor.internal.c.a.i.internal.endian.BitConverter2;
import com.belvovio.editor.internal.c.a.i.internal.endian.EndianBinaryWriter;
import com.belvovio.editor.internal.vendor.imaging.lib.internal.j2kcodestream.CodestreamWriter;
import com.belvovio.editor.internal.vendor.imaging.lib.internal.jp2boxes.BoxPayload;
import com.belvovio.editor.internal.vendor.imaging.lib.internal.jp2boxes.ChannelDefinitionBox;
import com.belvovio.editor.internal.vendor.imaging.lib.internal.jp2boxes.ImageHeaderBox;
import com.belvovio.editor.internal.vendor.imaging.lib.internal.jp2boxes.PixelFormatBox;
import com.belvovio.editor.internal.vendor.imaging.lib.internal.jp2boxes.ResolutionBox;
import com.belvovio.editor.internal.vendor.imaging.lib.internal.j2kmarkers.Codec;
import com.belvovio.editor.internal.vendor.imaging.lib.internal.j2kmarkers.CodingInfo;
import com.belvovio.editor.internal.vendor.imaging.lib.internal.j2kmarkers.ComponentInfo;
import com.belvovio.editor.internal.vendor.imaging.lib.internal.j2kmarkers.SizeMarker;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class Jp2Writer {
    public static final int FILE_TYPE = 0x66747970; //'ftyp'

    public static final int IMAGE_HEADER = 0x69686472;      //'ihdr'
    public static final int BITS_PER_COMPONENT = 0x62706363; // 'bpcc'
    public static final int COLOUR_SPEC = 0x636F6C72;       //'colr'

    // Root boxes
    public static final int JP2_HEADER = 0x6A703268;    // 'jp2h'
    public static final int CODESTREAM = 0x6A703263;    // 'jp2c'

    /**
     * Stream position of the eight placeholder bytes written by reserveCodestreamLength;
     * patchCodestreamLength seeks back here.
     */
    private long codestreamLengthPos;
    /**
     * Brand, minor version and compatibility list emitted by writeFileType; configure sets a 'jp2
     * ' brand, zero and one 'jp2 ' entry.
     */
    private long rootBoxType;
    private long rootBoxSize;
    private long rootBoxCount;
    private long[] rootBoxTypes;

    private final Jp2Types.Container2 codestreamInfo = new Jp2Types.Container2();

    private Codec codec;

    private CodestreamWriter codestream;

    private long width;

    private long height;

    private long componentCount;

    private long levels;

    private ComponentInfo[] components;

    private long transformType;

    private long currentTile;

    private long currentLayer;

    private long colorSpace;

    /**
     * Precision minus one plus 128 when signed, taken from component 0, or 0xFF once components
     * differ in depth; writeJp2Header chooses its box layout from it.
     */
    private long rangeBits;

    private long tileParts;

    private long tileOffset;

    public CodestreamWriter getCodestream() {
        return codestream;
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

    public long getComponentCount() {
        return componentCount;
    }

    public void setComponentCount(long value) {
        componentCount = value;
    }

    public long getLevels() {
        return levels;
    }

    public void setLevels(long value) {
        levels = value;
    }

    public ComponentInfo[] getComponents() {
        return components;
    }

    public void setComponents(ComponentInfo[] value) {
        components = value;
    }

    public Codec getCodec() {
        return codec;
    }

    public void setCodec(Codec value) {
        codec = value;
    }

    public final Jp2Types.Container2 getCodestreamInfo() {
        return codestreamInfo;
    }

    public final long getTransformType() {
        return transformType;
    }

    public final long getCurrentTile() {
        return currentTile;
    }

    public final long getCurrentLayer() {
        return currentLayer;
    }

    public final long getColorSpace() {
        return colorSpace;
    }

    public final long getRangeBits() {
        return rangeBits;
    }

    public final long getTileParts() {
        return tileParts;
    }

    public final long getTileOffset() {
        return tileOffset;
    }

    /**
     * Starts a writer with a fresh CodestreamWriter; all sizes and box fields stay zero or null
     * until configure runs.
     */
    public static Jp2Writer create() {
        Jp2Writer writer = new Jp2Writer();
        writer.codestream = CodestreamWriter.create();
        writer.codestreamInfo.data = null;
        writer.codestreamInfo.length = 0;
        writer.codestreamInfo.lists = null;
        writer.codestreamInfo.states = null;
        writer.codestreamInfo.compact = false;
        return writer;
    }

    /**
     * Silently does nothing on null arguments or a component count outside 1 to 16384, leaving
     * earlier state untouched, so callers cannot tell a rejected configuration from an accepted
     * one.
     */
    public static void configure(Jp2Writer writer, Codec codec, SizeMarker sizeMarker) {
        if (writer == null || codec == null || sizeMarker == null) {
            return;
        }

        // Reads the count as unsigned 32 bits, so a negative int becomes a huge value and fails
        // the range test below.
        long componentCount = sizeMarker.getComponentCount() & 0xFFFFFFFFL;

        if (componentCount < 1 || componentCount > 16384) {
            return;
        }

        CodestreamWriter.configure(writer.codestream, codec, sizeMarker);

        writer.rootBoxType = 0x6A703220; // 'jp2 '
        writer.rootBoxSize = 0;
        writer.rootBoxCount = 1;
        writer.rootBoxTypes = new long[(int) writer.rootBoxCount];
        writer.rootBoxTypes[0] = 0x6A703220;

        writer.componentCount = sizeMarker.getComponentCount();
        writer.components = new ComponentInfo[((int) writer.componentCount)];

        // Extents are unsigned differences wrapped to 32 bits: X0 = 10 and X1 = 650 give a width
        // of 640.
        writer.height = ((sizeMarker.getY1() & 0xFFFFFFFFL) - (sizeMarker.getY0() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
        writer.width = ((sizeMarker.getX1() & 0xFFFFFFFFL) - (sizeMarker.getX0() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;

        // The loops below index codings up to componentCount - 1, so the marker must supply at
        // least that many entries.
        CodingInfo[] codings = sizeMarker.getCodings();

        long range = ((codings[0].getPrecision() & 0xFFFFFFFFL) - 1) & 0xFFFFFFFFL;

        // Precision 8 gives range 7; with sign 1 shifted into bit 7, rangeBits = 7 + 128 = 135.
        writer.rangeBits = (range & 0xFFFFFFFFL) + (((
                codings[0].getSign() & 0xFFFFFFFFL) << 7) & 0xFFFFFFFFL);
        writer.rangeBits &= 0xFFFFFFFFL;

        // 0xFF marks components of differing depth
        for (int i = 0; i < componentCount; i++) {
            // Compares each component's depth with component 0's; the first mismatch sets 0xFF and
            // stops, and index 0 always matches itself.
            if ((range & 0xFFFFFFFFL) != ((codings[i].getPrecision() & 0xFFFFFFFFL) - 1 & 0xFFFFFFFFL & 0xFFFFFFFFL)) {
                writer.rangeBits = 0xFF;
                break;
            }
        }

        writer.levels = 7;
        writer.tileParts = 0;
        writer.tileOffset = 0;

        ComponentInfo[] componentInfos = writer.getComponents();
        for (int i = 0; i < componentCount; i++) {
            componentInfos[i] = new ComponentInfo();
            // Each entry combines the component's own precision minus one with the sign bit of
            // component 0, the same encoding as rangeBits: precision 12 with sign 0 gives 11.
            componentInfos[i].setBitsPerComponent((((codings[i].getPrecision() & 0xFFFFFFFFL) - 1 & 0xFFFFFFFFL) + (
                    ((codings[0].getSign() & 0xFFFFFFFFL) << 7) & 0xFFFFFFFFL)) & 0xFFFFFFFFL);
        }

        // A non-empty ICC profile selects transform type 2 with colour space 0; otherwise type 1
        // is used and marker colour spaces 1, 2 and 3 map to 16, 17 and 18.
        if ((sizeMarker.getIccProfileLength() & 0xFFFFFFFFL) > 0) {
            writer.transformType = 2;
            writer.colorSpace = 0;
        } else {
            writer.transformType = 1;
            // These three inputs equal the ColorSpace2 values SRgb, Gray and SYcc; any other value
            // leaves colorSpace as it was, zero on a fresh writer.
            if (sizeMarker.getColorSpace() == 1) {
                writer.colorSpace = 16;
            } else if (sizeMarker.getColorSpace() == 2) {
                writer.colorSpace = 17;
            } else if (sizeMarker.getColorSpace() == 3) {
                writer.colorSpace = 18;
            }
        }

        writer.currentTile = 0;
        writer.currentLayer = 0;
        writer.codec = codec;
    }

    /**
     * Returns false only for a null writer or size marker; the stream is used without a check. The
     * headers must go out first because reserveCodestreamLength records where the codestream box
     * begins.
     */
    public static boolean write(Jp2Writer writer, SizeMarker sizeMarker, Stream stream,
                                MemoryManager memoryManager) {
        if (writer == null || sizeMarker == null) {
            return false;
        }

        writeHeaders(writer, stream);

        CodestreamWriter.write(writer.codestream, sizeMarker, stream, memoryManager);

        return true;
    }

    /**
     * Must follow write: the codestream is completed first so the stream position marks its end,
     * and that position then sizes the reserved box header. Bytes written between write and finish
     * would be counted in the length.
     */
    public static void finish(Jp2Writer writer, Stream stream) {
        CodestreamWriter.finish(writer.codestream, stream);
        patchCodestreamLength(writer, stream);
    }

    /**
     * Order matters: signature, file type, jp2h, then the eight reserved bytes last so the
     * codestream starts right behind them.
     */
    private static void writeHeaders(Jp2Writer writer, Stream stream) {
        if (writer == null) {
            return;
        }

        writeSignature(stream);
        writeFileType(writer, stream);
        writeJp2Header(writer, stream);
        reserveCodestreamLength(writer, stream);
    }

    private static void writeFileType(Jp2Writer writer, Stream stream) {
        // Four 32-bit fields (length, type, brand, minor version) make 16 bytes, plus 4 per
        // compatibility entry; with the single entry configure sets, this is 20.
        long length = (16 + ((4 * (writer.rootBoxCount & 0xFFFFFFFFL)) & 0xFFFFFFFFL)) & 0xFFFFFFFFL;

        EndianBinaryWriter writerBin = new EndianBinaryWriter(BitConverter2.getBigEndian(), stream, false);
        try {

            // Box length
            writerBin.writeUInt32(length);

            // Box type = FILE_TYPE
            writerBin.write(FILE_TYPE);

            // Brand = rootBoxType
            writerBin.writeUInt32(writer.rootBoxType);

            // Minor version = rootBoxSize
            writerBin.writeUInt32(writer.rootBoxSize);

            // Compatibility list = rootBoxTypes
            for (int i = 0; i < (writer.rootBoxCount & 0xFFFFFFFFL); i++) {
                writerBin.writeUInt32(writer.rootBoxTypes[i]);
            }
        } finally {
            writerBin.dispose();
        }
    }

    private static void writeJp2Header(Jp2Writer writer, Stream stream) {
        // Two boxes always, image header and pixel format; a channel definition box is added for
        // mixed depths and a resolution box when the codec reports one.
        int boxCount = 2;

        if ((writer.rangeBits & 0xFFFFFFFFL) == 0xFF) {
            boxCount++;
        }

        if (writer.codec.hasResolution()) {
            boxCount++;
        }

        BoxPayload[] payload = new BoxPayload[boxCount];

        // The channel definition box sits between the image header and pixel format boxes, and the
        // resolution box, when present, takes the last slot.
        if ((writer.rangeBits & 0xFFFFFFFFL) == 0xFF) {
            payload[0] = new ImageHeaderBox(writer);
            payload[1] = new ChannelDefinitionBox(writer);
            payload[2] = new PixelFormatBox(writer);
        } else {
            payload[0] = new ImageHeaderBox(writer);
            payload[1] = new PixelFormatBox(writer);
        }

        if (writer.codec.hasResolution()) {
            payload[boxCount - 1] = new ResolutionBox(writer);
        }

        // Starts at 8 for the superbox's own length and type fields, then adds each child's
        // length; all of it is summed before writing because the length field comes first.
        long length = 8;

        EndianBinaryWriter writerBin = new EndianBinaryWriter(BitConverter2.getBigEndian(), stream, false);
        try {
            for (int i = 0; i < boxCount; i++) {
                length = (length & 0xFFFFFFFFL) + (payload[i].getLength() & 0xFFFFFFFFL);
                length &= 0xFFFFFFFFL;
            }

            writerBin.writeUInt32(length);
            writerBin.write(JP2_HEADER);

            for (int i = 0; i < boxCount; i++) {
                payload[i].write(writerBin);
            }
        } finally {
            writerBin.dispose();
        }
    }

    /**
     * Overwrites the eight placeholder bytes with the codestream box length and type, then seeks
     * back to the end so later writes append. The length includes the 8-byte box header: reserved
     * at position 100 and ending at 5100 gives 5000.
     */
    private static void patchCodestreamLength(Jp2Writer writer, Stream stream) {
        long pos = stream.getPosition();

        stream.seek(writer.codestreamLengthPos, 0);

        EndianBinaryWriter writerBin = new EndianBinaryWriter(BitConverter2.getBigEndian(), stream, false);
        try {
            writerBin.writeUInt32(((pos - writer.codestreamLengthPos) & 0xFFFFFFFFL));

            writerBin.write(CODESTREAM);
        } finally {
            writerBin.dispose();
        }
        stream.seek(pos, 0);
    }

    private static void reserveCodestreamLength(Jp2Writer writer, Stream stream) {
        // Zero bytes sized for a box length plus type; patchCodestreamLength rewrites them once
        // the end is known.
        byte[] reserve = new byte[8];

        writer.codestreamLengthPos = stream.getPosition();

        stream.write(reserve, 0, reserve.length);
    }

    /**
     * Writes the fixed signature box as three 32-bit values; writeHeaders emits it before every
     * other box.
     */
    private static void writeSignature(Stream stream) {
        EndianBinaryWriter writerBin = new EndianBinaryWriter(BitConverter2.getBigEndian(), stream, false);
        try {
            writerBin.write(12);
            writerBin.write(0x6A502020); // 'jP  '
            writerBin.write(0x0D0A870A);
        } finally {
            writerBin.dispose();
        }
    }
}
