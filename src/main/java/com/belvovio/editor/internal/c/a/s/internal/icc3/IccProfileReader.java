/*
 * Parses an ICC profile from a seekable stream. load builds a big-endian IccReader and reads the
 * fixed header and the tag table, but tag bodies are read only on demand. getTag finds a table
 * entry by signature, and the first request for it seeks to the entry's offset, builds the tag,
 * and caches it in that TagEntry. Because the header, tag list and reader are shared fields, load
 * must come before getTag, and a later load refills the same header and list.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc3;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.ConfigException;
import com.belvovio.editor.internal.c.a.s.internal.icc2.IccTag;
import com.belvovio.editor.internal.c.a.s.internal.icc2.LutTag;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class IccProfileReader {
    /**
     * Null before load and after close, and loadTag reads through it.
     */
    private IccReader reader;

    private IccProfileHeader profile = new IccProfileHeader();

    private final List<TagEntry> tags;

    public IccProfileReader() {

        reader = null;
        profile = new IccProfileHeader();
        tags = new List<TagEntry>();
    }

    public final void load(SeekableStream input) {
        reader = new IccReader(input);
        readProfile();
    }

    public final void close() {
        reader = null;
    }

    /**
     * Reads must follow this exact order because the reader is sequential. The header spans 128
     * bytes, so the tag count is read at offset 128.
     */
    private void readProfile() {
        // Header
        profile.size = reader.readUInt32();
        profile.cmmId = reader.readUInt32();
        profile.version = reader.readUInt32();
        profile.deviceClass = reader.readUInt32() & 0xffffffffL;
        profile.colorSpace = reader.readUInt32() & 0xffffffffL;
        profile.pcs = reader.readUInt32() & 0xffffffffL;
        profile.date.year = reader.readUInt16();
        profile.date.month = reader.readUInt16();
        profile.date.day = reader.readUInt16();
        profile.date.hours = reader.readUInt16();
        profile.date.minutes = reader.readUInt16();
        profile.date.seconds = reader.readUInt16();
        profile.magic = reader.readUInt32();
        profile.platform = reader.readUInt32() & 0xffffffffL;
        profile.flags = reader.readUInt32() & 0xffffffffL;
        profile.manufacturer = reader.readUInt32();
        profile.model = reader.readUInt32();
        profile.attributes = reader.readUInt64();
        profile.renderingIntent = (int) reader.readUInt32();
        // Each raw value is treated as unsigned and divided by 65536, so 0x00010000 gives 1.0 and
        // 0x00008000 gives 0.5.
        profile.illuminant.x = (reader.readUInt32() & 0xffffffffL) / 65536.0f;
        profile.illuminant.y = (reader.readUInt32() & 0xffffffffL) / 65536.0f;
        profile.illuminant.z = (reader.readUInt32() & 0xffffffffL) / 65536.0f;
        profile.creator = reader.readUInt32();
        profile.profileId = reader.readBytes(16);
        profile.reserved = reader.readBytes(28);

        // Validate the header ("acsp" signature)
        if ((profile.magic & 0xffffffffL) != 0x61637370L) {
            throw new ConfigException();
        }

        // Only the values 0 to 3 pass. Anything else, including Undefined, raises a
        // ConfigException that names the value through RenderingIntent.
        if (!(profile.renderingIntent == 3 || profile.renderingIntent == 0 || profile.renderingIntent == 1 || profile.renderingIntent == 2)) {
            throw new ConfigException(StringHelper.format(
                    "Invalid rendering intent {0}", new Object[]{EnumFormatter.format(
                            RenderingIntent.class, profile.renderingIntent)}));
        }

        // Read tags info
        tags.clear();
        TagTableEntry tte = new TagTableEntry();
        long tagsCount = reader.readUInt32() & 0xffffffffL;
        // Each table entry is 12 bytes, so the count must fit in what the header size leaves. With
        // size 1000, the position here is 132, which leaves 868 bytes for at most 72 entries, so a
        // count of 73 throws.
        long remaining = (profile.size & 0xffffffffL) - reader.getPosition();
        if (remaining < 0 || tagsCount > remaining / 12) {
            throw new ConfigException(StringHelper.format(
                    "Invalid tag count {0}", new Object[]{Long.valueOf(tagsCount)}));
        }
        for (int i = 0; i < tagsCount; i++) {
            // tte is reused on every pass; this works because both copy and the TagEntry
            // constructor duplicate it before it is stored.
            tte.signature = (int) reader.readUInt32();
            tte.offset = reader.readUInt32();
            tte.size = reader.readUInt32();

            tags.addItem(new TagEntry(tte.copy()));

        }
    }


    /**
     * The search is linear, so with duplicate signatures the first entry wins, and an unknown
     * signature returns null.
     */
    public final IccTag getTag(int sign) {
        TagEntry entry = null;
        {
            Iterator<TagEntry> tmp1 = tags.iterator();
            try {
                while (tmp1.hasNext()) {
                    TagEntry pair = tmp1.next();
                    if (pair.getEntry().signature == sign) {
                        entry = pair;
                        break;
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(tmp1, IDisposable.class)) {
                    ((IDisposable) tmp1).dispose();
                }
            }
        }
        if (entry == null) {
            return null;
        }

        if (entry.getData() == null) {
            loadTag(entry);
        }

        return entry.getData();
    }

    private void loadTag(TagEntry e) {
        // Both values are widened to long as unsigned, so their sum cannot overflow before the
        // check against the header size.
        long tagOffset = e.getEntry().offset & 0xffffffffL;
        long tagSize = e.getEntry().size & 0xffffffffL;
        if (tagOffset + tagSize > (profile.size & 0xffffffffL)) {
            throw new ConfigException(StringHelper.format(
                    "Invalid tag offset {0}", new Object[]{Long.valueOf(tagOffset)}));
        }
        reader.setPosition(e.getEntry().offset & 0xffffffffL);
        // The first four bytes at the offset pick the tag class. Rewinding afterwards lets
        // tag.read consume the body from its start, signature included.
        IccTag tag = IccTag.create((int) reader.readUInt32());
        reader.setPosition(e.getEntry().offset & 0xffffffffL);
        tag.read(reader);

        // AtoB tags get the header colour space and then the PCS, while BtoA tags get the reverse.
        // Only LutTag instances are touched; other results and signatures are stored as read.
        switch (e.getEntry().signature) {
            case 0x41324230: // AtoB0Tag
            case 0x41324231: // AtoB1Tag
            case 0x41324232: { // AtoB2Tag
                LutTag lt = TypeHelper.asType(tag, LutTag.class);
                if (lt != null) {
                    lt.setRange(getProfile().colorSpace, getProfile().pcs);
                }

                break;
            }
            case 0x42324130: // BtoA0Tag
            case 0x42324131: // BtoA1Tag
            case 0x42324132: { // BtoA2Tag
                LutTag lt = TypeHelper.asType(tag, LutTag.class);
                if (lt != null) {
                    lt.setRange(getProfile().pcs, getProfile().colorSpace);
                }

                break;
            }
            default:
                break;
        }

        e.setData(tag);
    }


    public final IccProfileHeader getProfile() {
        return profile;
    }

    public final boolean isCmyk() {
        return profile.colorSpace == 0x434D594BL; //"CMYK"
    }
}
