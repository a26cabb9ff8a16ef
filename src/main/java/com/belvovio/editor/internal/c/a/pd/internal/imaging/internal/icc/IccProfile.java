/*
 * Parses the fixed 128-byte header and the tag table of a color profile from a stream, then reads
 * each tag's data only when it is first requested. load builds a ProfileReader over the stream and
 * keeps it, so getTag can later seek back into the same stream. readHeader checks the signature,
 * rendering intent and tag count before filling the tag list. The static helpers open a source
 * file, check that it parses and is at least version 4, copy it byte for byte to a target and then
 * rewrite the version field of the copy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags.Tag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags.LutTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errors.InvalidTagTypeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.io.streams.FileStream2;

import java.util.ArrayList;
import java.util.List;

public class IccProfile {
    /**
     * Null until load and again after reset; getTag needs it whenever a tag's data has not been
     * read yet, so such calls must follow load and not reset.
     */
    private ProfileReader reader = null;
    private final IccProfileHeader header = new IccProfileHeader();
    /**
     * One record per tag table row, in file order; cleared and refilled on every header read.
     */
    private final List<TagRecord> tags = new ArrayList<TagRecord>();
    public static final long ACSP_SIGNATURE = 0x61637370;

    /**
     * Streams are disposed in reverse order of opening, target first, and the source is disposed
     * even if creating the directory or the target file fails.
     */
    public static void convertFile(String source, String target) {
        FileStream2 streamSource = FileOperations.openRead(source);

        try {
            String targetDirectory = PathUtils.getDirectoryName(target);
            if (!Directory.directoryExists(targetDirectory)) {
                Directory.createDirectory(targetDirectory);
            }

            FileStream2 targetStream = FileOperations.createFile(target);
            try {
                IccProfile.copyProfile(streamSource, targetStream);
            } finally {
                targetStream.dispose();
            }
        } finally {
            streamSource.dispose();
        }
    }

    public static void copyProfile(FileStream2 stream, FileStream2 output) {
        // Test profile can be read
        IccProfile inputProfile = new IccProfile();
        // load rewinds the stream to position 0 and consumes the header and tag table, which is
        // why the copy below seeks back to the start.
        inputProfile.load(stream);
        // version is compared as an unsigned 32-bit value, so any header whose version field is
        // below 0x04000000 is rejected before anything is written.
        if (inputProfile.header.version < 0x04000000) {
            throw new ArgumentException("Input profile version is less than v4.");
        }

        // Copy to output
        stream.seek(0L, 0);
        byte[] buffer = new byte[32768];
        int bytesRead;
        // Copies in 32 KB chunks until read returns zero or less; the last chunk writes only
        // bytesRead bytes.
        while ((bytesRead = stream.read(buffer, 0, buffer.length)) > 0) {
            output.write(buffer, 0, bytesRead);
        }

        // Overwrite the version field of the copied header
        output.seek(8L, 0);
        BinaryWriter writer = new BinaryWriter(output);
        writer.writeUInt32(2L);
    }

    public void load(Stream2 stream) {
        this.reader = new ProfileReader(stream);
        this.readHeader();
    }

    public void reset() {
        this.reader = null;
    }

    /**
     * Reads the fields in file order, each multi-byte value converted to big-endian by
     * ProfileReader; the offsets follow from the widths, e.g. date starts at byte 24 and the
     * 16-byte ID at 84, so the header ends at 128 just before the tag count.
     */
    private void readHeader() {
        this.header.size = this.reader.readUInt32();
        this.header.cmmId = this.reader.readUInt32();

        this.header.version = this.reader.readUInt32();
        this.header.deviceClass = this.reader.readUInt32();
        this.header.colorSpace = this.reader.readUInt32();
        this.header.pcs = this.reader.readUInt32();

        this.header.date.year = this.reader.readUInt16();
        this.header.date.month = this.reader.readUInt16();
        this.header.date.day = this.reader.readUInt16();
        this.header.date.hour = this.reader.readUInt16();
        this.header.date.minute = this.reader.readUInt16();
        this.header.date.second = this.reader.readUInt16();

        this.header.magic = this.reader.readUInt32();
        this.header.platform = this.reader.readUInt32();
        this.header.flags = this.reader.readUInt32();
        this.header.manufacturer = this.reader.readUInt32();
        this.header.model = this.reader.readUInt32();
        this.header.attributes = this.reader.readUInt64();

        this.header.renderingIntent = (int) this.reader.readUInt32();

        // Read illuminant
        this.header.illuminant.x = ((this.reader.readUInt32() & 0xFFFFFFFFL) / 65536f);
        this.header.illuminant.y = ((this.reader.readUInt32() & 0xFFFFFFFFL) / 65536f);
        this.header.illuminant.z = ((this.reader.readUInt32() & 0xFFFFFFFFL) / 65536f);

        this.header.creator = this.reader.readUInt32();

        // 16-byte profile ID
        this.header.profileId = this.reader.readBytes(16);

        // 28 reserved bytes
        this.header.reserved = this.reader.readBytes(28);

        if (this.header.magic != IccProfile.ACSP_SIGNATURE) {
            // Profiles must contain the 'acsp' signature
            throw new InvalidTagTypeException();
        }

        // Only intents 0 to 3 are accepted.
        if (this.header.renderingIntent != 3 &&
                this.header.renderingIntent != 0 &&
                this.header.renderingIntent != 1 &&
                this.header.renderingIntent != 2) {
            throw new InvalidTagTypeException(StringUtils.format("Invalid rendering intent {0}", new Object[]{this.header.renderingIntent}));
        }

        // Clearing here keeps a second load from appending to the tags of the previous profile.
        this.tags.clear();

        // Read the tag table
        TagTableEntry tag = new TagTableEntry();

        long tagCount = this.reader.readUInt32();

        // Each tag table entry takes 12 bytes after the 128-byte header and the 4-byte count
        long maxTagCount = Math.max(0L, (this.header.size - 132L) / 12L);
        if (tagCount > maxTagCount) {
            throw new InvalidTagTypeException(StringUtils.format("Invalid tag count {0}", new Object[]{tagCount}));
        }

        // One entry object is refilled for every row before a TagRecord is built from it; no tag
        // data is read here.
        for (long i = 0; i < tagCount; i++) {
            tag.signature = (int) this.reader.readUInt32();
            tag.offset = this.reader.readUInt32();
            tag.size = this.reader.readUInt32();

            this.tags.add(new TagRecord(tag));
        }
    }

    /**
     * Linear search over the table; with duplicate signatures the first row wins. Returns null
     * when absent, otherwise reads the tag's data on first use and caches it in the record so
     * later calls skip the stream.
     */
    public Tag getTag(int tagSignature) {
        TagRecord tagRecord = null;
        for (TagRecord i : this.tags) {
            if (i.getEntry().signature == tagSignature) {
                tagRecord = i;
                break;
            }
        }

        if (tagRecord == null) {
            return null;
        }

        if (tagRecord.getTag() == null) {
            this.readTagData(tagRecord);
        }

        return tagRecord.getTag();
    }

    private void readTagData(TagRecord tagRecord) {
        // The offset is masked to an unsigned 32-bit position before seeking.
        this.reader.setPosition11(tagRecord.getEntry().offset & 0xFFFFFFFFL);

        // The first four bytes of the tag data select which Tag subclass Tag.create builds.
        Tag tag = Tag.create((int) this.reader.readUInt32());
        // Seeks back so tag.read sees the type signature again at the start of the tag data.
        this.reader.setPosition11(tagRecord.getEntry().offset & 0xFFFFFFFFL);
        tag.read(this.reader);
        
        IccProfileHeader header = this.header;

        // For the listed table signatures a LutTag is given its input and output spaces, and the
        // B-to-A group gets them in the opposite order; other signatures keep the tag as read.
        switch (tagRecord.getEntry().signature) {
            // colorant tag will be addressed for A -> B profiles ('A2B0'..'A2B2')
            case 0x41324230:
            case 0x41324231:
            case 0x41324232: {
                LutTag colorant = TypeHelper.tryCast(tag, LutTag.class);
                if (colorant != null) {
                    colorant.reset(header.colorSpace, header.pcs);
                }
                break;
            }

            // colorant tag will be addressed for B -> A profiles ('B2A0'..'B2A2')
            case 0x42324130:
            case 0x42324131:
            case 0x42324132: {
                LutTag colorant = TypeHelper.tryCast(tag, LutTag.class);
                if (colorant != null) {
                    colorant.reset(header.pcs, header.colorSpace);
                }
                break;
            }
        }

        // Stored only after the reset above, so a cached tag has already had its spaces set.
        tagRecord.setTag(tag);
    }

    /**
     * Returns the live header object, so changes made by a caller are seen by this profile.
     */
    public IccProfileHeader getHeader() {
        return this.header;
    }

    /**
     * Each of these checks compares the header color space with one fixed signature, so they
     * reflect whatever the last load read.
     */
    public boolean isCmyk() {
        return this.header.colorSpace == 0x434D594B;
    }

    public boolean isRgb() {
        return this.header.colorSpace == 0x52474220;
    }

    public boolean isGray() {
        return this.header.colorSpace == 0x47524159;
    }
}
