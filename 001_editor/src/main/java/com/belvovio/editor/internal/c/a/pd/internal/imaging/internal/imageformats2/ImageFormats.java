/*
 * Recognizes raster and metafile image formats from their leading bytes, reads each format's pixel
 * size and resolution into a Viewport, and builds or rewraps BMP, WMF and PNG byte arrays.
 * detectFormat runs the is* probes in a fixed order and returns an int code; formatToName,
 * nameToFormat and readInfoOfType translate between those codes, file name extensions and the
 * per-format read*Info parsers. A second code space, from detectMetafileKind and detectEmfPlus,
 * tells standard WMF, placeable WMF and EMF with or without EMF+ records apart. Most probes and
 * parsers wrap the array in a fresh MemoryStream2 and dispose it in a finally block, and the class
 * has only static final fields, so calls do not depend on each other.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.EmfReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.PlaceableHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.ByteOrderUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.ImageCodecMarker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

public final class ImageFormats {
    /**
     * Inches in one meter; dividing a per-meter density by it yields the per-inch value, as
     * inchesToMeters does.
     */
    private static final double inchesPerMeter = 39.37007874015748d;
    /**
     * Resolution used when none is known: the fallback Viewport of readInfoOfType and the
     * both-zero case in wrapEmfAsMetafile.
     */
    public static final float defaultDpi = 96.0f;
    /**
     * Starting pixels-per-unit for resampleImage, halved there until the rendered bitmap passes
     * isTooLarge.
     */
    public static final int initialRenderSize = 300;
    /**
     * Positions matter: indexes 0 to 10 are the file extensions nameToFormat switches on, and 11
     * to 13 are the PNG chunk types readPngInfo switches on, so inserting or reordering entries
     * shifts both switches.
     */
    private static final KeywordTable formatNames = new KeywordTable(
            "bmp",
            "emf",
            "jpg",
            "jpeg",
            "png",
            "wmf",
            "pict",
            "pct",
            "gif",
            "tif",
            "tiff",
            "IHDR",
            "pHYs",
            "IEND");

    /**
     * Returns 0 for null, empty or unrecognized input and otherwise the code formatToName names (1
     * emf, 2 wmf, 3 pict, 4 jpeg, 5 png, 6 bmp, 7 gif, 8 tif). Probes run in the order below and
     * the first match wins, so the metafile checks take precedence over the raster signatures; any
     * Throwable raised by a probe also yields 0.
     */
    @ImageCodecMarker
    public static int detectFormat(byte[] imageBytes) {
        if (imageBytes == null || imageBytes.length == 0) {
            return 0;
        }

        try {
            if (isWmfHeader(imageBytes)) {
                return 2;
            }

            if (isPlaceableWmf(imageBytes)) {
                return 2;
            }

            if (isEmf(imageBytes)) {
                return 1;
            }

            if (isJpeg(imageBytes)) {
                return 4;
            }

            if (isPng(imageBytes)) {
                return 5;
            }

            if (isBmp(imageBytes)) {
                return 6;
            }

            if (isPict(imageBytes)) {
                return 3;
            }

            if (isGif(imageBytes)) {
                return 7;
            }

            if (isTiff(imageBytes)) {
                return 8;
            }
        } catch (Throwable e) {
            return 0;
        }

        return 0;
    }

    /**
     * Inverse of the detectFormat codes; 0 and any unlisted code throw. The names returned
     * ("jpeg", "tif") are formatNames entries, so using them as an extension in nameToFormat gives
     * back the same code.
     */
    public static String formatToName(int format) {
        switch (format) {
            case 6:
                return "bmp";
            case 1:
                return "emf";
            case 4:
                return "jpeg";
            case 2:
                return "wmf";
            case 7:
                return "gif";
            case 3:
                return "pict";
            case 5:
                return "png";
            case 8:
                return "tif";
            default:
                throw new InvalidOperationException("Cannot convert image type to string.");
        }
    }

    /**
     * Maps a file name's extension to a detectFormat code, or 0 when there is no extension or it
     * is not among the first eleven formatNames entries.
     */
    public static int nameToFormat(String fileName) {
        String extension = PathUtils.getExtension(fileName);

        if (!AttributeFilter.isNotNullOrEmpty(extension)) {
            return 0;
        }

        // The extension's first character is dropped and the rest lowercased before lookup; for an
        // extension ".JPEG" the key is "jpeg", index 3, giving 4. The PNG chunk names at indexes
        // 11 to 13 fall to default and return 0.
        switch (formatNames.indexOf(StringUtils.toLowerCase(StringUtils.substring(extension, 1)))) {
            case 0:
                return 6;
            case 1:
                return 1;
            case 2:
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 2;
            case 6:
            case 7:
                return 3;
            case 8:
                return 7;
            case 9:
            case 10:
                return 8;
            default:
                return 0;
        }
    }

    /**
     * Detects the format first, so unrecognized bytes reach the default branch of readInfoOfType.
     */
    public static Viewport readInfo(byte[] imageBytes) {
        return readInfoOfType(imageBytes, detectFormat(imageBytes));
    }

    /**
     * Dispatches on a detectFormat code to the matching parser; any other code, including 0, gives
     * a 100 x 100 Viewport at defaultDpi on both axes. Each parser assumes the bytes really are of
     * the given format.
     */
    @ImageCodecMarker
    public static Viewport readInfoOfType(byte[] imageBytes, int format) {
        switch (format) {
            case 6:
                return readBmpInfo(imageBytes);
            case 1:
                return readEmfInfo(imageBytes);
            case 7:
                return readGifInfo(imageBytes);
            case 4:
                return readJpegInfo(imageBytes);
            case 5:
                return readPngInfo(imageBytes);
            case 2:
                return readWmfInfo(imageBytes);
            case 3:
                return readPictInfo(imageBytes);
            case 8:
                return readTiffInfo(imageBytes);
            default:
                return Viewport.ofSize(100, 100, defaultDpi, defaultDpi);
        }
    }

    public static boolean isTiff(byte[] imageBytes) {
        return TiffReader.isTiff(imageBytes);
    }

    public static boolean isJpeg(byte[] imageBytes) {
        MemoryStream2 stream = new MemoryStream2(imageBytes);
        try {
            // Compares the first two bytes, read as one unsigned 16-bit value, against a fixed
            // signature.
            long signature = new BinaryReader2(stream).readUInt16();
            return signature == 55551;
        } finally {
            stream.dispose();
        }
    }

    public static boolean isPng(byte[] imageBytes) {
        MemoryStream2 stream = new MemoryStream2(imageBytes);
        try {
            BinaryReader2 reader = new BinaryReader2(stream);
            // The eight-byte signature is checked as two 32-bit values; a mismatch in the first
            // returns before the second is read.
            long signature1 = reader.readUInt32();
            if (signature1 != 1196314761L) {
                return false;
            }
            long signature2 = reader.readUInt32();
            return signature2 == 169478669;
        } finally {
            stream.dispose();
        }
    }

    public static boolean isBmp(byte[] imageBytes) {
        MemoryStream2 stream = new MemoryStream2(imageBytes);
        try
        {
            BinaryReader2 reader = new BinaryReader2(stream);
            // Walks the file header and the start of the info header, rejecting on the first field
            // that is out of range.
            long bfType = reader.readUInt16();
            if (bfType != 19778) {
                return false;
            }
            long bfSize = reader.readUInt32();
            reader.readUInt32(); // reserved
            long bfOffBits = reader.readUInt32();
            // A zero bfSize is accepted; otherwise the pixel data offset may not lie past the
            // declared file size.
            if (bfSize != 0 && bfOffBits > bfSize) {
                return false;
            }
            long biSize = reader.readUInt32();
            // A 12-byte core header stores width and height as 16-bit fields, so one 32-bit read
            // covers both; any other header must be at least 16 bytes and holds two 32-bit fields,
            // so 8 bytes are read before biPlanes.
            boolean isCoreHeader = biSize == 12;
            if (!isCoreHeader && biSize < 16) {
                return false;
            }
            if (isCoreHeader) {
                reader.readUInt32(); // 16-bit width and height
            } else {
                reader.readInt32(); // width
                reader.readInt32(); // height
            }
            long biPlanes = reader.readUInt16();
            if (biPlanes != 1) {
                return false;
            }
            long biBitCount = reader.readUInt16();
            // Only the listed bit depths pass; any other value, such as 0 or 2, rejects the data.
            if (biBitCount != 1 &&
                    biBitCount != 4 &&
                    biBitCount != 8 &&
                    biBitCount != 16 &&
                    biBitCount != 24 &&
                    biBitCount != 32) {
                return false;
            }
            return true;
        } finally {
            stream.dispose();
        }
    }

    public static boolean isGif(byte[] imageBytes) {
        MemoryStream2 stream = new MemoryStream2(imageBytes);
        try {
            // Masking with 0x00ffffff keeps three of the four bytes read, so only those are
            // compared against the signature and the remaining byte may hold anything.
            int signature = new BinaryReader2(stream).readInt32() & 0x00ffffff;
            return signature == 4606279;
        } finally {
            stream.dispose();
        }
    }

    public static boolean isPict(byte[] imageBytes) {
        MemoryStream2 stream = new MemoryStream2(imageBytes);
        try {
            BinaryReader2 reader = new BinaryReader2(stream);
            // The first ten bytes, five 16-bit values, are skipped unchecked before the version
            // marker.
            reader.readUInt16();
            reader.readUInt16();
            reader.readUInt16();
            reader.readUInt16();
            reader.readUInt16();
            // swapBytes16 reverses each value's two bytes before comparing, so markers are matched
            // in the opposite byte order from the reader's; when the marker is 17, the next
            // swapped value must also equal 767.
            int marker = ByteOrderUtils.swapBytes16(reader.readUInt16());
            return marker == 273 || marker == 17 && ByteOrderUtils.swapBytes16(reader.readUInt16()) == 767;
        } finally {
            stream.dispose();
        }
    }

    public static boolean isDibHeader(byte[] imageBytes) {
        MemoryStream2 stream = new MemoryStream2(imageBytes);
        try {
            // True when the first two bytes, read as an unsigned 16-bit value, equal 40, the info
            // header size that wrapEmfDataAsBitmap also counts on.
            long signature = new BinaryReader2(stream).readUInt16();
            return signature == 40;
        } finally {
            stream.dispose();
        }
    }

    public static boolean isWmfHeader(byte[] imageBytes) {
        MemoryStream2 stream = new MemoryStream2(imageBytes);
        try {
            BinaryReader2 reader = new BinaryReader2(stream);
            // The first 16-bit field must be 0 or 1 and the second must be 9; anything else fails
            // at once.
            short meta16 = reader.readInt16();
            if (meta16 != 0 && meta16 != 1) {
                return false;
            }
            short recordSize16 = reader.readInt16();
            if (recordSize16 != 9) {
                return false;
            }
            // These reads skip 12 bytes, so the field tested below sits at byte offset 16 and must
            // be zero.
            reader.readInt16();
            reader.readInt32();
            reader.readInt16();
            reader.readInt32();
            short rectanglePresent16 = reader.readInt16();
            return rectanglePresent16 == 0;
        } finally {
            stream.dispose();
        }
    }

    public static boolean isPlaceableWmf(byte[] imageBytes) {
        MemoryStream2 stream = new MemoryStream2(imageBytes);
        try {
            BinaryReader2 reader = new BinaryReader2(stream);
            // A fixed 32-bit key must be followed by a zero 16-bit field; stripPlaceableHeader
            // relies on this test before removing bytes.
            long header32 = reader.readUInt32();
            if (header32 != 2596720087L) {
                return false;
            }

            short reserved16 = reader.readInt16();
            return reserved16 == 0;
        } finally {
            stream.dispose();
        }
    }

    public static boolean isAnyWmf(byte[] imageBytes) {
        return isWmfHeader(imageBytes) || isPlaceableWmf(imageBytes);
    }

    public static boolean isEmf(byte[] imageBytes) {
        MemoryStream2 stream = new MemoryStream2(imageBytes);
        try {
            BinaryReader2 reader = new BinaryReader2(stream);
            // The first 32-bit value must be 1; then the reader jumps to byte offset 40 and
            // compares a second 32-bit signature there.
            long header = reader.readUInt32();
            if (header != 1) {
                return false;
            }

            reader.getStream().setPosition(40L);
            long signature32 = reader.readUInt32();
            return signature32 == 1179469088;
        } finally {
            stream.dispose();
        }
    }

    /**
     * Codes 1 (emf) and 2 (wmf) from detectFormat count as metafiles.
     */
    public static boolean isMetafileType(int format) {
        return format == 2 || format == 1;
    }

    public static boolean isMetafile(byte[] imageBytes) {
        return isMetafileType(detectFormat(imageBytes));
    }

    /**
     * Returns 0 when the bytes are not EMF, 3 when the record after the header is not the expected
     * EMF+ record, 4 when it is but bit 0 of its flags is clear, and 5 when that bit is set. These
     * codes are not detectFormat codes.
     */
    public static int detectEmfPlus(byte[] imageBytes) {
        if (isEmf(imageBytes)) {
            MemoryStream2 stream = new MemoryStream2(imageBytes);
            try
            {
                BinaryReader2 reader = new BinaryReader2(stream);
                reader.readUInt32();
                // The second 32-bit header field is used as the header's length, so seeking to it
                // lands on the first record after the header.
                long signatureOffset = reader.readUInt32();
                reader.getStream().setPosition(signatureOffset);
                long recordType = reader.readUInt32();

                if (recordType != 70L) {
                    return 3;
                }

                // Two 32-bit fields of the record are skipped before the signature is compared.
                reader.readInt32();
                reader.readInt32();
                int signature = reader.readInt32();

                if (signature != 726027589) {
                    return 3;
                }

                int version = reader.readUInt16();
                if (version != 16385) {
                    return 3;
                }

                // Every earlier check has passed at this point, so only bit 0 decides: flags 0
                // gives 4 and flags 1 gives 5.
                int emfPlusFlags = reader.readUInt16();
                if ((emfPlusFlags & 1) != 1) {
                    return 4;
                }

                return 5;
            } finally {
                stream.dispose();
            }
        }

        return 0;
    }

    /**
     * Classifies metafile bytes as 1 for a standard WMF header, 2 for placeable WMF, and otherwise
     * as detectEmfPlus does, where 0 means none of these. The WMF tests run before any EMF
     * reading.
     */
    public static int detectMetafileKind(byte[] imageBytes) {
        if (isWmfHeader(imageBytes)) {
            return 1;
        }

        if (isPlaceableWmf(imageBytes)) {
            return 2;
        }

        return detectEmfPlus(imageBytes);
    }

    public static int detectFormatOfStream(Stream2 stream) {
        // Rewinds before peeking so detection always sees the first bytes; only a 512-byte prefix
        // request is examined, and the result is a detectMetafileKind code, not a detectFormat
        // code.
        stream.setPosition(0);
        byte[] prefix = AttributeFilter.peekBytes(stream, 512);
        return detectMetafileKind(prefix);
    }

    /**
     * Prefixes raw bitmap data with a 14-byte file header. The reader must sit at the start of a
     * 40-byte info header, and dataSize must cover that header, the color table and the pixels,
     * all copied verbatim; on return the reader has advanced by dataSize.
     */
    public static byte[] wrapInBitmapFile(BinaryReader2 reader, int dataSize) {
        int startPosition = (int) reader.getStream().getPosition();
        BitmapInfoHeader2 bih = new BitmapInfoHeader2();
        bih.read(reader);
        // The info header was read only for its color table size; rewinding puts those bytes back
        // into the copied block.
        reader.getStream().setPosition(startPosition);
        ensureAvailable(reader, startPosition, dataSize);

        byte[] source = new byte[14 + dataSize];
        MemoryStream2 memStm = new MemoryStream2(source);
        try {
            BinaryWriter writer = new BinaryWriter(memStm);
            BitmapFileHeader bfh = new BitmapFileHeader();
            bfh.size = dataSize + 14 & 0xffffffffL;
            // The pixel offset is 14 file header bytes plus 40 info header bytes plus the color
            // table, so an 8-byte two-color table gives 62. Masking with 0xffffffffL widens the
            // int to an unsigned 32-bit value.
            bfh.offset = 54 + bih.getColorTableSize() & 0xffffffffL;
            bfh.write(writer);
            writer.flush();

            // Data lands right after the 14 header bytes, so the array holds exactly the file
            // header and the copied block.
            reader.readBytes(source, 14, dataSize);
            return source;
        } finally {
            memStm.dispose();
        }
    }

    /**
     * Builds a BMP file from an info header at the reader's position and pixel data dataOffset
     * bytes from that same start. The output is file header, rewritten info header, color table
     * and pixels; an 8-byte table and 100 data bytes give 14 + 48 + 100 = 162 bytes with pixels at
     * offset 62.
     */
    public static byte[] wrapEmfDataAsBitmap(BinaryReader2 reader, int dataOffset, int dataSize) {
        long startPosition = reader.getStream().getPosition();
        final BitmapInfoHeader2 bih = new BitmapInfoHeader2();
        bih.read(reader);
        // The color table and the pixel block are both bounds-checked before they are read, so a
        // truncated record fails with the message from ensureAvailable.
        ensureAvailable(reader, reader.getStream().getPosition(), bih.getColorTableSize());
        final int headerSize = 40 + bih.getColorTableSize();

        final byte[] colorTable = reader.readByteArray(bih.getColorTableSize());

        // dataOffset counts from the info header's start, not from the reader's position after the
        // color table.
        reader.getStream().setPosition(startPosition + dataOffset);
        ensureAvailable(reader, startPosition + dataOffset, dataSize);

        final byte[] destination = new byte[14 + headerSize + dataSize];
        final MemoryStream2 memStm = new MemoryStream2(destination);
        try {
            BinaryWriter writer = new BinaryWriter(memStm);
            BitmapFileHeader bfh = new BitmapFileHeader();
            bfh.size = (14 + headerSize + dataSize) & 0xffffffffL;
            bfh.offset = (14 + headerSize) & 0xffffffffL;
            bfh.write(writer);
            // headerSize counts 40 bytes for the info header, so what bih.write emits must be that
            // long for the offsets above to hold.
            bih.write(writer);
            writer.write(colorTable);
            writer.flush();

            reader.readBytes(destination, 14 + headerSize, dataSize);
            return destination;
        } finally {
            memStm.dispose();
        }
    }

    /**
     * Builds a 1-bit BMP from packed rows of stride bytes each, given top row first in
     * paletteIndices. Only one plane and one bit per pixel are accepted; other values throw before
     * anything is allocated.
     */
    public static byte[] createMonochromeBitmap(int width, int height, int xPelsPerMeter, int yPelsPerMeter, int colorPlanes, int bitCount, int stride, byte[] paletteIndices) {
        if (colorPlanes != 1) {
            throw new InvalidOperationException("Expected 1 plane only here.");
        }

        if (bitCount != 1) {
            throw new InvalidOperationException("Expected 1 bit per pixel only here.");
        }

        // File header, info header and a two-entry palette take 62 bytes
        int size = 62 + paletteIndices.length * 2;

        byte[] bytes = new byte[size];
        MemoryStream2 memStm = new MemoryStream2(bytes);
        try
        {
            BinaryWriter writer = new BinaryWriter(memStm);
            BitmapFileHeader bfh = new BitmapFileHeader();
            bfh.size = size & 0xffffffffL;
            bfh.offset = 62;
            bfh.write(writer);

            BitmapInfoHeader2 bih = new BitmapInfoHeader2();
            bih.width = width;
            bih.height = height;
            bih.planes = colorPlanes;
            bih.bitCount = bitCount;
            bih.xPelsPerMeter = xPelsPerMeter;
            bih.yPelsPerMeter = yPelsPerMeter;
            bih.write(writer);

            // Palette entry 0 is 0 and entry 1 is 0xffffff, so a clear bit shows black and a set
            // bit white.
            writer.writeInt32(0);
            writer.writeInt32(0xffffff);
            writer.flush();

            // Each row is rounded up to a multiple of 4 bytes; for stride 3 a row takes 4 bytes
            // with one zero byte of padding.
            int bytesPerRowAligned = AttributeFilter.alignUp(stride, 4);

            // Rows are stored bottom-up, each padded to a multiple of 4 bytes
            for (int a = 0, i = (int) bfh.offset, padding = bytesPerRowAligned - stride; a < height; a++) {
                // Output row a takes source row height - 1 - a; with height 2 the first row
                // written is source row 1 and the second is source row 0.
                int y = height - 1 - a;
                for (int x = 0; x < stride; ++x) {
                    bytes[i++] = paletteIndices[y * stride + x];
                }
                for (int x = 0; x < padding; ++x) {
                    bytes[i++] = 0;
                }
            }
        } finally {
            memStm.dispose();
        }
        return bytes;
    }

    /**
     * Skips the 14-byte file header and reads the info header; the height's absolute value is used
     * because a negative height marks top-down row order. Pixels per meter become dpi through
     * inchesToMeters, e.g. 3780 / 39.37 ≈ 96.01.
     */
    public static Viewport readBmpInfo(byte[] imageBytes) {
        MemoryStream2 stream = new MemoryStream2(imageBytes);
        try {
            stream.setPosition(14);
            BinaryReader2 reader = new BinaryReader2(stream);
            BitmapInfoHeader2 bih = new BitmapInfoHeader2();
            bih.read(reader);

            return Viewport.ofSize(bih.width, ExtendedMath.abs(bih.height), inchesToMeters(bih.xPelsPerMeter), inchesToMeters(bih.yPelsPerMeter));
        } finally {
            stream.dispose();
        }
    }

    public static Viewport readGifInfo(byte[] imageBytes) {
        MemoryStream2 stream = new MemoryStream2(imageBytes);
        try {
            // Width and height are the two 16-bit values right after the six-byte header; no
            // resolution is read, so both dpi values are 0.
            stream.setPosition(6);
            BinaryReader2 reader = new BinaryReader2(stream);
            return Viewport.ofSize(reader.readUInt16(), reader.readUInt16(), 0.0, 0.0);
        } finally {
            stream.dispose();
        }
    }

    public static Viewport readPngInfo(byte[] imageBytes) {
        MemoryStream2 stream = new MemoryStream2(imageBytes);
        try
        {
            EndianReader reader = new EndianReader(stream);
            // Chunk parsing starts after the eight-byte signature.
            stream.setPosition(8);

            int pngWidth = 0;
            int pngHeight = 0;
            double dpiX = 0.0;
            double dpiY = 0.0;
            boolean processing = true;
            // Each pass reads a chunk's length and type, handles it, then seeks past its data and
            // 4-byte CRC; the loop stops at pHYs, IEND or the end of the stream, and dpi stays 0
            // unless pHYs comes before IEND.
            while (processing && stream.getPosition() < stream.getLength()) {
                long chunkLength = reader.readLong();
                String chunkMarker = new String(reader.readAsciiChars(4));
                switch (formatNames.indexOf(chunkMarker))
                {
                    case 11:{
                        // IHDR supplies width, then height, as its first 8 data bytes.
                        pngWidth = reader.readInt();
                        pngHeight = reader.readInt();

                        // Rewind so the whole chunk is skipped below (origin 1 = current position)
                        stream.seek(-8, 1);
                        break;
                    }
                    case 12:{
                        int xRes = (int) reader.readLong();
                        int yRes = (int) reader.readLong();
                        short unit = (short) (reader.readByte() & 0xff);
                        // Only unit 1 is converted, by the same per-meter to per-inch division as
                        // BMP; any other unit leaves both dpi values 0. Parsing stops after pHYs
                        // because every needed value is known by then.
                        if (unit == 1) {
                            dpiX = inchesToMeters(xRes);
                            dpiY = inchesToMeters(yRes);
                        }
                        processing = false;
                        break;
                    }
                    case 13:
                        processing = false;
                        break;
                }
                // For IHDR, length 13: after the rewind the reader is at its data start, and
                // seeking 13 + 4 lands on the next chunk's length field.
                stream.seek(chunkLength + 4, 1);
            }

            return Viewport.ofSize(pngWidth, pngHeight, dpiX, dpiY);
        } finally {
            stream.dispose();
        }
    }

    /**
     * Walks JPEG segments from the start until a frame header, collecting dpi from JFIF or Exif
     * segments on the way, then reads height and width from that frame header.
     */
    public static Viewport readJpegInfo(byte[] imageBytes) {
        MemoryStream2 stream = new MemoryStream2(imageBytes);
        try {
            EndianReader reader = new EndianReader(stream);
            reader.readIntRaw(); // Soi marker
            int segment = reader.readIntRaw();

            PointF2 dpi = PointF2.getEmpty();
            // Markers 0xFFC0 to 0xFFCF end the loop except 65476 and 65484, which are handled like
            // ordinary segments; every other marker keeps the loop going.
            while ((segment & 0xFFF0) != 0xFFC0 || segment == 65476 || segment == 65484) {
                // The one-element array lets handleJpegSegment replace the point; copyTo writes
                // the result back into dpi so later passes and the return value see it.
                PointF2[] dpiArg = {dpi};
                boolean handled = handleJpegSegment(segment, reader, dpiArg);
                dpiArg[0].copyTo(dpi);

                // A skipped segment's length counts its own two bytes, which were just read, hence
                // the - 2.
                if (!handled) // Skip segment
                    stream.seek(reader.readIntRaw() - 2L, 1);

                segment = reader.readIntRaw();
            }

            stream.seek(3, 1); // Skip segment length and bit depth

            // The frame header stores height before width.
            int h = reader.readIntRaw();
            int w = reader.readIntRaw();
            return Viewport.ofSize(w, h, dpi.getX(), dpi.getY());
        } finally {
            stream.dispose();
        }
    }

    /**
     * Returns true when a helper has consumed the whole segment, so readJpegInfo must not skip it
     * again; 65504 goes to the JFIF reader and 65505 to the Exif reader.
     */
    private static boolean handleJpegSegment(int segment, EndianReader reader, PointF2[] dpi) {
        if (segment == 65504) {
            readJfifDensity(reader, dpi);
            return true;
        }
        if (segment == 65505) {
            readExifDensity(reader, dpi);
            return true;
        }

        return false;
    }

    private static void readJfifDensity(EndianReader reader, PointF2[] dpi) {
        // Examine JPEG app0 segment (JFIF)
        int segmentLength = reader.readIntRaw();
        // After the length, 7 bytes are skipped; with the units byte and two 16-bit densities, 14
        // bytes are consumed in all, matching the subtraction below.
        reader.getSource().seek(7, 1); // Skip identifier and version

        short units = (short) (reader.readByte() & 0xff);
        int xDensity = reader.readIntRaw();
        int yDensity = reader.readIntRaw();
        // Units 2 multiplies by 2.54, e.g. 38 per centimeter becomes 96.52; any unit other than 1
        // or 2 leaves dpi unchanged.
        switch (units)
        {
            case 1:
                // dpi
                dpi[0] = new PointF2(xDensity, yDensity);
                break;
            case 2:
                // dpc, convert to dpi
                dpi[0] = new PointF2((float)(xDensity * 2.54), (float)(yDensity * 2.54));
                break;
        }

        // For a segment length of 16 this skips the remaining 2 bytes.
        reader.getSource().seek(segmentLength - 14L, 1); // Skip already read data
    }

    private static void readExifDensity(EndianReader reader, PointF2[] dpi) {
        // This is the position before the length field, where the segment length starts counting,
        // so adding segmentLength reaches the segment's end.
        long segmentEndPos = reader.getSource().getPosition();
        int segmentLength = reader.readIntRaw();

        String exif = new String(reader.readAsciiChars(6));
        // Only when the identifier compares equal to "Exif" does TiffReader parse from the current
        // position, and its resolution replaces dpi only if both axes are positive.
        if (StringUtils.equals(exif, "Exif")) {
            TiffReader tiff = new TiffReader(reader);
            if (tiff.getXResolution() > 0 && tiff.getYResolution() > 0) {
                dpi[0] = new PointF2((float) tiff.getXResolution(), (float) tiff.getYResolution());
            }
        }

        // Move to the end of the segment
        reader.getSource().setPosition(segmentEndPos + segmentLength);
    }

    /**
     * Delegates all parsing to TiffReader and uses its width, height and resolutions unchanged.
     */
    public static Viewport readTiffInfo(byte[] imageBytes) {
        TiffReader tiff = new TiffReader(imageBytes);
        return Viewport.ofSize(tiff.getWidth(), tiff.getHeight(), tiff.getXResolution(), tiff.getYResolution());
    }

    /**
     * Standard WMF headers go straight to readRasterInfo; placeable files use the header's bounds
     * with units per inch as both resolutions, falling back to readRasterInfo when neither width
     * nor height is positive. Bytes that are neither throw InvalidOperationException.
     */
    public static Viewport readWmfInfo(byte[] imageBytes) {
        if (isWmfHeader(imageBytes))
            return readRasterInfo(imageBytes);

        if (isPlaceableWmf(imageBytes)) {
            MemoryStream2 stream = new MemoryStream2(imageBytes);
            try {
                BinaryReader2 reader = new BinaryReader2(stream);
                PlaceableHeader ph = new PlaceableHeader();
                ph.read(reader);

                RectangleF2 bounds = ph.getBounds();
                Viewport info = Viewport.ofBounds((int)bounds.getX(), (int)bounds.getY(), (int)bounds.getWidth(), (int)bounds.getHeight(), ph.getUnitsPerInch(), ph.getUnitsPerInch());
                if (info.getWidth() > 0 || info.getHeight() > 0) {
                    return info;
                }
                // Fall back to reading the metafile itself
                return readRasterInfo(imageBytes);
            } finally {
                stream.dispose();
            }
        }

        throw new InvalidOperationException("Unexpected image type.");
    }

    /**
     * The size comes from Metafile's getSize() truncated to int, while getWidth() and getHeight()
     * fill the two resolution arguments.
     */
    private static Viewport readRasterInfo(byte[] imageBytes) {
        Metafile raster = new Metafile(imageBytes);
        return Viewport.ofSize((int)raster.getSize().getWidth(), (int)raster.getSize().getHeight(), raster.getWidth(), raster.getHeight());
    }

    /// Same for EMF and EMFplus
    public static Viewport readEmfInfo(byte[] imageBytes) {
        // EmfReader parses the header from the start; its bounds and per-axis dpi become the
        // Viewport.
        MemoryStream2 stream = new MemoryStream2(imageBytes);
        try
        {
            BinaryReader2 reader = new BinaryReader2(stream);
            EmfReader emf = new EmfReader();
            emf.read(reader);
            Rectangle2 bounds = emf.getBounds();
            return Viewport.ofBounds(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), emf.getDpiX(), emf.getDpiY());
        } finally {
            stream.dispose();
        }
    }

    public static Viewport readPictInfo(byte[] imageBytes) {
        MemoryStream2 stream = new MemoryStream2(imageBytes);
        try {
            BinaryReader2 reader = new BinaryReader2(stream);
            // The first 16-bit value is skipped; the next four are byte-swapped and taken in the
            // order y, x, h, w.
            reader.readUInt16();

            int y = ByteOrderUtils.swapBytes16(reader.readUInt16());
            int x = ByteOrderUtils.swapBytes16(reader.readUInt16());
            int h = ByteOrderUtils.swapBytes16(reader.readUInt16());
            int w = ByteOrderUtils.swapBytes16(reader.readUInt16());

            // The resolution arguments are w - x and h - y passed through pointsToEmu, so a frame
            // from 0,0 to 72,36 passes pointsToEmu(72) and pointsToEmu(36).
            return Viewport.ofBounds(x, y, w, h,
                                     UnitConverter.pointsToEmu((double) (w - x)),
                                     UnitConverter.pointsToEmu((double) (h - y)));
        } finally {
            stream.dispose();
        }
    }

    /**
     * Prepends a placeable header to the given bytes: the key, a zero field, the viewport's left,
     * top, right and bottom, its dpiX as units per inch, two zero fields and a checksum, then the
     * bytes unchanged.
     */
    public static byte[] createPlaceableWmf(byte[] emf, Viewport viewport) {
        MemoryStream2 stream = new MemoryStream2();
        try {
            BinaryWriter writer = new BinaryWriter(stream, TextEncoding.getDefault());

            // Placeable header key, followed by the bounds and units per inch
            int checksum = 0;
            // Each nonzero value written also goes into checksum by XOR, so any field added to or
            // removed from the header must be added to or removed from the checksum as well.
            writer.write(52695);
            checksum ^= 0xcdd7;
            writer.write(39622);
            checksum ^= 0x9ac6;
            writer.write((short) 0);
            writer.write((short) viewport.getX());
            checksum ^= viewport.getX();
            writer.write((short) viewport.getY());
            checksum ^= viewport.getY();
            writer.write((short) viewport.getRight());
            checksum ^= viewport.getRight();
            writer.write((short) viewport.getBottom());
            checksum ^= viewport.getBottom();

            // Only dpiX is written and checksummed; dpiY plays no part in the header.
            writer.write((short) (int) viewport.getDpiX());
            checksum ^= (int) viewport.getDpiX();
            writer.write((short) 0);
            writer.write((short) 0);
            writer.write(checksum);

            // The payload follows the header directly, with no padding or conversion.
            writer.write(emf);
            return stream.toArray();
        } finally {
            stream.dispose();
        }
    }

    /**
     * Drops the first 22 bytes of a placeable WMF; any other input is returned as the very same
     * array, not a copy.
     */
    public static byte[] stripPlaceableHeader(byte[] imageBytes) {
        if (isPlaceableWmf(imageBytes)) {
            byte[] data = new byte[imageBytes.length - 22];
            // Placeable WMF header is always 22 bytes
            System.arraycopy(imageBytes, 22, data, 0, data.length);
            return data;
        }

        return imageBytes;
    }

    /**
     * Turns a BMP file into a standard WMF whose records carry everything after the BMP's 14-byte
     * file header, sized from the info header's width and height.
     */
    public static byte[] wrapBitmapAsWmf(byte[] bitmap) {
        byte[] payload;
        BitmapInfoHeader2 info;
        {
            MemoryStream2 reader = new MemoryStream2(bitmap);
            BinaryReader2 br = new BinaryReader2(reader);
            // The file header is read and discarded; the info header is read only for its width
            // and height.
            new BitmapFileHeader().read(br);
            info = new BitmapInfoHeader2();
            info.read(br);

            // Rewinding 40 bytes returns to the start of the info header, so payload receives
            // everything after the 14-byte file header.
            reader.seek(-40L, 1);
            payload = new byte[bitmap.length - 14];
            reader.read(payload, 0, payload.length);
        }

        // Payload plus 26 bytes, rounded up to 16-bit words; 41 payload bytes give (41 + 27) / 2 =
        // 34.
        int payloadSizeWords = (payload.length + 26 + 1)/2;
        MemoryStream2 memStm = new MemoryStream2();
        BinaryWriter w = new BinaryWriter(memStm);

        // Metafile header
        w.write(1);
        w.write(9);
        w.write(768);
        // The size in words adds 37 to payloadSizeWords, so 34 payload words give 71.
        w.write((30 + payloadSizeWords + 4 + 3) & 0xffffffffL);
        w.write(0);
        // payloadSizeWords also goes into this header field and, below, in front of the bitmap
        // record.
        w.write((long)payloadSizeWords & 0xffffffffL);
        w.write(0);
        // Records: size in words, function, parameters
        w.write(4L);
        w.write(259);
        w.write(8);
        w.write(5L);
        w.write(523);
        w.write(0);
        w.write(0);
        w.write(5L);
        w.write(524);
        // Height and width each get 1 added here, while the bitmap record below uses them
        // unchanged.
        w.write(info.height + 1);
        w.write(info.width + 1);
        w.write(3L);
        w.write(30);
        w.write(4L);
        w.write(263);
        w.write(4);
        w.write(payloadSizeWords & 0xffffffffL); // Record size in words

        w.write(2881);
        w.write(0xCC0020L); // Raster operation

        // Height and width are written twice, each pair followed by two zeros, with the payload
        // right after.
        w.write(info.height);
        w.write(info.width);
        w.write(0);
        w.write(0);

        w.write(info.height);
        w.write(info.width);

        w.write(0);
        w.write(0);

        w.write(payload);
        // An odd payload gets one zero byte so the next record starts on a 16-bit word boundary.
        if (AttributeFilter.isOdd(payload.length)) {
            w.write((byte) 0);
        }

        w.write(4L);
        w.write(295);
        w.write(65535);

        w.write(3L); // Record size
        w.write(0);
        w.flush();

        return memStm.toArray();
    }

    /**
     * Builds a minimal WMF with the same header layout and leading records as wrapBitmapAsWmf but
     * no bitmap record; width and height are written with 1 added.
     */
    public static byte[] createEmptyWmf(int width, int height) {
        MemoryStream2 memStm = new MemoryStream2();
        BinaryWriter w = new BinaryWriter(memStm);

        w.write(1);
        w.write(9);
        w.write(768);
        w.write(0 + 26 & 0xffffffffL); // Total file size in WORDs
        w.write(0);
        // 5 fills the header field where wrapBitmapAsWmf writes payloadSizeWords.
        w.write(5L);
        w.write(0);

        w.write(4L);
        w.write(259);
        w.write(8);
        w.write(5L);
        w.write(523);
        w.write(0);
        w.write(0);
        w.write(5L);
        w.write(524);
        w.write(width + 1);
        w.write(height + 1);
        w.write(3L);
        w.write(0);
        w.flush();

        return memStm.toArray();
    }

    /**
     * Reads the image's dpi with readInfo and renders it to PNG through resampleImage. A zero axis
     * borrows the other's value, e.g. 0 x 120 becomes 120 x 120, and when both are zero defaultDpi
     * is used on both.
     */
    public static byte[] wrapEmfAsMetafile(byte[] emf) {
        Viewport info = readInfo(emf);

        SizeF2 normalizedSize = new SizeF2((float)info.getDpiX(), (float)info.getDpiY());
        if (normalizedSize.getWidth() == 0 && normalizedSize.getHeight() != 0)
            normalizedSize = new SizeF2(normalizedSize.getHeight(), normalizedSize.getHeight());
        else if (normalizedSize.getWidth() != 0 && normalizedSize.getHeight() == 0)
            normalizedSize = new SizeF2(normalizedSize.getWidth(), normalizedSize.getWidth());
        else if (normalizedSize.getWidth() == 0 && normalizedSize.getHeight() == 0)
            normalizedSize = new SizeF2(defaultDpi, defaultDpi); // Default resolution

        return resampleImage(emf, normalizedSize);
    }

    /**
     * Loads the image, picks a render resolution and draws it into a new bitmap, returning PNG
     * bytes. Starting from initialRenderSize, the resolution is halved until isTooLarge accepts
     * the pixel count.
     */
    public static byte[] resampleImage(byte[] imageBytes, SizeF2 normalizedSize) {
        Image2 image = Image2.load(new MemoryStream2(imageBytes), false);
        try
        {
            int recommendedSize = initialRenderSize;
            int width, height;
            while (true) {
                // Each scale is recommendedSize divided by the normalized dpi, so at 96 and size
                // 300 one unit of image size becomes 3.125 pixels; halving to 150 gives 1.5625.
                float scaleX = recommendedSize/normalizedSize.getWidth();
                float scaleY = recommendedSize/normalizedSize.getHeight();
                width = (int) (image.getSize().getHeight() * scaleY);
                height = (int) (image.getSize().getWidth() * scaleX);

                // If recommendedSize halves down to 0 the scales become 0, the pixel count is 0,
                // and the loop ends.
                if (isTooLarge(width, height)) {
                    recommendedSize /= 2;
                } else {
                    break;
                }
            }

            final Bitmap2 bitmap = new Bitmap2(width, height);
            try
            {
                // The bitmap records the chosen render resolution on both axes.
                bitmap.setResolution(recommendedSize, recommendedSize);

                GraphicsContext2 graphics = createRenderer(bitmap);
                try
                {
                    graphics.setInterpolationMode(7);
                    graphics.drawImage(image, 0, 0);
                } finally {
                    graphics.dispose();
                }

                MemoryStream2 newImageBytes = new MemoryStream2();
                try
                {
                    // The result is always PNG, whatever format the input had.
                    bitmap.saveToSource(newImageBytes, ImageFormat2.getPng());
                    return newImageBytes.toArray();
                } finally {
                    newImageBytes.dispose();
                }
            } finally {
                bitmap.dispose();
            }
        } finally {
            if (image != null) {
                image.dispose();
            }
        }
    }

    /**
     * resampleImage obtains its drawing context here.
     */
    public static GraphicsContext2 createRenderer(Image2 image) {
        return GraphicsContext2.forPage(image);
    }

    /**
     * More than 20971520 pixels counts as too large: 5000 x 5000 = 25000000 fails, while 4000 x
     * 5000 = 20000000 passes.
     */
    public static boolean isTooLarge(int width, int height) {
        int length = width * height;
        // limit the pixel count
        return length > 20971520;
    }

    /**
     * Only static members exist; the private constructor prevents instances.
     */
    private ImageFormats() {
    }

    /**
     * Throws unless count bytes starting at position fit in the stream; with length 100 and
     * position 90, count 10 passes and count 20 throws. A negative position or count also throws.
     */
    private static void ensureAvailable(BinaryReader2 reader, long position, long count) {
        if (count < 0 || position < 0 || count > reader.getStream().getLength() - position) {
            throw new InvalidOperationException("Image data exceeds the end of the stream.");
        }
    }

    /**
     * Divides a per-meter value by inchesPerMeter, giving the per-inch equivalent used as dpi;
     * 3780 gives about 96.01.
     */
    static double inchesToMeters(int inches) {
        return inches / inchesPerMeter;
    }

    /**
     * Multiplies by inchesPerMeter and truncates toward zero, so 96 gives 3779 rather than 3780.
     */
    static int metersToInches(double meters) {
        return (int)(meters * inchesPerMeter);
    }
}
