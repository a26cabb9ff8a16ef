package com.belvovio.editor.internal.c.a.i.internal.icc;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.color.ConverterException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.tags.LutTagBase;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagBase;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides methods for parsing and editing ICC colour profiles.
 *
 * This implementation is not thread-safe.
 */
public class IccProfile {
    /**
     * Null until load is called, and null again after close. Tags not yet loaded cannot be read
     * while it is null.
     */
    private BigEndianReader reader = null;
    private final ProfileHeader header = new ProfileHeader();
    /**
     * One entry per tag table record, in file order. Tag data is filled in lazily by getTag.
     */
    private final List<ScanLine> tags = new ArrayList<ScanLine>();
    /**
     * Every header's magic field must equal this value, or readHeader rejects the stream.
     */
    public static final long acspMagic = 0x61637370;

    /**
     * Loads an input colour profile file of version 4 or later, copies it to the output
     * and rewrites the version field of the copy.
     *
     * @param inputFile  Input colour profile file path.
     * @param outputFile Path for saving the converted colour profile file.
     */
    public static void convertFile(String inputFile, String outputFile) {
        // The input stream is opened first and disposed last. The nested finally blocks release
        // the output stream before the input stream, even if the conversion throws.
        FileStream inputStream = File.openRead(inputFile);
        try {
            String outputDirectory = Path.getDirectoryName(outputFile);
            // Creates the output file's directory when it does not exist yet, so FileHelper.create
            // does not fail on a missing path.
            if (!Directory.exists(outputDirectory)) {
                Directory.createDirectory(outputDirectory);
            }

            FileStream outputStream = File.create(outputFile);
            try {
                convertStream(inputStream, outputStream);
            } finally {
                outputStream.dispose();
            }
        } finally {
            inputStream.dispose();
        }
    }

    /**
     * Loads an input colour profile stream of version 4 or later, copies it to the output
     * and rewrites the version field of the copy.
     *
     * @param inputStream  The input colour profile stream.
     * @param outputStream Stream that receives the converted colour profile.
     */
    public static void convertStream(FileStream inputStream, FileStream outputStream) {
        IccProfile colorProfile = new IccProfile();
        colorProfile.load(inputStream);
        // Versions below 4.0 are rejected before anything is written to outputStream. For example,
        // 0x02100000 throws, while 0x04200000 continues.
        if (colorProfile.header.version < 0x04000000) {
            throw new ArgumentException("Input profile version is less than v4.");
        }

        // load left the stream positioned after the tag table, so it is rewound to copy the whole
        // file from byte 0.
        inputStream.seek(0, 0);

        byte[] buffer = new byte[32 * 1024];
        int bytesCount;
        // Copies in 32 KiB chunks until read reports no more bytes. The output becomes a
        // byte-for-byte copy of the input before the patch below.
        while ((bytesCount = inputStream.read(buffer, 0, buffer.length)) > 0) {
            outputStream.write(buffer, 0, bytesCount);
        }

        // Overwrite the version field of the copied header.
        outputStream.seek(8, 0);
        // Offset 8 skips the size and cmmId fields (4 bytes each) and lands on the version field.
        new BinaryWriter(outputStream).write(2L);
    }

    /**
     * Parses only the header and tag table. Tag data is read later on demand from the same stream,
     * so the stream must stay open until the needed tags are fetched.
     */
    public void load(Stream stream) {
        reader = new BigEndianReader(stream);
        readHeader(stream.getLength());
    }

    public void close() {
        reader = null;
    }

    private void readHeader(long streamLength) {
        // The read order must match the fixed header layout. It spans 128 bytes: 24 for six UInt32
        // fields, 12 for the date, 20 for five UInt32 fields, 8 for attributes, 4 for the intent,
        // 12 for the illuminant, 4 for the creator, then 16 + 28 bytes.
        header.size = reader.readUInt32();
        header.cmmId = reader.readUInt32();
        header.version = reader.readUInt32();
        header.deviceClass = reader.readUInt32();
        header.colorSpace = reader.readUInt32();
        header.pcs = reader.readUInt32();

        header.date.year = reader.readUInt16();
        header.date.month = reader.readUInt16();
        header.date.day = reader.readUInt16();
        header.date.hours = reader.readUInt16();
        header.date.minutes = reader.readUInt16();
        header.date.seconds = reader.readUInt16();

        header.magic = reader.readUInt32();
        header.platform = reader.readUInt32();
        header.flags = reader.readUInt32();
        header.manufacturer = reader.readUInt32();
        header.model = reader.readUInt32();
        header.attributes = reader.readInt64();
        header.renderingIntent = (int) reader.readUInt32();
        // Each component is an unsigned 16.16 fixed-point number. The mask keeps it non-negative,
        // so 0x00018000 becomes 1.5.
        header.illuminant.x = (reader.readUInt32() & 0xFFFFFFFFL) / 65536f;
        header.illuminant.y = (reader.readUInt32() & 0xFFFFFFFFL) / 65536f;
        header.illuminant.z = (reader.readUInt32() & 0xFFFFFFFFL) / 65536f;
        header.creator = reader.readUInt32();

        header.profileId = reader.readBytes(16);
        header.reserved = reader.readBytes(28);

        // Validation runs only after the whole 128-byte header has been read. On failure the
        // header fields keep the values read from this stream.
        if (header.magic != acspMagic) {
            throw new ConverterException();
        }
        // Only intents 0 to 3 are accepted. RenderingIntent.undefined and any other value throw.
        if (header.renderingIntent != RenderingIntent.absoluteColorimetric
                && header.renderingIntent != RenderingIntent.perceptual
                && header.renderingIntent != RenderingIntent.relativeColorimetric
                && header.renderingIntent != RenderingIntent.saturation) {
            throw new ConverterException(StringHelper.format("Invalid rendering intent {0}", header.renderingIntent));
        }

        // Clearing the list lets a second load replace the previous tag table instead of appending
        // to it.
        this.tags.clear();

        // A single instance is reused for every record. This relies on ScanLine keeping its own
        // copy of the entry values.
        TagTableEntry entrySample = new TagTableEntry();
        long tagCount = reader.readUInt32();
        // Every tag table record takes 12 bytes. With 100 bytes left after the count, at most 8
        // tags are accepted, and larger counts throw before any record is read.
        long remainingBytes = streamLength - reader.getPosition6();
        if (tagCount < 0 || remainingBytes < 0 || tagCount > remainingBytes / 12) {
            throw new ConverterException(StringHelper.format("Invalid tag count {0}", tagCount));
        }
        for (int i = 0; i < tagCount; i++) {
            entrySample.tagSignature = (int) reader.readUInt32();
            entrySample.offset = reader.readUInt32();
            entrySample.size = reader.readUInt32();

            this.tags.add(new ScanLine(entrySample));
        }
    }

    /**
     * Get the tag (TagBase) by its signature, or {@code null}.
     *
     * @param tagId Requested tag signature.
     * @return Tag or {@code null}, if not found.
     */
    public TagBase getTag(int tagId) {
        // Duplicate signatures resolve to the first matching entry in table order.
        ScanLine scanLine = null;
        for (ScanLine l : this.tags) {
            if (l.getEntry().tagSignature == tagId) {
                scanLine = l;
                break;
            }
        }

        if (scanLine == null) {
            return null;
        }

        // A tag is parsed on first request and cached in its ScanLine. Later calls return the same
        // object.
        if (scanLine.getTag() == null) {
            loadTag(scanLine);
        }

        return scanLine.getTag();
    }

    private void loadTag(ScanLine scanLine) {
        // The offset is treated as an unsigned 32-bit value.
        reader.setPosition6(scanLine.getEntry().offset & 0xffffffffL);
        // Peeks at the tag type signature to choose the TagBase subclass, then rewinds so
        // tagData.read sees the tag from its first byte.
        TagBase tagData = TagBase.create((int) reader.readUInt32());
        reader.setPosition6(scanLine.getEntry().offset & 0xffffffffL);

        tagData.read(reader);

        final ProfileHeader h = this.header;
        switch (scanLine.getEntry().tagSignature) {
            case 0x41324230: // A2B0
            case 0x41324231: // A2B1
            case 0x41324232: { // A2B2
                LutTagBase tag = TypeHelper.tryCast(tagData, LutTagBase.class);
                if (tag != null) {
                    // Device-to-PCS tables are prepared with the profile colour space as input and
                    // the PCS as output.
                    tag.prepare(h.colorSpace, h.pcs);
                }

                break;
            }

            case 0x42324130: // B2A0
            case 0x42324131: // B2A1
            case 0x42324132: { // B2A2
                LutTagBase tag = TypeHelper.tryCast(tagData, LutTagBase.class);
                if (tag != null) {
                    // PCS-to-device tables use the reverse direction, with the PCS as input and
                    // the colour space as output.
                    tag.prepare(h.pcs, h.colorSpace);
                }

                break;
            }

            default:
                break;
        }

        // Cached only after read and prepare succeed. If they throw, the next getTag call tries
        // again.
        scanLine.setTag(tagData);
    }

    /**
     * Get the profile header of the current instance.
     *
     * @return The profile header structure.
     */
    public ProfileHeader getHeader() {
        // Returns the live header, not a copy, so callers can change this profile's header fields.
        return this.header;
    }

    /**
     * Gets an indication if colour space is CMYK.
     */
    public boolean isCmyk() {
        return this.header.colorSpace == ColorSpaceType.cmykData;
    }

    /**
     * Gets an indication if colour space is RGB.
     *
     * @return bool
     */
    public boolean isRgb() {
        return this.header.colorSpace == ColorSpaceType.rgbData;
    }

    /**
     * Gets an indication if colour space is grey.
     *
     * @return bool
     */
    public boolean isGray() {
        return this.header.colorSpace == ColorSpaceType.grayData;
    }
}
